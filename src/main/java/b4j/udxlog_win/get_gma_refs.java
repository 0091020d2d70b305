/*
 * Keeps a local SQLite table Berge in BergePos.db filled with reference points that are fetched as
 * JSON or text from a remote refapi HTTP service, and looks single references up in that table.
 * Each public underscore method starts a resumable routine: it builds a ResumableSub, runs it
 * until its first WaitFor or Sleep, and returns a wrapper the caller can Wait For while the
 * routine goes on in later event callbacks. The bulk routines (COTA, lighthouse, mills and summit
 * imports) open the database if needed, reset the shared progress counters, download, insert or
 * replace one row per JSON element while driving a progress dialog, and then report to the Setup
 * Page or a given target through a callback sub. Every routine uses the static _sql_g_in
 * connection, and most of them close it when they finish, so each one reopens it before use.
 * RefInfo_Abfragen calls SingleRefToDB, which in turn waits on GetSingleRef.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class get_gma_refs {
	public static get_gma_refs mostCurrent = new get_gma_refs();
	/**
	 * Event and resume context for every routine in this class: all WaitFor, Sleep and CallSub
	 * calls here pass this instance, and the resumable subs continue through it.
	 */
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.get_gma_refs", null);

	static {
		// Registers this class's subs with ba. Only when ba is a ShellBA are the SHELL and CREATE
		// events raised, with the class name and ba passed along to CREATE.
		ba.loadHtSubs(get_gma_refs.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.get_gma_refs", ba);
		}
	}

	public static Common __c = null;
/**
 * Rows written in the current bulk run. The final count text and the percentage are computed from
 * it. COTA_Update, GetDatenDB, LH_Update and MILLS_Update each reset it to 0 before their
 * download, so a second run started meanwhile would restart the count of the first.
 */
public static long _gpx_count = 0L;
/**
 * Rows written since the last progress-bar update. A new percentage is computed only once it
 * reaches 20, and it goes back to 0 only when the bar actually moves.
 */
public static long _gpx_count_tmp = 0L;
/**
 * Last percentage shown on the progress bar. A new value is shown only when it is larger, so the
 * bar never moves backwards within a run.
 */
public static byte _gpx_procount = (byte)(0);
/**
 * Shared SQLite connection to BergePos.db. It is created uninitialized in _process_globals, and
 * each routine opens it when IsInitialized is false, because routines close it when they finish.
 */
public static SQL _sql_g_in = null;
/**
 * Holds the text of the last statement run by a routine; it is overwritten before each CREATE or
 * INSERT and carries no state between calls.
 */
public static String _query_gpx = "";
/**
 * Progress text shown in the dialog. It is set to the localized save message with a count, and set
 * to "-" after a successful bulk run.
 */
public static String _gpx_prog_txt = "";
/**
 * References to the program's other modules. The code here reads their static members through
 * these fields, e.g. starter._pfad_service for the database folder and main._setuppage._root as
 * the dialog parent.
 */
public static cssutils _cssutils = null;
public static dateutils _dateutils = null;
public static main _main = null;
public static servicemodul _servicemodul = null;
public static dbutils _dbutils = null;
public static service_zusatz_info _service_zusatz_info = null;
public static comaputilities _comaputilities = null;
public static dxcc_modul _dxcc_modul = null;
public static eqsl_upload _eqsl_upload = null;
public static gpx_modul _gpx_modul = null;
public static gpx_service _gpx_service = null;
public static karte _karte = null;
public static loc_service _loc_service = null;
public static logcheck _logcheck = null;
public static merge_service _merge_service = null;
public static setup _setup = null;
public static starter _starter = null;
public static b4xcollections _b4xcollections = null;
public static b4xpages _b4xpages = null;
public static httputils2service _httputils2service = null;
public static xuiviewsutils _xuiviewsutils = null;

/**
 * Returns this class object; it is passed as the target to every httpjob._initialize call, so the
 * finished job is delivered back to this module for the WaitFor calls below.
 */
public static Class<?> getObject() {
	return get_gma_refs.class;
}

/**
 * Logs each Berg ID that occurs in more than one row of Berge, where the ID is the trimmed text
 * before the first ';' in Berg. Example: rows 'R1 ;W1' and 'R1 ;C2' both give ID 'R1', so that
 * group has count 2 and the log line '0: R1' is written. Rows without ';' are excluded by the
 * WHERE clause. Nothing is deleted, the connection is closed at the end, and the return value is
 * always an empty string.
 */
public static String _cleandb() throws Exception {
Common.LogImpl("8111017985","Clean DB",0);
// A missing database file is created here with an empty Berge table, so the duplicate query below
// always finds the table.
if (!File.Exists(starter._pfad_service,"BergePos.db")) {
	Common.LogImpl("8111017988","Datei wird angelegt (BergePos.db)",0);
	_sql_g_in.InitializeSQLite(starter._pfad_service,"BergePos.db",true);
	// Schema used by every routine here: Berg holds the ' ;'-joined reference list and is the
	// lookup key for updates, Cmt receives the JSON name, Loc the locator, and Ele the height
	// (empty for COTA, lighthouse and mills rows).
	_query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
	_sql_g_in.ExecNonQuery(_query_gpx);
} else {
	Common.LogImpl("8111017993","Datei wird ge\u00f6ffnet",0);
	// Opened only when the shared connection is closed, because other routines close it when they
	// finish.
	if (!_sql_g_in.IsInitialized()) {
		_sql_g_in.InitializeSQLite(starter._pfad_service,"BergePos.db",true);
	}
}
// Berg IDs (text before the first ';') that occur in more than one row
SQL.ResultSetWrapper _rs = _sql_g_in.ExecQuery("Select\n    TRIM(SUBSTR(Berg, 1, INSTR(Berg, ';') - 1)) AS Berg_ID,\n    COUNT(*) As Anzahl\nFROM \n    Berge\nWHERE \n    Berg LIKE '%;%'\nGROUP BY \n    Berg_ID\nHAVING \n    COUNT(*) > 1;");
List _list = new List();
_list.Initialize();
while (_rs.NextRow()) {
	_list.Add(_rs.GetString("Berg_ID"));
}
// With no duplicate groups the list is empty, the limit becomes -1, and the loop body never runs.
int _limit = _list.getSize() - 1;
for (int _i = 0; _i <= _limit; _i++) {
	Common.LogImpl("8111018017",""+Common.SmartStringFormatter("",_i)+": "+Common.SmartStringFormatter("",_list.Get(_i))+"",0);
}
// Closes the shared connection; the next routine reopens it through its IsInitialized check.
_sql_g_in.Close();
return "";
}

/**
 * Starts COTA_LH_Get_AR. The first resume call runs synchronously up to the WaitFor on the
 * download, then the wrapper is returned so the caller can Wait For completion. The parent is
 * passed as null; every parent.x access in the subs reads a static field, which Java resolves from
 * the declared type without dereferencing the null reference.
 */
