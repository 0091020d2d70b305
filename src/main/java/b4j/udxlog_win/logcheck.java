/*
 * Checks one or more SQLite log databases for problem rows and walks the user through each finding
 * on the "Logview Page". LogCheck_start asks whether to check the current log file or to pick .db
 * files, stores each choice as a [folder, file] array in a map and hands it to runLogCheck.
 * runLogCheck opens the files one after another through CheckLog and files each one into a result
 * list by the code CheckLog_Fin brings. CheckLog fills up to four finding lists with SQL queries,
 * then for each finding writes a filter into starter._varfilter and waits for the log view and the
 * user before moving on. All three share _sql_check, _mypfad/_myfile, _poslogcheck and
 * _poslogcheckfile, so their steps must run one after another; the final message box groups the
 * file names by folder.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import javafx.scene.image.Image;

public class logcheck {
public static logcheck mostCurrent = new logcheck();
public static Class<?> getObject() {
    return logcheck.class;
 }
/**
 * Framework context for this module; every Sleep, WaitFor and CallSubDelayed2 below suspends or
 * resumes through it, and CheckLog_Fin and RunLogCheck_fin are raised on this module through it.
 */
public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.logcheck", null);
static {
		ba.loadHtSubs(logcheck.class);
    if (ba.getClass().getName().endsWith("ShellBA")) {
		ba.raiseEvent2(null, true, "SHELL", false);
		ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.logcheck", ba);
	}  
}
public static Common __c = null;
public static JFX _fx = null;
public static B4XViewWrapper.XUI _xui = null;
/**
 * Single connection shared by CheckLog, count_CL and LogCheck_start. CheckLog opens it on
 * _mypfad/_myfile and closes it at its end, and LogCheck_start closes it before a new run.
 */
public static SQL _sql_check = null;
/**
 * Folder and file of the database checked now. runLogCheck sets both before each CheckLog call;
 * they are handed to the log view page and written into result entries as "folder; file".
 */
public static String _mypfad = "";
public static String _myfile = "";
/**
 * _l_0, _l_err and _l_suc collect "folder; file" entries by CheckLog result code: 0 goes to _l_0,
 * 1 to _l_err, 2 and 4 to _l_suc, and 3 adds to none.
 */
public static List _l_0 = null;
public static List _l_err = null;
public static List _l_suc = null;
/**
 * True from the start of a run in LogCheck_start until its end; runLogCheck checks no file while
 * it is false.
 */
public static boolean _varchecklogrun = false;
/**
 * Index in the current findings list where CheckLog's walks start; each round stores its index
 * here, and it is reset to 0 between phases and after each file.
 */
public static int _poslogcheck = 0;
/**
 * Selection map of [folder, file] arrays. runLogCheck reads it by position, not by key, so the key
 * 1 used for the current file and the keys 0..n-1 of picked files both work.
 */
public static Map _listelogcheck = null;
/**
 * Position in the selection map where runLogCheck begins; LogCheck_start resets it to 0 and each
 * loop round stores the current index.
 */
public static int _poslogcheckfile = 0;
public static cssutils _cssutils = null;
public static dateutils _dateutils = null;
public static main _main = null;
public static servicemodul _servicemodul = null;
public static dbutils _dbutils = null;
public static service_zusatz_info _service_zusatz_info = null;
public static comaputilities _comaputilities = null;
public static dxcc_modul _dxcc_modul = null;
public static eqsl_upload _eqsl_upload = null;
public static get_gma_refs _get_gma_refs = null;
public static gpx_modul _gpx_modul = null;
public static gpx_service _gpx_service = null;
public static karte _karte = null;
public static loc_service _loc_service = null;
public static merge_service _merge_service = null;
public static setup _setup = null;
public static starter _starter = null;
public static b4xcollections _b4xcollections = null;
public static b4xpages _b4xpages = null;
public static httputils2service _httputils2service = null;
public static xuiviewsutils _xuiviewsutils = null;
/**
 * Starts the CheckLog state machine on the shared ba and returns a wrapper the caller can wait on
 * with "complete"; the direct resume call runs the check synchronously up to its first Sleep or
 * WaitFor.
 */
