/*
 * Imports GPX waypoint files into a local SQLite table of named points (BergePos.db) and keeps a
 * name-to-locator map in starter._liste_gma, showing progress in the Setup Page's dialog.
 * _service_start reads _dowhat: "Parse" runs ParseGPXFile on _parsfile_pfad/_parsfile_datei, and
 * "Download" calls get_gma_refs. StartDownload fetches _gpx_target over HTTP into the temp folder,
 * then hands that file to ParseGPXFile. Both resumable subs share the static _sql_g_in connection,
 * counters and _gpx_prog_txt, and finish by calling GPX_Service_Fin on the Setup Page with a
 * success flag and an error text. While they run, timer_dl copies _gpx_prog_txt into the progress
 * dialog once per second.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class gpx_service {
	/**
	 * Single shared instance; every member of the class is static, so all callers see the same
	 * state.
	 */
	public static gpx_service mostCurrent = new gpx_service();
	/**
	 * Event context used for timers, WaitFor, Sleep and CallSub in this module.
	 */
	public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.gpx_service", null);
	public static Common __c;
	/**
	 * Set up with a 1000 ms interval in _service_create; enabled by _starttimer and disabled by
	 * _endtimer.
	 */
	public static Timer _timer_dl;
	public static String _parsfile_pfad;
	public static String _parsfile_datei;
	/**
	 * Chooses the branch in _service_start; it must be set before the service starts, and any
	 * value other than "Download" or "Parse" makes the start do nothing.
	 */
	public static String _dowhat;
	/**
	 * Total waypoints queued for insertion; it is reset at the start of each parse.
	 */
	public static long _gpx_count;
	/**
	 * Counts up to 10 and is then reset, so the progress text changes once per ten waypoints.
	 */
	public static long _gpx_count_tmp;
	/**
	 * Shared connection, opened or created in ParseGPXFile and closed only after a successful
	 * batch.
	 */
	public static SQL _sql_g_in;
	public static String _query_gpx;
	public static String _gpx_target;
	public static String _gpx_target_neu;
	/**
	 * Progress text read by each timer tick; an empty value makes the tick show "Download File".
	 */
	public static String _gpx_prog_txt;
	/**
	 * Last text sent to the dialog, so a tick skips the update when nothing changed.
	 */
	public static String _msg_txt_old;
	public static cssutils _cssutils;
	public static dateutils _dateutils;
	public static main _main;
	public static servicemodul _servicemodul;
	public static dbutils _dbutils;
	public static service_zusatz_info _service_zusatz_info;
	public static comaputilities _comaputilities;
	public static dxcc_modul _dxcc_modul;
	public static eqsl_upload _eqsl_upload;
	public static get_gma_refs _get_gma_refs;
	public static gpx_modul _gpx_modul;
	public static karte _karte;
	public static loc_service _loc_service;
	public static logcheck _logcheck;
	public static merge_service _merge_service;
	public static setup _setup;
	public static starter _starter;
	public static b4xcollections _b4xcollections;
	public static b4xpages _b4xpages;
	public static httputils2service _httputils2service;
	public static xuiviewsutils _xuiviewsutils;

	static {
		// Registers the module's subs for name-based calls; in a ShellBA context the module also
		// raises SHELL and CREATE events.
		ba.loadHtSubs(gpx_service.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true,  "CREATE", true, "b4j.udxlog_win.gpx_service", ba);
		}
		__c = null;
		_timer_dl = null;
		_parsfile_pfad = "";
		_parsfile_datei = "";
		_dowhat = "";
		_gpx_count = 0L;
		_gpx_count_tmp = 0L;
		_sql_g_in = null;
		_query_gpx = "";
		_gpx_target = "";
		_gpx_target_neu = "";
		_gpx_prog_txt = "";
		_msg_txt_old = "";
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
		_karte = null;
		_loc_service = null;
		_logcheck = null;
		_merge_service = null;
		_setup = null;
		_starter = null;
		_b4xcollections = null;
		_b4xpages = null;
		_httputils2service = null;
		_xuiviewsutils = null;
	}
 
	/**
	 * Class object that CallSubDelayed and httpjob use as the target for callbacks into this
	 * module.
	 */
	public static Class<?> getObject() {
        return b4j.udxlog_win.gpx_service.class;
    }