public static Common.ResumableSubWrapper _cota_lh_get_ar(String _tabelle) throws Exception {
ResumableSub_COTA_LH_Get_AR rsub = new ResumableSub_COTA_LH_Get_AR(null,_tabelle);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * Fetches the reference list for the given table name as plain text and splits it at each '<br>'
 * tag. Trimmed, non-blank pieces are kept, and the list is handed with a success flag to
 * GetDatenDB_AR_List_Fin on the Setup Page. This routine does not touch the database.
 */
public static class ResumableSub_COTA_LH_Get_AR extends BA.ResumableSub {
	public ResumableSub_COTA_LH_Get_AR(get_gma_refs parent,String _tabelle) {
		this.parent = parent;
		this._tabelle = _tabelle;
	}
	get_gma_refs parent;
	String _tabelle;
	List _ar_list = null;
	httpjob _getrefsinfo = null;
	String _tempstring = "";
	String[] _tmparry = null;
	int _i = 0;
	/**
	 * Loop bounds for the walk over the split pieces. The step is always 1 and the limit is the
	 * array length minus one.
	 */
	int step17;
	int limit17;

	@Override
public void resume(BA ba, Object[] result) throws Exception{

		// Each pass runs the case for the current state. A case sets the next state and then
		// either breaks to continue at once or returns to wait. After a return the routine is
		// resumed here later, with the finished job in result[0].
		while (true) {
		switch (state) {
			case -1:
Common.ReturnFromResumableSub(this,null);
				return;
			case 0:
this.state = 1;
Common.LogImpl("8110690305","COTA_LH_Get_AR",0);
_ar_list = new List();
_ar_list.Initialize();
// Changes the existing progress dialog's text before the download starts.
parent._servicemodul._progdiagalt_change(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefsinfo._download("https://www.cqgma.org/refapi/Get_COTA_LH_AR.php?Tabelle="+Common.SmartStringFormatter("",_tabelle)+"");
// Suspends until the job finishes. State 17 then stores the job taken from result[0] and moves on
// to the success check in state 1.
Common.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 17;
return;
case 1:
this.state = 16;
// A failed download skips parsing: state 15 releases the job and reports false with the still
// empty list.
if (_getrefsinfo._success) { 
this.state = 3;
}else {
this.state = 15;
}
break;

case 3:
this.state = 4;
_tempstring = _getrefsinfo._getstring();
Common.LogImpl("8110690323","R\u00fcckmeldung: "+Common.SmartStringFormatter("",_tempstring)+"",0);
Common.LogImpl("8110690324",BA.NumberToString(_tempstring.length()),0);
_ar_list = new List();
_ar_list.Initialize();
// The '<br>' pattern is a regex, which here matches the literal tag. Example: 'A<br><br> B '
// splits into 'A', '' and ' B '; the blank piece is dropped below, so the list becomes 'A', 'B'.
_tmparry = Regex.Split("<br>",_tempstring);
Common.LogImpl("8110690329",BA.NumberToString(_tmparry.length),0);
break;

case 4:
this.state = 13;
step17 = 1;
limit17 = _tmparry.length - 1;
_i = 0;
this.state = 18;
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
// Pieces that are empty after trimming are not added, so blank lines and whitespace between tags
// never reach the list.
if ((_tmparry[_i].trim()).equals("") == false) { 
this.state = 9;
}
break;

case 9:
this.state = 12;
_ar_list.Add(_tmparry[_i].trim());
break;

case 12:
this.state = 19;
break;

case 13:
this.state = 16;
_getrefsinfo._release();
// Success path: the job is released first, then the Setup Page receives true and the filled list.
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GetDatenDB_AR_List_Fin",true,_ar_list);
break;

case 15:
this.state = 16;
_getrefsinfo._release();
// Failure path: the list passed is the empty one created in state 0, together with false.
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GetDatenDB_AR_List_Fin",false,_ar_list);
break;

case 16:
this.state = -1;
break;

case 17:
this.state = 1;
_getrefsinfo = (httpjob) result[0];
break;

case 18:
this.state = 13;
// The loop test. Because step17 is 1, only the first half applies: the body state 6 runs while _i
// is at most limit17, otherwise the machine goes to state 13.
if ((step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17)) this.state = 6;
break;

case 19:
this.state = 18;
_i = 0 + _i + step17;
break;

default:
break;
}
}
}
}
public static void  _jobdone(httpjob _job) throws Exception{
}

/**
 * Starts COTA_Update in the same way as _cota_lh_get_ar. The _dxcc value is placed unchanged into
 * the request's dxcc query parameter.
 */
public static Common.ResumableSubWrapper _cota_update(String _dxcc) throws Exception {
ResumableSub_COTA_Update rsub = new ResumableSub_COTA_Update(null,_dxcc);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * Downloads the COTA references for one DXCC as a JSON array and writes one Berge row per element.
 * Berg is built from ref, cota1 and cota2, and Ele is left empty. A progress dialog tracks the
 * rows written. At the end the program's locator map is saved to gma_locator.txt, and
 * GPX_Service_Fin on the Setup Page is told true; on a failed download or an unusable reply it is
 * told false instead.
 */
public static class ResumableSub_COTA_Update extends BA.ResumableSub {
	public ResumableSub_COTA_Update(get_gma_refs parent,String _dxcc) {
		this.parent = parent;
		this._dxcc = _dxcc;
	}
	get_gma_refs parent;
	String _dxcc;
	String _tmperr = "";
	httpjob _getrefsinfo = null;
	String _tempstring = "";
	JSONParser _parser = null;
	List _jroot = null;
	/**
	 * Number of JSON elements. It is used for the spinner text and as the divisor of the
	 * percentage; with an empty array the loop never runs, so no division by zero can occur.
	 */
	int _varcountresult = 0;
	Map _coljroot = null;
	String _ref = "";
	String _latitude = "";
	String _ref_name = "";
	String _locator = "";
	String _cota2 = "";
	String _longitude = "";
	String _cota1 = "";
	StringBuilderWrapper _sb = null;
	String _name = "";
	byte _varbyte = (byte)0;
	BA.IterableList group35;
	int index35;
	int groupLen35;

	@Override
public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
// Exceptions thrown inside a case are caught below. With catchState 0 they propagate to the caller
// of resume. Otherwise the machine jumps to catchState, and the exception is stored so
// LastException can report it in the catch state.
try {

		while (true) {
		switch (state) {
			case -1:
Common.ReturnFromResumableSub(this,null);
				return;
			case 0:
this.state = 1;
Common.LogImpl("8110886913","GetDatenDB_COTA",0);
_tmperr = "";
// Opens the progress dialog with the loading text; the spinner replaces it once the reply is
// parsed.
parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
break;

case 1:
this.state = 12;
// The database is prepared before the download, so the same open connection is used for every
// insert in the loop.
if (File.Exists(parent._starter._pfad_service,"BergePos.db")==false) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 12;
Common.LogImpl("8110886921","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
break;

case 5:
this.state = 6;
Common.LogImpl("8110886926","Datei wird ge\u00f6ffnet",0);
break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==false) { 
this.state = 8;
}
break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
break;

case 11:
this.state = 12;
break;

case 12:
this.state = 13;
// Counters are reset before the download, so this run's percentage starts from 0 even if a
// previous run left values behind.
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
Common.LogImpl("8110886933","Sub COTA, Rufe php auf:\nhttps://www.cqgma.org/refapi/Get_COTA_LH.php?Tabelle=tv_cota&dxcc="+Common.SmartStringFormatter("",_dxcc)+"",0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefsinfo._download("https://www.cqgma.org/refapi/Get_COTA_LH.php?Tabelle=tv_cota&dxcc="+Common.SmartStringFormatter("",_dxcc)+"");
Common.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 89;
return;
case 13:
this.state = 88;
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 87;
}
break;

case 15:
this.state = 16;
_tempstring = _getrefsinfo._getstring();
Common.LogImpl("8110886945","R\u00fcckmeldung: "+Common.SmartStringFormatter("",_tempstring)+"",0);
break;

case 16:
this.state = 85;
// A reply counts as data only when it is longer than 20 characters and does not contain the word
// 'failed'. Example: an empty array '[]' has length 2 and goes to state 84, which reports failure.
if (_tempstring.length()>20 && _tempstring.contains("failed")==false) { 
this.state = 18;
}else {
this.state = 84;
}
break;

case 18:
this.state = 19;
Common.LogImpl("8110886948","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
// NextArray expects a top-level JSON array. Because catchState is 0 at this point, a parse error
// leaves resume as an exception instead of reaching a callback.
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
Common.LogImpl("8110886956","StarteSpinner",0);
// The spinner text gets the total element count, e.g. 150, and the localized COTA label as
// parameters.
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_COTA")}));
parent._servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),parent._main._setuppage._root);
Common.LogImpl("8110886959","gestartet 3",0);
Common.LogImpl("8110886960",parent._gpx_prog_txt,0);
// Sleep(0) returns control to the event loop once, so the spinner can be drawn before the import
// loop starts in state 19.
Common.Sleep(ba,this,0);
this.state = 90;
return;
case 19:
this.state = 76;
_coljroot = new Map();
group35 = _jroot;
index35 = 0;
groupLen35 = group35.getSize();
this.state = 91;
break;

case 21:
this.state = 22;
// A missing key or a JSON null becomes the text 'null' here, which is why the part checks below
// reject 'null' as well as ''.
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_cota2 = BA.ObjectToString(_coljroot.Get((Object)("cota2")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_cota1 = BA.ObjectToString(_coljroot.Get((Object)("cota1")));
_sb = new StringBuilderWrapper();
_sb.Initialize();
break;

case 22:
this.state = 37;
// Each of the three parts is built inside its own guarded block (catch states 36, 51 and 66), so
// an error on one part is logged and building goes on with the next part.
this.catchState = 36;
this.state = 24;
break;

case 24:
this.state = 25;
this.catchState = 36;
break;

case 25:
this.state = 34;
// A part is added only when it is non-empty, is not 'null' in any letter case, and is not already
// a substring of the text built so far. Example: with 'R1' already present, a cota1 of 'R1' is
// skipped.
if (_ref.equals("") == false && _ref.toLowerCase().equals("null")==false && _sb.ToString().contains(_ref)==false) { 
this.state = 27;
}
break;

case 27:
this.state = 28;
break;

case 28:
this.state = 33;
// The separator goes in only when something is already present, so the first part has no leading '
// ;'. Example: 'R1' then 'C1' gives 'R1 ;C1'.
if (_sb.getLength()>0) { 
this.state = 30;
}
break;

case 30:
this.state = 33;
_sb.Append(" ;");
break;

case 33:
this.state = 34;
_sb.Append(_ref);
break;

case 34:
this.state = 37;
break;

case 36:
this.state = 37;
this.catchState = 0;
// The text built so far is logged with the error; the name is still written with whichever parts
// were added.
Common.LogImpl("8110886983","Error bei ref, "+_sb.ToString()+", "+Common.LastException(ba).getMessage(),0);
break;

case 37:
this.state = 52;
this.catchState = 0;
this.catchState = 51;
this.state = 39;
break;

case 39:
this.state = 40;
this.catchState = 51;
break;

case 40:
this.state = 49;
if (_cota1.equals("") == false && _cota1.toLowerCase().equals("null")==false && _sb.ToString().contains(_cota1)==false) { 
this.state = 42;
}
break;

case 42:
this.state = 43;
break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}
break;

case 45:
this.state = 48;
_sb.Append(" ;");
break;

case 48:
this.state = 49;
_sb.Append(_cota1);
break;

case 49:
this.state = 52;
break;

case 51:
this.state = 52;
this.catchState = 0;
Common.LogImpl("8110886992","Error bei cota1, "+_sb.ToString()+", "+Common.LastException(ba).getMessage(),0);
break;

case 52:
this.state = 67;
this.catchState = 0;
this.catchState = 66;
this.state = 54;
break;

case 54:
this.state = 55;
this.catchState = 66;
break;

case 55:
this.state = 64;
if (_cota2.equals("") == false && _cota2.toLowerCase().equals("null")==false && _sb.ToString().contains(_cota2)==false) { 
this.state = 57;
}
break;

case 57:
this.state = 58;
break;

case 58:
this.state = 63;
if (_sb.getLength()>0) { 
this.state = 60;
}
break;

case 60:
this.state = 63;
_sb.Append(" ;");
break;

case 63:
this.state = 64;
_sb.Append(_cota2);
break;

case 64:
this.state = 67;
break;

case 66:
this.state = 67;
this.catchState = 0;
Common.LogImpl("8110887001","Error bei cota2, "+_sb.ToString()+", "+Common.LastException(ba).getMessage(),0);
break;

case 67:
this.state = 68;
this.catchState = 0;
_name = _sb.ToString();
// The subquery finds the id of the row whose upper-cased Berg equals the new name. If there is a
// match, INSERT OR REPLACE overwrites that row and keeps its id. If there is none, the subquery
// yields NULL and the INTEGER PRIMARY KEY gets a new id. If all three parts were missing, the name
// is '' and such rows replace one another.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,Common.ArrayToList(new Object[]{(Object)(_name.toUpperCase()),(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)("")}));
// Sleep(0) after every row lets the event loop run. State 93 then counts the row before the
// progress check.
Common.Sleep(ba,this,0);
this.state = 93;
return;
case 68:
this.state = 75;
// The percentage is recomputed only after at least 20 rows since the last visible update.
if (parent._gpx_count_tmp>=20) { 
this.state = 70;
}
break;

case 70:
this.state = 71;
// Percent of elements written, rounded to whole numbers. Example: 45 of 150 gives 4500 / 150 = 30.
// The value never exceeds 100, so it fits in a byte.
_varbyte = (byte) Common.Round2((double) (parent._gpx_count*100L)/_varcountresult,0);
break;

case 71:
this.state = 74;
// When the rounded percentage has not grown, nothing is shown and _gpx_count_tmp stays at 20 or
// more, so the check repeats on the next row.
if (_varbyte>parent._gpx_procount) { 
this.state = 73;
}
break;

case 73:
this.state = 74;
parent._servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
Common.Sleep(ba,this,0);
this.state = 94;
return;
case 74:
this.state = 75;
break;

case 75:
this.state = 92;
break;

case 76:
this.state = 77;
// The final text uses the number of rows actually written, which can be smaller than the element
// count if the loop stopped early.
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),parent._main._loc._localize("txt_GPX_Save_COTA")}));
parent._servicemodul._progdiagalt_change(parent._gpx_prog_txt,parent._main._setuppage._root);
break;

case 77:
this.state = 82;
this.catchState = 81;
this.state = 79;
break;

case 79:
this.state = 82;
this.catchState = 81;
// Writes starter._liste_gma as a map file into the folder starter._liste_gma_pos. A failure is
// only logged in state 81 and does not change the success reported afterwards.
File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
break;

case 81:
this.state = 82;
this.catchState = 0;
Common.LogImpl("8110887037","Save GMA_Locator.txt fehlgeschlagen",0);
break;

case 82:
this.state = 85;
this.catchState = 0;
// Waits 100 ms before closing the connection and reporting success in state 95.
Common.Sleep(ba,this,100);
this.state = 95;
return;
case 84:
this.state = 85;
_getrefsinfo._release();
// Here _tmperr is still the empty string set in state 0, so the Setup Page receives false with an
// empty message.
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",false,_tmperr);
break;

case 85:
this.state = 88;
break;

case 87:
this.state = 88;
_getrefsinfo._release();
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",false,_tmperr);
break;

case 88:
this.state = -1;
break;

case 89:
this.state = 13;
_getrefsinfo = (httpjob) result[0];
break;

case 90:
this.state = 19;
break;

case 91:
this.state = 76;
if (index35 < groupLen35) {
this.state = 21;
// Each JSON element is a raw map, which is wrapped so its keys can be read with Get in state 21.
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group35.Get(index35));
}
break;

case 92:
this.state = 91;
index35++;
break;

case 93:
this.state = 68;
// Counted only after the insert and the Sleep, so _gpx_count is the number of rows sent to the
// database.
parent._gpx_count += 1L;
parent._gpx_count_tmp += 1L;
break;

case 94:
this.state = 74;
break;

case 95:
this.state = 85;
// Closes the shared connection, resets the progress text, releases the job and reports true with
// an empty message.
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
_getrefsinfo._release();
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",true,"");
break;

default:
break;
}
}
}catch (Exception e) {
		if (catchState == 0)
			throw e;
		state = catchState;
		ba.setLastException(e);
}
}
}
}

