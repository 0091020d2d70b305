/*
 * Sets up and holds the program's shared process-wide state, and fills it at startup.
 * _process_globals must run first: it constructs every collection, the two SQL wrappers and the
 * fixed text blocks, and the other methods call Initialize, Put or Exec on those objects.
 * _start_genlisten then fills the prefix, reference, association and _liste_berge lists from
 * bundled assets or an external folder, and triggers _callliste by name. _callliste keeps a SQLite
 * file of calls, pruned by age and capped in count, and fills _liste2 from a file or from that
 * database, depending on a setup key. Window geometry goes into _windowposm, which is written
 * whole to WindowPos.udx, and _setformfrommap applies stored geometry back to a form after
 * checking it against the attached screens.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

/**
 * A static-only holder: every field and method is static, so all callers share one copy of this
 * state for the life of the process.
 */
@SuppressWarnings("unused")
public class starter {
public static starter mostCurrent = new starter();
/**
 * The FxBA context for this class. The static block uses it to register the subs and raise startup
 * events, and each catch block below records its exception on it with setLastException.
 */
public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.starter", null);
public static anywheresoftware.b4a.keywords.Common __c = null;
public static JFX _fx = null;
public static bctoast _toast = null;
/**
 * Geometry of every saved window, keyed as target name plus a suffix such as "_left". The save
 * methods write the whole map to WindowPos.udx, so entries for other windows stay in the file.
 */
public static anywheresoftware.b4a.objects.collections.Map _windowposm = null;
public static anywheresoftware.b4a.objects.collections.Map _windowposd = null;
/**
 * SQL that creates the log table. _process_globals assembles it from several string pieces.
 */
public static String _tablegenquery = "";
/**
 * Lower-case two-letter prefixes, filled in _start_genlisten.
 */
public static anywheresoftware.b4a.objects.collections.List _varprefixlist = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_1 = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_2 = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_3 = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_2_a = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_2_b = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_3_a = null;
public static anywheresoftware.b4a.objects.collections.List _varrefprefix_3_b = null;
public static anywheresoftware.b4a.objects.collections.Map _liste_gma = null;
public static String _liste_gma_pos = "";
public static anywheresoftware.b4a.objects.collections.List _liste_gma_ar = null;
public static String _liste_gma_ar_trenner = "";
public static anywheresoftware.b4a.objects.collections.Map _sota_assoz = null;
public static anywheresoftware.b4a.objects.collections.List _liste_berge = null;
/**
 * The active call list, which _callliste rebuilds from a file or from the calls database.
 */
public static anywheresoftware.b4a.objects.collections.List _liste2 = null;
/**
 * Version text taken from the first line of _liste_berge, or a single space when that line has no
 * "#".
 */
public static String _vers_bergliste = "";
public static anywheresoftware.b4a.objects.collections.List _varcotadllist = null;
public static anywheresoftware.b4a.objects.collections.List _variotalist = null;
public static anywheresoftware.b4a.objects.collections.List _variotalist_2 = null;
public static anywheresoftware.b4a.objects.collections.List _vartplist = null;
public static anywheresoftware.b4a.objects.collections.Map _varcountryassoz = null;
public static anywheresoftware.b4a.objects.collections.Map _callname = null;
public static anywheresoftware.b4a.objects.collections.Map _callloc = null;
public static anywheresoftware.b4a.objects.collections.Map _callqsl = null;
public static String _varfilter = "";
public static String _varfilterold = "";
public static anywheresoftware.b4j.objects.SQL _sql_t = null;
public static String _sql_t_datei = "";
/**
 * The folder that holds calls.db and WindowPos.udx. It is empty until it is set from outside, and
 * _callliste and the save methods use it as the target directory.
 */
public static String _pfad_syslog = "";
public static String _pfad_service = "";
public static String _pfad_karten = "";
public static boolean _progdialogspin_run = false;
public static boolean _progdialogalt_run = false;
public static boolean _progdialogbar_run = false;
public static String _vardatumtrenn = "";
public static byte _vardatumposd = 0;
public static byte _vardatumposm = 0;
public static byte _vardatumposy = 0;
/**
 * Eleven display titles for the log columns, copied in order from the localized "txt_LogHead" text
 * in _start_genlisten.
 */
public static String[] _colnamealias = null;
/**
 * Fifteen log column names, set in _process_globals. Slots 0 to 9 and 11 to 14 follow the order of
 * the columns in _tablegenquery after id.
 */
public static String[] _colname = null;
/**
 * Lookup table from single characters to replacement text, built at the end of _start_genlisten.
 */
public static anywheresoftware.b4a.objects.collections.Map _mreplace = null;
/**
 * The first of three HTML/JavaScript fragments for a map page. Text placed between them completes
 * the page.
 */
public static String _karte_html_grund = "";
public static String _karte_html_ende_1 = "";
public static String _karte_html_ende_2 = "";
/**
 * Wrapper for calls.db. _callliste opens it and closes it again on each run, so the file is not
 * held open between runs.
 */
public static anywheresoftware.b4j.objects.SQL _sql_calls = null;
/**
 * Mode lookup tables filled by _modemaps_init. _data_edi and _data_cbr start out empty in
 * _process_globals.
 */
public static anywheresoftware.b4a.objects.collections.Map _mode_map = null;
public static anywheresoftware.b4a.objects.collections.Map _mode_cbr = null;
public static anywheresoftware.b4a.objects.collections.Map _mode_edi = null;
public static anywheresoftware.b4a.objects.collections.Map _data_edi = null;
public static anywheresoftware.b4a.objects.collections.Map _data_cbr = null;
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
public static logcheck _logcheck = null;
public static merge_service _merge_service = null;
public static setup _setup = null;
public static b4xcollections _b4xcollections = null;
public static b4xpages _b4xpages = null;
public static httputils2service _httputils2service = null;
public static xuiviewsutils _xuiviewsutils = null;

