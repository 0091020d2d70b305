/*
 * Builds two map pages of summits from one or more log databases, one from the vomBerg column and
 * one from zumBerg. Service_Start gets reference or locator rows with _getdaten and loads them
 * into a fresh temporary SQLite database. It fills positions from a summit database with
 * _copy_posdaten, asks get_gma_refs about names still lacking one and runs _copy_posdaten again,
 * then groups rows by band into JSON spliced into the MapRAW.html asset. All state is static:
 * _sql_k and _cur serve first each log file, then the temporary database, so this order is
 * required. ExportKarte_Fin on the Export Page receives the outcome; _expfiles and _sumexport hold
 * file names and counts.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.collections.JSONParser;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class karte {
    public static karte mostCurrent = new karte();
    
	public static BA ba;

    static {
		// Creates the module's BA context; loadHtSubs registers this class's subs so they can be
		// dispatched by name.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.karte", null);
		ba.loadHtSubs(karte.class);
		// Only under a shell BA are the SHELL and CREATE events raised at class load.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.karte", ba);
		}
	}

	public static Class<?> getObject() {
		return karte.class;
	}

	public static Common __c = null;
	public static JFX _fx = null;
	public static String _target = "";
	public static String _ordner = "";
	/**
	 * _berge_akt counts distinct non-empty vomBerg names and _berge_wrk distinct zumBerg names in
	 * the temporary database; each page is only built when its count is above zero.
	 */
	public static int _berge_wrk = 0;
	public static int _berge_akt = 0;
	/**
	 * Each holds the generated bandData JavaScript that replaces the marker line in its page
	 * template.
	 */
	public static StringBuilderWrapper _txt_out_wrk = null;
	public static StringBuilderWrapper _txt_out_akt = null;
	/**
	 * Values are String[] {directory, file name} of the log databases to read; the keys are not
	 * used here.
	 */
	public static anywheresoftware.b4a.objects.collections.Map _listedatein = null;
	public static anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer = null;
	/**
	 * One connection object used in turn: opened without create on each log file by _getdaten and
	 * _getposfromfile, then on the temporary KartenDB.db by Service_Start; each user closes it
	 * before the next opens it.
	 */
	public static SQL _sql_k = null;
	/**
	 * Rows are String[3] {upper-cased reference, Kommentar, Band}; the _loc_ lists hold {locator,
	 * Kommentar, Band} instead.
	 */
	public static anywheresoftware.b4a.objects.collections.List _l_vomberg = null;
	public static anywheresoftware.b4a.objects.collections.List _l_zumberg = null;
	public static anywheresoftware.b4a.objects.collections.List _l_loc_vomberg = null;
	public static anywheresoftware.b4a.objects.collections.List _l_loc_zumberg = null;
	public static SQL.ResultSetWrapper _cur = null;
	public static String _filter = "";
	public static String _nameadd = "";
	public static boolean _chklatlon = false;
	/**
	 * Key Akt holds _berge_akt and key Wrk holds _berge_wrk, each put only when that page was
	 * attempted.
	 */
	public static anywheresoftware.b4a.objects.collections.Map _sumexport = null;
	public static anywheresoftware.b4a.objects.collections.List _expfiles = null;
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
 * Fills Lat and Lon in vomBergTable and zumBergTable of the given connection from the summit
 * positions database attached as db2, then detaches it. A failed ATTACH is only logged.
 */
public static String  _copy_posdaten(SQL _sql) throws Exception{
Common.LogImpl("8112328705","copy_PosDaten",0);
try {
// When BergePos.db is absent, the bundled BergePos_sx.db is copied into _pfad_service and attached
// in its place. Either way the alias is db2.
if (__c.File.Exists(_starter._pfad_service,"BergePos.db")==__c.False) { 
Common.LogImpl("8112328708","Copy BergePos SX",0);
__c.File.Copy(__c.File.getDirAssets(),"BergePos_sx.db",_starter._pfad_service,"BergePos_sx.db");
_sql.ExecNonQuery("ATTACH DATABASE '"+__c.File.Combine(_starter._pfad_service,"BergePos_sx.db")+"' AS db2");
 }else {
Common.LogImpl("8112328712","BergePos Existiert",0);
_sql.ExecNonQuery("ATTACH DATABASE '"+__c.File.Combine(_starter._pfad_service,"BergePos.db")+"' AS db2");
 };
 } 
       catch (Exception e12) {
			ba.setLastException(e12);Common.LogImpl("8112328716","Error Datenbank ATTACH",0);
          };
Common.LogImpl("8112328721","Übertrage vom Berg",0);
// Per row, Lat and Lon come from the db2.Berge row with the highest ID whose Berg text contains
// the row's name; COALESCE keeps the old value when nothing matches. Example: name AB-01 matches
// Berg values AB-01 and AB-012 and the larger ID wins; a locator row matching nothing keeps its
// position from _loc2latlon.
final String _updatevomberg = "UPDATE vomBergTable\n\tSET \n\t    Lat = COALESCE((Select Lat FROM db2.Berge WHERE INSTR(Berg, vomBerg) > 0 ORDER BY ID DESC LIMIT 1), Lat),\n\t    Lon = COALESCE((Select Lon FROM db2.Berge WHERE INSTR(Berg, vomBerg) > 0 ORDER BY ID DESC LIMIT 1), Lon)";
Common.LogImpl("8112328726",_updatevomberg,0);
_sql.ExecNonQuery(_updatevomberg);
Common.LogImpl("8112328730","Übertrage zum Berg",0);
// Same lookup for zumBergTable, matched on zumBerg.
final String _updatezumberg = "UPDATE zumBergTable\n\tSET \n\t    Lat = COALESCE((Select Lat FROM db2.Berge WHERE INSTR(Berg, zumBerg) > 0 ORDER BY ID DESC LIMIT 1), Lat),\n\t    Lon = COALESCE((Select Lon FROM db2.Berge WHERE INSTR(Berg, zumBerg) > 0 ORDER BY ID DESC LIMIT 1), Lon)";
Common.LogImpl("8112328735",_updatezumberg,0);
_sql.ExecNonQuery(_updatezumberg);
// Detaching lets the next call attach db2 again on the same connection; Service_Start calls this
// method twice.
_sql.ExecNonQuery("DETACH DATABASE 'db2'");
Common.LogImpl("8112328740","Fin copy_PosDaten",0);
return "";
}
/**
 * Collects, from every log database in _listedatein, one row per distinct (column value,
 * Kommentar, Band) for the column given, vomBerg or zumBerg. A row whose value yields a reference
 * goes to Liste; otherwise a locator taken from Kommentar puts it in Locator, and a row with
 * neither is dropped. Returns a Map whose keys Liste and Locator hold plain lists of String[3].
 */