/**
 * Starts GetDatenDB in the same way as _cota_lh_get_ar. The _referenz value is placed unchanged
 * into the Ref query parameter.
 */
public static Common.ResumableSubWrapper _getdatendb(String _referenz) throws Exception {
ResumableSub_GetDatenDB rsub = new ResumableSub_GetDatenDB(null,_referenz);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * Downloads summit data for a reference query as a JSON array and writes one Berge row per
 * element. Berg is built from ref, followed by wff, gna, cota, wca, gca, wlota and iota, and
 * height goes to Ele. Existing rows are matched by substring. The flow, progress handling, locator
 * file save and GPX_Service_Fin reporting follow COTA_Update; the httpjob is released in state
 * 106, which every path ends in.
 */
public static class ResumableSub_GetDatenDB extends BA.ResumableSub {
	public ResumableSub_GetDatenDB(get_gma_refs parent,String _referenz) {
		this.parent = parent;
		this._referenz = _referenz;
	}
	get_gma_refs parent;
	String _referenz;
	String _tmperr = "";
	httpjob _getrefsinfo = null;
	String _tempstring = "";
	JSONParser _parser = null;
	List _jroot = null;
	int _varcountresult = 0;
	Map _coljroot = null;
	String _gca = "";
	String _ref = "";
	String _wca = "";
	String _wlota = "";
	String _height = "";
	String _longitude = "";
	String _iota = "";
	String _ref_name = "";
	String _locator = "";
	String _latitude = "";
	String _gna = "";
	String _wff = "";
	String _cota = "";
	StringBuilderWrapper _sb = null;
	String _name = "";
	byte _varbyte = (byte)0;
	BA.IterableList group40;
	int index40;
	int groupLen40;

	@Override
public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
try {

		while (true) {
		switch (state) {
			case -1:
Common.ReturnFromResumableSub(this,null);
				return;
			case 0:
this.state = 1;
Common.LogImpl("8110755841","GetDatenDB: "+Common.SmartStringFormatter("",_referenz)+"",0);
_tmperr = "";
parent._servicemodul._progdiagalt_change(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
break;

case 1:
this.state = 12;
if (File.Exists(parent._starter._pfad_service,"BergePos.db")==false) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 12;
Common.LogImpl("8110755851","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
break;

case 5:
this.state = 6;
Common.LogImpl("8110755856","Datei wird ge\u00f6ffnet",0);
break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==false) { 
this.state = 8;
}
break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
break;

case 11:
this.state = 12;
break;

case 12:
this.state = 13;
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
Common.LogImpl("8110755864","Sub GetDatenDB, Rufe Get_Sumits.php auf:\nhttps://www.cqgma.org/refapi/Get_Sumits.php?Ref="+Common.SmartStringFormatter("",_referenz)+"",0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefsinfo._download("https://www.cqgma.org/refapi/Get_Sumits.php?Ref="+Common.SmartStringFormatter("",_referenz)+"");
Common.LogImpl("8110755874","Wait....",0);
Common.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 107;
return;
case 13:
this.state = 106;
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 105;
}
break;

case 15:
this.state = 16;
Common.LogImpl("8110755878","und success",0);
_tempstring = _getrefsinfo._getstring();
Common.LogImpl("8110755880","R\u00fcckmeldung: "+Common.SmartStringFormatter("",_tempstring)+"",0);
break;

case 16:
this.state = 103;
if (_tempstring.length()>20 && _tempstring.contains("failed")==false) { 
this.state = 18;
}else {
this.state = 102;
}
break;

case 18:
this.state = 19;
Common.LogImpl("8110755883","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
// The loading dialog is closed here; state 108 opens the spinner after one Sleep(0).
parent._servicemodul._progdiagalt_off();
Common.Sleep(ba,this,0);
this.state = 108;
return;
case 19:
this.state = 94;
_coljroot = new Map();
group40 = _jroot;
index40 = 0;
groupLen40 = group40.getSize();
this.state = 110;
break;

case 21:
this.state = 22;
_gca = BA.ObjectToString(_coljroot.Get((Object)("gca")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wca = BA.ObjectToString(_coljroot.Get((Object)("wca")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_height = BA.ObjectToString(_coljroot.Get((Object)("height")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_gna = BA.ObjectToString(_coljroot.Get((Object)("gna")));
_wff = BA.ObjectToString(_coljroot.Get((Object)("wff")));
_cota = BA.ObjectToString(_coljroot.Get((Object)("cota")));
_sb = new StringBuilderWrapper();
_sb.Initialize();
// ref is always appended first, even when it is '' or 'null'. The checks below apply only to the
// other parts.
_sb.Append(_ref);
break;

case 22:
this.state = 31;
// Unlike COTA_Update and MILLS_Update, this 'null' check is case-sensitive, so 'NULL' would be
// appended as a part.
if (_wff.equals("") == false && _wff.equals("null") == false && _sb.ToString().contains(_wff) == false) { 
this.state = 24;
}
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 30;
if (_sb.getLength()>0) { 
this.state = 27;
}
break;

case 27:
this.state = 30;
_sb.Append(" ;");
break;

case 30:
this.state = 31;
_sb.Append(_wff);
break;

case 31:
this.state = 40;
if (_gna.equals("") == false && _gna.equals("null") == false && _sb.ToString().contains(_gna) == false) { 
this.state = 33;
}
break;

case 33:
this.state = 34;
break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}
break;

case 36:
this.state = 39;
_sb.Append(" ;");
break;

case 39:
this.state = 40;
_sb.Append(_gna);
break;

case 40:
this.state = 49;
if (_cota.equals("") == false && _cota.equals("null") == false && _sb.ToString().contains(_cota) == false) { 
this.state = 42;
}
break;

case 42:
this.state = 43;
break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}
break;

case 45:
this.state = 48;
_sb.Append(" ;");
break;

case 48:
this.state = 49;
_sb.Append(_cota);
break;

case 49:
this.state = 58;
if (_wca.equals("") == false && _wca.equals("null") == false && _sb.ToString().contains(_wca) == false) { 
this.state = 51;
}
break;

case 51:
this.state = 52;
break;

case 52:
this.state = 57;
if (_sb.getLength()>0) { 
this.state = 54;
}
break;

case 54:
this.state = 57;
_sb.Append(" ;");
break;

case 57:
this.state = 58;
_sb.Append(_wca);
break;

case 58:
this.state = 67;
if (_gca.equals("") == false && _gca.equals("null") == false && _sb.ToString().contains(_gca) == false) { 
this.state = 60;
}
break;

case 60:
this.state = 61;
break;

case 61:
this.state = 66;
if (_sb.getLength()>0) { 
this.state = 63;
}
break;

case 63:
this.state = 66;
_sb.Append(" ;");
break;

case 66:
this.state = 67;
_sb.Append(_gca);
break;

case 67:
this.state = 76;
if (_wlota.equals("") == false && _wlota.equals("null") == false && _sb.ToString().contains(_wlota) == false) { 
this.state = 69;
}
break;

case 69:
this.state = 70;
break;

case 70:
this.state = 75;
if (_sb.getLength()>0) { 
this.state = 72;
}
break;

case 72:
this.state = 75;
_sb.Append(" ;");
break;

case 75:
this.state = 76;
_sb.Append(_wlota);
break;

case 76:
this.state = 85;
if (_iota.equals("") == false && _iota.equals("null") == false && _sb.ToString().contains(_iota) == false) { 
this.state = 78;
}
break;

case 78:
this.state = 79;
break;

case 79:
this.state = 84;
if (_sb.getLength()>0) { 
this.state = 81;
}
break;

case 81:
this.state = 84;
_sb.Append(" ;");
break;

case 84:
this.state = 85;
_sb.Append(_iota);
break;

case 85:
this.state = 86;
_name = _sb.ToString();
// Rows are matched by substring: any row whose upper-cased Berg contains the upper-cased ref is
// found. If several rows match, SQLite takes the id from the first row returned by the subquery.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg) LIKE ?),?,?,?,?,?,?)";
Common.LogImpl("8110756013","GetDatenDB Query: "+parent._query_gpx,0);
// The first parameter wraps the ref in '%' for the LIKE match. Unlike the COTA, lighthouse and
// mills imports, the height is stored in Ele.
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,Common.ArrayToList(new Object[]{(Object)("%"+_ref.toUpperCase()+"%"),(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)(_height)}));
Common.Sleep(ba,this,0);
this.state = 112;
return;
case 86:
this.state = 93;
// Same throttling as in COTA_Update: a new percentage is computed only after 20 rows and shown
// only when it is larger than before.
if (parent._gpx_count_tmp>=20) { 
this.state = 88;
}
break;

case 88:
this.state = 89;
_varbyte = (byte) Common.Round2((double) (parent._gpx_count*100L)/_varcountresult,0);
break;

case 89:
this.state = 92;
if (_varbyte>parent._gpx_procount) { 
this.state = 91;
}
break;

case 91:
this.state = 92;
parent._servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
Common.Sleep(ba,this,0);
this.state = 113;
return;
case 92:
this.state = 93;
break;

case 93:
this.state = 111;
break;

case 94:
this.state = 95;
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),parent._main._loc._localize("txt_GPX_Save_Summits")}));
parent._servicemodul._progdiagalt_change(parent._gpx_prog_txt,parent._main._setuppage._root);
break;

case 95:
this.state = 100;
this.catchState = 99;
this.state = 97;
break;

case 97:
this.state = 100;
this.catchState = 99;
// The locator map is saved after the loop; a failure is only logged in state 99.
File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
break;

case 99:
this.state = 100;
this.catchState = 0;
Common.LogImpl("8110756043","Save GMA_Locator.txt fehlgeschlagen",0);
break;

case 100:
this.state = 103;
this.catchState = 0;
Common.Sleep(ba,this,100);
this.state = 114;
return;
case 102:
this.state = 103;
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",false,_tmperr);
break;

case 103:
this.state = 106;
break;

case 105:
this.state = 106;
// Download failure. _tmperr is still empty, so GPX_Service_Fin receives false and ''.
Common.LogImpl("8110756058","mist, Fehler",0);
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",false,_tmperr);
break;

case 106:
this.state = -1;
// The job is released here on every path, because each branch ends in state 106.
_getrefsinfo._release();
break;

case 107:
this.state = 13;
_getrefsinfo = (httpjob) result[0];
Common.LogImpl("8110755876","Fin...",0);
break;

case 108:
this.state = 19;
Common.LogImpl("8110755893","StarteSpinner",0);
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_Summits")}));
// The spinner shows the total element count with the summits label, and its value starts at 0.
parent._servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),parent._main._setuppage._root);
Common.LogImpl("8110755896","gestartet 3",0);
Common.LogImpl("8110755897",parent._gpx_prog_txt,0);
Common.Sleep(ba,this,0);
this.state = 109;
return;
case 109:
this.state = 19;
break;

case 110:
this.state = 94;
if (index40 < groupLen40) {
this.state = 21;
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group40.Get(index40));
}
break;

case 111:
this.state = 110;
index40++;
break;

case 112:
this.state = 86;
parent._gpx_count += 1L;
parent._gpx_count_tmp += 1L;
break;

case 113:
this.state = 92;
break;

case 114:
this.state = 103;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",true,"");
break;

default:
break;
}
}
}catch (Exception e) {
		if (catchState == 0)
			throw e;
		state = catchState;
		ba.setLastException(e);
}
}
}
}