public static String  _endtimer() throws Exception{
_timer_dl.setEnabled(false);
return "";
}

public static String  _get_data_from_db() throws Exception{
Common.LogImpl("8112066561","Get Data from DB",0);
servicemodul._progdiagalt_change(main._loc._localize("txt_connect_DB"),main._setuppage._root);
get_gma_refs._getdatendb(_gpx_target_neu);
return "";
}

/**
 * Starts the parse coroutine; it runs until its first Sleep or WaitFor, then returns to the
 * caller.
 */
public static void  _parsegpxfile(String _gpx_pfad,String _gpx_file) throws Exception{
ResumableSub_ParseGPXFile rsub = new ResumableSub_ParseGPXFile(null,_gpx_pfad,_gpx_file);
rsub.resume(ba, null);
}
/**
 * Coroutine as a state machine: resume loops over the switch, each case sets the next state, and a
 * WaitFor or Sleep returns, with the framework calling resume again later with the result.
 */
public static class ResumableSub_ParseGPXFile extends BA.ResumableSub {
public ResumableSub_ParseGPXFile(b4j.udxlog_win.gpx_service parent,String _gpx_pfad,String _gpx_file) {
this.parent = parent;
this._gpx_pfad = _gpx_pfad;
this._gpx_file = _gpx_file;
}
b4j.udxlog_win.gpx_service parent;
String _gpx_pfad;
String _gpx_file;
/**
 * Parse error text, passed to GPX_Service_Fin when parsing fails.
 */
String _tmperr = "";
long _varmesstime = 0L;
xml2map _xm = null;
/**
 * True when the XML could not be parsed; chooses between import and the failure report.
 */
boolean _fehler = false;
Map _parseddata = null;
String _lon = "";
String _lat = "";
String _name = "";
String _cmt = "";
String _ele = "";
Map _gpx = null;
List _wpt = null;
Map _colwpt = null;
Map _attributes = null;
Regex.MatcherWrapper _matcher = null;
String _loc = "";
Map _loc_m = null;
long _varmesstimediff = 0L;
long _varmessende = 0L;
Object _senderfilter = null;
boolean _success = false;
/**
 * Loop state for the waypoint iteration, stored in fields so it survives across resume calls.
 */
BA.IterableList _group;
int _index;
int _groupLen;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("8112132097","GPX Service ParseGPXFile",0);
_tmperr = "";
servicemodul._progdiagalt_change(main._loc._localize("txt_GPX_Verarbeite"),main._setuppage._root);
if (true) break;

case 1:
//if
this.state = 12;
// A missing database file is created with the Berge table; an existing file is only opened if the
// shared connection is not already open.
if (File.Exists(starter._pfad_service,"BergePos.db")==false) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 12;
Common.LogImpl("8112132105","Datei wird angelegt (BergePos.db)",0);
_sql_g_in.InitializeSQLite(starter._pfad_service,"BergePos.db",true);
_query_gpx = "CREATE TABLE Berge (id INTEGER PRIMARY KEY, Berg TEXT, Lat TEXT, Lon TEXT, Cmt TEXT, Loc Text, Ele Text)";
_sql_g_in.ExecNonQuery(_query_gpx);
 if (true) break;

case 5:
this.state = 6;
Common.LogImpl("8112132110","Datei wird geöffnet",0);
 if (true) break;

case 6:
//if
this.state = 11;
if (_sql_g_in.IsInitialized()==false) { 
this.state = 8;
}if (true) break;

case 8:
this.state = 11;
_sql_g_in.InitializeSQLite(starter._pfad_service,"BergePos.db",true);
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
// Counters and start time are reset for each parse, so a second import starts numbering from zero.
_gpx_count = 0L;
_gpx_count_tmp = 0L;
_varmesstime = DateTime.getNow();
Common.LogImpl("8112132118","StartTime: "+BA.NumberToString(_varmesstime),0);
_xm = new xml2map();
_xm._initialize(ba);
_fehler = false;
 if (true) break;

case 13:
//try
this.state = 18;
// catchState names the case that the outer catch jumps to; 0 means the exception is rethrown.
this.catchState = 17;
this.state = 15;
if (true) break;

case 15:
this.state = 18;
this.catchState = 17;
_parseddata = new Map();
// xml2map turns the document into nested maps: child elements become keys, and XML attributes sit
// under an "Attributes" map.
_parseddata = _xm._parse2(File.OpenInput(_gpx_pfad,_gpx_file));
_fehler = false;
 if (true) break;

case 17:
//catch
this.state = 18;
this.catchState = 0;
_fehler = true;
Common.LogImpl("8112132130","Fehler bei Parsing",0);
// Keeps the exception text for the failure call in case 60.
_tmperr = BA.ObjectToString(Common.LastException(ba));
Common.LogImpl("8112132132",_tmperr,0);
 if (true) break;

case 18:
//if
this.state = 61;
this.catchState = 0;
if (_fehler==false) { 
this.state = 20;
}else {
this.state = 60;
}if (true) break;

case 20:
this.state = 21;
Common.LogImpl("8112132136","Parsen Finish",0);
_lon = "";
_lat = "";
_name = "";
_cmt = "";
_ele = "";
_gpx = new Map();
// The root "gpx" element; its "wpt" children are the waypoints.
_gpx = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_parseddata.Get("gpx")));
_wpt = new List();
// A file with one waypoint gives a Map, not a List, for "wpt".
if (_gpx.Get("wpt") instanceof java.util.List) { 
_wpt = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_gpx.Get("wpt")));
 }else {
_wpt.Initialize();
_wpt.Add(_gpx.Get("wpt"));
 };
 if (true) break;