public static Common.ResumableSubWrapper  _checklog() throws Exception{
ResumableSub_CheckLog rsub = new ResumableSub_CheckLog(null);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for one database check: each case is a step, this.state names the next one, and a
 * return after Sleep or WaitFor suspends until the framework calls resume again with the awaited
 * values in result. Locals are fields so they survive those suspensions.
 */
public static class ResumableSub_CheckLog extends BA.ResumableSub {
public ResumableSub_CheckLog(logcheck parent) {
this.parent = parent;
}
logcheck parent;
List _listedups = null;
List _listefehlt = null;
List _listetief = null;
List _listegt = null;
List _listetmp = null;
boolean _varerr = false;
boolean _tiefepruefung = false;
List _listevon = null;
int _a = 0;
String[] _str = null;
Map _vonmap = null;
Map _zummap = null;
String _vongma = "";
String _zumgma = "";
int _d = 0;
String[] _varstr = null;
boolean _tbl_res = false;
boolean _success = false;
String _vberg = "";
String _zberg = "";
int _z = 0;
/**
 * Step and upper bound of each for loop, kept as fields so a loop can go on after a resume; every
 * loop here counts up by 1.
 */
int step55;
int limit55;
int step98;
int limit98;
int step134;
int limit134;
int step138;
int limit138;
int step174;
int limit174;
int step178;
int limit178;
int step210;
int limit210;
int step215;
int limit215;
int step221;
int limit221;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
{
// Ends the sub and completes its wrapper, which raises the "complete" event runLogCheck waits for.
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
Common.LogImpl("8114688001","CheckLog: "+_mypfad+"; "+_myfile,0);
// The lists are created here but initialized in case 6, after the open attempt, so the size checks
// further down work even when opening fails.
_listedups = new List();
_listefehlt = new List();
_listetief = new List();
_listegt = new List();
_listetmp = new List();
_varerr = false;
break;

case 1:
//try
this.state = 6;
// catchState selects the case the resume loop jumps to when a step throws; 0 means the exception
// propagates.
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
Common.LogImpl("8114688013","Init...",0);
// The false flag means a missing file is not created, so a wrong path throws and lands in case 5.
_sql_check.InitializeSQLite(_mypfad,_myfile,false);
Common.LogImpl("8114688015","...erfolgt",0);
break;

case 5:
this.state = 6;
this.catchState = 0;
Common.LogImpl("8114688017",BA.ObjectToString(Common.LastException(ba)),0);
// With _varerr set, every query is skipped; the lists stay empty, so control passes the count
// logging, goes to the closing step and reports code 0.
_varerr = true;
break;

case 6:
this.state = 7;
this.catchState = 0;
_listefehlt.Initialize();
_listedups.Initialize();
_listetief.Initialize();
_listegt.Initialize();
_listetmp.Initialize();
break;

case 7:
this.state = 61;
// Only an opened database runs the queries; otherwise control goes straight to the count logging
// in case 61.
if (_varerr==false) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
break;

case 10:
//try
this.state = 15;
this.catchState = 14;
this.state = 12;
break;

case 12:
this.state = 15;
this.catchState = 14;
Common.LogImpl("8114688029","Fülle Liste Dups",0);
// One row per group of rows that share Datum, Call, Band, Mode, vomBerg and zumBerg and occur more
// than once; Zeit, Send and the other ungrouped columns come from one row of the group. Example:
// three rows with equal key columns give one entry. Row arrays keep the selected column order, so
// index 0 is Datum, 1 Zeit, 2 Call, 7 vomBerg and 8 zumBerg.
_listedups.Initialize2(dbutils._executememorytable(_sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log GROUP BY Datum, Call, Band, Mode, vomBerg, zumBerg HAVING COUNT(*) > 1",(String[]) Common.Null,(int) (0)));
break;

case 14:
this.state = 15;
this.catchState = 0;
Common.LogImpl("8114688032",BA.ObjectToString(Common.LastException(ba)),0);
// Unlike the queries that follow, a failure here sets _varerr.
_varerr = true;
break;

case 15:
//try
this.state = 20;
this.catchState = 0;
this.catchState = 19;
this.state = 17;
break;

case 17:
this.state = 20;
this.catchState = 19;
Common.LogImpl("8114688037","Fülle Liste Fehlt",0);
// Rows where Mode, Band or Call is an empty string; NULL values do not match ='' in SQL.
_listefehlt.Initialize2(dbutils._executememorytable(_sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Mode='' OR Band ='' OR Call =''",(String[]) Common.Null,(int) (0)));
break;

case 19:
this.state = 20;
this.catchState = 0;
Common.LogImpl("8114688040",BA.ObjectToString(Common.LastException(ba)),0);
// A failure here is only logged and the list stays empty.
break;

case 20:
//try
this.state = 25;
this.catchState = 0;
this.catchState = 24;
this.state = 22;
break;

case 22:
this.state = 25;
this.catchState = 24;
Common.LogImpl("8114688044","Fülle Liste Tiefenprüfung ",0);
// The comparison ignores case, so "ab-001" against "AB-001" counts as a match. Rows without a
// reference are left out.
_listetief.Initialize2(dbutils._executememorytable(_sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar  FROM Log WHERE vomBerg <> '' AND LOWER(vomBerg) = LOWER(zumBerg)",(String[]) Common.Null,(int) (0)));
break;

case 24:
this.state = 25;
this.catchState = 0;
Common.LogImpl("8114688047",BA.ObjectToString(Common.LastException(ba)),0);
break;

case 25:
//try
this.state = 30;
this.catchState = 0;
this.catchState = 29;
this.state = 27;
break;

case 27:
this.state = 30;
this.catchState = 29;
Common.LogImpl("8114688051","Ergänze Liste Tiefenprüfung ",0);
// Appends to _listetief instead of replacing it, adding rows whose Call starts or ends with a
// slash; a row matching both queries appears twice.
dbutils._executememorytable_add(_sql_check,"Select Datum, Zeit, Call, Send, Recive, Band, Mode, vomBerg, zumBerg, Kommentar FROM Log WHERE Call LIKE '%/' OR Call LIKE '/%'",(String[]) Common.Null,(int) (0),_listetief);
break;

case 29:
this.state = 30;
this.catchState = 0;
Common.LogImpl("8114688057",BA.ObjectToString(Common.LastException(ba)),0);
break;

case 30:
this.state = 31;
this.catchState = 0;
// Always true, so the reference grouping below runs whenever the database opened.
_tiefepruefung = true;
break;

case 31:
//if
this.state = 60;
if (_tiefepruefung) { 
this.state = 33;
}
break;

case 33:
this.state = 34;
break;

case 34:
//try
this.state = 59;
this.catchState = 58;
this.state = 36;
break;

case 36:
this.state = 37;
this.catchState = 58;
_listevon = new List();
// Columns 0 and 1 hold the trimmed references, then ID, Datum, Call, Band and Mode at 2 to 6, the
// order the insert below reads.
_listevon.Initialize2(dbutils._executememorytable(_sql_check,"SELECT trim(vomBerg), trim(zumBerg), ID, Datum, Call, Band, Mode FROM Log WHERE vomBerg <>'' or zumBerg <>''",(String[]) Common.Null,(int) (0)));
_sql_check.ExecNonQuery("DROP TABLE IF EXISTS [LogCheck]");
Common.Sleep(ba,this,100);
this.state = 226;
return;

case 226:
this.state = 37;
// ID is the primary key; the V_ columns take parts parsed from vomBerg and the Z_ columns those
// from zumBerg, one column per key of the maps read below.
dbutils._createtable(_sql_check,"LogCheck",Common.createMap(new Object[] {(Object)("ID"),(Object)(dbutils._db_integer),(Object)("Datum"),(Object)(dbutils._db_text),(Object)("Call"),(Object)(dbutils._db_text),(Object)("Band"),(Object)(dbutils._db_text),(Object)("Mode"),(Object)(dbutils._db_text),(Object)("V_IOTA"),(Object)(dbutils._db_text),(Object)("V_WCA"),(Object)(dbutils._db_text),(Object)("V_WLOTA"),(Object)(dbutils._db_text),(Object)("V_ILLW"),(Object)(dbutils._db_text),(Object)("V_WWFF"),(Object)(dbutils._db_text),(Object)("V_COTA"),(Object)(dbutils._db_text),(Object)("V_ARLHS"),(Object)(dbutils._db_text),(Object)("V_STPW"),(Object)(dbutils._db_text),(Object)("V_GMA"),(Object)(dbutils._db_text),(Object)("Z_IOTA"),(Object)(dbutils._db_text),(Object)("Z_WCA"),(Object)(dbutils._db_text),(Object)("Z_WLOTA"),(Object)(dbutils._db_text),(Object)("Z_ILLW"),(Object)(dbutils._db_text),(Object)("Z_WWFF"),(Object)(dbutils._db_text),(Object)("Z_COTA"),(Object)(dbutils._db_text),(Object)("Z_ARLHS"),(Object)(dbutils._db_text),(Object)("Z_STPW"),(Object)(dbutils._db_text),(Object)("Z_GMA"),(Object)(dbutils._db_text)}),"ID");
break;

case 37:
//for
this.state = 56;
step55 = 1;
// For an empty result getSize()-1 is -1, so the loop body never runs.
limit55 = (int) (_listevon.getSize()-1);
_a = (int) (0) ;
this.state = 227;
break;

case 227:
this.state = 56;
if ((step55 > 0 && _a <= limit55) || (step55 < 0 && _a >= limit55)) this.state = 39;
break;

case 228:
this.state = 227;
_a = (int) (_a + step55) ;
break;

case 39:
this.state = 40;
_str = (String[]) (_listevon.Get(_a));
_vonmap = new Map();
// ext_ref_map turns each reference text into a map whose keys are read below; rows where neither
// map has an entry are not inserted.
_vonmap = servicemodul._ext_ref_map(_str[(int) (0)]);
_zummap = new Map();
_zummap = servicemodul._ext_ref_map(_str[(int) (1)]);
break;

case 40:
//if
this.state = 55;
if (_vonmap.getSize()>0 || _zummap.getSize()>0) { 
this.state = 42;
}
break;

case 42:
this.state = 43;
_vongma = "";
break;

case 43:
//if
this.state = 48;
// V_GMA takes the SOTA entry when present, else the GMA entry, else an empty string, so both keys
// land in one column.
if (_vonmap.ContainsKey((Object)("SOTA"))) { 
this.state = 45;
}else {
this.state = 47;
}
break;

case 45:
this.state = 48;
_vongma = BA.ObjectToString(_vonmap.Get((Object)("SOTA")));
break;

case 47:
this.state = 48;
_vongma = BA.ObjectToString(_vonmap.GetDefault((Object)("GMA"),(Object)("")));
break;

case 48:
this.state = 49;
_zumgma = "";
break;

case 49:
//if
this.state = 54;
if (_zummap.ContainsKey((Object)("SOTA"))) { 
this.state = 51;
}else {
this.state = 53;
}
break;

case 51:
this.state = 54;
_zumgma = BA.ObjectToString(_zummap.Get((Object)("SOTA")));
break;

case 53:
this.state = 54;
_zumgma = BA.ObjectToString(_zummap.GetDefault((Object)("GMA"),(Object)("")));
break;

case 54:
this.state = 55;
// Missing keys are stored as empty strings, so two rows with the same parsed references compare
// equal in the GROUP BY below.
_sql_check.ExecNonQuery2("Insert INTO LogCheck (ID, Datum, Call, Band, Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA)\n\tVALUES (?,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?\n\t\t\t\t\t\t,?,?,?,?,?)",Common.ArrayToList(new Object[] {
Common.SmartStringFormatter("",(Object)(_str[(int) (2)])),Common.SmartStringFormatter("",(Object)(_str[(int) (3)])),Common.SmartStringFormatter("",(Object)(_str[(int) (4)])),Common.SmartStringFormatter("",(Object)(_str[(int) (5)])),Common.SmartStringFormatter("",(Object)(_str[(int) (6)])),
Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("IOTA"),(Object)(""))),Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("WCA"),(Object)(""))),Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("WLOTA"),(Object)(""))),Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("ILLW"),(Object)(""))),
Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("WWFF"),(Object)(""))),Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("COTA"),(Object)(""))),Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("ARLHS"),(Object)(""))),Common.SmartStringFormatter("",_vonmap.GetDefault((Object)("STPW"),(Object)(""))),Common.SmartStringFormatter("",(Object)(_vongma)),
Common.SmartStringFormatter("",_zummap.GetDefault((Object)("IOTA"),(Object)(""))),Common.SmartStringFormatter("",_zummap.GetDefault((Object)("WCA"),(Object)(""))),Common.SmartStringFormatter("",_zummap.GetDefault((Object)("WLOTA"),(Object)(""))),Common.SmartStringFormatter("",_zummap.GetDefault((Object)("ILLW"),(Object)(""))),
Common.SmartStringFormatter("",_zummap.GetDefault((Object)("WWFF"),(Object)(""))),Common.SmartStringFormatter("",_zummap.GetDefault((Object)("COTA"),(Object)(""))),Common.SmartStringFormatter("",_zummap.GetDefault((Object)("ARLHS"),(Object)(""))),Common.SmartStringFormatter("",_zummap.GetDefault((Object)("STPW"),(Object)(""))),Common.SmartStringFormatter("",(Object)(_zumgma))}));
break;