public static anywheresoftware.b4a.objects.collections.Map  _getdaten(String _spalte) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _query = null;
anywheresoftware.b4a.objects.collections.List _liste = null;
anywheresoftware.b4a.objects.collections.List _l_loc = null;
anywheresoftware.b4a.objects.collections.Map _out = null;
String _ref = "";
String[] _daten = null;
String _locator = "";
_ref = "";
_locator = "";
Common.LogImpl("8112394241","GetDaten",0);
_query = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_liste = new anywheresoftware.b4a.objects.collections.List();
_l_loc = new anywheresoftware.b4a.objects.collections.List();
_out = new anywheresoftware.b4a.objects.collections.Map();
_query.Initialize();
_liste.Initialize();
_l_loc.Initialize();
_out.Initialize();
// Rows with an empty column are also read when Kommentar holds a six-character GRIDSQUARE ADIF
// field in any case, so they can still be placed by locator.
_query.Append("SELECT "+Common.SmartStringFormatter("",_spalte)+", Kommentar, Band FROM log WHERE ("+Common.SmartStringFormatter("",_spalte)+"<>'' OR (Kommentar Is NOT Null AND UPPER(Kommentar) LIKE '%GRIDSQUARE:6>%'))");
// _filter is appended as-is as an extra AND condition; an empty string adds none.
if (_filter.equals("") == false) { 
_query.Append(" AND "+Common.SmartStringFormatter("",_filter)+" ");
 };
// Grouping drops duplicates within one file only; the same triple from two files appears twice.
_query.Append(" GROUP BY "+Common.SmartStringFormatter("",_spalte)+", Kommentar, Band");
Common.LogImpl("8112394255","Query: "+_query.ToString(),0);
{
final anywheresoftware.b4a.BA.IterableList group10 = _listedatein.Values();
final int groupLen10 = group10.getSize()
;int index10 = 0;
;
for (; index10 < groupLen10;index10++){
_daten = (String[])(group10.Get(index10));
Common.LogImpl("8112394259","Get Daten From: "+Common.SmartStringFormatter("",(Object)(_daten[(int) (0)]))+", "+Common.SmartStringFormatter("",(Object)(_daten[(int) (1)]))+"",0);
// _sql_k and _cur are closed after each file so the next file can be opened on them.
_sql_k.InitializeSQLite(_daten[(int) (0)],_daten[(int) (1)],__c.False);
_cur = _sql_k.ExecQuery(_query.ToString());
while (_cur.NextRow()) {
final String[] _tmp = new String[(int) (3)];
java.util.Arrays.fill(_tmp,"");
final String _tmpref = _cur.GetString2(0);
_tmp[(int) (1)] = _cur.GetString2(1);
_tmp[(int) (2)] = _cur.GetString2(2);
Common.LogImpl("8112394270","Daten: "+Common.SmartStringFormatter("",(Object)(_daten))+", "+Common.SmartStringFormatter("",(Object)(_tmp[(int) (1)]))+","+Common.SmartStringFormatter("",(Object)(_tmp[(int) (2)]))+" ",0);
// A non-empty result from _ext_ref_f_karte counts as a reference and goes upper-cased into slot 0.
_ref = _servicemodul._ext_ref_f_karte(_tmpref);
if ((_ref).equals("") == false) { 
_tmp[(int) (0)] = _ref.toUpperCase();
Common.LogImpl("8112394275","Add Ref: "+_tmp[(int) (0)]+", "+BA.ObjectToString(_tmp),0);
_liste.Add((Object)(_tmp));
 }else {
Common.LogImpl("8112394278","Bei "+Common.SmartStringFormatter("",(Object)(_tmpref))+" keine Referenz extrahieren können",0);
_locator = "";
// For vomBerg the locator comes from _getmylocator, for zumBerg from _getlocator; for any other
// column _locator stays empty and the row is dropped.
if ((_spalte).equals("vomBerg")) { 
_locator = _servicemodul._getmylocator(_tmp[(int) (1)]);
Common.LogImpl("8112394282","Add Locator, von, "+Common.SmartStringFormatter("",(Object)(_tmp[(int) (1)]))+", "+Common.SmartStringFormatter("",(Object)(_locator))+"",0);
 }else if((_spalte).equals("zumBerg")) { 
_locator = _servicemodul._getlocator(_tmp[(int) (1)]);
Common.LogImpl("8112394285","Add Locator, zum, "+Common.SmartStringFormatter("",(Object)(_tmp[(int) (1)]))+", "+Common.SmartStringFormatter("",(Object)(_locator))+"",0);
 };
if ((_locator).equals("") == false) { 
_tmp[(int) (0)] = _locator;
_l_loc.Add((Object)(_tmp));
 };
 };
 }
;
_cur.Close();
_sql_k.Close();
 }
};
// The lists are stored unwrapped; Service_Start wraps them again with ConvertToWrapper.
_out.Put((Object)("Liste"),(Object)(_liste.getObject()));
_out.Put((Object)("Locator"),(Object)(_l_loc.getObject()));
Common.LogImpl("8112394301","Size: "+Common.SmartStringFormatter("",(Object)(_liste.getSize()))+", "+Common.SmartStringFormatter("",(Object)(_l_loc.getSize()))+", "+Common.SmartStringFormatter("",(Object)(_out.getSize()))+"",0);
return _out;
}
/**
 * Reads the distinct Kommentar values with a mylat tag from every log database and returns one
 * String[3] per comment that parses to both mylat and mylon: for mylat A and mylon B the row is
 * {"A, B", A, B}. Rows are not de-duplicated across files.
 */
