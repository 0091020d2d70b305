package b4j.udxlog_win;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

public class service_zusatz_info {

    public static service_zusatz_info mostCurrent = new service_zusatz_info();
    public static BA ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.service_zusatz_info", null);

    static {
        ba.loadHtSubs(service_zusatz_info.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {             
            ba.raiseEvent2(null, true, "SHELL", false);           
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.service_zusatz_info", ba);         
        }          
    }
	public static anywheresoftware.b4a.keywords.Common __c = null;
	public static SQL _sql_n = null;
	public static String _fold = "";
	public static String _dateiqsl = "";
	public static String _dateiloc = "";
	public static String _dateiname = "";
	public static String _dateiinternal = "";
	public static String _ruecksprung = "";
	public static cssutils _cssutils = null;
	public static dateutils _dateutils = null;
	public static b4j.udxlog_win.main _main = null;
	public static b4j.udxlog_win.servicemodul _servicemodul = null;
	public static b4j.udxlog_win.dbutils _dbutils = null;
	public static b4j.udxlog_win.comaputilities _comaputilities = null;
	public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
	public static b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
	public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
	public static b4j.udxlog_win.gpx_modul _gpx_modul = null;
	public static b4j.udxlog_win.gpx_service _gpx_service = null;
	public static b4j.udxlog_win.karte _karte = null;
	public static b4j.udxlog_win.loc_service _loc_service = null;
	public static b4j.udxlog_win.logcheck _logcheck = null;
	public static b4j.udxlog_win.merge_service _merge_service = null;
	public static b4j.udxlog_win.setup _setup = null;
	public static b4j.udxlog_win.starter _starter = null;
	public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
	public static b4j.udxlog_win.b4xpages _b4xpages = null;
	public static b4j.udxlog_win.httputils2service _httputils2service = null;
	public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
	/**
	 * The three fixed file names are the only values Initialize can select.
	 */
	public static String  _process_globals() throws Exception{
		//BA.debugLineNum = 15;BA.debugLine="Sub Process_Globals";
		//BA.debugLineNum = 17;BA.debugLine="Private sql_n As SQL";
		_sql_n = new SQL();
		//BA.debugLineNum = 18;BA.debugLine="Private fold As String";
		_fold = "";
		//BA.debugLineNum = 19;BA.debugLine="Private dateiQSL As String = \"QSL_Info.db\"";
		_dateiqsl = "QSL_Info.db";
		//BA.debugLineNum = 20;BA.debugLine="Private dateiLoc As String = \"CallLoc.db\"";
		_dateiloc = "CallLoc.db";
		//BA.debugLineNum = 21;BA.debugLine="Private dateiName As String = \"CallName.db\"";
		_dateiname = "CallName.db";
		//BA.debugLineNum = 22;BA.debugLine="Private dateiInternal As String";
		_dateiinternal = "";
		//BA.debugLineNum = 23;BA.debugLine="Dim ruecksprung As String";
		_ruecksprung = "";
		//BA.debugLineNum = 24;BA.debugLine="End Sub";
		return "";
	}
	/**
	 * Selects the database file for was and opens it in sql_n. Every public sub except deletedb
	 * calls this first, and the single sql_n is shared by all three files, so each use ends with
	 * Close.
	 */
	public static String  _initialize(String _was) throws Exception{
		//BA.debugLineNum = 26;BA.debugLine="Public Sub Initialize (was As String)";
		//BA.debugLineNum = 27;BA.debugLine="Log(\"Init Service Z_Info: \" &  was)";
		Common.LogImpl("818350081","Init Service Z_Info: "+_was,0);
		//BA.debugLineNum = 29;BA.debugLine="fold = starter.pfad_service";
		_fold = _starter._pfad_service;
		//BA.debugLineNum = 31;BA.debugLine="Select Case was";
		switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
		case 0: {
			//BA.debugLineNum = 32;BA.debugLine="dateiInternal = dateiQSL";
			_dateiinternal = _dateiqsl;
			break; }
		case 1: {
			//BA.debugLineNum = 33;BA.debugLine="dateiInternal = dateiLoc";
			_dateiinternal = _dateiloc;
			break; }
		case 2: {
			//BA.debugLineNum = 34;BA.debugLine="dateiInternal = dateiName";
			_dateiinternal = _dateiname;
			break; }
		}
// If was matches none of the three cases, _dateiinternal keeps the file chosen by the previous
// call. A missing file is created together with the Infos table, and an existing file is opened
// without the create flag.
;
		// A connection still open from the caller is closed before sql_n is opened again.
		if (_sql_n.IsInitialized()) { _sql_n.Close(); }
		//BA.debugLineNum = 37;BA.debugLine="If File.Exists(fold, dateiInternal) = False Then";
		if (Common.File.Exists(_fold,_dateiinternal)==Common.False) {
			//BA.debugLineNum = 38;BA.debugLine="Log(dateiInternal & \" wird angelegt\")";
			Common.LogImpl("818350092",_dateiinternal+" wird angelegt",0);
			//BA.debugLineNum = 40;BA.debugLine="sql_n.InitializeSQLite(fold, dateiInternal, True)";
			_sql_n.InitializeSQLite(_fold,_dateiinternal,Common.True);
			//BA.debugLineNum = 41;BA.debugLine="sql_n.ExecNonQuery(\"CREATE TABLE IF NOT EXISTS I";
			_sql_n.ExecNonQuery("CREATE TABLE IF NOT EXISTS Infos (id INTEGER PRIMARY KEY, key TEXT, value TEXT)");
			//BA.debugLineNum = 53;BA.debugLine="Else";
		}else {
			//BA.debugLineNum = 54;BA.debugLine="Log(\"Open File: \" & dateiInternal)";
			Common.LogImpl("818350096","Open File: "+_dateiinternal,0);
			//BA.debugLineNum = 56;BA.debugLine="sql_n.InitializeSQLite(fold, dateiInternal, False";
			_sql_n.InitializeSQLite(_fold,_dateiinternal,Common.False);
			//BA.debugLineNum = 58;BA.debugLine="End If";
		};
		//BA.debugLineNum = 60;BA.debugLine="End Sub";
		return "";
	}
	public static Class<?> getObject() {
		return service_zusatz_info.class;
	}
	public static void  _get_z_info(String _was,String _call) throws Exception{
// resume runs synchronously up to the first Sleep, so this sub returns before the result is handed
// to main.
ResumableSub_get_Z_Info rsub = new ResumableSub_get_Z_Info(null,_was,_call);
rsub.resume(ba, null);
}
public static class ResumableSub_get_Z_Info extends BA.ResumableSub {
public ResumableSub_get_Z_Info(b4j.udxlog_win.service_zusatz_info parent,
String _was,String _call) {
// The wrapper always passes null as parent, and the parent._x reads below still work because Java
// resolves them as static field accesses without dereferencing the reference.
this.parent = parent;
this._was = _was;
this._call = _call;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _call;
String _tmploc = "";
String _extcall = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
//BA.debugLineNum = 64;BA.debugLine="Public Sub get_Z_Info (was As String, Call As Str";
//BA.debugLineNum = 66;BA.debugLine="Log(\"get Z_Info: 	\" & was & \", 	\" & Call)";
Common.LogImpl("818481153","get Z_Info:  "+_was+", "+_call+"",0);
//BA.debugLineNum = 68;BA.debugLine="Initialize (was)";
_initialize(_was);
//BA.debugLineNum = 72;BA.debugLine="Dim tmpLoc As String = \"\"";
_tmploc = "";
//BA.debugLineNum = 76;BA.debugLine="Try";
if (true) break;

case 1:
//try
this.state = 6;
// Any exception from state 3 lands in state 5, and state 6 follows either way, so main always
// receives a result and the database is always closed.
this.catchState = 5;
this.state = 3;
if (true) break;

// The key is matched case-insensitively against the uppercased result of servicemodul.getCall.
// COALESCE turns a missing row into '-', so tmpLoc is '-' for an unknown call and stays "" only
// when this step throws.
case 3:
//C
this.state = 6;
this.catchState = 5;
//BA.debugLineNum = 77;BA.debugLine="extCall = servicemodul.getCall(Call)";
_extcall = parent._servicemodul._getcall(_call);
//BA.debugLineNum = 79;BA.debugLine="Log(Call  & \"->\" & extCall)";
Common.LogImpl("818481161",_call+"->"+_extcall,0);
//BA.debugLineNum = 80;BA.debugLine="tmpLoc = sql_n.ExecQuerySingleResult(\"SELECT CO";
_tmploc = parent._sql_n.ExecQuerySingleResult2("SELECT COALESCE((SELECT value FROM Infos WHERE UPPER(key)= ?), '-') AS ergebnis",Common.ArrayToList(new String[]{_extcall.toUpperCase()}));
//BA.debugLineNum = 81;BA.debugLine="Log(\"Rückgabe tmpLoc: \" & tmpLoc)";
Common.LogImpl("818481163","Rückgabe tmpLoc: "+_tmploc+"",0);
if (true) break;

case 5:
//C
this.state = 6;
this.catchState = 0;
//BA.debugLineNum = 110;BA.debugLine="Catch";
//BA.debugLineNum = 111;BA.debugLine="Log(\"Get Info Error: \" & LastException)";
Common.LogImpl("818481165","Get Info Error: "+BA.ObjectToString(Common.LastException(ba)),0);
if (true) break;

case 6:
//C
this.state = -1;
// Sleep hands control back to the caller, and the rest runs on a later resume, so the result
// reaches main only through get_Z_Info_Fin.
this.catchState = 0;
//BA.debugLineNum = 114;BA.debugLine="Sleep(100)";
Common.Sleep(ba,this,100);
this.state = 7;
return;

case 7:
//C
this.state = -1;
//BA.debugLineNum = 119;BA.debugLine="sql_n.Close";
parent._sql_n.Close();
//BA.debugLineNum = 121;BA.debugLine="CallSubNew2 (main, \"get_Z_Info_Fin\", tmpLoc)";
Common.CallSubNew2(ba,(Object)(parent._main.getObject()),"get_Z_Info_Fin",(Object)(_tmploc));
//BA.debugLineNum = 122;BA.debugLine="End Sub";
if (true) return ;
}
    } catch (Exception e) {
        // An exception thrown while catchState is set jumps to that catch state and the loop
        // carries on; with catchState 0 the exception escapes to whoever called resume.
        if (catchState == 0) {
            throw e;
        }
        state = catchState;
        ba.setLastException(e);
    }
    }
}
}
	/**
	 * Deletes the file for was from fold as left by the last Initialize, since this sub does not
	 * call Initialize itself, and it does not close sql_n.
	 */
	public static String  _deletedb(String _was) throws Exception{
		//BA.debugLineNum = 126;BA.debugLine="Public Sub deletDB (was As String)";
		//BA.debugLineNum = 128;BA.debugLine="Log(\"deletDB\")";
		Common.LogImpl("818874369","deletDB",0);
		//BA.debugLineNum = 130;BA.debugLine="Select Case was";
		switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
		case 0: {
			//BA.debugLineNum = 131;BA.debugLine="dateiInternal = dateiQSL";
			_dateiinternal = _dateiqsl;
			break; }
		case 1: {
			//BA.debugLineNum = 132;BA.debugLine="dateiInternal = dateiLoc";
			_dateiinternal = _dateiloc;
			break; }
		case 2: {
			//BA.debugLineNum = 133;BA.debugLine="dateiInternal = dateiName";
			_dateiinternal = _dateiname;
			break; }
		}