case 21:
//for each waypoint
this.state = 52;
_colwpt = new Map();
_group = _wpt;
_index = 0;
_groupLen = _group.getSize();
this.state = 62;
if (true) break;

case 23:
this.state = 24;
_attributes = new Map();
// lat and lon are XML attributes of wpt, while name, cmt and ele are child elements.
_attributes = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_colwpt.Get("Attributes")));
_lon = BA.ObjectToString(_attributes.Get("lon"));
_lat = BA.ObjectToString(_attributes.Get("lat"));
_name = BA.ObjectToString(_colwpt.Get("name"));
_cmt = BA.ObjectToString(_colwpt.Get("cmt"));
_ele = BA.ObjectToString(_colwpt.Get("ele"));
_matcher = new Regex.MatcherWrapper();
_loc = "";
// Finds codes of two capitals, two digits and two capitals in the comment; for "Peak JN58TD" the
// match is "JN58TD".
_matcher = Regex.Matcher("[A-Z]{2}\\d{2}[A-Z]{2}",_cmt);
 if (true) break;

case 24:
//do while: keeps the last locator found in the comment
this.state = 27;
if (_matcher.Find()) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 24;
_loc = _matcher.getMatch();
 if (true) break;

case 27:
//if
this.state = 30;
// When the comment holds no such code, the locator is computed from the waypoint's coordinates
// through loc_service, taking its "norm" entry.
if (_loc.equals("")) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
_loc_m = new Map();
_loc_m.Initialize();
_loc_m = loc_service._latlon2loc(Double.parseDouble(_lat),Double.parseDouble(_lon));
_loc = BA.ObjectToString(_loc_m.Get("norm"));
 if (true) break;

case 30:
//if
this.state = 35;
// Only waypoints with a locator go into the map, so an empty locator never replaces an earlier one
// for the same name.
if (_loc.equals("") == false) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 35;
// Keyed by name, so a duplicate name keeps the locator of the later waypoint.
starter._liste_gma.Put(_name,_loc);
 if (true) break;

case 35:
this.state = 36;
if (true) break;