public static anywheresoftware.b4a.objects.collections.List  _getposfromfile() throws Exception{
anywheresoftware.b4a.objects.collections.List _out = null;
Map _m = null;
String[] _daten = null;
_out = new anywheresoftware.b4a.objects.collections.List();
_m = new Map();
Common.LogImpl("8112459777","GetPosFromFile",0);
_out.Initialize();
{
final anywheresoftware.b4a.BA.IterableList group6 = _listedatein.Values();
final int groupLen6 = group6.getSize()
;int index6 = 0;
;
for (; index6 < groupLen6;index6++){
_daten = (String[])(group6.Get(index6));
_sql_k.InitializeSQLite(_daten[(int) (0)],_daten[(int) (1)],__c.False);
// LOWER makes the tag match in any case; GROUP BY yields each distinct comment once per file.
_cur = _sql_k.ExecQuery("SELECT Kommentar FROM log WHERE LOWER(Kommentar) LIKE '%<mylat:%' GROUP BY Kommentar");
while (_cur.NextRow()) {
_m.Initialize();
_m = _servicemodul._trennadif(_cur.GetString2(0));
// Comments lacking either key add nothing.
if (_m.ContainsKey((Object)("mylat")) && _m.ContainsKey((Object)("mylon"))) { 
_out.Add((Object)(new String[]{""+Common.SmartStringFormatter("",_m.Get((Object)("mylat")))+", "+Common.SmartStringFormatter("",_m.Get((Object)("mylon")))+"",BA.ObjectToString(_m.Get((Object)("mylat"))),BA.ObjectToString(_m.Get((Object)("mylon")))}));
 };
 }
;
_cur.Close();
_sql_k.Close();
 }
};
return _out;
}
/**
 * Resets every module field; _listedatein, _ordner and _nameadd are read by Service_Start without
 * checks and must hold values before it runs.
 */
public static String  _process_globals() throws Exception{
_fx = new JFX();
_target = "";
_ordner = "";
_berge_wrk = 0;
_berge_akt = 0;
_txt_out_wrk = new StringBuilderWrapper();
_txt_out_akt = new StringBuilderWrapper();
_listedatein = new anywheresoftware.b4a.objects.collections.Map();
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_sql_k = new SQL();
_l_vomberg = new anywheresoftware.b4a.objects.collections.List();
_l_zumberg = new anywheresoftware.b4a.objects.collections.List();
_l_loc_vomberg = new anywheresoftware.b4a.objects.collections.List();
_l_loc_zumberg = new anywheresoftware.b4a.objects.collections.List();
_cur = new SQL.ResultSetWrapper();
_filter = "";
_nameadd = "";
_chklatlon = false;
_sumexport = new anywheresoftware.b4a.objects.collections.Map();
_expfiles = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * Runs the export as a resumable sub: this method returns at the first Wait For, and the state
 * object resumes itself when each awaited event arrives.
 */
public static void  _service_start() throws Exception{
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null);
rsub.resume(ba, null);
}
/**
 * Keeps Service_Start's locals as fields so they survive across waits; state picks the next case
 * and catchState the case that handles an exception.
 */
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(b4j.udxlog_win.karte parent) {
this.parent = parent;
}
b4j.udxlog_win.karte parent;
anywheresoftware.b4a.objects.collections.Map _datemap = null;
anywheresoftware.b4a.objects.collections.Map _m_vomberg = null;
anywheresoftware.b4a.objects.collections.Map _m_zumberg = null;
String[] _daten = null;
int _z = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
Object _senderfilter = null;
boolean _success = false;
String _sql_k_query = "";
anywheresoftware.b4a.objects.collections.List _missinglist = null;
String _tmpstring = "";
anywheresoftware.b4a.objects.collections.Map _bandmap = null;
SQL.ResultSetWrapper _rsbaender = null;
String _aktband = "";
anywheresoftware.b4a.objects.collections.List _bergeliste = null;
SQL.ResultSetWrapper _rsberge = null;
anywheresoftware.b4a.objects.collections.Map _bergdaten = null;
JSONParser.JSONGenerator _gen = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
String _textzumersetzen = "";
boolean _ersetzungerfolgt = false;
String _zeile = "";
int step30;
int limit30;
int step36;
int limit36;
int step43;
int limit43;
int step49;
int limit49;