case 55:
this.state = 228;
break;

case 56:
this.state = 59;
break;

case 58:
this.state = 59;
this.catchState = 0;
// Any failure while building or filling LogCheck ends the fill loop early; the grouping query in
// case 59 still runs on whatever rows were inserted.
Common.LogImpl("8114688107",BA.ObjectToString(Common.LastException(ba)),0);
break;

case 59:
this.state = 60;
this.catchState = 0;
// One row per group of LogCheck rows with equal Datum, Call, Band, Mode and all parsed references,
// occurring more than once. Because references are trimmed before parsing, raw texts that differ
// only in surrounding spaces fall into one group. Columns: 0 Datum, 1 Call, 2 Band, 3 Mode, 4 to
// 12 the V_ values, 13 to 21 the Z_ values.
_listegt.Initialize2(dbutils._executememorytable(_sql_check,"Select Datum, Call, Band, Mode, V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA FROM LogCheck GROUP BY  Datum,Call,Band,Mode,V_IOTA,V_WCA,V_WLOTA,V_ILLW,V_WWFF,V_COTA,V_ARLHS,V_STPW,V_GMA,Z_IOTA,Z_WCA,Z_WLOTA,Z_ILLW,Z_WWFF,Z_COTA,Z_ARLHS,Z_STPW,Z_GMA HAVING COUNT(*) > 1",(String[]) Common.Null,(int) (0)));
break;

case 60:
this.state = 61;
Common.LogImpl("8114688114","+-+-++-+-+-++-+-+-+-+",0);
break;

case 61:
this.state = 62;
Common.LogImpl("8114688130","Anzahl Dups: "+BA.NumberToString(_listedups.getSize()),0);
Common.LogImpl("8114688131","Anzahl Fehlt Liste: "+BA.NumberToString(_listefehlt.getSize()),0);
Common.LogImpl("8114688132","Anzahl Tiefenprüfung: "+BA.NumberToString(_listetief.getSize()),0);
break;

case 62:
//if
this.state = 65;
// A file without findings goes straight to the end, which reports it with code 0.
if (_listedups.getSize()+_listefehlt.getSize()+_listetief.getSize()+_listegt.getSize()==0) { 
this.state = 64;
}
break;

case 64:
this.state = 219;
break;

case 65:
this.state = 66;
// Findings exist, so the log view page is shown and given this file's folder and name before any
// table is generated.
b4xpages._showpage("Logview Page");
main._page_logview._settodups();
main._page_logview._alterlogfile = true;
main._page_logview._alterpath = _mypfad;
main._page_logview._alterfile = _myfile;
main._page_logview._switch_filter._setvalue(true);
break;

case 66:
//if
this.state = 101;
if (_listedups.getSize()>0) { 
this.state = 68;
}
break;

case 68:
this.state = 69;
break;

case 69:
//if
this.state = 96;
if (_varerr==false) { 
this.state = 71;
}
break;

case 71:
this.state = 72;
break;

case 72:
//try
this.state = 95;
this.catchState = 94;
this.state = 74;
break;

case 74:
this.state = 75;
this.catchState = 94;
break;

case 75:
//for
this.state = 92;
step98 = 1;
limit98 = (int) (_listedups.getSize()-1);
// Starts at the shared _poslogcheck, which runLogCheck resets to 0 before each new file.
_d = (int) (_poslogcheck) ;
this.state = 229;
break;

case 229:
this.state = 92;
if ((step98 > 0 && _d <= limit98) || (step98 < 0 && _d >= limit98)) this.state = 77;
break;

case 230:
this.state = 229;
_d = (int) (_d + step98) ;
break;