	static {
		// Registers this class's subs with the context, so name-based calls such as
		// CallSubNew(..., "CallListe") can find _callliste.
		ba.loadHtSubs(starter.class);
		// Under a shell context, the SHELL and CREATE events are raised here, because no other
		// startup path creates the module in that case.
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.starter", ba);
		}
		// Resets every field to null, empty or zero. The real objects are only created when
		// _process_globals runs.
		__c = null;
		_fx = null;
		_toast = null;
		_windowposm = null;
		_windowposd = null;
		_tablegenquery = "";
		_varprefixlist = null;
		_varrefprefix_1 = null;
		_varrefprefix_2 = null;
		_varrefprefix_3 = null;
		_varrefprefix_2_a = null;
		_varrefprefix_2_b = null;
		_varrefprefix_3_a = null;
		_varrefprefix_3_b = null;
		_liste_gma = null;
		_liste_gma_pos = "";
		_liste_gma_ar = null;
		_liste_gma_ar_trenner = "";
		_sota_assoz = null;
		_liste_berge = null;
		_liste2 = null;
		_vers_bergliste = "";
		_varcotadllist = null;
		_variotalist = null;
		_variotalist_2 = null;
		_vartplist = null;
		_varcountryassoz = null;
		_callname = null;
		_callloc = null;
		_callqsl = null;
		_varfilter = "";
		_varfilterold = "";
		_sql_t = null;
		_sql_t_datei = "";
		_pfad_syslog = "";
		_pfad_service = "";
		_pfad_karten = "";
		_progdialogspin_run = false;
		_progdialogalt_run = false;
		_progdialogbar_run = false;
		_vardatumtrenn = "";
		_vardatumposd = 0;
		_vardatumposm = 0;
		_vardatumposy = 0;
		_colnamealias = null;
		_colname = null;
		_mreplace = null;
		_karte_html_grund = "";
		_karte_html_ende_1 = "";
		_karte_html_ende_2 = "";
		_sql_calls = null;
		_mode_map = null;
		_mode_cbr = null;
		_mode_edi = null;
		_data_edi = null;
		_data_cbr = null;
		_cssutils = null;
		_dateutils = null;
		_main = null;
		_servicemodul = null;
		_dbutils = null;
		_service_zusatz_info = null;
		_comaputilities = null;
		_dxcc_modul = null;
		_eqsl_upload = null;
		_get_gma_refs = null;
		_gpx_modul = null;
		_gpx_service = null;
		_karte = null;
		_loc_service = null;
		_logcheck = null;
		_merge_service = null;
		_setup = null;
		_b4xcollections = null;
		_b4xpages = null;
		_httputils2service = null;
		_xuiviewsutils = null;
	}

/**
 * Returns the class object. _start_genlisten passes it to CallSubNew, so the call-list load is
 * dispatched through this class's registered subs.
 */
public static Class<?> getObject() {
		return starter.class;
	}

 /**
  * Prepares calls.db and then fills _liste2. An existing database is pruned. A missing one is
  * created and seeded from the bundled callliste.txt. The list source is then chosen by the setup
  * key "Setup_Pos_CallListe". It always returns an empty string, and the database is closed before
  * returning. _pfad_service and _main._setuppage must be ready before it runs.
  */
 public static String  _callliste() throws Exception{
SQL.ResultSetWrapper _rs = null;
List _liste1 = null;
long _demounix = 0L;
int _au = 0;
String _democall = "";
boolean _autolist = false;
Common.LogImpl("8119603201","=== Lade Call Liste ===",0);
// The existing file is opened with create set to False, so only the pruning runs and no seeding
// happens.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_pfad_service,"calls.db")) { 
Common.LogImpl("8119603204","=C== Existiert, Counter begrenzen und alte L\u00f6schen",0);
_sql_calls.InitializeSQLite(_pfad_service,"calls.db",anywheresoftware.b4a.keywords.Common.False);
// Every Counter above 10 drops to 10. The DELETE that follows uses a cutoff of now minus
// 86,400,000 ms × 380 = 32,832,000,000 ms, compared against LastHeard in milliseconds.
_sql_calls.ExecNonQuery("UPDATE Calls SET Counter = 10 WHERE Counter > 10");
// Remove calls not heard for 380 days unless marked as permanent
_sql_calls.ExecNonQuery("DELETE FROM Calls WHERE LastHeard < "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-(86400000L*380L)))+" AND DontDelete <> 1");
 }else {
Common.LogImpl("8119603209","=C== Wird angelegt",0);
// A new file is created here (create flag True). The table is set up next, with Call as the
// primary key.
_sql_calls.InitializeSQLite(_pfad_service,"calls.db",anywheresoftware.b4a.keywords.Common.True);
_sql_calls.ExecNonQuery("CREATE TABLE IF NOT EXISTS Calls (Call TEXT PRIMARY KEY,LastHeard INTEGER, Counter INTEGER, DontDelete INTEGER)");
_liste1 = new List();
// The seed comes from the bundled list, not from the external folder.
_liste1 = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
// All seeded rows share this one timestamp, so they reach the 380-day cutoff together unless they
// are updated.
_demounix = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
Common.LogImpl("8119603215",BA.NumberToString(_demounix),0);
{
final int limit = (int) (_liste1.getSize()-1);
// Lines that are blank after trimming are skipped. INSERT OR REPLACE on the Call primary key makes
// a repeated call overwrite its earlier row instead of failing. Each seed gets Counter 5, which
// meets the Auto threshold of Counter >= 5 at once.
for (_au = 0; _au <= limit; _au++) {
_democall = BA.ObjectToString(_liste1.Get(_au));
if (_democall.trim().length()>0) { 
_sql_calls.ExecNonQuery2("INSERT OR REPLACE INTO Calls VALUES (?, ?, 5, 0)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_democall.trim()),(Object)(_demounix)}));
 };
 }
};
 };
// The list is emptied first. If the external file then fails to load, _liste2 stays empty, because
// the catch only falls back for Auto.
_liste2.Initialize();
try {
// Set when the list comes from the database, so a failure falls back to the internal list
_autolist = false;
// The setup value is matched exactly: "Extern" goes to case 0 and "Auto" to case 1. "Intern",
// which is also the default when the key is absent, and any other text fall to the default branch.
switch (BA.switchObjectToInt(_main._setuppage._kvs._setupkey.GetDefault("Setup_Pos_CallListe","Intern"),"Extern","Auto")) {
case 0: {
Common.LogImpl("8119603233","=C== Lade exteren Call Liste",0);
// The external file is read from the log folder joined with the system separator and "Listen".
_liste2 = anywheresoftware.b4a.keywords.Common.File.ReadList(_main._setuppage._varlogpfad+_main._systrenner+"Listen","callliste.txt");
 break; }
case 1: {
Common.LogImpl("8119603236","=C== Auto Liste laden....",0);
_autolist = anywheresoftware.b4a.keywords.Common.True;
_rs = new SQL.ResultSetWrapper();
// Only calls with Counter of at least 5 are listed. For example, a seeded call (Counter 5) is
// included, while a call stored with Counter 4 is not.
_rs = _sql_calls.ExecQuery("SELECT Call FROM Calls WHERE Counter >=5");
while (_rs.NextRow()) {
_liste2.Add((Object)(_rs.GetString2((int) (0))));
 }
;
Common.LogImpl("8119603243","=C== Anzahl: "+BA.NumberToString(_liste2.getSize()),0);
 break; }
default: {
Common.LogImpl("8119603245","=C== Lade Interne Call Liste",0);
_liste2 = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
 break; }
}
;
 } 
       catch (Exception e) {
			// On any failure, the bundled list is loaded only when the Auto branch was chosen. For
			// Extern, or a failing default read, _liste2 is left as it stood.
			ba.setLastException(e);
Common.LogImpl("8119603249","Fehler beim Einlesen der Call Liste_Berge, File.Exists erkennt es nicht, daher SOTA_assoz",0);
if (_autolist) { 
Common.LogImpl("8119603251","Lade Interne Call Liste",0);
_liste2 = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"callliste.txt");
 };
 };