// State machine: each Wait For returns and is resumed at the following case
@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into this loop; resume returns only at a Wait
    // For or once state is -1.
    while (true) {
try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("8112263169","========================================",0);
Common.LogImpl("8112263170","Start Service Karte",0);
_datemap = new anywheresoftware.b4a.objects.collections.Map();
_datemap.Initialize();
_datemap = parent._servicemodul._datum_ymd(", ");
parent._sumexport.Initialize();
parent._expfiles.Initialize();
_m_vomberg = new anywheresoftware.b4a.objects.collections.Map();
_m_zumberg = new anywheresoftware.b4a.objects.collections.Map();
_m_vomberg.Initialize();
_m_zumberg.Initialize();
Common.LogImpl("8112263184","Step 1",0);
// Must run before _sql_k is opened on KartenDB.db below, because _getdaten opens and closes _sql_k
// on each log file.
_m_vomberg = parent._getdaten("vomBerg");
Common.LogImpl("8112263187","Step 2",0);
_m_zumberg = parent._getdaten("zumBerg");
parent._l_vomberg.Initialize();
parent._l_loc_vomberg.Initialize();
parent._l_vomberg = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_vomberg.Get((Object)("Liste"))));
parent._l_loc_vomberg = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_vomberg.Get((Object)("Locator"))));
parent._l_zumberg.Initialize();
parent._l_loc_zumberg.Initialize();
parent._l_zumberg = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_zumberg.Get((Object)("Liste"))));
parent._l_loc_zumberg = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m_zumberg.Get((Object)("Locator"))));
Common.LogImpl("8112263203","Ordner Temp: "+Common.SmartStringFormatter("",(Object)(__c.File.getDirTemp()))+"",0);
// Deleting first gives an empty database, so the CREATE TABLE statements do not meet tables from
// an earlier run.
__c.File.Delete(__c.File.getDirTemp(),"KartenDB.db");
parent._sql_k.InitializeSQLite(__c.File.getDirTemp(),"KartenDB.db",__c.True);
// lat and lon are TEXT: reference rows start with empty strings for _copy_posdaten to fill,
// locator rows get values at insert.
parent._sql_k.ExecNonQuery("CREATE TABLE vomBergTable ("+"id INTEGER PRIMARY KEY AUTOINCREMENT, "+"vomBerg TEXT, "+"lat TEXT, "+"lon TEXT, "+"Band TEXT)");
parent._sql_k.ExecNonQuery("CREATE TABLE zumBergTable ("+"id INTEGER PRIMARY KEY AUTOINCREMENT, "+"zumBerg TEXT, "+"lat TEXT, "+"lon TEXT, "+"Band TEXT)");
_daten = new String[(int) (0)];
java.util.Arrays.fill(_daten,"");
Common.LogImpl("8112263211","vomBerg, Referenzen",0);
if (true) break;

case 1:
//for
this.state = 4;
step30 = 1;
// limit is size-1, so an empty list gives -1 and case 3 never runs; case 86 is the loop test and
// case 87 the increment.
limit30 = (int) (parent._l_vomberg.getSize()-1);
_z = (int) (0) ;
this.state = 86;
if (true) break;