case 36:
//try
this.state = 47;
this.catchState = 46;
this.state = 38;
if (true) break;

case 38:
this.state = 39;
this.catchState = 46;
if (true) break;

case 39:
//if
this.state = 44;
// Elevations of 1.0 or less are stored as empty; for example "0.8" becomes "" while "1234.5" is
// kept.
if (Double.parseDouble(_ele)<=1.0) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 44;
_ele = "";
 if (true) break;

case 44:
this.state = 47;
 if (true) break;

case 46:
//catch
this.state = 47;
this.catchState = 0;
// A value that is not a number, including an empty one, lands here and is stored as empty.
Common.LogImpl("8112132176","Fehler Höhe bei Datensatz #"+BA.NumberToString(_gpx_count),0);
Common.LogImpl("8112132177",_name+", "+_lat+", "+_lon+", "+_cmt.replace(_loc,"")+", "+_loc,0);
_ele = "";
 if (true) break;

case 47:
this.state = 48;
this.catchState = 0;
// The id subquery finds a row whose upper-cased name equals the new name; if one exists, that row
// is replaced and keeps its id, otherwise the id is NULL and SQLite assigns a new one.
_query_gpx = "INSERT OR REPLACE INTO Berge (id, Berg, Lat, Lon, Cmt, Loc, Ele) VALUES ((SELECT id FROM Berge WHERE UPPER(Berg)=?),?,?,?,?,?,?)";
// The locator is cut out of the comment before storing, so "Peak JN58TD" is saved as "Peak " with
// the locator in its own column.
_sql_g_in.AddNonQueryToBatch(_query_gpx,Common.ArrayToList(new Object[]{_name.toUpperCase(),_name,_lat,_lon,_cmt.replace(_loc,""),_loc,_ele}));
_gpx_count += 1L;
_gpx_count_tmp += 1L;
 if (true) break;

case 48:
//if
this.state = 51;
// After 25 waypoints the progress text reads "Lade Summit # 20", because it is set only on every
// tenth insert.
if (_gpx_count_tmp>=10L) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
_gpx_prog_txt = "Lade Summit # "+BA.NumberToString(_gpx_count);
_gpx_count_tmp = 0L;
Common.LogImpl("8112132190",_gpx_prog_txt,0);
 if (true) break;

case 51:
this.state = 63;
 if (true) break;

case 52:
this.state = 53;
// The loop is done; this elapsed time covers parsing and queuing only, not the batch write.
_varmesstimediff = DateTime.getNow()-_varmesstime;
_varmessende = DateTime.getNow();
Common.LogImpl("8112132201","EndTime: "+BA.NumberToString(_varmessende),0);
Common.LogImpl("8112132202","DiffTime: "+BA.NumberToString(_varmesstimediff),0);
// Setting the save message before the batch runs lets the timer show it while the inserts execute.
_gpx_prog_txt = main._loc._localizeparams("txt_GPX_Save",Common.ArrayToList(new String[]{BA.NumberToString(_gpx_count),main._loc._localize("txt_GPX_Save_Summits")}));
// All queued inserts run as one asynchronous batch; the coroutine waits for the
// sql_nonquerycomplete event and gets its success flag in state 64.
_senderfilter = _sql_g_in.ExecNonQueryBatch(ba,"SQL");
Common.WaitFor("sql_nonquerycomplete", ba, this, _senderfilter);
this.state = 64;
return;

case 53:
//try
this.state = 58;
this.catchState = 57;
this.state = 55;
if (true) break;

case 55:
this.state = 58;
this.catchState = 57;
// Saves the whole name-to-locator map, including entries from earlier imports that are still in
// it.
File.WriteMap(starter._liste_gma_pos,"gma_locator.txt",starter._liste_gma);
 if (true) break;

case 57:
//catch
this.state = 58;
this.catchState = 0;
Common.LogImpl("8112132215","Save GMA_Locator.txt fehlgeschlagen",0);
// A failure to write the file is only logged; the import still reports success.
Common.LogImpl("8112132216",servicemodul._http_err_check(Common.LastException(ba).getMessage(),"GPX_Save_GMA_Locator"),0);
 if (true) break;