// The database is closed on every path that reaches this point, and the next run opens it again.
_sql_calls.Close();
return "";
}
/**
 * Records one form's iconified flag, plus its position and size when it is not iconified, into
 * _windowposm under the target name with spaces turned into underscores. It then rewrites
 * WindowPos.udx with the whole map. When the form is iconified, the stored left, top, width and
 * height keep their earlier values.
 */
public static String  _formtomap_save(anywheresoftware.b4j.objects.Form _f,String _target) throws Exception{
boolean _res = false;
Common.LogImpl("8119406594","Write Window Pos nach: "+_pfad_service,0);
Common.LogImpl("8119406595","Target: : "+_target,0);
// The Form wrapper has no iconified getter, so the JavaFX stage field is read through JavaObject
// and its isIconified method is called.
_res = BA.ObjectToBoolean(((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _f)).GetFieldJO("stage").RunMethod("isIconified",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// Key example: target "Log Window" gives "Log_Window_iconified", "Log_Window_left" and so on.
_windowposm.Put((Object)(_target.replace(" ","_")+"_iconified"),(Object)(_res));
// Position and size are only stored while the window is not iconified
if (_res==anywheresoftware.b4a.keywords.Common.False) { 
_windowposm.Put((Object)(_target.replace(" ","_")+"_left"),(Object)(_f.getWindowLeft()));
_windowposm.Put((Object)(_target.replace(" ","_")+"_top"),(Object)(_f.getWindowTop()));
_windowposm.Put((Object)(_target.replace(" ","_")+"_width"),(Object)(_f.getWindowWidth()));
_windowposm.Put((Object)(_target.replace(" ","_")+"_height"),(Object)(_f.getWindowHeight()));
 };
Common.LogImpl("8119406613",BA.ObjectToString(_windowposm),0);
// The file always receives the entire map, so entries for other windows saved earlier stay in the
// file.
anywheresoftware.b4a.keywords.Common.File.WriteMap(_pfad_service,"WindowPos.udx",_windowposm);
return "";
}
/**
 * Stores explicit geometry for a target, always with iconified False, and writes the map as
 * _formtomap_save does. Parameters come as left, top, height, width: height before width.
 */
public static String  _formtomap_save2(double _left,double _top,double _height,double _width,String _target) throws Exception{
Common.LogImpl("8119472130","Write Window Pos 2 nach: "+_pfad_service,0);
_windowposm.Put((Object)(_target.replace(" ","_")+"_iconified"),(Object)(anywheresoftware.b4a.keywords.Common.False));
_windowposm.Put((Object)(_target.replace(" ","_")+"_left"),(Object)(_left));
_windowposm.Put((Object)(_target.replace(" ","_")+"_top"),(Object)(_top));
_windowposm.Put((Object)(_target.replace(" ","_")+"_width"),(Object)(_width));
_windowposm.Put((Object)(_target.replace(" ","_")+"_height"),(Object)(_height));
Common.LogImpl("8119472144",BA.ObjectToString(_windowposm),0);
anywheresoftware.b4a.keywords.Common.File.WriteMap(_pfad_service,"WindowPos.udx",_windowposm);
return "";
}
/**
 * Puts the form's stage into full-screen mode through JavaObject, which is not the same as a
 * maximized window.
 */
public static String  _maximizeform(anywheresoftware.b4j.objects.Form _f) throws Exception{
JavaObject _jo = null;
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _f);
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.GetField("stage"))).RunMethod("setFullScreen",new Object[]{true});
return "";
}
/**
 * Rebuilds the three mode tables. Initialize replaces any earlier contents, so repeat calls give
 * the same maps. The wrappers must already exist from _process_globals.
 */