case 77:
this.state = 78;
_poslogcheck = _d;
Common.LogImpl("8114688159","Runde a: "+BA.NumberToString(_d),0);
_varstr = (String[]) (_listedups.Get(_d));
// The filter is an SQL WHERE fragment that count_CL and the log view page read from
// starter._varfilter. Zeit is left out so every row of the duplicate group matches. sqlliteral
// doubles quotes, but values still act as LIKE patterns, so % or _ inside Call or the references
// match other characters. Example: Call X1Y gives ... AND Call LIKE 'X1Y' AND ...
starter._varfilter = "Datum = '"+_sqlliteral(Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Call LIKE '"+_sqlliteral(Common.SmartStringFormatter("",(Object)(_varstr[(int) (2)])))+"' AND vomBerg  LIKE '"+_sqlliteral(Common.SmartStringFormatter("",(Object)(_varstr[(int) (7)])))+"' AND ZumBerg LIKE '"+_sqlliteral(Common.SmartStringFormatter("",(Object)(_varstr[(int) (8)])))+"'";
main._page_logview._varsort = "Datum, Zeit";
break;

case 78:
//if
this.state = 91;
// A finding whose filter matches no row, or whose count query fails, is skipped without showing a
// table.
if (_count_cl()>0) { 
this.state = 80;
}
break;

case 80:
this.state = 81;
// Waits for generate_tbl to finish and receives its boolean success; the progress dialog is turned
// off whatever the result.
Common.WaitFor("complete", ba, this, main._page_logview._generate_tbl());
this.state = 231;
return;

case 231:
this.state = 81;
_tbl_res = (Boolean) result[0];
servicemodul._progdiagalt_off();
break;

case 81:
//if
this.state = 90;
if (_tbl_res) { 
this.state = 83;
}else {
this.state = 89;
}
break;

case 83:
this.state = 84;
Common.LogImpl("8114688170","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
// Suspends until a dups_weiter event arrives; its boolean decides whether the walk goes on (true)
// or is aborted (false).
Common.WaitFor("dups_weiter", ba, this, null);
this.state = 232;
return;

case 232:
this.state = 84;
_success = (Boolean) result[0];
Common.LogImpl("8114688173","Dups Sucess: "+BA.ObjectToString(_success),0);
break;

case 84:
//if
this.state = 87;
if (_success==false) { 
this.state = 86;
}
break;

case 86:
this.state = 87;
// Abort: reports code 3, which makes runLogCheck stop after this file, then leaves the try region
// (catchState 0) and jumps straight to closing the database.
Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(3));
this.catchState = 0;
this.state = 219;
break;

case 87:
this.state = 90;
break;

case 89:
this.state = 90;
// A table that could not be generated reports code 1, but the walk goes on with the next finding.
Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(1));
break;

case 90:
this.state = 91;
break;

case 91:
this.state = 230;
break;

case 92:
this.state = 95;
break;

case 94:
this.state = 95;
this.catchState = 0;
Common.LogImpl("8114688185",BA.ObjectToString(Common.LastException(ba)),0);
// Any exception in the walk ends it and sets _varerr, which reports code 1 just below.
_varerr = true;
break;

case 95:
this.state = 96;
this.catchState = 0;
break;

case 96:
this.state = 97;
Common.LogImpl("8114688189","Ende Dups, Error aufgetreten?: "+BA.ObjectToString(_varerr),0);
break;

case 97:
//if
this.state = 100;
if (_varerr) { 
this.state = 99;
}
break;

case 99:
this.state = 100;
Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(1));
break;

case 100:
this.state = 101;
break;

case 101:
this.state = 102;
// Each phase walks its own list from index 0.
_poslogcheck = 0;
Common.LogImpl("8114688197","Fehlt...",0);
break;

case 102:
//if
this.state = 137;
if (_listefehlt.getSize()>0) { 
this.state = 104;
}
break;

case 104:
this.state = 105;
Common.LogImpl("8114688199","...ja 1",0);
// Cleared so an error from the duplicate phase does not block the missing-field walk.
_varerr = false;
break;

case 105:
//for
this.state = 136;
// The outer loop logs each entry; the inner loop, entered while _varerr is false, walks the list
// from _poslogcheck and, when it runs to the end, leaves _poslogcheck at the last index.
step134 = 1;
limit134 = (int) (_listefehlt.getSize()-1);
_a = (int) (0) ;
this.state = 233;
break;

case 233:
this.state = 136;
if ((step134 > 0 && _a <= limit134) || (step134 < 0 && _a >= limit134)) this.state = 107;
break;

case 234:
this.state = 233;
_a = (int) (_a + step134) ;
break;

case 107:
this.state = 108;
Common.LogImpl("8114688202",BA.ObjectToString(_listefehlt.Get(_a)),0);
break;

case 108:
//if
this.state = 135;
if (_varerr==false) { 
this.state = 110;
}
break;

case 110:
this.state = 111;
break;

case 111:
//try
this.state = 134;
this.catchState = 133;
this.state = 113;
break;

case 113:
this.state = 114;
this.catchState = 133;
break;

case 114:
//for
this.state = 131;
step138 = 1;
limit138 = (int) (_listefehlt.getSize()-1);
_d = (int) (_poslogcheck) ;
this.state = 235;
break;

case 235:
this.state = 131;
if ((step138 > 0 && _d <= limit138) || (step138 < 0 && _d >= limit138)) this.state = 116;
break;

case 236:
this.state = 235;
_d = (int) (_d + step138) ;
break;

case 116:
this.state = 117;
_poslogcheck = _d;
Common.LogImpl("8114688208","Runde b: "+BA.NumberToString(_d),0);
_varstr = (String[]) (_listefehlt.Get(_d));
// This filter also matches Zeit exactly, so it selects the single row the finding came from.
starter._varfilter = "Datum = '"+_sqlliteral(Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Zeit = '"+_sqlliteral(Common.SmartStringFormatter("",(Object)(_varstr[(int) (1)])))+"' AND Call LIKE '"+_sqlliteral(Common.SmartStringFormatter("",(Object)(_varstr[(int) (2)])))+"' AND vomBerg  LIKE '"+_sqlliteral(Common.SmartStringFormatter("",(Object)(_varstr[(int) (7)])))+"' AND ZumBerg LIKE '"+_sqlliteral(Common.SmartStringFormatter("",(Object)(_varstr[(int) (8)])))+"'";
main._page_logview._varsort = "Datum, Zeit";
Common.LogImpl("8114688214","aa",0);
break;

case 117:
//if
this.state = 130;
if (_count_cl()>0) { 
this.state = 119;
}
break;

case 119:
this.state = 120;
Common.LogImpl("8114688216","bb",0);
Common.WaitFor("complete", ba, this, main._page_logview._generate_tbl());
this.state = 237;
return;

case 237:
this.state = 120;
_tbl_res = (Boolean) result[0];
servicemodul._progdiagalt_off();
break;

case 120:
//if
this.state = 129;
if (_tbl_res) { 
this.state = 122;
}else {
this.state = 128;
}
break;

case 122:
this.state = 123;
Common.LogImpl("8114688222","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
Common.WaitFor("dups_weiter", ba, this, null);
this.state = 238;
return;

case 238:
this.state = 123;
_success = (Boolean) result[0];
Common.LogImpl("8114688225","Fehlt Sucess: "+BA.ObjectToString(_success),0);
break;

case 123:
//if
this.state = 126;
if (_success==false) { 
this.state = 125;
}
break;

case 125:
this.state = 126;
Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(3));
this.catchState = 0;
this.state = 219;
break;

case 126:
this.state = 129;
break;

case 128:
this.state = 129;
Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(1));
break;

case 129:
this.state = 130;
break;

case 130:
this.state = 236;
break;

case 131:
this.state = 134;
break;

case 133:
this.state = 134;
this.catchState = 0;
Common.LogImpl("8114688237",BA.ObjectToString(Common.LastException(ba)),0);
_varerr = true;
break;

case 134:
this.state = 135;
this.catchState = 0;
break;

case 135:
this.state = 136;
break;

case 136:
this.state = 137;
Common.LogImpl("8114688242","Fin Fehlt",0);
break;

case 137:
this.state = 138;
_poslogcheck = 0;
Common.LogImpl("8114688247","Tiefenprüfung...",0);
break;

case 138:
//if
this.state = 173;
if (_listetief.getSize()>0) { 
this.state = 140;
}
break;

case 140:
this.state = 141;
Common.LogImpl("8114688249","...ja 2",0);
// Cleared for this phase as in the missing-field walk.
_varerr = false;
break;

case 141:
//for
this.state = 172;
step174 = 1;
limit174 = (int) (_listetief.getSize()-1);
_a = (int) (0) ;
this.state = 239;
break;