case 58:
this.state = 61;
this.catchState = 0;
// Yields for 100 ms before closing the connection and reporting the result.
Common.Sleep(ba,this,100);
this.state = 65;
return;

case 60:
this.state = 61;
// Reports failure with the parse error text; the connection stays open and the timer keeps running
// on this path.
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",false,_tmperr);
 if (true) break;

case 61:
this.state = -1;
 if (true) break;

case 62:
//next waypoint or leave the loop
this.state = 52;
// Loads the next waypoint map, or when the index reaches the list length, leaves the loop for
// state 52.
if (_index < _groupLen) {
this.state = 23;
_colwpt = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_group.Get(_index)));
}
if (true) break;

case 63:
this.state = 62;
_index++;
if (true) break;

case 64:
this.state = 53;
// The batch success flag is only logged and does not change the result sent to the Setup Page.
_success = (Boolean) result[0];
Common.LogImpl("8112132209","NonQuery: "+BA.ObjectToString(_success),0);
 if (true) break;

case 65:
this.state = 61;
// Closing here means a later parse must open the connection again, which is why state 6 checks
// IsInitialized.
_sql_g_in.Close();
_gpx_prog_txt = "-";
_varmesstimediff = DateTime.getNow()-_varmesstime;
_varmessende = DateTime.getNow();
Common.LogImpl("8112132227","EndTime_2: "+BA.NumberToString(_varmessende),0);
Common.LogImpl("8112132228","DiffTime_2: "+BA.NumberToString(_varmesstimediff),0);
_endtimer();
// Success callback with an empty error text, after the timer has been stopped.
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",true,"");
if (true) break;

default:
if (true) break;
            }
        }
    catch (Exception e) {
        // Exceptions are caught per step: with a catch case set, the loop continues there and the
        // exception is kept for LastException.
        if (this.catchState == 0)
            throw e;
        this.state = this.catchState;
        ba.setLastException(e);
    }
    }
    }
}

/**
 * Target of the WaitFor in ParseGPXFile; the batch result comes through the coroutine's result
 * array, not through this body.
 */
public static void  _sql_nonquerycomplete(boolean _success) throws Exception{
}

/**
 * Creates the timer and SQL wrappers that _service_create and ParseGPXFile then initialize.
 */
public static String  _process_globals() throws Exception{
_timer_dl = new Timer();
_parsfile_pfad = "";
_parsfile_datei = "";
_dowhat = "";
_gpx_count = 0L;
_gpx_count_tmp = 0L;
_sql_g_in = new SQL();
_query_gpx = "";
_gpx_target = "";
_gpx_target_neu = "";
_gpx_prog_txt = "";
_msg_txt_old = "";
return "";
}

public static String  _service_create() throws Exception{
_timer_dl.Initialize(ba,"timer_dl",1000L);
return "";
}

public static String  _service_start() throws Exception{
Common.LogImpl("8111738881","GPX Service Start",0);
// "Download" goes to get_data_from_db, not to _startdownload, which is started by callers that set
// _gpx_target.
switch (BA.switchObjectToInt(_dowhat,"Download","Parse")) {
case 0: {
_get_data_from_db();
 break; }
case 1: {
servicemodul._progdiagalt("Parse File",main._setuppage._root);
_parsegpxfile(_parsfile_pfad,_parsfile_datei);
 break; }
default:
 break;
}
return "";
}

public static void  _startdownload() throws Exception{
ResumableSub_StartDownload rsub = new ResumableSub_StartDownload(null);
rsub.resume(ba, null);
}
/**
 * Downloads _gpx_target with one retry and, on success, parses the saved copy.
 */