/**
 * Starts GetSingleRef in the same way as _cota_lh_get_ar. The reference goes unchanged into the
 * Ref query parameter, with a result limit of 3.
 */
public static Common.ResumableSubWrapper _getsingleref(String _reference) throws Exception {
ResumableSub_GetSingleRef rsub = new ResumableSub_GetSingleRef(null,_reference);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * Downloads data for one reference and returns a Map through the wrapper. On success the map holds
 * Referenzen, lat, lon, Ref_Name, locator, ele and Success = true. If the download fails, the
 * reply is too short or contains 'failed', or parsing throws, the map stays empty, and callers
 * must read Success with a default of false.
 */
public static class ResumableSub_GetSingleRef extends BA.ResumableSub {
	public ResumableSub_GetSingleRef(get_gma_refs parent,String _reference) {
		this.parent = parent;
		this._reference = _reference;
	}
	get_gma_refs parent;
	String _reference;
	Map _retmap = null;
	httpjob _getrefinfo = null;
	String _tempstring = "";
	JSONParser _parser = null;
	List _jroot = null;
	Map _coljroot = null;
	String _lat = "";
	String _lon = "";
	String _ele = "";
	String _ref = "";
	String _wca = "";
	String _wff = "";
	String _wlota = "";
	String _iota = "";
	String _cota = "";
	String _ref_name = "";
	String _locator = "";
	StringBuilderWrapper _sb = null;
	BA.IterableList group16;
	int index16;
	int groupLen16;

	@Override
public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
try {

		while (true) {
		switch (state) {
			case -1:
Common.ReturnFromResumableSub(this,null);
				return;
			case 0:
this.state = 1;
Common.LogImpl("8110493697","GetSingleRef f\u00fcr "+_reference,0);
_retmap = new Map();
_retmap.Initialize();
_getrefinfo = new httpjob();
_getrefinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefinfo._download("http://www.cqgma.org/refapi/Get_Sumits.php?Ref="+Common.SmartStringFormatter("",_reference)+"&Limit=3");
Common.WaitFor("jobdone", ba, this, _getrefinfo);
this.state = 49;
return;
case 1:
this.state = 48;
// There is no else branch: a failed download goes straight to state 48, which returns the empty
// map.
if (_getrefinfo._success) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_tempstring = _getrefinfo._getstring();
Common.LogImpl("8110493711","R\u00fcckmeldung: "+Common.SmartStringFormatter("",_tempstring)+"",0);
break;

case 4:
this.state = 47;
if (_tempstring.length()>20 && _tempstring.contains("failed")==false) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 46;
// Parsing and building run under catchState 45. An error there is logged and skips state 43, so
// Success is never put.
this.catchState = 45;
this.state = 9;
break;

case 9:
this.state = 10;
this.catchState = 45;
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
_jroot = _parser.NextArray();
break;

case 10:
this.state = 13;
_coljroot = new Map();
group16 = _jroot;
index16 = 0;
groupLen16 = group16.getSize();
// The loop only copies fields, so after it ends the variables hold the values of the last element.
this.state = 50;
break;

case 12:
this.state = 51;
_lat = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_lon = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_ele = BA.ObjectToString(_coljroot.Get((Object)("height")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wca = BA.ObjectToString(_coljroot.Get((Object)("wca")));
_wff = BA.ObjectToString(_coljroot.Get((Object)("wff")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_cota = BA.ObjectToString(_coljroot.Get((Object)("cota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
break;

case 13:
this.state = 14;
// The string is built after the loop, from the last element only. Here a part is skipped when
// it is "" or the text "null", as in GetDatenDB, and each added part is prefixed with " ;".
_sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append(_ref);
break;

case 14:
this.state = 19;
// Unlike GetDatenDB, there is no substring test here, so a part equal to a text already present is
// appended again.
if (_wff.equals("") == false && _wff.equals("null") == false) { 
this.state = 16;
}
break;

case 16:
this.state = 19;
_sb.Append(" ;").Append(_wff);
break;

case 19:
this.state = 20;
break;

case 20:
this.state = 25;
if (_cota.equals("") == false && _cota.equals("null") == false) { 
this.state = 22;
}
break;

case 22:
this.state = 25;
_sb.Append(" ;").Append(_cota);
break;

case 25:
this.state = 26;
break;

case 26:
this.state = 31;
if (_wca.equals("") == false && _wca.equals("null") == false) { 
this.state = 28;
}
break;

case 28:
this.state = 31;
_sb.Append(" ;").Append(_wca);
break;

case 31:
this.state = 32;
break;

case 32:
this.state = 37;
if (_wlota.equals("") == false && _wlota.equals("null") == false) { 
this.state = 34;
}
break;

case 34:
this.state = 37;
_sb.Append(" ;").Append(_wlota);
break;

case 37:
this.state = 38;
break;

case 38:
this.state = 43;
if (_iota.equals("") == false && _iota.equals("null") == false) { 
this.state = 40;
}
break;

case 40:
this.state = 43;
_sb.Append(" ;").Append(_iota);
break;

case 43:
this.state = 46;
Common.LogImpl("8110493759","4",0);
// With an empty JSON array the loop never runs, all fields keep their '' start values, and the map
// still gets Success = true, with Referenzen ''.
_retmap.Put((Object)("Referenzen"),(Object)(_sb.ToString()));
_retmap.Put((Object)("lat"),(Object)(_lat));
_retmap.Put((Object)("lon"),(Object)(_lon));
_retmap.Put((Object)("Ref_Name"),(Object)(_ref_name));
_retmap.Put((Object)("locator"),(Object)(_locator));
_retmap.Put((Object)("ele"),(Object)(_ele));
_retmap.Put((Object)("Success"),(Object)(true));
break;

case 45:
this.state = 46;
this.catchState = 0;
Common.LogImpl("8110493769","Feler bei GetSingleRef",0);
Common.LogImpl("8110493770",BA.ObjectToString(Common.LastException(ba)),0);
break;

case 46:
this.state = 47;
this.catchState = 0;
break;

case 47:
this.state = 48;
break;

case 48:
this.state = -1;
_getrefinfo._release();
// The same map is returned on every path; a failed request returns it empty.
Common.ReturnFromResumableSub(this,_retmap);
return;
case 49:
this.state = 1;
_getrefinfo = (httpjob) result[0];
break;

case 50:
this.state = 13;
if (index16 < groupLen16) {
this.state = 12;
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group16.Get(index16));
}
break;

case 51:
this.state = 50;
index16++;
break;

default:
break;
}
}
}catch (Exception e) {
		if (catchState == 0)
			throw e;
		state = catchState;
		ba.setLastException(e);
}
}
}
}

/**
 * Starts LH_Update in the same way as _cota_lh_get_ar. The _dxcc value goes unchanged into the
 * dxcc parameter of the lighthouse table request.
 */
public static Common.ResumableSubWrapper _lh_update(String _dxcc) throws Exception {
ResumableSub_LH_Update rsub = new ResumableSub_LH_Update(null,_dxcc);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * Imports lighthouses for one DXCC, following the steps of COTA_Update. Berg is built only from
 * wlota, arlhs and illw, so it starts empty, and the first part added has no separator. Ele is
 * stored empty. If all three parts are missing, Berg becomes '' and such rows replace one another
 * through the exact-match subquery.
 */
public static class ResumableSub_LH_Update extends BA.ResumableSub {
	public ResumableSub_LH_Update(get_gma_refs parent,String _dxcc) {
		this.parent = parent;
		this._dxcc = _dxcc;
	}
	get_gma_refs parent;
	String _dxcc;
	String _tmperr = "";
	httpjob _getrefsinfo = null;
	String _tempstring = "";
	JSONParser _parser = null;
	List _jroot = null;
	int _varcountresult = 0;
	Map _coljroot = null;
	String _latitude = "";
	String _longitude = "";
	String _wlota = "";
	String _ref_name = "";
	String _arlhs = "";
	String _locator = "";
	String _illw = "";
	StringBuilderWrapper _sb = null;
	String _name = "";
	byte _varbyte = (byte)0;
	BA.IterableList group35;
	int index35;
	int groupLen35;

	@Override
public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
try {

		while (true) {
		switch (state) {
			case -1:
Common.ReturnFromResumableSub(this,null);
				return;
			case 0:
this.state = 1;
Common.LogImpl("8110821377","GetDatenDB LH",0);
_tmperr = "";
parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
break;

case 1:
this.state = 12;
if (File.Exists(parent._starter._pfad_service,"BergePos.db")==false) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 12;
Common.LogImpl("8110821385","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
break;

case 5:
this.state = 6;
Common.LogImpl("8110821390","Datei wird ge\u00f6ffnet",0);
break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==false) { 
this.state = 8;
}
break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
break;

case 11:
this.state = 12;
break;

case 12:
this.state = 13;
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
Common.LogImpl("8110821398","Sub LH_Update, Rufe php auf:\nhttps://www.cqgma.org/refapi/Get_COTA_LH.php?Tabelle=lh&dxcc="+Common.SmartStringFormatter("",_dxcc)+"",0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefsinfo._download("https://www.cqgma.org/refapi/Get_COTA_LH.php?Tabelle=lh&dxcc="+Common.SmartStringFormatter("",_dxcc)+"");
Common.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 71;
return;
case 13:
this.state = 70;
if (_getrefsinfo._success) { 
this.state = 15;
}else {
this.state = 69;
}
break;

case 15:
this.state = 16;
_tempstring = _getrefsinfo._getstring();
Common.LogImpl("8110821410","R\u00fcckmeldung: "+Common.SmartStringFormatter("",_tempstring)+"",0);
break;

case 16:
this.state = 67;
// Same reply test as in the other imports: more than 20 characters and no 'failed', otherwise
// state 66 reports false.
if (_tempstring.length()>20 && _tempstring.contains("failed")==false) { 
this.state = 18;
}else {
this.state = 66;
}
break;

case 18:
this.state = 19;
Common.LogImpl("8110821413","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
Common.LogImpl("8110821421","StarteSpinner",0);
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_LH")}));
parent._servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),parent._main._setuppage._root);
Common.LogImpl("8110821424","gestartet 3",0);
Common.LogImpl("8110821425",parent._gpx_prog_txt,0);
Common.Sleep(ba,this,0);
this.state = 72;
return;
case 19:
this.state = 58;
_coljroot = new Map();
group35 = _jroot;
index35 = 0;
groupLen35 = group35.getSize();
this.state = 73;
break;

case 21:
this.state = 22;
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_arlhs = BA.ObjectToString(_coljroot.Get((Object)("arlhs")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_illw = BA.ObjectToString(_coljroot.Get((Object)("illw")));
_sb = new StringBuilderWrapper();
_sb.Initialize();
break;

case 22:
this.state = 31;
// The 'null' test is case-sensitive here. The substring test keeps a part out when it already
// occurs in the text built so far.
if (_wlota.equals("") == false && _wlota.equals("null") == false && _sb.ToString().contains(_wlota) == false) { 
this.state = 24;
}
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 30;
if (_sb.getLength()>0) { 
this.state = 27;
}
break;

case 27:
this.state = 30;
_sb.Append(" ;");
break;

case 30:
this.state = 31;
_sb.Append(_wlota);
break;

case 31:
this.state = 40;
if (_arlhs.equals("") == false && _arlhs.equals("null") == false && _sb.ToString().contains(_arlhs) == false) { 
this.state = 33;
}
break;

case 33:
this.state = 34;
break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}
break;

case 36:
this.state = 39;
_sb.Append(" ;");
break;

case 39:
this.state = 40;
_sb.Append(_arlhs);
break;

case 40:
this.state = 49;
if (_illw.equals("") == false && _illw.equals("null") == false && _sb.ToString().contains(_illw) == false) { 
this.state = 42;
}
break;

case 42:
this.state = 43;
break;

case 43:
this.state = 48;
if (_sb.getLength()>0) { 
this.state = 45;
}
break;

case 45:
this.state = 48;
_sb.Append(" ;");
break;

case 48:
this.state = 49;
_sb.Append(_illw);
break;

case 49:
this.state = 50;
_name = _sb.ToString();
// Exact match on the upper-cased Berg, as in COTA_Update. A changed combination of parts therefore
// creates a new row instead of replacing the old one.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,Common.ArrayToList(new Object[]{(Object)(_name.toUpperCase()),(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)("")}));
Common.Sleep(ba,this,0);
this.state = 75;
return;
case 50:
this.state = 57;
if (parent._gpx_count_tmp>=20) { 
this.state = 52;
}
break;

case 52:
this.state = 53;
_varbyte = (byte) Common.Round2((double) (parent._gpx_count*100L)/_varcountresult,0);
break;

case 53:
this.state = 56;
if (_varbyte>parent._gpx_procount) { 
this.state = 55;
}
break;

case 55:
this.state = 56;
parent._servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
Common.Sleep(ba,this,0);
this.state = 76;
return;
case 56:
this.state = 57;
break;

case 57:
this.state = 74;
break;

case 58:
this.state = 59;
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(parent._gpx_count),parent._main._loc._localize("txt_GPX_Save_LH")}));
parent._servicemodul._progdiagalt_change(parent._gpx_prog_txt,parent._main._setuppage._root);
break;

case 59:
this.state = 64;
this.catchState = 63;
this.state = 61;
break;

case 61:
this.state = 64;
this.catchState = 63;
// The locator map file is written after the loop. A failure is logged in state 63 and does not
// change the success reported.
File.WriteMap(parent._starter._liste_gma_pos,"gma_locator.txt",parent._starter._liste_gma);
break;

case 63:
this.state = 64;
this.catchState = 0;
Common.LogImpl("8110821490","Save GMA_Locator.txt fehlgeschlagen",0);
break;

case 64:
this.state = 67;
this.catchState = 0;
Common.Sleep(ba,this,100);
this.state = 77;
return;
case 66:
this.state = 67;
_getrefsinfo._release();
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",false,_tmperr);
break;

case 67:
this.state = 70;
break;

case 69:
this.state = 70;
_getrefsinfo._release();
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",false,_tmperr);
break;

case 70:
this.state = -1;
break;

case 71:
this.state = 13;
_getrefsinfo = (httpjob) result[0];
break;

case 72:
this.state = 19;
break;

case 73:
this.state = 58;
if (index35 < groupLen35) {
this.state = 21;
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group35.Get(index35));
}
break;

case 74:
this.state = 73;
index35++;
break;

case 75:
this.state = 50;
parent._gpx_count += 1L;
parent._gpx_count_tmp += 1L;
break;

case 76:
this.state = 56;
break;

case 77:
this.state = 67;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
// Closes the connection, resets the progress text, releases the job and reports true to the Setup
// Page.
_getrefsinfo._release();
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",true,"");
break;

default:
break;
}
}
}catch (Exception e) {
		if (catchState == 0)
			throw e;
		state = catchState;
		ba.setLastException(e);
}
}
}
}

/**
 * Starts MILLS_Update in the same way as _cota_lh_get_ar. The _dxcc value may carry a region after
 * the separator from starter._liste_gma_ar_trenner.
 */
public static Common.ResumableSubWrapper _mills_update(String _dxcc) throws Exception {
ResumableSub_MILLS_Update rsub = new ResumableSub_MILLS_Update(null,_dxcc);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * Imports mills for a DXCC, optionally narrowed to a region. Berg is built from ref, wff and iota,
 * each part guarded by its own catch state, and Ele is stored empty. The progress handling follows
 * COTA_Update, but no locator map file is written. The job is released in state 88 on every path.
 */
public static class ResumableSub_MILLS_Update extends BA.ResumableSub {
	public ResumableSub_MILLS_Update(get_gma_refs parent,String _dxcc) {
		this.parent = parent;
		this._dxcc = _dxcc;
	}
	get_gma_refs parent;
	String _dxcc;
	String _tmperr = "";
	String[] _tmpstr = null;
	httpjob _getrefsinfo = null;
	String _tempstring = "";
	JSONParser _parser = null;
	List _jroot = null;
	int _varcountresult = 0;
	Map _coljroot = null;
	String _iota = "";
	String _latitude = "";
	String _ref = "";
	String _wff = "";
	String _ref_name = "";
	String _locator = "";
	String _longitude = "";
	StringBuilderWrapper _sb = null;
	String _name = "";
	byte _varbyte = (byte)0;
	BA.IterableList group41;
	int index41;
	int groupLen41;

	@Override
public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
try {

		while (true) {
		switch (state) {
			case -1:
Common.ReturnFromResumableSub(this,null);
				return;
			case 0:
this.state = 1;
Common.LogImpl("8110952449","GetDatenDB_MILLS",0);
_tmperr = "";
parent._servicemodul._progdiagalt(parent._main._loc._localize("txt_Load_from_DB"),parent._main._setuppage._root);
break;

case 1:
this.state = 12;
if (File.Exists(parent._starter._pfad_service,"BergePos.db")==false) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 12;
Common.LogImpl("8110952457","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
break;

case 5:
this.state = 6;
Common.LogImpl("8110952462","Datei wird ge\u00f6ffnet",0);
break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==false) { 
this.state = 8;
}
break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
break;

case 11:
this.state = 12;
break;

case 12:
this.state = 13;
parent._gpx_count = (long) (0);
parent._gpx_count_tmp = (long) (0);
parent._gpx_procount = (byte) (0);
// Splits _dxcc at the separator, which is used as a regex pattern. If _dxcc holds a DXCC and a
// region joined by that separator, _tmpstr[0] is the DXCC and _tmpstr[1] the region.
_tmpstr = Regex.Split(parent._starter._liste_gma_ar_trenner,_dxcc);
Common.LogImpl("8110952472",BA.NumberToString(_tmpstr.length),0);
_getrefsinfo = new httpjob();
_getrefsinfo._initialize(ba,"",get_gma_refs.getObject());
Common.LogImpl("8110952477","Sub MILLS Update, Rufe php auf",0);
break;

case 13:
this.state = 18;
// With two or more parts, the first two become the dxcc and regio parameters and any further parts
// are ignored. Otherwise the whole _dxcc is sent as dxcc.
if (_tmpstr.length>1) { 
this.state = 15;
}else {
this.state = 17;
}
break;

case 15:
this.state = 18;
_getrefsinfo._download("https://www.cqgma.org/refapi/Get_MILLS.php?dxcc="+Common.SmartStringFormatter("",_tmpstr[0])+"&regio="+Common.SmartStringFormatter("",_tmpstr[1])+"");
break;

case 17:
this.state = 18;
_getrefsinfo._download("https://www.cqgma.org/refapi/Get_MILLS.php?dxcc="+Common.SmartStringFormatter("",_dxcc)+"");
break;

case 18:
this.state = 19;
// One WaitFor serves both download variants. State 89 then stores the finished job.
Common.WaitFor("jobdone", ba, this, _getrefsinfo);
this.state = 89;
return;
case 19:
this.state = 88;
if (_getrefsinfo._success) { 
this.state = 21;
}else {
this.state = 87;
}
break;

case 21:
this.state = 22;
_tempstring = _getrefsinfo._getstring();
Common.LogImpl("8110952490","R\u00fcckmeldung: "+Common.SmartStringFormatter("",_tempstring)+"",0);
break;

case 22:
this.state = 85;
if (_tempstring.length()>20 && _tempstring.contains("failed")==false) { 
this.state = 24;
}else {
this.state = 84;
}
break;

case 24:
this.state = 25;
Common.LogImpl("8110952493","Query: sugcess 3",0);
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
_jroot = _parser.NextArray();
_varcountresult = _jroot.getSize();
Common.LogImpl("8110952500","StarteSpinner",0);
parent._gpx_prog_txt = parent._main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(_varcountresult),parent._main._loc._localize("txt_GPX_Save_MILLS")}));
parent._servicemodul._progdiagspin(parent._gpx_prog_txt,(long) (0),parent._main._setuppage._root);
Common.LogImpl("8110952503","gestartet 3",0);
Common.LogImpl("8110952504",parent._gpx_prog_txt,0);
Common.Sleep(ba,this,0);
this.state = 90;
return;
case 25:
this.state = 82;
_coljroot = new Map();
group41 = _jroot;
index41 = 0;
groupLen41 = group41.getSize();
this.state = 91;
break;

case 27:
this.state = 28;
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_latitude = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wff = BA.ObjectToString(_coljroot.Get((Object)("wff")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_longitude = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_sb = new StringBuilderWrapper();
_sb.Initialize();
break;

case 28:
this.state = 43;
this.catchState = 42;
this.state = 30;
break;

case 30:
this.state = 31;
this.catchState = 42;
break;

case 31:
this.state = 40;
// Here 'null' is rejected in any letter case, and parts already contained in the text are skipped.
if (_ref.equals("") == false && _ref.toLowerCase().equals("null")==false && _sb.ToString().contains(_ref)==false) { 
this.state = 33;
}
break;

case 33:
this.state = 34;
break;

case 34:
this.state = 39;
if (_sb.getLength()>0) { 
this.state = 36;
}
break;

case 36:
this.state = 39;
_sb.Append(" ;");
break;

case 39:
this.state = 40;
_sb.Append(_ref);
break;

case 40:
this.state = 43;
break;

case 42:
this.state = 43;
this.catchState = 0;
Common.LogImpl("8110952543","Error bei ref, "+_sb.ToString()+", "+Common.LastException(ba).getMessage(),0);
break;

case 43:
this.state = 58;
this.catchState = 0;
this.catchState = 57;
this.state = 45;
break;

case 45:
this.state = 46;
this.catchState = 57;
break;

case 46:
this.state = 55;
if (_wff.equals("") == false && _wff.toLowerCase().equals("null")==false && _sb.ToString().contains(_wff)==false) { 
this.state = 48;
}
break;

case 48:
this.state = 49;
break;

case 49:
this.state = 54;
if (_sb.getLength()>0) { 
this.state = 51;
}
break;

case 51:
this.state = 54;
_sb.Append(" ;");
break;

case 54:
this.state = 55;
_sb.Append(_wff);
break;

case 55:
this.state = 58;
break;

case 57:
this.state = 58;
this.catchState = 0;
Common.LogImpl("8110952553","Error bei wff, "+_sb.ToString()+", "+Common.LastException(ba).getMessage(),0);
break;

case 58:
this.state = 73;
this.catchState = 0;
this.catchState = 72;
this.state = 60;
break;

case 60:
this.state = 61;
this.catchState = 72;
break;

case 61:
this.state = 70;
if (_iota.equals("") == false && _iota.toLowerCase().equals("null")==false && _sb.ToString().contains(_iota)==false) { 
this.state = 63;
}
break;

case 63:
this.state = 64;
break;

case 64:
this.state = 69;
if (_sb.getLength()>0) { 
this.state = 66;
}
break;

case 66:
this.state = 69;
_sb.Append(" ;");
break;

case 69:
this.state = 70;
_sb.Append(_iota);
break;

case 70:
this.state = 73;
break;

case 72:
this.state = 73;
this.catchState = 0;
Common.LogImpl("8110952562","Error bei iota, "+_sb.ToString()+", "+Common.LastException(ba).getMessage(),0);
break;

case 73:
this.state = 74;
this.catchState = 0;
_name = _sb.ToString();
// Exact, case-insensitive match on the joined Berg, as in COTA_Update. An empty name replaces any
// other row with an empty Berg.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,Common.ArrayToList(new Object[]{(Object)(_name.toUpperCase()),(Object)(_name),(Object)(_latitude),(Object)(_longitude),(Object)(_ref_name),(Object)(_locator),(Object)("")}));
Common.Sleep(ba,this,0);
this.state = 93;
return;
case 74:
this.state = 81;
if (parent._gpx_count_tmp>=20) { 
this.state = 76;
}
break;

case 76:
this.state = 77;
// Example: after 60 of 240 rows, 6000 / 240 = 25, so the bar shows 25 if that is more than the
// last shown value.
_varbyte = (byte) Common.Round2((double) (parent._gpx_count*100L)/_varcountresult,0);
break;

case 77:
this.state = 80;
if (_varbyte>parent._gpx_procount) { 
this.state = 79;
}
break;

case 79:
this.state = 80;
parent._servicemodul._progdiagspin_value(_varbyte,parent._main._setuppage._root);
parent._gpx_procount = _varbyte;
parent._gpx_count_tmp = (long) (0);
Common.Sleep(ba,this,0);
this.state = 94;
return;
case 80:
this.state = 81;
break;

case 81:
this.state = 92;
break;

case 82:
this.state = 85;
// Waits 100 ms, then state 95 closes the connection and reports true. There is no locator file
// step in this routine.
Common.Sleep(ba,this,100);
this.state = 95;
return;
case 84:
this.state = 85;
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",false,_tmperr);
break;

case 85:
this.state = 88;
break;

case 87:
this.state = 88;
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",false,_tmperr);
break;

case 88:
this.state = -1;
// Every path ends here, so the job is released once, on success and on failure.
_getrefsinfo._release();
break;

case 89:
this.state = 19;
_getrefsinfo = (httpjob) result[0];
break;

case 90:
this.state = 25;
break;

case 91:
this.state = 82;
if (index41 < groupLen41) {
this.state = 27;
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group41.Get(index41));
}
break;

case 92:
this.state = 91;
index41++;
break;

case 93:
this.state = 74;
parent._gpx_count += 1L;
parent._gpx_count_tmp += 1L;
break;

case 94:
this.state = 80;
break;

case 95:
this.state = 85;
parent._sql_g_in.Close();
parent._gpx_prog_txt = "-";
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",true,"");
break;

default:
break;
}
}
}catch (Exception e) {
		if (catchState == 0)
			throw e;
		state = catchState;
		ba.setLastException(e);
}
}
}
}