case 239:
this.state = 172;
if ((step174 > 0 && _a <= limit174) || (step174 < 0 && _a >= limit174)) this.state = 143;
break;

case 240:
this.state = 239;
_a = (int) (_a + step174) ;
break;

case 143:
this.state = 144;
Common.LogImpl("8114688252",BA.ObjectToString(_listetief.Get(_a)),0);
break;

case 144:
//if
this.state = 171;
if (_varerr==false) { 
this.state = 146;
}
break;

case 146:
this.state = 147;
break;

case 147:
//try
this.state = 170;
this.catchState = 169;
this.state = 149;
break;

case 149:
this.state = 150;
this.catchState = 169;
break;

case 150:
//for
this.state = 167;
step178 = 1;
limit178 = (int) (_listetief.getSize()-1);
_d = (int) (_poslogcheck) ;
this.state = 241;
break;

case 241:
this.state = 167;
if ((step178 > 0 && _d <= limit178) || (step178 < 0 && _d >= limit178)) this.state = 152;
break;

case 242:
this.state = 241;
_d = (int) (_d + step178) ;
break;

case 152:
this.state = 153;
_poslogcheck = _d;
Common.LogImpl("8114688258","Runde c: "+BA.NumberToString(_d),0);
_varstr = (String[]) (_listetief.Get(_d));
starter._varfilter = "Datum = '"+_sqlliteral(Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Zeit = '"+_sqlliteral(Common.SmartStringFormatter("",(Object)(_varstr[(int) (1)])))+"' AND Call LIKE '"+_sqlliteral(Common.SmartStringFormatter("",(Object)(_varstr[(int) (2)])))+"' AND vomBerg  LIKE '"+_sqlliteral(Common.SmartStringFormatter("",(Object)(_varstr[(int) (7)])))+"' AND ZumBerg LIKE '"+_sqlliteral(Common.SmartStringFormatter("",(Object)(_varstr[(int) (8)])))+"'";
main._page_logview._varsort = "Datum, Zeit";
break;

case 153:
//if
this.state = 166;
if (_count_cl()>0) { 
this.state = 155;
}
break;

case 155:
this.state = 156;
Common.WaitFor("complete", ba, this, main._page_logview._generate_tbl());
this.state = 243;
return;

case 243:
this.state = 156;
_tbl_res = (Boolean) result[0];
servicemodul._progdiagalt_off();
break;

case 156:
//if
this.state = 165;
if (_tbl_res) { 
this.state = 158;
}else {
this.state = 164;
}
break;

case 158:
this.state = 159;
Common.LogImpl("8114688270","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
Common.WaitFor("dups_weiter", ba, this, null);
this.state = 244;
return;

case 244:
this.state = 159;
_success = (Boolean) result[0];
Common.LogImpl("8114688273","Fehlt Sucess: "+BA.ObjectToString(_success),0);
break;

case 159:
//if
this.state = 162;
if (_success==false) { 
this.state = 161;
}
break;

case 161:
this.state = 162;
Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(3));
this.catchState = 0;
this.state = 219;
break;

case 162:
this.state = 165;
break;

case 164:
this.state = 165;
Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(1));
break;

case 165:
this.state = 166;
break;

case 166:
this.state = 242;
break;

case 167:
this.state = 170;
break;

case 169:
this.state = 170;
this.catchState = 0;
Common.LogImpl("8114688285",BA.ObjectToString(Common.LastException(ba)),0);
_varerr = true;
break;

case 170:
this.state = 171;
this.catchState = 0;
break;

case 171:
this.state = 172;
break;

case 172:
this.state = 173;
_poslogcheck = 0;
Common.LogImpl("8114688290","Fin Tiefenprüfung",0);
break;

case 173:
//if
this.state = 215;
// Runs only if no earlier walk left _varerr set and LogCheck produced groups.
if (_varerr==false && _listegt.getSize()>0) { 
this.state = 175;
}
break;

case 175:
this.state = 176;
break;

case 176:
//try
this.state = 214;
this.catchState = 213;
this.state = 178;
break;

case 178:
this.state = 179;
this.catchState = 213;
break;

case 179:
//for
this.state = 211;
step210 = 1;
limit210 = (int) (_listegt.getSize()-1);
_d = (int) (_poslogcheck) ;
this.state = 245;
break;

case 245:
this.state = 211;
if ((step210 > 0 && _d <= limit210) || (step210 < 0 && _d >= limit210)) this.state = 181;
break;

case 246:
this.state = 245;
_d = (int) (_d + step210) ;
break;

case 181:
this.state = 182;
_poslogcheck = _d;
Common.LogImpl("8114688299","Runde a: "+BA.NumberToString(_d),0);
_varstr = (String[]) (_listegt.Get(_d));
_vberg = "";
_zberg = "";
break;

case 182:
//for: first non-empty "von" reference (columns 4..12)
this.state = 189;
step215 = 1;
limit215 = (int) (12);
_z = (int) (4) ;
this.state = 247;
break;

case 247:
this.state = 189;
if ((step215 > 0 && _z <= limit215) || (step215 < 0 && _z >= limit215)) this.state = 184;
break;

case 248:
this.state = 247;
_z = (int) (_z + step215) ;
break;

case 184:
this.state = 185;
break;

case 185:
//if
this.state = 188;
// Stops at the first non-empty V_ column in column order IOTA, WCA, WLOTA, ILLW, WWFF, COTA,
// ARLHS, STPW, GMA; if all are empty, _vberg stays empty.
if ((_varstr[_z]).equals("") == false) { 
this.state = 187;
}
break;

case 187:
this.state = 188;
_vberg = _varstr[_z];
// Leaves the loop by jumping to its exit state.
this.state = 189;
break;

case 188:
this.state = 248;
break;

case 189:
//for: first non-empty "zum" reference (columns 13..21)
this.state = 196;
step221 = 1;
limit221 = (int) (21);
_z = (int) (13) ;
this.state = 249;
break;

case 249:
this.state = 196;
if ((step221 > 0 && _z <= limit221) || (step221 < 0 && _z >= limit221)) this.state = 191;
break;

case 250:
this.state = 249;
_z = (int) (_z + step221) ;
break;

case 191:
this.state = 192;
break;

case 192:
//if
this.state = 195;
if ((_varstr[_z]).equals("") == false) { 
this.state = 194;
}
break;

case 194:
this.state = 195;
_zberg = _varstr[_z];
this.state = 196;
break;

case 195:
this.state = 250;
break;

case 196:
this.state = 197;
// Parsed references are matched as substrings of vomBerg and zumBerg, and Call sits at index 1 in
// these rows. Example: _vberg R1 and an empty _zberg give vomBerg LIKE '%R1%' AND zumBerg LIKE
// '%%', and the second part matches any non-NULL text.
starter._varfilter = "Datum = '"+_sqlliteral(Common.SmartStringFormatter("",(Object)(_varstr[(int) (0)])))+"' AND Call LIKE '"+_sqlliteral(Common.SmartStringFormatter("",(Object)(_varstr[(int) (1)])))+"' AND vomBerg  LIKE '%"+_sqlliteral(Common.SmartStringFormatter("",(Object)(_vberg)))+"%' AND zumBerg LIKE '%"+_sqlliteral(Common.SmartStringFormatter("",(Object)(_zberg)))+"%'";
main._page_logview._varsort = "Datum, Zeit";
break;