;
		//BA.debugLineNum = 136;BA.debugLine="File.Delete(fold, dateiInternal)";
		Common.File.Delete(_fold,_dateiinternal);
		switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
		case 0: {
			_starter._callqsl.Clear();
			break; }
		case 1: {
			_starter._callloc.Clear();
			break; }
		case 2: {
			_starter._callname.Clear();
			break; }
		}
		//BA.debugLineNum = 140;BA.debugLine="End Sub";
		return "";
	}
	/**
	 * The key is compared case-insensitively using the call exactly as given. updateNamen then
	 * reloads the cache, and readMapNamen closes sql_n.
	 */
	public static String  _deletecall(String _was,String _call) throws Exception{
		//BA.debugLineNum = 142;BA.debugLine="Public Sub deleteCall(was As String, Call As Stri";
		//BA.debugLineNum = 143;BA.debugLine="Initialize (was)";
		_initialize(_was);
		//BA.debugLineNum = 145;BA.debugLine="sql_n.ExecNonQuery(\"DELETE FROM Infos WHERE UPPE";
		_sql_n.ExecNonQuery2("DELETE FROM Infos WHERE UPPER(key)=?",Common.ArrayToList(new String[]{_call.toUpperCase()}));
		//BA.debugLineNum = 147;BA.debugLine="updateNamen (was)";
		_updatenamen(_was);
		//BA.debugLineNum = 148;BA.debugLine="End Sub";
		return "";
	}
	/**
	 * Writes every row as KEY:value under two # comment lines, the properties layout that import
	 * reads back with File.ReadMap. Returns True only if every row was written, and sql_n is
	 * closed in both outcomes.
	 */
	public static boolean  _export(String _was,String _dir,String _name) throws Exception{
File.TextWriterWrapper _writer = null;
SQL.ResultSetWrapper _resultset = null;
boolean _result = false;
		//BA.debugLineNum = 150;BA.debugLine="Public Sub export (was As String, dir As String, n";
		//BA.debugLineNum = 151;BA.debugLine="Log(\"Namen Service Export\")";
		Common.LogImpl("818808833","Namen Service Export",0);
		//BA.debugLineNum = 153;BA.debugLine="Dim writer As TextWriter";
		_writer = new File.TextWriterWrapper();
		//BA.debugLineNum = 154;BA.debugLine="Dim resultset As ResultSet";
		_resultset = new SQL.ResultSetWrapper();
		//BA.debugLineNum = 155;BA.debugLine="Dim result As Boolean";
		_result = false;
		//BA.debugLineNum = 157;BA.debugLine="Initialize (was)";
		_initialize(_was);
		//BA.debugLineNum = 161;BA.debugLine="Try";
		try { //BA.debugLineNum = 162;BA.debugLine="writer.Initialize(File.OpenOutput(dir, name, Fals";
		// Passing False for append overwrites any existing file of that name.
		_writer.Initialize(Common.File.OpenOutput(_dir,_name,Common.False).getObject());
		//BA.debugLineNum = 164;BA.debugLine="writer.WriteLine(\"#Java Property File Format\")";
		_writer.WriteLine("#Java Property File Format");
		//BA.debugLineNum = 165;BA.debugLine="writer.WriteLine(\"#Call:Name\")";
		_writer.WriteLine("#Call:Name");
		//BA.debugLineNum = 167;BA.debugLine="resultset.Initialize";
		_resultset = new SQL.ResultSetWrapper();
		//BA.debugLineNum = 168;BA.debugLine="resultset = sql_n.ExecQuery(\"SELECT key, value F";
		_resultset = _sql_n.ExecQuery("SELECT key, value FROM Infos");
		//BA.debugLineNum = 170;BA.debugLine="Do While resultset.NextRow";
		while (_resultset.NextRow()) {
			//BA.debugLineNum = 171;BA.debugLine="writer.WriteLine(resultset.GetString2(0).ToUppe";
			_writer.WriteLine(_resultset.GetString2((int) (0)).toUpperCase()+":"+_resultset.GetString2((int) (1)));
		}
		//BA.debugLineNum = 174;BA.debugLine="result = True";
		_result = __c.True;
		//BA.debugLineNum = 175;BA.debugLine="Catch";
		} 
        catch (Exception e) {
			ba.setLastException(e);//BA.debugLineNum = 176;BA.debugLine="Log(LastException)";
		Common.LogImpl("818808850",BA.ObjectToString(Common.LastException(ba)),0);
		//BA.debugLineNum = 177;BA.debugLine="result = False";
		_result = __c.False;
		};
		//BA.debugLineNum = 180;BA.debugLine="resultset.Close";
		_resultset.Close();
		//BA.debugLineNum = 181;BA.debugLine="writer.Close";
		_writer.Close();
		//BA.debugLineNum = 182;BA.debugLine="sql_n.Close";
		_sql_n.Close();
		//BA.debugLineNum = 184;BA.debugLine="Return result";
		if (true) return _result;
		//BA.debugLineNum = 185;BA.debugLine="End Sub";
		return false;
	}
	public static void  _import(String _was,String _pfad,String _datei) throws Exception{
ResumableSub_import rsub = new ResumableSub_import(null,_was,_pfad,_datei);
rsub.resume(ba, null);
}
public static class ResumableSub_import extends BA.ResumableSub {
public ResumableSub_import(b4j.udxlog_win.service_zusatz_info parent,
String _was,String _pfad,String _datei) {
this.parent = parent;
this._was = _was;
this._pfad = _pfad;
this._datei = _datei;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _pfad;
String _datei;
Map _m = null;
int _gc = 0;
int _bc = 0;
String _extname = "";
int _i = 0;
String _extcall = "";
int step2;
int limit2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
//BA.debugLineNum = 188;BA.debugLine="Sub import (was As String, pfad As String, datei";
//BA.debugLineNum = 189;BA.debugLine="Log \"Import Z_Info\"";
Common.LogImpl("818612225","Import Z_Info",0);
//BA.debugLineNum = 191;BA.debugLine="Dim m As Map";
_m = new Map();
//BA.debugLineNum = 192;BA.debugLine="Dim gc As Int : gc = 0";
_gc = 0;
//BA.debugLineNum = 193;BA.debugLine="Dim bc As Int : bc = 0";
_bc = 0;
//BA.debugLineNum = 194;BA.debugLine="Dim extName As String";
_extname = "";
//BA.debugLineNum = 197;BA.debugLine="Initialize (was)";
_initialize(_was);
//BA.debugLineNum = 198;BA.debugLine="m = File.ReadMap(pfad, datei)";
_m = Common.File.ReadMap(_pfad,_datei);
//BA.debugLineNum = 200;BA.debugLine="For i = 0 To m.Size -1";
if (true) break;

case 1:
//for
this.state = 14;
step2 = 1;
// With an empty map limit2 is -1, so the body never runs and gc and bc are reported as 0.
limit2 = (int) (_m.getSize()-1);
_i = (int) (0) ;
this.state = 22;
if (true) break;

case 22:
//C
this.state = 14;
if ((step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2)) this.state = 3;
if (true) break;

case 23:
//C
this.state = 22;
_i = ((int)(0 + _i + step2)) ;
if (true) break;

case 3:
//C
this.state = 4;
//BA.debugLineNum = 201;BA.debugLine="Try";
if (true) break;

case 4:
//C
this.state = 13;
// Each entry has its own try, so a failing entry only raises bc and the loop goes on with the next
// one.
this.catchState = 12;
this.state = 6;
if (true) break;

case 6:
//C
this.state = 7;
this.catchState = 12;
//BA.debugLineNum = 202;BA.debugLine="extName = m.GetValueAt(i)";
_extname = BA.ObjectToString(_m.GetValueAt(_i));
//BA.debugLineNum = 203;BA.debugLine="extCall = servicemodul.getCall(m.GetKeyAt(i))";
_extcall = parent._servicemodul._getcall(BA.ObjectToString(_m.GetKeyAt(_i)));
if (true) break;

case 7:
//C
this.state = 10;
//BA.debugLineNum = 206;BA.debugLine="If extCall.Trim <> \"\" And extName.Trim <> \"\" Then";
if ((_extcall.trim().equals("") == false && _extname.trim().equals("") == false)) { 
this.state = 9;
}if (true) break;

// This is the same upsert as in save_Z_Info, but the key is stored trimmed in its original case.
// Lookups still match because every query compares UPPER(key).
case 9:
//C
this.state = 10;
//BA.debugLineNum = 207;BA.debugLine="sql_n.ExecNonQuery2(\"INSERT OR REPLACE INTO In";
parent._sql_n.ExecNonQuery2("INSERT OR REPLACE INTO Infos (id, key, value) VALUES ((SELECT id FROM Infos WHERE UPPER(key)=?),?,?)",Common.ArrayToList(new String[]{_extcall.trim().toUpperCase(),_extcall.trim(),_extname.trim()}));
if (true) break;

// gc counts every entry that threw nothing, including entries skipped above for a blank call or
// name.
case 10:
//C
this.state = 13;
//BA.debugLineNum = 209;BA.debugLine="gc = gc + 1";
_gc = (int) (_gc+1);
//BA.debugLineNum = 210;BA.debugLine="Log(\"erfolgreich: \" & gc & \": \" & \"-\" & extCall.T";
Common.LogImpl("818612242","erfolgreich: "+Common.SmartStringFormatter("",_gc)+": "+"-"+Common.SmartStringFormatter("",_extcall.trim())+"-; -"+Common.SmartStringFormatter("",_extname.trim())+"-",0);
if (true) break;

case 12:
//C
this.state = 13;
this.catchState = 0;
//BA.debugLineNum = 212;BA.debugLine="Catch";
//BA.debugLineNum = 213;BA.debugLine="Log(\"Import Error: \" & LastException)";
Common.LogImpl("818612244","Import Error: "+BA.ObjectToString(Common.LastException(ba)),0);
//BA.debugLineNum = 214;BA.debugLine="bc = bc + 1";
_bc = (int) (_bc+1);
//BA.debugLineNum = 215;BA.debugLine="Log(bc & \": \" & \"-\" & extCall.Trim & \"-; -\" & ext";
Common.LogImpl("818612246",""+Common.SmartStringFormatter("",_bc)+": "+"-"+Common.SmartStringFormatter("",_extcall.trim())+"-; -"+Common.SmartStringFormatter("",_extname.trim())+"-",0);
if (true) break;

case 13:
//C
this.state = 23;
this.catchState = 0;
;
if (true) break;

// Only the cache matching was is reloaded, and any other value reloads none. readMapNamen closes
// sql_n before the Sleep.
case 14:
//C
this.state = 21;
;
//BA.debugLineNum = 218;BA.debugLine="Select Case was";
switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
case 0: {
this.state = 16;
if (true) break;
}
case 1: {
this.state = 18;
if (true) break;
}
case 2: {
this.state = 20;
if (true) break;
}
}
if (true) break;

case 16:
//C
this.state = 21;
//BA.debugLineNum = 220;BA.debugLine="starter.callqsl.Clear";
parent._starter._callqsl.Clear();
//BA.debugLineNum = 221;BA.debugLine="starter.callqsl = readMapNamen (\"QSL\")";
parent._starter._callqsl = _readmapnamen("QSL");
if (true) break;

case 18:
//C
this.state = 21;
//BA.debugLineNum = 223;BA.debugLine="starter.callloc.Clear";
parent._starter._callloc.Clear();
//BA.debugLineNum = 224;BA.debugLine="starter.callloc = readMapNamen (\"Locator\")";
parent._starter._callloc = _readmapnamen("Locator");
if (true) break;

case 20:
//C
this.state = 21;
//BA.debugLineNum = 226;BA.debugLine="starter.callname.Clear";
parent._starter._callname.Clear();
//BA.debugLineNum = 227;BA.debugLine="starter.callname = readMapNamen (\"Name\")";
parent._starter._callname = _readmapnamen("Name");
if (true) break;

case 21:
//C
this.state = -1;
;
//BA.debugLineNum = 231;BA.debugLine="Sleep(100)";
Common.Sleep(ba,this,100);
this.state = 24;
return;

// CallSubDelayed3 queues the call, so setupPage handles the counts after this sub has finished.
case 24:
//C
this.state = -1;
;
//BA.debugLineNum = 232;BA.debugLine="sql_n.Close";
parent._sql_n.Close();
//BA.debugLineNum = 236;BA.debugLine="CallSubDelayed3(main.setupPage, \"Z_Info_Service_";
Common.CallSubDelayed3(ba,(Object)(parent._main._setuppage),"Z_Info_Service_Import_Fin",(Object)(_gc),(Object)(_bc));
//BA.debugLineNum = 237;BA.debugLine="End Sub";
if (true) return ;
}
    } catch (Exception e) {
        if (catchState == 0) {
            throw e;
        }
        state = catchState;
        ba.setLastException(e);
    }
    }
}
}
	/**
	 * Builds a map from uppercased key to value for was. Keys differing only in case collapse into
	 * one entry, the last in key order winning. On a query error the rows read so far are
	 * returned, and sql_n is closed in every case.
	 */
	public static Map  _readmapnamen(String _was) throws Exception{
Map _m = null;
SQL.ResultSetWrapper _rs2 = null;
		//BA.debugLineNum = 242;BA.debugLine="Public Sub readMapNamen (was As String) As Map";
		//BA.debugLineNum = 245;BA.debugLine="Dim m As Map";
		_m = new Map();
		//BA.debugLineNum = 246;BA.debugLine="Log \"ReadMap:\" & was";
		Common.LogImpl("818743297","ReadMap:"+_was,0);
		//BA.debugLineNum = 248;BA.debugLine="m.Initialize";
		_m.Initialize();
		//BA.debugLineNum = 249;BA.debugLine="m.Clear";
		_m.Clear();
		//BA.debugLineNum = 251;BA.debugLine="Initialize (was)";
		_initialize(_was);
		//BA.debugLineNum = 253;BA.debugLine="Try";
		try { //BA.debugLineNum = 254;BA.debugLine="Dim rs2 As ResultSet";
		_rs2 = new SQL.ResultSetWrapper();
		//BA.debugLineNum = 255;BA.debugLine="rs2 = sql_n.ExecQuery(\"SELECT key, value FROM In";
		_rs2 = _sql_n.ExecQuery("SELECT key, value FROM Infos ORDER BY key ASC");
		//BA.debugLineNum = 257;BA.debugLine="Do While rs2.NextRow";
		while (_rs2.NextRow()) {
			//BA.debugLineNum = 258;BA.debugLine="m.Put(rs2.GetString2(0).ToUpperCase, rs2.GetStr";
			_m.Put((Object)(_rs2.GetString2((int) (0)).toUpperCase()),(Object)(_rs2.GetString2((int) (1))));
		}
		//BA.debugLineNum = 261;BA.debugLine="rs2.Close";
		_rs2.Close();
		//BA.debugLineNum = 263;BA.debugLine="Catch";
		} 
        catch (Exception e) {
			ba.setLastException(e);//BA.debugLineNum = 264;BA.debugLine="Log(\"readMapNamen Error: \" & LastException)";
		Common.LogImpl("818743311","readMapNamen Error: "+BA.ObjectToString(Common.LastException(ba)),0);
		};
		//BA.debugLineNum = 267;BA.debugLine="sql_n.Close";
		_sql_n.Close();
		//BA.debugLineNum = 269;BA.debugLine="Return m";
		if (true) return _m;
		//BA.debugLineNum = 270;BA.debugLine="End Sub";
		return null;
	}
	public static void  _save_z_info(String _was,String _call,String _information) throws Exception{
ResumableSub_save_Z_Info rsub = new ResumableSub_save_Z_Info(null,_was,_call,_information);
rsub.resume(ba, null);
}
public static class ResumableSub_save_Z_Info extends BA.ResumableSub {
public ResumableSub_save_Z_Info(b4j.udxlog_win.service_zusatz_info parent,
String _was,String _call,String _information) {
this.parent = parent;
this._was = _was;
this._call = _call;
this._information = _information;
}
b4j.udxlog_win.service_zusatz_info parent;
String _was;
String _call;
String _information;
String _extcall = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
//BA.debugLineNum = 273;BA.debugLine="Public Sub save_Z_Info (was As String, Call As Str";
//BA.debugLineNum = 275;BA.debugLine="Log(\"save Z_Info:  \" & was & \", 	\" & Call & \", 	\"";
Common.LogImpl("818415617","save Z_Info:  "+_was+", "+_call+", "+_information+"",0);
//BA.debugLineNum = 277;BA.debugLine="Initialize (was)";
_initialize(_was);
//BA.debugLineNum = 281;BA.debugLine="Try";
if (true) break;

case 1:
//try
this.state = 10;
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
//C
this.state = 4;
this.catchState = 9;
//BA.debugLineNum = 283;BA.debugLine="extCall = servicemodul.getCall(Call)";
_extcall = parent._servicemodul._getcall(_call);
//BA.debugLineNum = 284;BA.debugLine="Log(Call  & \"->\" & extCall)";
Common.LogImpl("818415623",_call+"->"+_extcall,0);
if (true) break;

case 4:
//C
this.state = 7;
//BA.debugLineNum = 288;BA.debugLine="If extCall <> \"\" And information <> \"\" Then";
if ((_extcall.equals("") == false && _information.equals("") == false)) { 
this.state = 6;
}if (true) break;

// The subquery yields the stored row's id when the key already exists, so INSERT OR REPLACE
// overwrites that row. For a new key it yields NULL and SQLite assigns a fresh id. Key and lookup
// value are both stored uppercased.
case 6:
//C
this.state = 7;
//BA.debugLineNum = 289;BA.debugLine="sql_n.ExecNonQuery2(\"INSERT OR REPLACE INTO Info";
parent._sql_n.ExecNonQuery2("INSERT OR REPLACE INTO Infos (id, key, value) VALUES ((SELECT id FROM Infos WHERE UPPER(key)=?),?,?)",Common.ArrayToList(new String[]{_extcall.toUpperCase(),_extcall.toUpperCase(),_information}));
//BA.debugLineNum = 291;BA.debugLine="updateNamen (was)";
_updatenamen(_was);
if (true) break;

case 7:
//C
this.state = 10;
;
if (true) break;

case 9:
//C
this.state = 10;
this.catchState = 0;
//BA.debugLineNum = 294;BA.debugLine="Catch";
//BA.debugLineNum = 295;BA.debugLine="Log(\"Save Error: \" & LastException)";
Common.LogImpl("818415629","Save Error: "+BA.ObjectToString(Common.LastException(ba)),0);
if (true) break;

case 10:
//C
this.state = -1;
this.catchState = 0;
//BA.debugLineNum = 298;BA.debugLine="Sleep(100)";
Common.Sleep(ba,this,100);
this.state = 11;
return;

case 11:
//C
this.state = -1;
;
//BA.debugLineNum = 299;BA.debugLine="sql_n.Close";
parent._sql_n.Close();
//BA.debugLineNum = 301;BA.debugLine="End Sub";
if (true) return ;
}
    } catch (Exception e) {
        if (catchState == 0) {
            throw e;
        }
        state = catchState;
        ba.setLastException(e);
    }
    }
}
}
	/**
	 * Clear empties the old map object itself, so any other holder of that reference sees it empty
	 * before the new map replaces it. An unrecognised was changes nothing.
	 */
	public static String  _updatenamen(String _was) throws Exception{
		//BA.debugLineNum = 305;BA.debugLine="Public Sub updateNamen (was As String)";
		//BA.debugLineNum = 306;BA.debugLine="Select Case was";
		switch (BA.switchObjectToInt(_was,"QSL","Locator","Name")) {
		case 0: {
			//BA.debugLineNum = 308;BA.debugLine="starter.callqsl.Clear";
			_starter._callqsl.Clear();
			//BA.debugLineNum = 309;BA.debugLine="starter.callqsl = readMapNamen (was)";
			_starter._callqsl = _readmapnamen(_was);
			break; }
		case 1: {
			//BA.debugLineNum = 311;BA.debugLine="starter.callloc.Clear";
			_starter._callloc.Clear();
			//BA.debugLineNum = 312;BA.debugLine="starter.callloc = readMapNamen (was)";
			_starter._callloc = _readmapnamen(_was);
			break; }
		case 2: {
			//BA.debugLineNum = 314;BA.debugLine="starter.callname.Clear";
			_starter._callname.Clear();
			//BA.debugLineNum = 315;BA.debugLine="starter.callname = readMapNamen (was)";
			_starter._callname = _readmapnamen(_was);
			break; }
		}
;
		//BA.debugLineNum = 318;BA.debugLine="End Sub";
		return "";
	}
}