/**
 * Resets the module's shared state: counters to 0, texts to '', and a fresh, uninitialized SQL
 * object, which the routines open on first use.
 */
public static String  _process_globals() throws Exception{
_query_gpx = "";
_gpx_count = (long) (0);
_gpx_prog_txt = "";
_gpx_count_tmp = (long) (0);
_gpx_procount = (byte) (0);
_sql_g_in = new SQL();
return "";
}

/**
 * Starts RefInfo_Abfragen in the same way as _cota_lh_get_ar. The caller gets the Berge row for
 * the given reference as a Map when the routine completes.
 */
public static Common.ResumableSubWrapper _refinfo_abfragen(String _referenzen) throws Exception {
ResumableSub_RefInfo_Abfragen rsub = new ResumableSub_RefInfo_Abfragen(null,_referenzen);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * Looks up the Berge row for a reference and returns it as a Map. If no row contains the
 * normalized reference, the routine first waits for SingleRefToDB to fetch and store it. The final
 * SELECT runs either way, and the connection is closed before returning.
 */
public static class ResumableSub_RefInfo_Abfragen extends BA.ResumableSub {
	public ResumableSub_RefInfo_Abfragen(get_gma_refs parent,String _referenzen) {
		this.parent = parent;
		this._referenzen = _referenzen;
	}
	get_gma_refs parent;
	String _referenzen;
	Map _mapreturn = null;
	String _tmpref = "";
	String _id = "";
	boolean _vorhanden = false;
	boolean _r = false;
	String _ele = "";

	@Override
public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
try {

		while (true) {
		switch (state) {
			case -1:
Common.ReturnFromResumableSub(this,null);
				return;
			case 0:
this.state = 1;
Common.LogImpl("8110624769","RefInfo Abfragen",0);
_mapreturn = new Map();
break;

case 1:
this.state = 12;
if (File.Exists(parent._starter._pfad_service,"BergePos.db")==false) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 12;
Common.LogImpl("8110624773","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
break;

case 5:
this.state = 6;
Common.LogImpl("8110624778","Datei wird ge\u00f6ffnet",0);
break;

case 6:
this.state = 11;
if (parent._sql_g_in.IsInitialized()==false) { 
this.state = 8;
}
break;

case 8:
this.state = 11;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
break;

case 11:
this.state = 12;
break;

case 12:
this.state = 13;
// The reference is normalized by servicemodul._ext_gma_ref, and the result is used in every LIKE
// pattern of this routine.
_tmpref = parent._servicemodul._ext_gma_ref(_referenzen);
// Substring search on Berg: the ID of a row whose Berg contains the reference, or null when no row
// matches.
_id = parent._sql_g_in.ExecQuerySingleResult2("SELECT ID FROM Berge WHERE Berg LIKE ?",Common.ArrayToList(new Object[]{(Object)("%"+_tmpref+"%")}));
Common.LogImpl("8110624784","ID: "+Common.SmartStringFormatter("",_id)+"",0);
_vorhanden = false;
break;

case 13:
this.state = 24;
this.catchState = 23;
this.state = 15;
break;

case 15:
this.state = 16;
this.catchState = 23;
break;

case 16:
this.state = 21;
// Both null and '' count as not present, so the download path in state 27 is taken.
if (_id != null && _id.equals("") == false) { 
this.state = 18;
}
break;

case 18:
this.state = 21;
_vorhanden = true;
break;

case 21:
this.state = 24;
break;

case 23:
this.state = 24;
this.catchState = 0;
Common.LogImpl("8110624791",BA.ObjectToString(Common.LastException(ba)),0);
break;

case 24:
this.state = 25;
this.catchState = 0;
Common.LogImpl("8110624794","vorhanden??"+BA.ObjectToString(_vorhanden),0);
break;

case 25:
this.state = 30;
if (Common.Not(_vorhanden)) { 
this.state = 27;
}else {
this.state = 29;
}
break;

case 27:
this.state = 30;
// Waits for SingleRefToDB to finish. Its true or false result arrives in result[0] at state 31.
Common.WaitFor("complete", ba, this, _singlereftodb(_tmpref));
this.state = 31;
return;
case 29:
this.state = 30;
// The elevation of an existing row is read and logged only; the returned map comes from the query
// in state 30.
_ele = parent._sql_g_in.ExecQuerySingleResult2("SELECT ele FROM Berge WHERE Berg LIKE ?",Common.ArrayToList(new Object[]{(Object)("%"+_tmpref+"%")}));
Common.LogImpl("8110624801","Ele: "+Common.SmartStringFormatter("",_ele)+"",0);
break;

case 30:
this.state = -1;
// Runs the same substring pattern through dbutils._executemap and closes the connection before the
// map is returned to the waiting caller.
_mapreturn = parent._dbutils._executemap(parent._sql_g_in,"SELECT * FROM Berge WHERE Berg  LIKE ?",new String[]{"%"+_tmpref+"%"});
parent._sql_g_in.Close();
Common.ReturnFromResumableSub(this,_mapreturn);
return;
case 31:
this.state = 30;
_r = (Boolean) result[0];
_vorhanden = _r;
// _singlereftodb closes the connection, so it is opened again for the query of state 30.
if (parent._sql_g_in.IsInitialized()==false) { 
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);}
break;

default:
break;
}
}
}catch (Exception e) {
		if (catchState == 0)
			throw e;
		state = catchState;
		ba.setLastException(e);
}
}
}
}
public static void  _complete(boolean _data) throws Exception{
}