public static String  _modemaps_init() throws Exception{
_mode_map.Initialize();
_mode_cbr.Initialize();
_mode_edi.Initialize();
// Groups modes into two classes: AM, FM and SSB give 1, and CW, RTTY and SSTV give 2.
_mode_map.Put((Object)("AM"),(Object)(1));
_mode_map.Put((Object)("FM"),(Object)(1));
_mode_map.Put((Object)("SSB"),(Object)(1));
_mode_map.Put((Object)("CW"),(Object)(2));
_mode_map.Put((Object)("RTTY"),(Object)(2));
_mode_map.Put((Object)("SSTV"),(Object)(2));
// Maps each mode to a two-letter code. Both AM and SSB give "PH".
_mode_cbr.Put((Object)("AM"),(Object)("PH"));
_mode_cbr.Put((Object)("FM"),(Object)("FM"));
_mode_cbr.Put((Object)("SSB"),(Object)("PH"));
_mode_cbr.Put((Object)("CW"),(Object)("CW"));
_mode_cbr.Put((Object)("RTTY"),(Object)("RY"));
_mode_cbr.Put((Object)("SSTV"),(Object)("DG"));
// Maps modes to numbers. ATV appears only in this table, so a lookup for ATV in the other two
// finds no entry.
_mode_edi.Put((Object)("SSB"),(Object)(1));
_mode_edi.Put((Object)("CW"),(Object)(2));
_mode_edi.Put((Object)("AM"),(Object)(5));
_mode_edi.Put((Object)("FM"),(Object)(6));
_mode_edi.Put((Object)("RTTY"),(Object)(7));
_mode_edi.Put((Object)("SSTV"),(Object)(8));
_mode_edi.Put((Object)("ATV"),(Object)(9));
return "";
}
/**
 * Creates every collection, SQL wrapper and fixed text this class holds. Other methods only
 * re-Initialize or Put into these objects, so this must run before any of them.
 */