case 3:
this.state = 87;
_daten = (String[])(parent._l_vomberg.Get(_z));
Common.LogImpl("8112263214",""+Common.SmartStringFormatter("",(Object)(_z))+": "+Common.SmartStringFormatter("",(Object)(_daten[(int) (0)]))+"",0);
// Statements are only queued; nothing is written until ExecNonQueryBatch in case 16.
parent._sql_k.AddNonQueryToBatch("INSERT INTO vomBergTable (vomBerg, lat, lon, Band) VALUES (?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),(Object)(""),(Object)(""),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 86:
this.state = 4;
if ((step30 > 0 && _z <= limit30) || (step30 < 0 && _z >= limit30)) this.state = 3;
if (true) break;

case 87:
this.state = 86;
_z = ((int)(0 + _z + step30)) ;
if (true) break;

case 4:
this.state = 5;
Common.LogImpl("8112263217","vomBerg, Locator",0);
if (true) break;

case 5:
//for
this.state = 8;
step36 = 1;
limit36 = (int) (parent._l_loc_vomberg.getSize()-1);
_z = (int) (0) ;
this.state = 88;
if (true) break;

case 7:
this.state = 89;
_daten = (String[])(parent._l_loc_vomberg.Get(_z));
Common.LogImpl("8112263220",""+Common.SmartStringFormatter("",(Object)(_z))+": "+Common.SmartStringFormatter("",(Object)(_daten[(int) (0)]))+"",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
// The b and l values of the returned map become lat and lon.
_m = parent._loc_service._loc2latlon(_daten[(int) (0)]);
parent._sql_k.AddNonQueryToBatch("INSERT INTO vomBergTable (vomBerg, lat, lon, Band) VALUES (?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),_m.Get((Object)("b")),_m.Get((Object)("l")),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 88:
this.state = 8;
if ((step36 > 0 && _z <= limit36) || (step36 < 0 && _z >= limit36)) this.state = 7;
if (true) break;

case 89:
this.state = 88;
_z = ((int)(0 + _z + step36)) ;
if (true) break;

case 8:
this.state = 9;
Common.LogImpl("8112263225","zumBerg, Referenzen",0);
if (true) break;

case 9:
//for
this.state = 12;
step43 = 1;
limit43 = (int) (parent._l_zumberg.getSize()-1);
_z = (int) (0) ;
this.state = 90;
if (true) break;

case 11:
this.state = 91;
_daten = (String[])(parent._l_zumberg.Get(_z));
Common.LogImpl("8112263228",""+Common.SmartStringFormatter("",(Object)(_z))+": "+Common.SmartStringFormatter("",(Object)(_daten[(int) (0)]))+"",0);
parent._sql_k.AddNonQueryToBatch("INSERT INTO zumBergTable (zumBerg, lat, lon, Band) VALUES (?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),(Object)(""),(Object)(""),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 90:
this.state = 12;
if ((step43 > 0 && _z <= limit43) || (step43 < 0 && _z >= limit43)) this.state = 11;
if (true) break;

case 91:
this.state = 90;
_z = ((int)(0 + _z + step43)) ;
if (true) break;

case 12:
this.state = 13;
Common.LogImpl("8112263231","zumBerg, Locator",0);
if (true) break;

case 13:
//for
this.state = 16;
step49 = 1;
limit49 = (int) (parent._l_loc_zumberg.getSize()-1);
_z = (int) (0) ;
this.state = 92;
if (true) break;

case 15:
this.state = 93;
_daten = (String[])(parent._l_loc_zumberg.Get(_z));
Common.LogImpl("8112263234",""+Common.SmartStringFormatter("",(Object)(_z))+": "+Common.SmartStringFormatter("",(Object)(_daten[(int) (0)]))+"",0);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = parent._loc_service._loc2latlon(_daten[(int) (0)]);
Common.LogImpl("8112263236","Return: "+Common.SmartStringFormatter("",_m.getObject())+"",0);
parent._sql_k.AddNonQueryToBatch("INSERT INTO zumBergTable (zumBerg, lat, lon, Band) VALUES (?,?,?,?)",Common.ArrayToList(new Object[]{(Object)(_daten[(int) (0)]),_m.Get((Object)("b")),_m.Get((Object)("l")),(Object)(_daten[(int) (2)])}));
 if (true) break;

case 92:
this.state = 16;
if ((step49 > 0 && _z <= limit49) || (step49 < 0 && _z >= limit49)) this.state = 15;
if (true) break;

case 93:
this.state = 92;
_z = ((int)(0 + _z + step49)) ;
if (true) break;

case 16:
this.state = 17;
// Runs all queued INSERTs as one batch; the wait resumes in case 94 with the event's Success flag
// in result[0].
_senderfilter = parent._sql_k.ExecNonQueryBatch(ba,"SQL_K");
Common.WaitFor("sql_k_nonquerycomplete", ba, this, _senderfilter);
this.state = 94;
return;
case 94:
this.state = 17;
_success = (Boolean) result[0];
Common.LogImpl("8112263244","NonQuery: "+BA.ObjectToString(_success),0);
if (true) break;

case 17:
//if
this.state = 85;
// A failed batch skips all page writing and goes through case 84 to case 85, which still reports
// to the Export Page.
if (_success) { 
this.state = 19;
}else {
this.state = 84;
}if (true) break;

case 19:
this.state = 20;
_sql_k_query = "";
parent._copy_posdaten(parent._sql_k);
Common.LogImpl("8112263250","Abfrage Einträge ohne Lat/Lon",0);
Common.LogImpl("8112263251","Fehlt bei:",0);
// Lists each name once, from either table, whose Lat and Lon are both empty or null after the
// first position pass.
_sql_k_query = "SELECT Name\n\tFROM (\n\t    Select vomBerg As Name\n\t    FROM vomBergTable\n\t    WHERE (Lat Is Null Or Lat = '') AND (Lon IS NULL OR Lon = '')\n\tUNION ALL\n\t    Select zumBerg As Name\n\t    FROM zumBergTable\n\t    WHERE (Lat Is Null Or Lat = '') AND (Lon IS NULL OR Lon = '')\n\t)\n\tGROUP BY Name";
_missinglist = new anywheresoftware.b4a.objects.collections.List();
_missinglist.Initialize();
parent._cur = parent._sql_k.ExecQuery(_sql_k_query);
if (true) break;

case 20:
//do while
this.state = 27;
// Reads the missing names one row per pass; case 26 loops back here.
if (parent._cur.NextRow()) { 
this.state = 22;
} if (true) break;

case 22:
this.state = 23;
_tmpstring = parent._cur.GetString2(0);
 if (true) break;

case 23:
//if
this.state = 26;
// Locators got their position from _loc2latlon, so only the other names (the references) are
// passed on: a locator is two letters A–R, two digits, then optionally two letters A–X, in any
// case. "JN58" and "jn58td" are left out; "DM/SX-003" is passed on.
if (__c.Regex.IsMatch("(?i)^[A-R]{2}[0-9]{2}([A-X]{2})?$",_tmpstring)==false) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
_missinglist.Add((Object)(parent._cur.GetString2(0)));
 if (true) break;

case 26:
this.state = 20;
;
 if (true) break;

case 27:
this.state = 28;
parent._cur.Close();
Common.LogImpl("8112263273","Ende Fehlt bei",0);
if (true) break;

case 28:
//if
this.state = 31;
// With no missing names nothing is fetched and the second position pass is skipped.
if (_missinglist.getSize()>0) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
Common.LogImpl("8112263277","Hohle Daten und lasse in DB Schreiben",0);
// Passes this module as the target of refliste_2_db_fin, the event the Wait For below listens for;
// the wait resumes in case 95.
parent._get_gma_refs._refliste_2_db(karte.getObject(),_missinglist);
Common.LogImpl("8112263279","Warte auf Finish",0);
Common.WaitFor("refliste_2_db_fin", ba, this, null);
this.state = 95;
return;
case 95:
this.state = 31;
// From here _success holds the refliste_2_db result, which ExportKarte_Fin receives unless a page
// write fails.
_success = (Boolean) result[0];
;
Common.LogImpl("8112263281","Done",0);
// Second position pass, so rows still empty get another lookup after refliste_2_db has finished.
parent._copy_posdaten(parent._sql_k);
 if (true) break;

case 31:
this.state = 32;
;
parent._txt_out_akt.Initialize();
parent._txt_out_wrk.Initialize();
// COUNT comes back as a string, parsed as a double and cut to int: "7" gives 7.0, then 7.
parent._berge_akt = (int)(Double.parseDouble(parent._sql_k.ExecQuerySingleResult("SELECT COUNT(DISTINCT vomBerg) FROM vomBergTable WHERE vomBerg <> '';")));
parent._berge_wrk = (int)(Double.parseDouble(parent._sql_k.ExecQuerySingleResult("SELECT COUNT(DISTINCT zumBerg) FROM zumBergTable WHERE zumBerg <> '';")));
if (true) break;

case 32:
//if
this.state = 57;
// A zero count skips the activated page and goes straight to the worked check in case 57.
if (parent._berge_akt>0) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
Common.LogImpl("8112263294","vom Berg....",0);
Common.LogImpl("8112263295","Schreibe Aktivierte",0);
_bandmap = new anywheresoftware.b4a.objects.collections.Map();
_bandmap.Initialize();
_rsbaender = new SQL.ResultSetWrapper();
// bandMap gets one key per Band value, each holding a list of {lat, lon, BergName} maps.
_rsbaender = parent._sql_k.ExecQuery("SELECT DISTINCT Band FROM vomBergTable");
if (true) break;

case 35:
//do while
this.state = 42;
if (_rsbaender.NextRow()) { 
this.state = 37;
} if (true) break;

case 37:
this.state = 38;
_aktband = _rsbaender.GetString("Band");
_bergeliste = new anywheresoftware.b4a.objects.collections.List();
_bergeliste.Initialize();
_rsberge = new SQL.ResultSetWrapper();
// GROUP BY yields each name once per band; when a name has several rows in that band, SQLite takes
// lat and lon from one of them.
_rsberge = parent._sql_k.ExecQuery2("SELECT vomBerg, lat, lon FROM vomBergTable WHERE Band = ? GROUP BY vomBerg",Common.ArrayToList(new String[]{_aktband}));
if (true) break;

case 38:
//do while
this.state = 41;
if (_rsberge.NextRow()) { 
this.state = 40;
} if (true) break;

case 40:
this.state = 38;
_bergdaten = new anywheresoftware.b4a.objects.collections.Map();
_bergdaten.Initialize();
_bergdaten.Put((Object)("lat"),(Object)(_rsberge.GetDouble("lat")));
_bergdaten.Put((Object)("lon"),(Object)(_rsberge.GetDouble("lon")));
_bergdaten.Put((Object)("BergName"),(Object)(_rsberge.GetString("vomBerg")));
_bergeliste.Add(_bergdaten.getObject());
 if (true) break;

case 41:
this.state = 35;
;
_rsberge.Close();
_bandmap.Put((Object)(_aktband),(Object)(_bergeliste.getObject()));
 if (true) break;

case 42:
this.state = 43;
;
_rsbaender.Close();
_gen = new JSONParser.JSONGenerator();
_gen.Initialize(_bandmap);
// The JSON has bands as keys and the lists above as values, pretty-printed with an indent of 2.
parent._txt_out_akt.Append("  const bandData = ").Append(_gen.ToPrettyString((int) (2)));
Common.LogImpl("8112263338",parent._txt_out_akt.ToString(),0);
Common.LogImpl("8112263367","Schreibe nach: "+Common.SmartStringFormatter("",(Object)(parent._ordner))+"",0);
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// Marker line in the template that receives the generated data.
_textzumersetzen = "const bandData = {};";
_ersetzungerfolgt = __c.False;
if (true) break;

case 43:
//try
this.state = 56;
// From here an exception jumps to case 55 instead of leaving the resumable sub.
this.catchState = 55;
this.state = 45;
if (true) break;

case 45:
this.state = 46;
this.catchState = 55;
_tr.Initialize(__c.File.OpenInput(__c.File.getDirAssets(),"MapRAW.html").getObject());
// Opened with append false, so an existing page of the same name is overwritten.
_tw.Initialize(__c.File.OpenOutput(parent._ordner,"Summits_Activated_"+Common.SmartStringFormatter("",(Object)(parent._nameadd))+".htm",__c.False).getObject());
_zeile = "";
_zeile = _tr.ReadLine();
if (true) break;

case 46:
//do while
this.state = 53;
if (_zeile!= null) { 
this.state = 48;
} if (true) break;

case 48:
this.state = 49;
if (true) break;

case 49:
//if
this.state = 52;
// Only the first line containing the marker is changed; later lines are copied as they are, and
// every line is written with WriteLine.
if ((__c.Not(_ersetzungerfolgt)) && (_zeile.contains(_textzumersetzen))) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 52;
// String.replace swaps each occurrence within this one line; text before the marker stays, so the
// template's indentation is kept.
_zeile = _zeile.replace(_textzumersetzen,parent._txt_out_akt.ToString());
_ersetzungerfolgt = __c.True;
 if (true) break;

case 52:
this.state = 46;
;
_tw.WriteLine(_zeile);
_zeile = _tr.ReadLine();
 if (true) break;

case 53:
this.state = 56;
;
 if (true) break;

// A read or write error is logged and marks the export as failed. The closing and list updates in
// case 56 still run.
case 55:
this.state = 56;
this.catchState = 0;
Common.LogImpl("8112263401",Common.LastException(ba).getMessage(),0);
_success = __c.False;
 if (true) break;

case 56:
this.state = 57;
this.catchState = 0;
;
// A reader or writer that could not be opened is not closed.
if (_tr.IsInitialized()) { _tr.Close(); }
if (_tw.IsInitialized()) { _tw.Close(); }
Common.LogImpl("8112263408","-------------------------------------------------",0);
parent._expfiles.Add((Object)("Summits_Activated_"+Common.SmartStringFormatter("",(Object)(parent._nameadd))+".htm"));
parent._sumexport.Put((Object)("Akt"),(Object)(parent._berge_akt));
 if (true) break;

case 57:
//if
this.state = 82;
// Worked page: the same steps as the activated page, using zumBergTable, _txt_out_wrk and the
// Summits_Worked_ file name.
if (parent._berge_wrk>0) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
Common.LogImpl("8112263416","Schreibe Gearbeitete",0);
_bandmap = new anywheresoftware.b4a.objects.collections.Map();
_bandmap.Initialize();
_rsbaender = new SQL.ResultSetWrapper();
_rsbaender = parent._sql_k.ExecQuery("SELECT DISTINCT Band FROM zumBergTable");
if (true) break;

case 60:
//do while
this.state = 67;
if (_rsbaender.NextRow()) { 
this.state = 62;
} if (true) break;

case 62:
this.state = 63;
_aktband = _rsbaender.GetString("Band");
_bergeliste = new anywheresoftware.b4a.objects.collections.List();
_bergeliste.Initialize();
_rsberge = new SQL.ResultSetWrapper();
_rsberge = parent._sql_k.ExecQuery2("SELECT zumBerg, lat, lon FROM zumBergTable WHERE Band = ? GROUP BY zumBerg",Common.ArrayToList(new String[]{_aktband}));
if (true) break;

case 63:
//do while
this.state = 66;
if (_rsberge.NextRow()) { 
this.state = 65;
} if (true) break;

case 65:
this.state = 63;
_bergdaten = new anywheresoftware.b4a.objects.collections.Map();
_bergdaten.Initialize();
_bergdaten.Put((Object)("lat"),(Object)(_rsberge.GetDouble("lat")));
_bergdaten.Put((Object)("lon"),(Object)(_rsberge.GetDouble("lon")));
_bergdaten.Put((Object)("BergName"),(Object)(_rsberge.GetString("zumBerg")));
_bergeliste.Add(_bergdaten.getObject());
 if (true) break;

case 66:
this.state = 60;
;
_rsberge.Close();
_bandmap.Put((Object)(_aktband),(Object)(_bergeliste.getObject()));
 if (true) break;

case 67:
this.state = 68;
;
_rsbaender.Close();
_gen = new JSONParser.JSONGenerator();
_gen.Initialize(_bandmap);
parent._txt_out_wrk.Append("  const bandData = ").Append(_gen.ToPrettyString((int) (2)));
// Cleared so the marker is replaced in the worked page as well.
_ersetzungerfolgt = __c.False;
if (true) break;

case 68:
//try
this.state = 81;
this.catchState = 80;
this.state = 70;
if (true) break;

case 70:
this.state = 71;
this.catchState = 80;
_tr.Initialize(__c.File.OpenInput(__c.File.getDirAssets(),"MapRAW.html").getObject());
_tw.Initialize(__c.File.OpenOutput(parent._ordner,"Summits_Worked_"+Common.SmartStringFormatter("",(Object)(parent._nameadd))+".htm",__c.False).getObject());
_zeile = "";
_zeile = _tr.ReadLine();
if (true) break;

case 71:
//do while
this.state = 78;
if (_zeile!= null) { 
this.state = 73;
} if (true) break;

case 73:
this.state = 74;
if (true) break;

case 74:
//if
this.state = 77;
if ((__c.Not(_ersetzungerfolgt)) && (_zeile.contains(_textzumersetzen))) { 
this.state = 76;
}if (true) break;

case 76:
this.state = 77;
_zeile = _zeile.replace(_textzumersetzen,parent._txt_out_wrk.ToString());
_ersetzungerfolgt = __c.True;
 if (true) break;

case 77:
this.state = 71;
;
_tw.WriteLine(_zeile);
_zeile = _tr.ReadLine();
 if (true) break;

case 78:
this.state = 81;
;
 if (true) break;

case 80:
this.state = 81;
this.catchState = 0;
Common.LogImpl("8112263531",Common.LastException(ba).getMessage(),0);
_success = __c.False;
 if (true) break;

case 81:
this.state = 82;
this.catchState = 0;
;
if (_tr.IsInitialized()) { _tr.Close(); }
if (_tw.IsInitialized()) { _tw.Close(); }
parent._expfiles.Add((Object)("Summits_Worked_"+Common.SmartStringFormatter("",(Object)(parent._nameadd))+".htm"));
parent._sumexport.Put((Object)("Wrk"),(Object)(parent._berge_wrk));
 if (true) break;

case 82:
this.state = 85;
;
Common.LogImpl("8112263546","Karte, Sucess True",0);
 if (true) break;

case 84:
this.state = 85;
Common.LogImpl("8112263548","Karte, Sucess false",0);
 if (true) break;

case 85:
this.state = -1;
;
// The temporary database is closed on both paths, success and failure, before the Export Page is
// told.
parent._sql_k.Close();
// Calls ExportKarte_Fin on the page registered as Export Page with the final _success value.
Common.CallSubNew2(ba,karte.mostCurrent._b4xpages._getpage("Export Page"),"ExportKarte_Fin",(Object)(_success));
if (true) break;

            }
        }
catch (Exception e0) {
// catchState 0 means no try block is active, so the exception leaves resume; otherwise the loop
// continues at the handling case.
if (this.catchState == 0) throw e0;
else {
this.state = this.catchState;
ba.setLastException(e0);
}
}
    }
}
}
/**
 * No body; this event is taken by the Wait For in case 16 of Service_Start.
 */