/**
 * Starts RefListe_2_db in the same way as _cota_lh_get_ar. When finished, RefListe_2_db_Fin is
 * called on _target with a success flag.
 */
public static Common.ResumableSubWrapper _refliste_2_db(Object _target,List _referenzen) throws Exception {
ResumableSub_RefListe_2_db rsub = new ResumableSub_RefListe_2_db(null,_target,_referenzen);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * Joins the given references with commas, fetches all of them in one list request, and writes one
 * Berge row per JSON element. Berg is built from ref plus wwff, cota, wca, wlota and iota, and the
 * height goes to Ele. Success is true only when the whole loop finishes without an exception.
 * Every path ends by releasing the job and notifying the target.
 */
public static class ResumableSub_RefListe_2_db extends BA.ResumableSub {
	public ResumableSub_RefListe_2_db(get_gma_refs parent,Object _target,List _referenzen) {
		this.parent = parent;
		this._target = _target;
		this._referenzen = _referenzen;
	}
	get_gma_refs parent;
	Object _target;
	List _referenzen;
	Map _retmap = null;
	boolean _erfolg = false;
	StringBuilderWrapper _sb = null;
	int _i = 0;
	httpjob _getrefinfo = null;
	String _tempstring = "";
	JSONParser _parser = null;
	List _jroot = null;
	Map _coljroot = null;
	String _lat = "";
	String _lon = "";
	String _ele = "";
	String _ref = "";
	String _wca = "";
	String _wwff = "";
	String _wlota = "";
	String _iota = "";
	String _cota = "";
	String _ref_name = "";
	String _locator = "";
	StringBuilderWrapper _sb_1 = null;
	int step7;
	int limit7;
	BA.IterableList group32;
	int index32;
	int groupLen32;

	@Override
public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
try {

		while (true) {
		switch (state) {
			case -1:
Common.ReturnFromResumableSub(this,null);
				return;
			case 0:
this.state = 1;
Common.LogImpl("8110428161","RefListe_2_db",0);
_retmap = new Map();
_retmap.Initialize();
_erfolg = false;
_sb = new StringBuilderWrapper();
_sb.Initialize();
break;

case 1:
this.state = 10;
step7 = 1;
// For an empty list the limit is -1 and the join is skipped, so the request is sent with an empty
// Ref value.
limit7 = (int) (_referenzen.getSize()-1);
_i = 0;
this.state = 71;
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 9;
// Commas go only between items. Example: a list of R1 and R2 gives 'R1,R2'.
if (_i>0) { 
this.state = 6;
}
break;

case 6:
this.state = 9;
_sb.Append(",");
break;

case 9:
this.state = 72;
_sb.Append(BA.ObjectToString(_referenzen.Get(_i)));
break;

case 10:
this.state = 11;
_getrefinfo = new httpjob();
_getrefinfo._initialize(ba,"",get_gma_refs.getObject());
_getrefinfo._download("http://www.cqgma.org/refapi/Get_Sumits_List.php?Ref="+Common.SmartStringFormatter("",_sb.ToString())+"");
Common.WaitFor("jobdone", ba, this, _getrefinfo);
this.state = 73;
return;
case 11:
this.state = 70;
if (_getrefinfo._success) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
_tempstring = _getrefinfo._getstring();
Common.LogImpl("8110428184","R\u00fcckmeldung: "+Common.SmartStringFormatter("",_tempstring)+"",0);
break;

case 14:
this.state = 69;
// A failed download or a reply that is too short or contains 'failed' goes to state 69 and then
// 70, where the target gets false.
if (_tempstring.length()>20 && _tempstring.contains("failed")==false) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
break;

case 17:
this.state = 68;
// catchState 67 covers opening the database, parsing and the whole insert loop. It is a field, so
// it stays set across each Sleep resume inside the loop.
this.catchState = 67;
this.state = 19;
break;

case 19:
this.state = 20;
this.catchState = 67;
break;

case 20:
this.state = 31;
if (File.Exists(parent._starter._pfad_service,"BergePos.db")==false) { 
this.state = 22;
}else {
this.state = 24;
}
break;

case 22:
this.state = 31;
Common.LogImpl("8110428190","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
break;

case 24:
this.state = 25;
Common.LogImpl("8110428195","Datei wird ge\u00f6ffnet",0);
break;

case 25:
this.state = 30;
if (parent._sql_g_in.IsInitialized()==false) { 
this.state = 27;
}
break;

case 27:
this.state = 30;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
break;

case 30:
this.state = 31;
break;

case 31:
this.state = 32;
_parser = new JSONParser();
_parser.Initialize(_tempstring);
_jroot = new List();
_jroot = _parser.NextArray();
break;

case 32:
this.state = 65;
_coljroot = new Map();
group32 = _jroot;
index32 = 0;
groupLen32 = group32.getSize();
this.state = 74;
break;

case 34:
this.state = 35;
_lat = BA.ObjectToString(_coljroot.Get((Object)("latitude")));
_lon = BA.ObjectToString(_coljroot.Get((Object)("longitude")));
_ele = BA.ObjectToString(_coljroot.Get((Object)("height")));
_ref = BA.ObjectToString(_coljroot.Get((Object)("ref")));
_wca = BA.ObjectToString(_coljroot.Get((Object)("wca")));
// This routine reads the key 'wwff', while GetSingleRef reads 'wff' for the same position in the
// name.
_wwff = BA.ObjectToString(_coljroot.Get((Object)("wwff")));
_wlota = BA.ObjectToString(_coljroot.Get((Object)("wlota")));
_iota = BA.ObjectToString(_coljroot.Get((Object)("iota")));
_cota = BA.ObjectToString(_coljroot.Get((Object)("cota")));
_ref_name = BA.ObjectToString(_coljroot.Get((Object)("name")));
_locator = BA.ObjectToString(_coljroot.Get((Object)("locator")));
_sb_1 = new StringBuilderWrapper();
_sb_1.Initialize();
_sb_1.Append(_ref);
break;

case 35:
this.state = 40;
// As in GetSingleRef, only '' and 'null' are rejected; there is no substring test against the
// parts already added.
if (_wwff.equals("") == false && _wwff.equals("null") == false) { 
this.state = 37;
}
break;

case 37:
this.state = 40;
_sb_1.Append(" ;").Append(_wwff);
break;

case 40:
this.state = 41;
break;

case 41:
this.state = 46;
if (_cota.equals("") == false && _cota.equals("null") == false) { 
this.state = 43;
}
break;

case 43:
this.state = 46;
_sb_1.Append(" ;").Append(_cota);
break;

case 46:
this.state = 47;
break;

case 47:
this.state = 52;
if (_wca.equals("") == false && _wca.equals("null") == false) { 
this.state = 49;
}
break;

case 49:
this.state = 52;
_sb_1.Append(" ;").Append(_wca);
break;

case 52:
this.state = 53;
break;

case 53:
this.state = 58;
if (_wlota.equals("") == false && _wlota.equals("null") == false) { 
this.state = 55;
}
break;

case 55:
this.state = 58;
_sb_1.Append(" ;").Append(_wlota);
break;

case 58:
this.state = 59;
break;

case 59:
this.state = 64;
if (_iota.equals("") == false && _iota.equals("null") == false) { 
this.state = 61;
}
break;

case 61:
this.state = 64;
_sb_1.Append(" ;").Append(_iota);
break;

case 64:
this.state = 75;
// Rows are matched by substring on the upper-cased Berg, as in GetDatenDB. The first matching
// row's id is replaced, or a new id is assigned when none matches.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg) LIKE ?),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,Common.ArrayToList(new Object[]{(Object)("%"+_ref.toUpperCase()+"%"),(Object)(_sb_1.ToString()),(Object)(_lat),(Object)(_lon),(Object)(_ref_name),(Object)(_locator),(Object)(_ele)}));
// Waits 100 ms after each row, so 50 elements take at least 5 seconds.
Common.Sleep(ba,this,100);
this.state = 76;
return;
case 65:
this.state = 68;
// Reached only after the loop ends normally. An exception jumps to state 67 and leaves _erfolg
// false.
_erfolg = true;
break;

case 67:
this.state = 68;
this.catchState = 0;
Common.LogImpl("8110428251","Feler bei RefListe_2_db",0);
Common.LogImpl("8110428252",BA.ObjectToString(Common.LastException(ba)),0);
break;

case 68:
this.state = 69;
this.catchState = 0;
// The connection is closed after a normal end and after an error.
parent._sql_g_in.Close();
break;

case 69:
this.state = 70;
break;

case 70:
this.state = -1;
_getrefinfo._release();
// CallSubDelayed2 queues the call on the event loop, so the target's RefListe_2_db_Fin runs only
// after this routine has returned.
Common.CallSubDelayed2(ba,_target,"RefListe_2_db_Fin",(Object)(_erfolg));
break;

case 71:
this.state = 10;
if ((step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7)) this.state = 3;
break;

case 72:
this.state = 71;
_i = 0 + _i + step7;
break;

case 73:
this.state = 11;
_getrefinfo = (httpjob) result[0];
break;

case 74:
this.state = 65;
if (index32 < groupLen32) {
this.state = 34;
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group32.Get(index32));
}
break;

case 75:
this.state = 74;
index32++;
break;

case 76:
this.state = 75;
break;

default:
break;
}
}
}catch (Exception e) {
		if (catchState == 0)
			throw e;
		state = catchState;
		ba.setLastException(e);
}
}
}
}