public static String  _process_globals() throws Exception{
_fx = new JFX();
_toast = new bctoast();
_windowposm = new anywheresoftware.b4a.objects.collections.Map();
_windowposd = new anywheresoftware.b4a.objects.collections.Map();
// The pieces join into one statement: an autoincrement id, followed by the fourteen TEXT columns
// from Datum to QSL_RCV, in the same order as _colname.
_tablegenquery = "CREATE TABLE log (id INTEGER PRIMARY KEY AUTOINCREMENT, Datum TEXT, Zeit TEXT, Call TEXT, Se"+"nd TEXT, Recive TEXT,"+"Band TEXT, Mode TEXT, vomBerg TEXT, zumB"+"erg TEXT, Kommentar TEXT,GMA_Upload TEXT, QSL_SND TEXT"+", QSL_SND_Date TEXT, QSL_RCV TE"+"XT)";
_varprefixlist = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_1 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3 = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2_a = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_2_b = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3_a = new anywheresoftware.b4a.objects.collections.List();
_varrefprefix_3_b = new anywheresoftware.b4a.objects.collections.List();
_liste_gma = new anywheresoftware.b4a.objects.collections.Map();
_liste_gma_pos = "";
_liste_gma_ar = new anywheresoftware.b4a.objects.collections.List();
_liste_gma_ar_trenner = "";
_sota_assoz = new anywheresoftware.b4a.objects.collections.Map();
_liste_berge = new anywheresoftware.b4a.objects.collections.List();
_liste2 = new anywheresoftware.b4a.objects.collections.List();
_vers_bergliste = "";
_varcotadllist = new anywheresoftware.b4a.objects.collections.List();
_variotalist = new anywheresoftware.b4a.objects.collections.List();
_variotalist_2 = new anywheresoftware.b4a.objects.collections.List();
_vartplist = new anywheresoftware.b4a.objects.collections.List();
_varcountryassoz = new anywheresoftware.b4a.objects.collections.Map();
_callname = new anywheresoftware.b4a.objects.collections.Map();
_callloc = new anywheresoftware.b4a.objects.collections.Map();
_callqsl = new anywheresoftware.b4a.objects.collections.Map();
_varfilter = "";
_varfilterold = "";
_sql_t = new anywheresoftware.b4j.objects.SQL();
_sql_t_datei = "";
_pfad_syslog = "";
_pfad_service = "";
_pfad_karten = "";
_progdialogspin_run = anywheresoftware.b4a.keywords.Common.False;
_progdialogalt_run = anywheresoftware.b4a.keywords.Common.False;
_progdialogbar_run = anywheresoftware.b4a.keywords.Common.False;
_vardatumtrenn = "";
_vardatumposd = (byte) (0);
_vardatumposm = (byte) (0);
_vardatumposy = (byte) (0);
// Eleven empty titles. _start_genlisten overwrites as many of them as the localized header
// supplies.
_colnamealias = new String[(int) (11)];
java.util.Arrays.fill(_colnamealias,"");
// Fifteen slots start as empty strings. Index 10 is never assigned here, so it stays "".
_colname = new String[(int) (15)];
java.util.Arrays.fill(_colname,"");
_colname[(int) (0)] = "Datum";
_colname[(int) (1)] = "Zeit";
_colname[(int) (2)] = "Call";
_colname[(int) (3)] = "Send";
_colname[(int) (4)] = "Recive";
_colname[(int) (5)] = "Band";
_colname[(int) (6)] = "Mode";
_colname[(int) (7)] = "vomBerg";
_colname[(int) (8)] = "zumBerg";
_colname[(int) (9)] = "Kommentar";
_colname[(int) (11)] = "GMA_Upload";
_colname[(int) (12)] = "QSL_SND";
_colname[(int) (13)] = "QSL_SND_Date";
_colname[(int) (14)] = "QSL_RCV";
_mreplace = new anywheresoftware.b4a.objects.collections.Map();
// Start of the map page: the page head, projection setup and the start of init(), which creates
// the map, a base layer and a vector layer, and defines the marker style variables.
_karte_html_grund = "\n"+
"<!DOCTYPE html>\n"+
"<html>\n"+
"<head>\n"+
"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n"+
"<title>Erstellt mit UDXLog</title>\n"+
"\n"+
"<script Type=\"text/javascript\"\n"+
"   src=\"https://static-host.example/OpenLayers/OpenLayers.js\"></script>\n"+
"\n"+
"<script Type=\"text/javascript\">\n"+
"  PROJECTION_4326 = new OpenLayers.Projection(\"EPSG:4326\");\n"+
"  PROJECTION_MERC = new OpenLayers.Projection(\"EPSG:900913\");\n"+
"\n"+
"  function init() {\n"+
"     map = new OpenLayers.Map(\"map\", {\n"+
"      controls : [ new OpenLayers.Control.PanZoomBar(),\n"+
"        new OpenLayers.Control.Navigation(),\n"+
"        new OpenLayers.Control.LayerSwitcher(),\n"+
"        new OpenLayers.Control.MousePosition(),\n"+
"        new OpenLayers.Control.Attribution()],\n"+
"      maxExtent : new OpenLayers.Bounds(-20037508.34, -20037508.34, 20037508.34, 20037508.34),\n"+
"      numZoomLevels : 18,\n"+
"      maxResolution : 156543,\n"+
"      units : 'm',\n"+
"      projection : PROJECTION_MERC,\n"+
"      displayProjection : PROJECTION_4326\n"+
"    });\n"+
"\n"+
"    // OSM Layer\n"+
"    var osmLayer = new OpenLayers.Layer.OSM(\"OpenStreetMap\");\n"+
"    map.addLayer(osmLayer);\n"+
"\n"+
"    \n"+
"    // Vector Layer\n"+
"    var VectorLayer = new OpenLayers.Layer.Vector(\"Berge\");\n"+
"    map.addLayer(VectorLayer);\n"+
"\n"+
"\tvar b_b = {externalGraphic: 'https://www.cqgma.org/pins/b_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar y_b = {externalGraphic: 'https://www.cqgma.org/pins/y_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar r_b = {externalGraphic: 'https://www.cqgma.org/pins/r_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar g_b = {externalGraphic: 'https://www.cqgma.org/pins/g_b.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar b_y = {externalGraphic: 'https://www.cqgma.org/pins/b_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar y_y = {externalGraphic: 'https://www.cqgma.org/pins/y_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar r_y = {externalGraphic: 'https://www.cqgma.org/pins/r_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar g_y = {externalGraphic: 'https://www.cqgma.org/pins/g_y.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar b_r = {externalGraphic: 'https://www.cqgma.org/pins/b_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar y_r = {externalGraphic: 'https://www.cqgma.org/pins/y_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar r_r = {externalGraphic: 'https://www.cqgma.org/pins/r_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar g_r = {externalGraphic: 'https://www.cqgma.org/pins/g_r.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar b_g = {externalGraphic: 'https://www.cqgma.org/pins/b_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar y_g = {externalGraphic: 'https://www.cqgma.org/pins/y_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar r_g = {externalGraphic: 'https://www.cqgma.org/pins/r_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar g_g = {externalGraphic: 'https://www.cqgma.org/pins/g_g.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\n"+
"\tvar icon0 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/green-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar icon1 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/red-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar icon2 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/yellow-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar icon3 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/blue-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\tvar icon4 = {externalGraphic: 'http://maps.google.com/mapfiles/ms/icons/purple-dot.png', graphicHeight: 37, graphicWidth: 32, graphicYOffset: -35, graphicXOffset: -16 };\n"+
"\n";
// Adds feature selection to the vector layer and hooks up the select and unselect handlers. It is
// meant to follow the marker code placed after _karte_html_grund.
_karte_html_ende_1 = "\n"+
"\t\t\n"+
"    // Interaction; not needed for initial display.\n"+
"    selectControl = new OpenLayers.Control.SelectFeature(VectorLayer);\n"+
"    map.addControl(selectControl);\n"+
"    selectControl.activate();\n"+
"\n"+
"    VectorLayer.events.on({\n"+
"\t'featureselected' : onFeatureSelect,\n"+
"\t'featureunselected' : onFeatureUnselect\n"+
"    });\n";
// Closes init() by centering the map on a variable named center at zoom 8. Whatever text comes
// before this fragment must define center as a longitude/latitude. It then supplies the popup
// handlers, the full-size style and the body.
_karte_html_ende_2 = "\n"+
"    var centerAsMerc = center.transform(PROJECTION_4326, PROJECTION_MERC);\n"+
"    map.setCenter(centerAsMerc, 8);\n"+
"  }\n"+
"\n"+
"  // code of: http://docs.openlayers.org/library/overlays.html#displaying-popups\n"+
"\n"+
"  function onPopupClose(evt) {\n"+
"\t// 'this' is the popup.\n"+
"    selectControl.unselect(this.feature);\n"+
"  }\n"+
"\n"+
"  function onFeatureSelect(evt) {\n"+
"    feature = evt.feature;\n"+
"    popup = new OpenLayers.Popup.FramedCloud(\"featurePopup\",\n"+
"      feature.geometry.getBounds().getCenterLonLat(),\n"+
"        new OpenLayers.Size(5, 5), \"<br>\"\n"+
"          + feature.attributes.title + \"<br>\"\n"+
"          + feature.attributes.description, null, true,\n"+
"        onPopupClose);\n"+
"    feature.popup = popup;\n"+
"    popup.feature = feature;\n"+
"    map.addPopup(popup);\n"+
"  }\n"+
"\n"+
"  function onFeatureUnselect(evt) {\n"+
"    feature = evt.feature;\n"+
"    if (feature.popup) {\n"+
"      popup.feature = null;\n"+
"      map.removePopup(feature.popup);\n"+
"      feature.popup.destroy();\n"+
"      feature.popup = null;\n"+
"    }\n"+
"  }\n"+
"</script>\n"+
"\n"+
"<style type=\"text/css\">\n"+
"html,body,#map {\n"+
"  width: 100%;\n"+
"  height: 100%;\n"+
"  margin: 0;\n"+
"}\n"+
"</style>\n"+
"\n"+
"</head>\n"+
"<body onload=\"init()\">\n"+
"  <div id=\"map\"></div>\n"+
"</body>\n"+
"</html>\n";
// Only the wrapper is created here. calls.db is opened later, in _callliste.
_sql_calls = new anywheresoftware.b4j.objects.SQL();
_mode_map = new anywheresoftware.b4a.objects.collections.Map();
_mode_cbr = new anywheresoftware.b4a.objects.collections.Map();
_mode_edi = new anywheresoftware.b4a.objects.collections.Map();
_data_edi = new anywheresoftware.b4a.objects.collections.Map();
_data_cbr = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Applies the stored "_left", "_top", "_width" and "_height" entries for target to the form, then
 * checks them against every screen. Keys are read with target as given, so a target that had
 * spaces when saved must be passed in underscored form. Any exception is logged, and the form
 * keeps whatever values were applied before it.
 */
public static String  _setformfrommap(anywheresoftware.b4a.objects.collections.Map _m,anywheresoftware.b4j.objects.Form _f,String _target) throws Exception{
JFX.ScreenWrapper _sc = null;
boolean _leftok = false;
boolean _topok = false;
Common.LogImpl("8119341060","+++++++++++++++++++++++++++++++++++++++\n"+"SetFrom Map: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_target)+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_m.getObject())+"",0);
try {
// All four values are applied before any checks. A failing read stops the remaining assignments
// and jumps to the catch.
_f.setWindowLeft(BA.ObjectToNumber(_m.Get((Object)(_target+"_left"))));
_f.setWindowTop(BA.ObjectToNumber(_m.Get((Object)(_target+"_top"))));
_f.setWindowWidth(BA.ObjectToNumber(_m.Get((Object)(_target+"_width"))));
_f.setWindowHeight(BA.ObjectToNumber(_m.Get((Object)(_target+"_height"))));
// One ScreenWrapper is reused, and its object is swapped for each screen in the loop.
_sc = new JFX.ScreenWrapper();
// Check that the stored position lies on one of the screens and the size fits
{
final anywheresoftware.b4a.BA.IterableList screens = _fx.getScreens();
final int screenCount = screens.getSize();
for (int index = 0; index < screenCount; index++){
_sc.setObject((javafx.stage.Screen)(screens.Get(index)));
// Left and top are checked separately, and a match on any screen counts. So left may match one
// screen and top another.
if (_f.getWindowLeft()>=_sc.getMinX() && _f.getWindowLeft()<=_sc.getMaxX()) { 
_leftok = anywheresoftware.b4a.keywords.Common.True;
Common.LogImpl("8119341081","Left",0);
Common.LogImpl("8119341082","Screen min "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_sc.getMinX())+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_sc.getMaxX())+"",0);
 };
if (_f.getWindowTop()>=_sc.getMinY() && _f.getWindowTop()<=_sc.getMaxY()) { 
_topok = anywheresoftware.b4a.keywords.Common.True;
Common.LogImpl("8119341087","Top",0);
Common.LogImpl("8119341088","Screen min "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_sc.getMinY())+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_sc.getMaxY())+"",0);
 };
// Oversize values shrink on each screen they exceed. Example: with one screen whose maximum X is
// 1920, a stored width of 2500 becomes 1900. A stored height of 1200 on a screen with maximum Y
// 1080 becomes 1030.
if (_f.getWindowHeight()>_sc.getMaxY()) { 
_f.setWindowHeight(_sc.getMaxY()-50.0);
Common.LogImpl("8119341093","Hight",0);
 };
if (_f.getWindowWidth()>_sc.getMaxX()) { 
_f.setWindowWidth(_sc.getMaxX()-20.0);
Common.LogImpl("8119341098","Width",0);
 };
 }
};
// If no screen's X range holds the stored left, for example 5000 when the only screen spans 0 to
// 1920, the form moves to 0. Top is handled the same way below.
if (_leftok==anywheresoftware.b4a.keywords.Common.False) { 
_f.setWindowLeft(0);
Common.LogImpl("8119341103","Left 1",0);
 };