public static void  _sql_k_nonquerycomplete(boolean _success) throws Exception{
}
/**
 * No body; this event is taken by the Wait For in case 30 of Service_Start.
 */
public static void  _refliste_2_db_fin(boolean _success) throws Exception{
}
/**
 * Builds OpenLayers JavaScript that adds one point feature per row to VectorLayer. Each row is a
 * String[] {title, lat, lon} with an optional description at index 3; the point is made as (lon,
 * lat) and transformed from PROJECTION_4326 to PROJECTION_MERC. The colour name picks the icon:
 * gruen icon0, rot icon1, gelb icon2, blau icon3, any other icon4.
 */
public static String  _writemain(anywheresoftware.b4a.objects.collections.List _rows,String _color) throws Exception{
int _i = 0;
String _iconfarbe = "";
String[] _daten = null;
String _bez = "";
String _coord = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _txt = null;
_iconfarbe = "";
Common.LogImpl("8112525313","WriteMain",0);
switch (BA.switchObjectToInt(_color,"gruen","rot","gelb","blau")) {
case 0:
_iconfarbe = BA.NumberToString(0);
 break;
case 1:
_iconfarbe = BA.NumberToString(1);
 break;
case 2:
_iconfarbe = BA.NumberToString(2);
 break;
case 3:
_iconfarbe = BA.NumberToString(3);
 break;
default:
_iconfarbe = BA.NumberToString(4);
 break;
}
;
_txt = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_txt.Initialize();
{
final int step9 = 1;
final int limit9 = (int) (_rows.getSize()-1);
_i = (int) (0) ;
// An empty list gives limit -1 and the method returns an empty string.
for (;_i <= limit9 ;_i = _i + step9 ) {
_daten = (String[])(_rows.Get(_i));
_bez = "";
// Three-element rows, such as those from _getposfromfile, get an empty description.
if (_daten.length>=4) { 
_bez = _daten[(int) (3)];
 };
// Every block declares the same names, TestPoint1 with its _Attributes and _Feature, and adds its
// feature before the next block declares them again.
_coord = "TestPoint1";
_txt.Append("    var "+Common.SmartStringFormatter("",(Object)(_coord))+" = new OpenLayers.Geometry.Point("+Common.SmartStringFormatter("",(Object)(_daten[(int) (2)]))+", "+Common.SmartStringFormatter("",(Object)(_daten[(int) (1)]))+").transform(PROJECTION_4326, PROJECTION_MERC);\n    var "+Common.SmartStringFormatter("",(Object)(_coord))+"_Attributes = {title: \""+Common.SmartStringFormatter("",(Object)(_daten[(int) (0)]))+"\", description: \""+Common.SmartStringFormatter("",(Object)(_bez))+"\"};\n\tvar "+Common.SmartStringFormatter("",(Object)(_coord))+"_Feature = new OpenLayers.Feature.Vector("+Common.SmartStringFormatter("",(Object)(_coord))+", "+Common.SmartStringFormatter("",(Object)(_coord))+"_Attributes,icon"+Common.SmartStringFormatter("",(Object)(_iconfarbe))+");\n    VectorLayer.addFeatures("+Common.SmartStringFormatter("",(Object)(_coord))+"_Feature);");
// Two CRLFs separate the blocks.
_txt.Append(__c.CRLF);
_txt.Append(__c.CRLF);
 }
};
return _txt.ToString();
}
}