/**
 * Only logs that the service was created; it touches no shared state.
 */
public static String  _service_create() throws Exception{
Common.LogImpl("8110362625","create Service Get_GMA_Refs",0);
return "";
}

/**
 * Starts SingleRefToDB in the same way as _cota_lh_get_ar. The wrapper completes with true after a
 * row was written, or false when GetSingleRef did not succeed.
 */
public static Common.ResumableSubWrapper _singlereftodb(String _reference) throws Exception {
ResumableSub_SingleRefToDB rsub = new ResumableSub_SingleRefToDB(null,_reference);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * Fetches one reference through GetSingleRef and, when that succeeds, writes it to Berge with an
 * exact, case-insensitive match on the joined reference text. It then closes the connection and
 * completes with true. On failure it completes with false without opening the database.
 */
public static class ResumableSub_SingleRefToDB extends BA.ResumableSub {
	public ResumableSub_SingleRefToDB(get_gma_refs parent,String _reference) {
		this.parent = parent;
		this._reference = _reference;
	}
	get_gma_refs parent;
	String _reference;
	Map _retm = null;
	String _varsuchref = "";

	@Override
public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
		switch (state) {
			case -1:
Common.ReturnFromResumableSub(this,null);
				return;
			case 0:
this.state = 1;
Common.LogImpl("8110559233","SingleRefToDB f\u00fcr: "+_reference,0);
// Waits for GetSingleRef to complete. State 19 takes its returned Map from result[0].
Common.WaitFor("complete", ba, this, _getsingleref(_reference));
this.state = 19;
return;
case 1:
this.state = 18;
// GetDefault is needed because a failed lookup returns a map without a Success key.
if (BA.ObjectToBoolean(_retm.GetDefault("Success",false))) { 
this.state = 3;
}else {
this.state = 17;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 15;
if (File.Exists(parent._starter._pfad_service,"BergePos.db")==false) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 15;
Common.LogImpl("8110559242","Datei wird angelegt (BergePos.db)",0);
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
parent._query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
parent._sql_g_in.ExecNonQuery(parent._query_gpx);
break;

case 8:
this.state = 9;
Common.LogImpl("8110559247","Datei wird ge\u00f6ffnet",0);
break;

case 9:
this.state = 14;
if (parent._sql_g_in.IsInitialized()==false) { 
this.state = 11;
}
break;

case 11:
this.state = 14;
parent._sql_g_in.InitializeSQLite(parent._starter._pfad_service,"BergePos.db",true);
break;

case 14:
this.state = 15;
break;

case 15:
this.state = 18;
_varsuchref = BA.ObjectToString(_retm.Get((Object)("Referenzen")));
// The joined reference text from the map is both the stored Berg and, upper-cased, the key of the
// exact-match subquery. The remaining map values go into the columns unchanged.
parent._query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
parent._sql_g_in.ExecNonQuery2(parent._query_gpx,Common.ArrayToList(new Object[]{(Object)(_varsuchref.toUpperCase()),_retm.Get((Object)("Referenzen")),_retm.Get((Object)("lat")),_retm.Get((Object)("lon")),_retm.Get((Object)("Ref_Name")),_retm.Get((Object)("locator")),_retm.Get((Object)("ele"))}));
// Waits 100 ms after the insert. State 20 then closes the connection and completes with true.
Common.Sleep(ba,this,100);
this.state = 20;
return;
case 17:
this.state = 18;
// Completes with false directly; the database is neither opened nor closed on this path.
Common.ReturnFromResumableSub(this,false);
return;
case 18:
this.state = -1;
break;

case 19:
this.state = 1;
_retm = (Map) result[0];
break;

case 20:
this.state = 18;
parent._sql_g_in.Close();
Common.ReturnFromResumableSub(this,true);
return;
default:
break;
}
}
}
}
}