if (_topok==anywheresoftware.b4a.keywords.Common.False) { 
_f.setWindowTop(0);
Common.LogImpl("8119341107","Top 1",0);
 };
} 
       catch (Exception e) {
			// The exception is recorded and logged with the target name, and the method still
			// returns normally.
			ba.setLastException(e);
Common.LogImpl("8119341110","Fehler beim einlesen von "+_target,0);
Common.LogImpl("8119341111",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
if (_target.equals("setup_page")) { 
Common.LogImpl("8119341116","Info: "+BA.NumberToString(_f.getWindowHeight()),0);
 };
Common.LogImpl("8119341119","-------------------------------------------------------",0);
return "";
}
/**
 * Fills all the lookup lists at startup: prefixes, awards, regions, association maps, call-info
 * maps, GMA reference groups, _liste_berge, the call list, the locator map, the column titles and
 * the character replacement table. It needs _process_globals, _main._setuppage, the localization
 * object and _service_zusatz_info to be ready first.
 */
public static String  _start_genlisten() throws Exception{
List _list1 = null;
int _i = 0;
String _erstezeile = "";
String[] _teile = null;
String _prefix = "";
String _res = "";
_varprefixlist.Initialize();
// Fixed prefix list, stored in lower case.
_varprefixlist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"da","db","dc","dd","de","df","dg","dh","dj","dk","dl","dm","dn","do","dq","dr","ok","ol","om","sp","sq","sn","so","hf","hg","oe","hb","pa","pe","pg","pi","pf","ph","pc","oz","sm","sk","sa","se","sc","si","sg","sj","sf"}));
_varcotadllist.Initialize();
_varcotadllist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"BBN","BLB","BOB","BRB","FBN","HBN","HHB","KAB","MVB","NBN","NRB","NSB","OBB","RBN","RPB","SAB","SAR","SAX","SHB","SWB","THB","WBB","WNB","WSB",}));
// Initialize2 wraps the given list directly instead of copying it in with AddAll.
_vartplist.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"TPBM","TPDO","TPKA","TPLI","TPSA","TPSX","TPTH","TPUS"}));
_variotalist.Initialize();
_variotalist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU","AS","AF","NA","SA","OC","AN"}));
// The second initialization replaces the list filled just above. _variotalist ends with the same
// seven entries, and _variotalist_2 holds the same codes, each followed by "-".
_variotalist.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU","AS","AF","NA","SA","OC","AN"}));
_variotalist_2.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"EU-","AS-","AF-","NA-","SA-","OC-","AN-"}));
_varcountryassoz.Initialize();
try {
Common.LogImpl("8119275542","Lese ContryAssoz File",0);
// A missing or unreadable asset is only logged, and the map stays empty from Initialize. The SOTA
// map below is handled the same way.
_varcountryassoz = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"countryassoz.txt");
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("8119275545","ContryAssoz File exestiert nicht",0);
 };