public static class ResumableSub_StartDownload extends BA.ResumableSub {
public ResumableSub_StartDownload(b4j.udxlog_win.gpx_service parent) {
this.parent = parent;
}
b4j.udxlog_win.gpx_service parent;
httpjob _h_dl_gpx = null;
File.InputStreamWrapper _instr = null;
File.OutputStreamWrapper _out = null;
String _sreturn = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("8112001025","GPX Service StartDL",0);
Common.LogImpl("8112001026",_gpx_target,0);
_gpx_prog_txt = "Download File";
// Delayed call, so the timer starts after the current event finishes instead of during this step.
Common.CallSubDelayed(ba,gpx_service.getObject(),"starttimer");
servicemodul._progdiagalt_change("Download File",main._setuppage._root);
_h_dl_gpx = new httpjob();
_h_dl_gpx._initialize(ba,"",gpx_service.getObject());
// The httpjob result arrives through the jobdone WaitFor, and the resumed state 10 stores it.
_h_dl_gpx._download(_gpx_target);
Common.WaitFor("jobdone", ba, this, _h_dl_gpx);
this.state = 10;
return;

case 1:
//if
this.state = 4;
if (_h_dl_gpx._success==false) { 
this.state = 3;
}if (true) break;

case 3:
//retry, this time over plain http
this.state = 4;
_h_dl_gpx._release();
_h_dl_gpx._initialize(ba,"",gpx_service.getObject());
_h_dl_gpx._download(_gpx_target.replace("https","http"));
Common.WaitFor("jobdone", ba, this, _h_dl_gpx);
this.state = 11;
return;

case 4:
//if
this.state = 9;
if (_h_dl_gpx._success) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
Common.LogImpl("8112001053","DL Success!",0);
_instr = new File.InputStreamWrapper();
_instr = _h_dl_gpx._getinputstream();
_out = new File.OutputStreamWrapper();
// Overwrites the same temp file on each download (append is false).
_out = File.OpenOutput(File.getDirTemp(),"DownloadGPXFile.gpx",false);
File.Copy2(_instr.getObject(),_out.getObject());
_out.Close();
// Sleep(0) yields once before parsing starts in state 12.
Common.Sleep(ba,this,0);
this.state = 12;
return;

case 8:
this.state = 9;
_sreturn = _h_dl_gpx._errormessage;
Common.LogImpl("8112001064","GPX Service Error: "+_sreturn,0);
_h_dl_gpx._release();
_endtimer();
// Failure after both attempts: the timer stops and the Setup Page gets the job's error message.
Common.CallSubNew3(ba,b4xpages._getpage("Setup Page"),"GPX_Service_Fin",false,_sreturn);
 if (true) break;

case 9:
this.state = -1;
 if (true) break;

case 10:
this.state = 1;
_h_dl_gpx = (httpjob) result[0];
 if (true) break;

case 11:
this.state = 4;
_h_dl_gpx = (httpjob) result[0];
 if (true) break;

case 12:
this.state = 9;
Common.LogImpl("8112001059","Stream/Copy Fin",0);
_parsegpxfile(File.getDirTemp(),"DownloadGPXFile.gpx");
 if (true) break;

default:
 if (true) break;
            }
        }
    }
}

/**
 * Event target for the httpjob WaitFor; its body is empty because the job comes through the result
 * array.
 */
public static void  _jobdone(httpjob _h_dl) throws Exception{
}

public static String  _starttimer() throws Exception{
_timer_dl.setEnabled(true);
return "";
}

/**
 * Runs every second while enabled and pushes the current progress text to the dialog only when it
 * changed.
 */
public static String  _timer_dl_tick() throws Exception{
String _status = "";
String _msg = "";
try {
if (_gpx_prog_txt.length()<1) { 
_msg = "Download File";
 }else {
_msg = _gpx_prog_txt;
 }
 } 
       catch (Exception e) {
			ba.setLastException(e);
Common.LogImpl("8111804429",BA.ObjectToString(Common.LastException(ba)),0);
 }
// Skipping identical text avoids redrawing the dialog on each tick of a long batch.
if ((_msg).equals(_msg_txt_old) == false) { 
servicemodul._progdiagalt_change(_msg,main._setuppage._root);
_msg_txt_old = _msg;
 }
return "";
}
}