case 197:
//if
this.state = 210;
if (_count_cl()>0) { 
this.state = 199;
}
break;

case 199:
this.state = 200;
Common.WaitFor("complete", ba, this, main._page_logview._generate_tbl());
this.state = 251;
return;

case 251:
this.state = 200;
_tbl_res = (Boolean) result[0];
servicemodul._progdiagalt_off();
break;

case 200:
//if
this.state = 209;
if (_tbl_res) { 
this.state = 202;
}else {
this.state = 208;
}
break;

case 202:
this.state = 203;
Common.LogImpl("8114688322","GenTable Sucess: "+BA.ObjectToString(_tbl_res),0);
Common.WaitFor("dups_weiter", ba, this, null);
this.state = 252;
return;

case 252:
this.state = 203;
_success = (Boolean) result[0];
Common.LogImpl("8114688325","Dups Sucess: "+BA.ObjectToString(_success),0);
break;

case 203:
//if
this.state = 206;
if (_success==false) { 
this.state = 205;
}
break;

case 205:
this.state = 206;
Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(3));
this.catchState = 0;
this.state = 219;
break;

case 206:
this.state = 209;
break;

case 208:
this.state = 209;
Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(1));
break;

case 209:
this.state = 210;
break;

case 210:
this.state = 246;
break;

case 211:
this.state = 214;
break;

case 213:
this.state = 214;
this.catchState = 0;
Common.LogImpl("8114688337",BA.ObjectToString(Common.LastException(ba)),0);
_varerr = true;
break;

case 214:
this.state = 215;
this.catchState = 0;
break;

case 215:
this.state = 216;
Common.LogImpl("8114688341","Ende Dups, Error aufgetreten?: "+BA.ObjectToString(_varerr),0);
break;

case 216:
//if
this.state = 219;
// _varerr still set here, whether from the depth or grouping walk or from an earlier phase when
// the later lists were empty, reports code 1 before the final report.
if (_varerr) { 
this.state = 218;
}
break;

case 218:
this.state = 219;
Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(1));
break;

case 219:
this.state = 220;
// The end of the walks, an abort and the no-findings case all come here; the 100 ms Sleep runs
// before the database is closed.
Common.Sleep(ba,this,100);
this.state = 253;
return;

case 253:
this.state = 220;
// Closed before the final code is reported, so the shared connection is free when runLogCheck
// opens the next file.
_sql_check.Close();
break;

case 220:
//if
this.state = 225;
// Every kind of finding counts, grouped-reference matches too. Example: 2 duplicate groups,
// 0 missing, 1 depth row and 0 grouped matches give 3, which reports 4.
if (_listetief.getSize()+_listedups.getSize()+_listefehlt.getSize()+_listegt.getSize()>0) { 
this.state = 222;
}else {
this.state = 224;
}
break;

case 222:
this.state = 225;
Common.LogImpl("8114688352","Call CheckLogFin 4",0);
Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(4));
break;

case 224:
this.state = 225;
Common.LogImpl("8114688355","Call CheckLogFin 0",0);
Common.CallSubDelayed2(ba,logcheck.getObject(),"CheckLog_Fin",(Object)(0));
break;

case 225:
this.state = -1;
break;