_sota_assoz.Initialize();
try {
_sota_assoz = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"assoz_sota.txt");
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("8119275555","File assoz_SOTA existiert nicht",0);
 };
_callname.Initialize();
// Each of the three call-info maps is replaced by the map returned for its key ("Name", "Locator",
// "QSL"). The Initialize just before it only matters if that call throws.
_callname = _service_zusatz_info._readmapnamen("Name");
_callloc.Initialize();
_callloc = _service_zusatz_info._readmapnamen("Locator");
_callqsl.Initialize();
_callqsl = _service_zusatz_info._readmapnamen("QSL");
// All seven reference groups are emptied before loading, so a repeat run does not add entries
// twice.
_varrefprefix_1.Initialize();
_varrefprefix_2.Initialize();
_varrefprefix_3.Initialize();
_varrefprefix_2_a.Initialize();
_varrefprefix_2_b.Initialize();
_varrefprefix_3_a.Initialize();
_varrefprefix_3_b.Initialize();
_list1 = new List();
try {
Common.LogImpl("8119275581","Referenzliste wird geladen"+", File: gma_references.txt",0);
_list1 = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gma_references.txt");
// Each line is "prefix:group"; the group selects the reference prefix list
{
final int limit = (int) (_list1.getSize()-1);
for (_i = 0; _i <= limit; _i++) {
// Example: the line "DL:2" gives parts ["DL","2"] and adds "DL" to _varrefprefix_2. A line without
// ":" gives one part and is skipped. A group outside the seven known names matches no case and is
// dropped.
_teile = anywheresoftware.b4a.keywords.Common.Regex.Split(":",BA.ObjectToString(_list1.Get(_i)));
if (_teile.length>1) { 
_prefix = _teile[0];
// Group text must match exactly, for example "2_a" and not "2a".
switch (BA.switchObjectToInt(_teile[1],"1","2","3","2_a","2_b","3_a","3_b")) {
case 0: {
_varrefprefix_1.Add((Object)(_prefix));
 break; }
case 1: {
_varrefprefix_2.Add((Object)(_prefix));
 break; }
case 2: {
_varrefprefix_3.Add((Object)(_prefix));
 break; }
case 3: {
_varrefprefix_2_a.Add((Object)(_prefix));
 break; }
case 4: {
_varrefprefix_2_b.Add((Object)(_prefix));
 break; }
case 5: {
_varrefprefix_3_a.Add((Object)(_prefix));
 break; }
case 6: {
_varrefprefix_3_b.Add((Object)(_prefix));
 break; }
default: {
 break; }
}
;
 };
 }
};
} 
       catch (Exception e) {
			ba.setLastException(e);
// The built-in lists are appended to whatever the loop had added before the failure. A failure
// partway through the file therefore leaves the earlier entries in place as well.
Common.LogImpl("8119275598","Achtung, Referenzliste konnte nicht geladen werden!!!, Backup wird eingespielt",0);
_varrefprefix_1.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"F","W","I","M","G"}));
_varrefprefix_2.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"6K","9A","9H","9V","CT","CU","DA","DL","DM","EC","EI","ES","FA","FC","FK","FR","GD","GI","GM","GW","HA","HB","HG","HL","IT","JA","JW","LA","LB","LX","LZ","MM","MW","OD","OE","OF","OH","OK","OL","OM","ON","OV","OX","OY","OZ","PA","PB","SA","SM","SO","SP","SV","TF","TK","UT","XG","YO","YP","YU","ZS","ZT"}));
_varrefprefix_2_a.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"E2","E5","E7","K1","K6","R1","R2","R3","R4","R5","R6","R7","R8","S5","V5","W1","W2","W3","W6","W9","Z3"}));
_varrefprefix_2_b.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"6K","9A","9H","9V"}));
_varrefprefix_3.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"KLA","KLF","KLS"}));
_varrefprefix_3_a.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"AX2","AX3","AX4","CT3","EA1","EA2","EA3","EA4","EA5","EA6","EA7","EA8","EC1","EC2","EC3","EC4","EC6","EC7","EC8","EC9","HB0","HB9","IS0","JA5","JA6","JA8","KH6","KP4","OM0","OE0","OF0","S50","PJ2","PJ4","PJ5","PJ6","PJ7","VA7","VE1","VE2","VE6","VE7","VE9","VK1","VK2","VK3","VK4","VK5","VK6","VK7","VK8","VK9","VP8","ZL1","ZL3","ZL7","ZL8","ZL9"}));
_varrefprefix_3_b.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"K0M","K4T","K5N","K5T","K4C","R9U","W4A","W4C","W4G","W4K","W4T","W4V","W5A","W5M","W5N","W5O","W5T","W0C","W0D","W0M","W0N","W7A","W7I","W7M","W7N","W7O","W7U","W7W","W7Y","W8M","W8O","W8V"}));
 }
;
_liste_berge.Initialize();
// The setup radio button chooses between the external folder (log path plus "Listen") and the
// bundled asset. A failing read here is not caught in this method.
if (_main._setuppage._rb_listen_extern.getSelected()) { 
Common.LogImpl("8119275621","Lade externe Berg Liste",0);
_liste_berge = anywheresoftware.b4a.keywords.Common.File.ReadList(_main._setuppage._varlogpfad+_main._systrenner+"Listen","bergliste.txt");
 }else {
Common.LogImpl("8119275624","Lade interne Berg Liste",0);
_liste_berge = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bergliste.txt");
 };
// The version is read only when the list has at least one line. An empty list leaves
// _vers_bergliste unchanged.
if (_liste_berge.getSize()>0) { 
// A first line containing "#" holds the list version and is removed
_erstezeile = BA.ObjectToString(_liste_berge.Get((int) (0)));
if (_erstezeile.contains("#")) { 
// The "#" may appear anywhere in the first line, but the first two characters are always dropped.
// Example: "#:abc" gives "Bergliste, Vers. abc". The line is then removed, so the list holds data
// lines only.
_vers_bergliste = "Bergliste, Vers. "+_erstezeile.substring((int) (2));
_liste_berge.RemoveAt((int) (0));
 }else {
_vers_bergliste = " ";
 };
 };
// Runs _callliste by name through this class's registered subs. _liste2 is rebuilt here on each
// run of this method.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,getObject(),"CallListe");
_liste_gma.Initialize();
try {
// The locator map is read from the folder in _liste_gma_pos when the file exists there, otherwise
// from the assets. A failure is logged and leaves the map empty.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_liste_gma_pos,"gma_locator.txt")) { 
_liste_gma = anywheresoftware.b4a.keywords.Common.File.ReadMap(_liste_gma_pos,"gma_locator.txt");
 }else {
_liste_gma = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gma_locator.txt");
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("8119275655","Err mit Liste gma_locator",0);
 };
// The localized header is split on ";" and copied into _colnamealias in order. It must give at
// most 11 parts, the array's size. Fewer parts leave the remaining titles as empty strings.
_teile = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_main._loc._localize("txt_LogHead"));
{
final int limit = (int) (_teile.length-1);
for (_i = 0; _i <= limit; _i++) {
_colnamealias[_i] = _teile[_i];
 }
};
_servicemodul._datumformatservice();
// The replacement table maps accented and special letters to plain ASCII. Umlauts and ligatures
// become two letters: for example "Ä" becomes "AE", "ö" becomes "oe" and "ß" becomes "ss".
_mreplace.Initialize();
// Replacement table for accented and special letters
_mreplace = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"\u00c0","A","\u00c1","A","\u00c2","A","\u00c3","A","\u00c4","AE","\u00c5","A","\u0100","A","\u0102","A","\u0104","A","\u01cd","A","\u01fa","A",
"\u00c6","AE","\u01fc","AE","\u00c7","C","\u0106","C","\u0108","C","\u010a","C","\u010c","C","\u00d0","D","\u010e","D","\u0110","D","\u00c8","E","\u00c9","E","\u00ca","E","\u00cb","E",
"\u0112","E","\u0114","E","\u0116","E","\u0118","E","\u011a","E","\u011c","G","\u0120","G","\u0122","G","\u011e","G","\u0124","H","\u0126","H","\u00cc","I","\u00cd","I","\u00ce","I",
"\u00cf","I","\u0128","I","\u012a","I","\u012c","I","\u012e","I","\u0130","I","\u01cf","I","\u0132","IJ","\u0134","J","\u0136","K","\u0139","L","\u013b","L","\u013d","L","\u013f","L",
"\u0141","L","\u0143","N","\u0145","N","\u0147","N","\u00d1","N","\u00d2","O","\u00d3","O","\u00d4","O","\u00d5","O","\u00d6","OE","\u00d8","O","\u014c","O","\u014e","O",
"\u0150","O","\u01a0","O","\u01d1","O","\u01fe","O","\u0154","R","\u0156","R","\u0158","R","\u015a","S","\u015c","S","\u015e","S","\u0160","S","\u0162","T","\u0164","T","\u0166","T",
"\u0168","U","\u016a","U","\u016c","U","\u016e","U","\u0170","U","\u0172","U","\u00d9","U","\u00da","U","\u00db","U","\u00dc","UE","\u01af","U","\u01d3","U","\u01d5","U","\u01d7","U",
"\u01d9","U","\u01db","U","\u00df","ss","\u0174","W","\u00dd","Y","\u0176","Y","\u0178","Y","\u0179","Z","\u017b","Z","\u017d","Z","\u00e0","a","\u00e1","a","\u00e2","a",
"\u00e3","a","\u00e4","ae","\u00e5","a","\u0101","a","\u0103","a","\u0105","a","\u01ce","a","\u01fb","a","\u00e6","ae","\u0153","oe","\u01fd","ae","\u0107","c","\u0109","c",
"\u010b","c","\u010d","c","\u00e7","c","\u010f","d","\u0111","d","\u00e8","e","\u00e9","e","\u00ea","e","\u00eb","e","\u0113","e","\u0115","e","\u0117","e","\u0119","e","\u011b","e",
"\u017f","s","\u0192","f","\u011d","g","\u011f","g","\u0121","g","\u0123","g","\u0125","h","\u0127","h","\u00ec","i","\u00ed","i","\u00ee","i","\u00ef","i","\u0131","i","\u012f","i",
"\u012d","i","\u012b","i","\u0129","i","\u01d0","i","\u0133","ij","\u0135","j","\u0137","k","\u0140","l","\u013e","l","\u013c","l","\u013a","l","\u0142","l","\u00f1","n","\u0148","n",
"\u0146","n","\u0144","n","\u0149","n","\u00f2","o","\u00f3","o","\u00f4","o","\u00f5","o","\u00f6","oe","\u00f8","o","\u01ff","o","\u014d","o","\u014f","o","\u0151","o","\u01a1","o",
"\u01d2","o","\u0155","r","\u0157","r","\u0159","r","\u015b","s","\u015d","s","\u015f","s","\u0161","s","\u0163","t","\u0165","t","\u0167","t","\u00f9","u","\u00fa","u","\u00fb","u",
"\u00fc","ue","\u016b","u","\u0169","u","\u016d","u","\u016f","u","\u0171","u","\u0173","u","\u01dc","u","\u01da","u","\u01d8","u","\u01d6","u","\u01d4","u","\u01b0","u",
"\u0175","w","\u0177","y","\u00fd","y","\u00ff","y","\u017a","z","\u017c","z","\u017e","z","\u0152","OE" });
// After the next loop, every printable ASCII character from code 32 (space) to 126 ("~") also has
// an entry mapping to itself. Characters in neither set have no entry.
_res = "";
// Printable ASCII characters map to themselves
for (_i = 32; _i <= 126; _i++) {
// Example: i = 65 gives "A", so the entry "A" maps to "A".
_res = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_i));
_mreplace.Put(_res,(Object)(_res));
 }
Common.LogImpl("8119275701","Ende starter",0);
return "";
}
}