default:
break;
}
        }
        catch (Exception e) {
            // Inside a try region the exception is stored for LastException and the loop goes on
            // at the catch case; outside one (catchState 0) it propagates to the caller of resume.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
private static String _sqlliteral(String _s) {
// Doubles single quotes so a value can sit inside '...' in the filter; null becomes an empty
// string. Example: a'b becomes a''b.
return _s == null ? "" : _s.replace("'", "''");
}
/**
 * Has no body; it declares the complete event whose boolean the WaitFor("complete") calls read as
 * result[0].
 */
public static void  _complete(boolean _tbl_res) throws Exception{
}
/**
 * Has no body; the boolean of a dups_weiter event is what the walks read as _success.
 */
public static void  _dups_weiter(boolean _success) throws Exception{
}
/**
 * Counts log rows matching starter._varfilter; the count string is parsed as a double and cast to
 * int. Any failure, a malformed filter or a closed connection included, is logged and yields 0,
 * which the callers treat as no matching rows.
 */
public static int  _count_cl() throws Exception{
int _countcl = 0;
_countcl = (int) (0);
try {
_countcl = (int) (Double.parseDouble(_sql_check.ExecQuerySingleResult("SELECT COUNT (*) FROM log WHERE "+starter._varfilter)));
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
Common.LogImpl("8114753542",BA.ObjectToString(Common.LastException(ba)),0);
 };
return _countcl;
}
/**
 * Starts the interactive run without returning a wrapper, so callers cannot wait for it.
 */
public static void  _logcheck_start() throws Exception{
ResumableSub_LogCheck_start rsub = new ResumableSub_LogCheck_start(null);
rsub.resume(ba, null);
}
/**
 * State machine for one whole run: asks which files to check, runs runLogCheck over them and shows
 * a summary grouped by folder.
 */
public static class ResumableSub_LogCheck_start extends BA.ResumableSub {
public ResumableSub_LogCheck_start(logcheck parent) {
this.parent = parent;
}
logcheck parent;
boolean _success = false;
int _result = 0;
Map _listselect = null;
String _vardatei = "";
List _filelist = null;
String _tmppfad = "";
String _tmpdatei = "";
StringBuilderWrapper _sb = null;
int _i = 0;
String[] _tmpdaten = null;
int _r = 0;
int step23;
int limit23;
int step50;
int limit50;
int step66;
int limit66;
int step82;
int limit82;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_success = false;
// Three-button dialog; its result code decides below between the current log file and a file
// picker.
_xui.Msgbox2Async(ba,main._loc._localize("txt_LogCheck_F"),main._loc._localize("txt_LogCheck_T"),main._loc._localize("txt_LogCheck_C"),"",main._loc._localize("txt_LogCheck_A"),(Image) Common.Null);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 107;
return;

case 107:
this.state = 1;
_result = (Integer) result[0];
servicemodul._progdiagalt("Lade Daten, suche Fehler",b4xpages._mainpage()._root);
// Sleep(0) hands control back to the UI once, so the progress dialog can show before the work goes
// on.
Common.Sleep(ba,this,(int) (0));
this.state = 108;
return;

case 108:
this.state = 1;
// Closes any connection left open before the run reopens _sql_check for each file.
_sql_check.Close();
_listselect = new Map();
_listselect.Initialize();
break;

case 1:
//if: the positive button (current log file), otherwise pick files
this.state = 22;
if (_result == _xui.DialogResponse_Positive) { 
this.state = 3;
}else {
this.state = 11;
}
break;

case 3:
this.state = 4;
// The current log file counts only if it exists in the setup page's log folder; otherwise the run
// does not start and the no-selection message is shown.
_vardatei = servicemodul._gendateiname();
break;

case 4:
//if
this.state = 9;
if (File.Exists(main._setuppage._varlogpfad,_vardatei)) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
_success = true;
_listselect.Put((Object)(1),(Object)(new String[]{main._setuppage._varlogpfad,_vardatei}));
break;

case 8:
this.state = 9;
_success = false;
break;

case 9:
this.state = 22;
break;

case 11:
this.state = 12;
_filelist = new List();
_filelist = servicemodul._browse_file_multi(main._setuppage._varlogpfad,"db",main._mainform);
break;

case 12:
//if
this.state = 21;
// An uninitialized list means the picker returned nothing; an initialized but empty list still
// counts as success and checks no file.
if (_filelist.IsInitialized()) { 
this.state = 14;
}else {
this.state = 20;
}
break;

case 14:
this.state = 15;
_tmppfad = "";
_tmpdatei = "";
_sb = new StringBuilderWrapper();
_sb.Initialize();
break;

case 15:
//for
this.state = 18;
step23 = 1;
limit23 = (int) (_filelist.getSize()-1);
_i = (int) (0) ;
this.state = 109;
break;

case 109:
this.state = 18;
if ((step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23)) this.state = 17;
break;

case 110:
this.state = 109;
_i = (int) (_i + step23) ;
break;

case 17:
this.state = 110;
// Splits each chosen path into folder and name; keys 0..n-1 follow the picker's order.
_tmppfad = File.GetFileParent(BA.ObjectToString(_filelist.Get(_i)));
_tmpdatei = File.GetName(BA.ObjectToString(_filelist.Get(_i)));
Common.LogImpl("8114556965",_tmppfad+"; "+_tmpdatei,0);
_listselect.Put((Object)(_i),(Object)(new String[]{_tmppfad,_tmpdatei}));
break;

case 18:
this.state = 21;
_success = true;
break;

case 20:
this.state = 21;
_success = false;
break;

case 21:
this.state = 22;
break;

case 22:
//if
this.state = 106;
if (_success) { 
this.state = 24;
}else {
this.state = 105;
}
break;

case 24:
this.state = 25;
// Resets the shared results and positions before runLogCheck, so entries from an earlier run do
// not show up.
_varchecklogrun = true;
_l_0.Initialize();
_l_err.Initialize();
_l_suc.Initialize();
_listelogcheck = _listselect;
_poslogcheck = (int) (0);
_poslogcheckfile = (int) (0);
_runlogcheck(_listelogcheck);
// runLogCheck runs synchronously until its first wait, and RunLogCheck_fin is raised through
// CallSubDelayed2, so it arrives after this WaitFor is registered.
Common.WaitFor("runlogcheck_fin", ba, this, null);
this.state = 111;
return;

case 111:
this.state = 25;
// The value is runLogCheck's abort flag, so from here on _success means the user aborted, and it
// adds the abort note at the end.
_success = (Boolean) result[0];
_sb = new StringBuilderWrapper();
_sb.Initialize();
break;

case 25:
//if
this.state = 44;
if (_l_0.getSize()>0) { 
this.state = 27;
}
break;

case 27:
this.state = 28;
// Entries are sorted, then printed per folder: a new folder starts a new line with the full entry,
// the same folder only appends ", file". Example: "A; x.db", "A; y.db", "B; z.db" print as "A;
// x.db, y.db" and "B; z.db" on two lines.
_sb.Append(main._loc._localize("txt_dups_noErr")).Append("\n");
_tmppfad = "";
_l_0.Sort(true);
break;

case 28:
//for
this.state = 43;
step50 = 1;
limit50 = (int) (_l_0.getSize()-1);
_i = (int) (0) ;
this.state = 112;
break;

case 112:
this.state = 43;
if ((step50 > 0 && _i <= limit50) || (step50 < 0 && _i >= limit50)) this.state = 30;
break;

case 113:
this.state = 112;
_i = (int) (_i + step50) ;
break;

case 30:
this.state = 31;
// Regex.Split on "; " gives the folder at index 0 and the file at the last index.
_tmpdaten = Regex.Split("; ",BA.ObjectToString(_l_0.Get(_i)));
break;

case 31:
//if
this.state = 42;
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 33;
}else {
this.state = 41;
}
break;

case 33:
this.state = 34;
break;

case 34:
//if
this.state = 39;
// The header already ends with a newline, so index 0 adds none and later folders start on a new
// line.
if (_sb.getLength()>0 && _i>0) { 
this.state = 36;
}
break;

case 36:
this.state = 39;
_sb.Append("\n");
break;

case 39:
this.state = 42;
_sb.Append(BA.ObjectToString(_l_0.Get(_i)));
break;

case 41:
this.state = 42;
_sb.Append(", ").Append(_tmpdaten[(int) (_tmpdaten.length-1)]);
break;

case 42:
this.state = 113;
_tmppfad = _tmpdaten[(int) (0)];
break;

case 43:
this.state = 44;
break;

case 44:
//if
this.state = 69;
if (_l_suc.getSize()>0) { 
this.state = 46;
}
break;

case 46:
this.state = 47;
break;

case 47:
//if
this.state = 52;
// A blank line separates this section from any text already present.
if (_sb.getLength()>1) { 
this.state = 49;
}
break;

case 49:
this.state = 52;
_sb.Append("\n").Append("\n");
break;

case 52:
this.state = 53;
_sb.Append(main._loc._localize("txt_dups_Suc")).Append("\n");
_tmppfad = "";
_l_suc.Sort(true);
break;

case 53:
//for
this.state = 68;
step66 = 1;
limit66 = (int) (_l_suc.getSize()-1);
_i = (int) (0) ;
this.state = 114;
break;

case 114:
this.state = 68;
if ((step66 > 0 && _i <= limit66) || (step66 < 0 && _i >= limit66)) this.state = 55;
break;

case 115:
this.state = 114;
_i = (int) (_i + step66) ;
break;

case 55:
this.state = 56;
_tmpdaten = Regex.Split("; ",BA.ObjectToString(_l_suc.Get(_i)));
break;

case 56:
//if
this.state = 67;
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 58;
}else {
this.state = 66;
}
break;

case 58:
this.state = 59;
break;

case 59:
//if
this.state = 64;
if (_sb.getLength()>0 && _i>0) { 
this.state = 61;
}
break;

case 61:
this.state = 64;
_sb.Append("\n");
break;

case 64:
this.state = 67;
_sb.Append(BA.ObjectToString(_l_suc.Get(_i)));
break;

case 66:
this.state = 67;
_sb.Append(", ").Append(_tmpdaten[(int) (_tmpdaten.length-1)]);
break;

case 67:
this.state = 115;
_tmppfad = _tmpdaten[(int) (0)];
break;

case 68:
this.state = 69;
break;

case 69:
//if
this.state = 94;
// Files that reported code 1, grouped by folder the same way.
if (_l_err.getSize()>0) { 
this.state = 71;
}
break;

case 71:
this.state = 72;
break;

case 72:
//if
this.state = 77;
if (_sb.getLength()>1) { 
this.state = 74;
}
break;

case 74:
this.state = 77;
_sb.Append("\n").Append("\n");
break;

case 77:
this.state = 78;
_sb.Append(main._loc._localize("txt_dups_err")).Append("\n");
_tmppfad = "";
_l_err.Sort(true);
break;

case 78:
//for
this.state = 93;
step82 = 1;
limit82 = (int) (_l_err.getSize()-1);
_i = (int) (0) ;
this.state = 116;
break;

case 116:
this.state = 93;
if ((step82 > 0 && _i <= limit82) || (step82 < 0 && _i >= limit82)) this.state = 80;
break;

case 117:
this.state = 116;
_i = (int) (_i + step82) ;
break;

case 80:
this.state = 81;
_tmpdaten = Regex.Split("; ",BA.ObjectToString(_l_err.Get(_i)));
break;

case 81:
//if
this.state = 92;
if ((_tmppfad).equals(_tmpdaten[(int) (0)]) == false) { 
this.state = 83;
}else {
this.state = 91;
}
break;

case 83:
this.state = 84;
break;

case 84:
//if
this.state = 89;
if (_sb.getLength()>0 && _i>0) { 
this.state = 86;
}
break;

case 86:
this.state = 89;
_sb.Append("\n");
break;

case 89:
this.state = 92;
_sb.Append(BA.ObjectToString(_l_err.Get(_i)));
break;

case 91:
this.state = 92;
_sb.Append(", ").Append(_tmpdaten[(int) (_tmpdaten.length-1)]);
break;

case 92:
this.state = 117;
_tmppfad = _tmpdaten[(int) (0)];
break;

case 93:
this.state = 94;
break;

case 94:
//if
this.state = 103;
// Set only when runLogCheck stopped on code 3.
if (_success) { 
this.state = 96;
}
break;

case 96:
this.state = 97;
break;

case 97:
//if
this.state = 102;
if (_sb.getLength()>0) { 
this.state = 99;
}
break;

case 99:
this.state = 102;
_sb.Append("\n").Append("\n");
break;

case 102:
this.state = 103;
_sb.Append(main._loc._localize("txt_dups_abb"));
break;

case 103:
this.state = 106;
servicemodul._progdiagalt_off();
// The summary is shown after the progress dialog is turned off; its result is waited for but not
// used.
_xui.MsgboxAsync(ba,_sb.ToString(),main._loc._localize("txt_dups_end"));
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 118;
return;

case 118:
this.state = 106;
_r = (Integer) result[0];
break;

case 105:
this.state = 106;
servicemodul._progdiagalt_off();
// Shown when the current log file is missing or the picker returned nothing.
_xui.MsgboxAsync(ba,main._loc._localize("txt_dups_noSel"),main._loc._localize("txt_noselect_file"));
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 119;
return;

case 119:
this.state = 106;
_r = (Integer) result[0];
break;

case 106:
this.state = -1;
Common.LogImpl("8114557058","Beende Dup Check",0);
// Clears the run flag and closes the log view page on both paths, summary or no selection.
_varchecklogrun = false;
b4xpages._closepage(main._page_logview);
break;

default:
break;
}
}
}
}
/**
 * Has no body; WaitFor("msgbox_result") receives this int as result[0].
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Has no body; WaitFor("runlogcheck_fin") receives this boolean, the abort flag, as result[0].
 */
public static void  _runlogcheck_fin(boolean _success) throws Exception{
}
/**
 * Creates the shared SQL, XUI and list objects and sets positions and flags to their start values.
 */
public static String  _process_globals() throws Exception{
_fx = new JFX();
_xui = new B4XViewWrapper.XUI();
_sql_check = new SQL();
_mypfad = "";
_myfile = "";
_l_0 = new List();
_l_err = new List();
_l_suc = new List();
_varchecklogrun = false;
_poslogcheck = (int) (0);
_listelogcheck = new Map();
_poslogcheck = (int) (0);
_poslogcheckfile = (int) (0);
return "";
}
/**
 * Starts the per-file loop over _listselect and returns a wrapper; its end is signalled by
 * RunLogCheck_fin with the abort flag.
 */
public static Common.ResumableSubWrapper  _runlogcheck(Map _listselect) throws Exception{
ResumableSub_runLogCheck rsub = new ResumableSub_runLogCheck(null,_listselect);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Checks the selected files one at a time, waiting for each CheckLog to report and then to finish
 * before opening the next.
 */
public static class ResumableSub_runLogCheck extends BA.ResumableSub {
public ResumableSub_runLogCheck(logcheck parent,Map _listselect) {
this.parent = parent;
this._listselect = _listselect;
}
logcheck parent;
Map _listselect;
boolean _varabbruch = false;
int _z = 0;
String[] _varstr = null;
int _result = 0;
Common.ResumableSubWrapper _rscheck = null;
int step2;
int limit2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
_varabbruch = false;
break;

case 1:
//for
this.state = 25;
step2 = 1;
limit2 = (int) (_listselect.getSize()-1);
// Starts at _poslogcheckfile, which LogCheck_start sets to 0.
_z = (int) (_poslogcheckfile) ;
this.state = 26;
break;

case 26:
this.state = 25;
if ((step2 > 0 && _z <= limit2) || (step2 < 0 && _z >= limit2)) this.state = 3;
break;

case 27:
this.state = 26;
_z = (int) (_z + step2) ;
break;

case 3:
this.state = 4;
_poslogcheckfile = _z;
break;

case 4:
//if
this.state = 19;
// While _varchecklogrun is false no file is checked, but the loop still counts through.
if (_varchecklogrun) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
// GetValueAt reads by insertion position, so the map's keys play no part here.
_varstr = (String[]) (_listselect.GetValueAt(_z));
_mypfad = _varstr[(int) (0)];
_myfile = _varstr[(int) (1)];
// _checklog returns at the check's first suspension; the WaitFor then takes the first CheckLog_Fin
// report.
_rscheck = _checklog();
Common.WaitFor("checklog_fin", ba, this, null);
this.state = 28;
return;

case 28:
_result = (Integer) result[0];
Common.LogImpl("8114622477","result: "+BA.NumberToString(_result),0);
// An error or abort is reported while the check still runs on the shared connection, so the next
// file is opened only once this check has ended.
Common.WaitFor("complete", ba, this, _rscheck);
this.state = 29;
return;

case 29:
this.state = 7;
break;

case 7:
//select: 0 nothing found, 1 error, 2 and 4 finished, 3 aborted
this.state = 18;
switch (_result) {
case 0:
this.state = 9;
break;
case 1:
this.state = 11;
break;
case 2:
this.state = 13;
break;
case 3:
this.state = 15;
break;
case 4:
this.state = 17;
break;
// Any other code leaves every list unchanged.
default:
break;
}
break;

case 9:
this.state = 18;
Common.LogImpl("8114622481","nix gefunden in : "+_mypfad+"; "+_myfile,0);
_l_0.Add((Object)(_mypfad+"; "+_myfile));
break;

case 11:
this.state = 18;
Common.LogImpl("8114622485","Fehler gefunden bei verarbeiten: "+_mypfad+"; "+_myfile,0);
_l_err.Add((Object)(_mypfad+"; "+_myfile));
break;

case 13:
this.state = 18;
Common.LogImpl("8114622489","(ohne Fehler beendet), nächste Datei",0);
_l_suc.Add((Object)(_mypfad+"; "+_myfile));
break;

case 15:
this.state = 18;
Common.LogImpl("8114622493","Abbruch gedrückt",0);
// An abort leaves the loop through case 21 and goes straight to the final report.
_varabbruch = true;
this.state = 18;
break;

case 17:
this.state = 18;
Common.LogImpl("8114622498","ohne Fehler beendet bzw. korrigiert",0);
_l_suc.Add((Object)(_mypfad+"; "+_myfile));
break;

case 18:
this.state = 19;
break;

case 19:
//if
this.state = 24;
if (_varabbruch) { 
this.state = 21;
}
break;

case 21:
this.state = 24;
this.state = 25;
break;

case 24:
this.state = 27;
// Reset so the next file's CheckLog walks its lists from 0.
_poslogcheck = (int) (0);
break;

case 25:
this.state = -1;
// Reached on every normal end: false after all files ran, true after a code 3.
Common.CallSubDelayed2(ba,logcheck.getObject(),"RunLogCheck_fin",(Object)(_varabbruch));
break;

default:
break;
}
}
}
}
/**
 * Has no body; the int of a CheckLog_Fin event is the result code runLogCheck reads.
 */
public static void  _checklog_fin(int _result) throws Exception{
}
}
