/*
 * Static helpers over a SQLite connection held in B4J's SQL wrapper. They create, extend and drop
 * tables; build parameterized INSERT, UPDATE and DELETE statements from maps; and turn query
 * results into a map, lists of string arrays, delimited text lines, a JSON-ready map or styled
 * HTML tables. _process_globals fills the type-name constants and the table CSS, so it must run
 * before _createtable callers such as _getdbversion, before _executejson and before the HTML
 * methods. Two routines copy QSO rows into a "log" table: _sql_to_sql goes row by row between two
 * connections, and the resumable _sql_to_sql_qsl attaches a database file and runs one INSERT ...
 * SELECT. Date cells and comments in some outputs pass through servicemodul.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

/**
 * Module with only static members. The ba context created in the static block is shared by every
 * method that records exceptions and by the resumable copy routine.
 */
public class dbutils {
/**
 * Single module instance, which is passed to no method in this module.
 */
public static dbutils mostCurrent = new dbutils();
/**
 * Module context, used by the exception handlers through setLastException and LastException, and
 * by Sleep in the resumable copy.
 */
public static BA ba;
static {
    // Context bound to this module's class name, so loadHtSubs can register its subs.
    ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.dbutils", null);
    ba.loadHtSubs(dbutils.class);
    // Only a context whose class name ends in ShellBA raises the SHELL and CREATE events; any
    // other context stops after registering the subs.
    if (ba.getClass().getName().endsWith("ShellBA")) {
		ba.raiseEvent2(null, true, "SHELL", false);
		
		ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.dbutils", ba);
	}
}
public static Common __c = null;
/**
 * The three type-name constants stay empty until _process_globals sets them to REAL, INTEGER and
 * TEXT.
 */
public static String _db_real = "";
public static String _db_integer = "";
public static String _db_text = "";
/**
 * CSS embedded in every HTML table; it is set in _process_globals and defines the odd, col_hid and
 * col_nowarp selectors that the HTML builders emit.
 */
public static String _htmlcss = "";
public static cssutils _cssutils = null;
public static dateutils _dateutils = null;
public static main _main = null;
public static servicemodul _servicemodul = null;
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
public static starter _starter = null;
public static b4xcollections _b4xcollections = null;
public static b4xpages _b4xpages = null;
public static httputils2service _httputils2service = null;
public static xuiviewsutils _xuiviewsutils = null;
/**
 * Returns the class object itself, because the module has no instance state.
 */
public static Class<?> getObject() {
    return dbutils.class;
}
public static String  _addcolumnstotable(anywheresoftware.b4j.objects.SQL _dbobj,String _tablename,anywheresoftware.b4a.objects.collections.Map _coldefinitions) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
String _cols = "";
anywheresoftware.b4a.objects.collections.Map _existingcols = null;
int _i = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("817956865","AddColumnsToTable",0);
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_cols = "";
_existingcols = new anywheresoftware.b4a.objects.collections.Map();
_existingcols.Initialize();
_rs = _dbobj.ExecQuery("PRAGMA table_info ('"+_tablename+"')");
while (_rs.NextRow()) {
// The map serves only as a set of names, so "-" is a placeholder value.
_existingcols.Put((Object)(_rs.GetString2((int) (1))),(Object)("-"));
 }
;
_rs.Close();
{
final int step8 = 1;
final int limit8 = (int) (_coldefinitions.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
// Definitions are visited in map order, and each missing one becomes its own ALTER statement. An
// ALTER that fails throws and leaves the earlier additions in place.
if (_existingcols.ContainsKey(_coldefinitions.GetKeyAt(_i)) == false) { 
_dbobj.ExecNonQuery("ALTER TABLE "+_tablename+" ADD COLUMN "+BA.ObjectToString(_coldefinitions.GetKeyAt(_i))+" "+BA.ObjectToString(_coldefinitions.GetValueAt(_i)));
 };
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("817956892","AddColumnsToTable Fin",0);
return "";
}
/**
 * Single-column form of _addcolumnstotable. It logs each existing name:type pair while scanning,
 * stops at the first exact, case-sensitive name match and adds the column only when no match was
 * found.
 */
public static String  _addcolumntotable(anywheresoftware.b4j.objects.SQL _dbobj,String _tablename,String _colname,String _datatype) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
String _cols = "";
int _i = 0;
boolean _exists = false;
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_cols = "";
_rs = _dbobj.ExecQuery("PRAGMA table_info ('"+_tablename+"')");
_i = (int) (0);
_exists = anywheresoftware.b4a.keywords.Common.False;
while (_rs.NextRow()) {
anywheresoftware.b4a.keywords.Common.LogImpl("817891346",_rs.GetString2((int) (1))+":"+_rs.GetString2((int) (2)),0);
if ((_rs.GetString2((int) (1))).equals(_colname)) { 
_exists = anywheresoftware.b4a.keywords.Common.True;break;};
 }
;
_rs.Close();
// The ALTER runs only after the result set is closed, and only when no row matched.
if (_exists==anywheresoftware.b4a.keywords.Common.False) { 
_dbobj.ExecNonQuery("ALTER TABLE "+_tablename+" ADD COLUMN "+_colname+" "+_datatype);
 };
return "";
}
/**
 * Builds one CREATE TABLE IF NOT EXISTS from the name-to-type map, bracketing every name, and
 * marks as PRIMARY KEY the column whose name equals _primarykey exactly. Example: {version:
 * INTEGER} with key "version" gives CREATE TABLE IF NOT EXISTS [DBVersion] ([version] INTEGER
 * PRIMARY KEY). If no name matches, the table gets no key; an empty map yields "()", which SQLite
 * rejects.
 */
public static String  _createtable(anywheresoftware.b4j.objects.SQL _dbobj,String _tablename,anywheresoftware.b4a.objects.collections.Map _coldefinitions,String _primarykey) throws Exception{
int _i = 0;
String _name = "";
String _datatype = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _cols = null;
String _qry = "";
_cols = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_cols.Initialize();
_cols.Append("(");
{
final int step7 = 1;
final int limit7 = (int) (_coldefinitions.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
_name = BA.ObjectToString(_coldefinitions.GetKeyAt(_i));
_datatype = BA.ObjectToString(_coldefinitions.GetValueAt(_i));
// The separator goes before every entry except the first, so the list never starts or ends with a
// comma.
if (_i>0) { 
_cols.Append(", ");};
_cols.Append("[").Append(_name).Append("] ").Append(_datatype);
if ((_name).equals(_primarykey)) { 
_cols.Append(" PRIMARY KEY");};
 }
};
_cols.Append(")");
_qry = "";
// IF NOT EXISTS turns a call on an existing table into a no-op, even when its columns differ from
// the map.
_qry = "CREATE TABLE IF NOT EXISTS ["+_tablename+"] "+_cols.ToString();
anywheresoftware.b4a.keywords.Common.LogImpl("816580623","CreateTable: "+_qry,0);
_dbobj.ExecNonQuery(_qry);
return "";
}
/**
 * Looks the name up in sqlite_master and returns true as soon as a row arrives. Any exception in
 * the query or the loop is logged and swallowed, so the result is then false.
 */
public static boolean  _dbtableexists(anywheresoftware.b4j.objects.SQL _dbobj,String _tablename) throws Exception{
int _i = 0;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
boolean _exists = false;
_i = 0;
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_exists = anywheresoftware.b4a.keywords.Common.False;
// Matching uses '=', so it is case-sensitive, and views are excluded by type='table'.
try { _rs = _dbobj.ExecQuery("SELECT name FROM sqlite_master WHERE type='table' AND name = '"+_tablename+"'");
// Without an initialized result set the result stays false.
if (_rs.IsInitialized()) { 
while (_rs.NextRow()) {
_i = (int) (_i+1);
if (_i>=1) { 
_exists = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
;
_rs.Close();
 };
 } 
       catch (Exception e) {
			ba.setLastException(e); anywheresoftware.b4a.keywords.Common.LogImpl("818087955","DBTableExists failed.\n"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
return _exists;
}
/**
 * Deletes the rows that match every key-value pair. Example: {Call: "X", Band: "20m"} on table log
 * gives DELETE FROM [log] WHERE [Call] = ? AND [Band] = ? with the params ["X", "20m"] in the same
 * order.
 */
public static String  _deleterecord(anywheresoftware.b4j.objects.SQL _dbobj,String _tablename,anywheresoftware.b4a.objects.collections.Map _wherefieldequals) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _params = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("DELETE FROM [").Append(_tablename).Append("] WHERE ");
// An empty condition map logs and returns before any statement runs, so this method never issues
// an unconditioned DELETE.
if (_wherefieldequals.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("817694726","WhereFieldEquals map empty!",0);
return "";
 };
_params = new anywheresoftware.b4a.objects.collections.List();
_params.Initialize();
{
final int step9 = 1;
final int limit9 = (int) (_wherefieldequals.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
anywheresoftware.b4a.keywords.Common.LogImpl("817694732",BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))+"-"+BA.ObjectToString(_wherefieldequals.GetValueAt(_i))+"-",0);
if (_i>0) { 
_sb.Append(" AND ");};
// Each key becomes a bracketed column name. Its value is bound as a parameter in the same
// position, keeping placeholders and params aligned.
_sb.Append("[").Append(BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))).Append("] = ?");
_params.Add(_wherefieldequals.GetValueAt(_i));
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("817694738","DeleteRecord: "+_sb.ToString(),0);
_dbobj.ExecNonQuery2(_sb.ToString(),_params);
return "";
}
/**
 * Variant of _deleterecord that leaves names unbracketed, skips pairs whose value is null or "",
 * and binds every kept value as text. Example: {Call: "X", Band: "", Mode: "CW"} gives DELETE FROM
 * log WHERE Call = ? AND Mode = ? with ["X", "CW"]. If every value is skipped, the text ends at
 * "WHERE " and the call throws.
 */
public static String  _deleterecordneu(anywheresoftware.b4j.objects.SQL _dbobj,String _tablename,anywheresoftware.b4a.objects.collections.Map _wherefieldequals) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _params = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("DELETE FROM ").Append(_tablename).Append(" WHERE ");
// An empty map returns before the statement runs. A map whose values are all empty passes this
// check.
if (_wherefieldequals.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("817629189","WhereFieldEquals map empty!",0);
return "";
 };
_params = new anywheresoftware.b4a.objects.collections.List();
_params.Initialize();
{
final int step10 = 1;
final int limit10 = (int) (_wherefieldequals.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
// empty or missing values are left out of the condition
if (_wherefieldequals.GetValueAt(_i)!= null && (_wherefieldequals.GetValueAt(_i)).equals("") == false) { 
// The separator depends on how many params are already present, not on the loop index, so a
// skipped first pair never leaves a leading AND.
if (_params.getSize()>0) { 
_sb.Append(" AND ");};
_sb.Append(BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))).Append(" = ?");
// Values are converted to strings before binding, so a number 5 is compared as "5".
_params.Add((Object)(BA.ObjectToString(_wherefieldequals.GetValueAt(_i))));
 };
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("817629201","DeleteRecord: "+_sb.ToString(),0);
_dbobj.ExecNonQuery2(_sb.ToString(),_params);
return "";
}
/**
 * IF EXISTS makes dropping a missing table a no-op instead of an error.
 */
public static String  _droptable(anywheresoftware.b4j.objects.SQL _dbobj,String _tablename) throws Exception{
String _qry = "";
_qry = "DROP TABLE IF EXISTS ["+_tablename+"]";
anywheresoftware.b4a.keywords.Common.LogImpl("816646147","DropTable: "+_qry,0);
_dbobj.ExecNonQuery(_qry);
return "";
}
/**
 * Runs the query, with bound args when _args is non-null, and returns a complete HTML page: a
 * header row of column names, then one row per result row up to _maxrows (0 means all). The last
 * column's header is hidden by col_hid, and its cells are written empty. With _withlink, every
 * visible cell is wrapped in a link that encodes its column and row.
 */
public static String  _executehtml(anywheresoftware.b4j.objects.SQL _dbobj,String _query,String[] _args,int _maxrows,boolean _withlink) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _htmlsb = null;
int _icols = 0;
int _irows = 0;
int _ct = 0;
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
// A null array selects the plain ExecQuery. An empty, non-null array still goes through ExecQuery2
// with an empty list.
if (_args!= null) { 
_rs = _dbobj.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _dbobj.ExecQuery(_query);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("817432589","ExecuteHtml: "+_query,0);
_htmlsb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_icols = 0;
_irows = 0;
_ct = 0;
_htmlsb.Initialize();
_htmlsb.Append("<html><body>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
// The module CSS set by _process_globals is embedded inline, so the page carries its own styles.
_htmlsb.Append("<style type='text/css'>").Append(_htmlcss).Append("</style>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_htmlsb.Append("<table><tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
{
final int step10 = 1;
final int limit10 = (int) (_rs.getColumnCount()-1);
_icols = (int) (0) ;
for (;_icols <= limit10 ;_icols = _icols + step10 ) {
// the last column is rendered hidden
if (_icols==_rs.getColumnCount()-1) { 
_htmlsb.Append("<th id='col_hid'>").Append(_rs.GetColumnName(_icols)).Append("</th>");
 }else {
_htmlsb.Append("<th>").Append(_rs.GetColumnName(_icols)).Append("</th>");
 };
 }
};
_htmlsb.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_irows = (int) (0);
_ct = (int) (0);
// The loop ends when rows run out or when the first row past _maxrows is reached.
while (_rs.NextRow()==anywheresoftware.b4a.keywords.Common.True) {
_irows = (int) (_irows+1);
if (_irows<=_maxrows || _maxrows==0) { 
// Row parity: row 1 gives 2*Floor(0.5)=0, which is not 1, so the row gets class odd; row 2 gives
// 2*1=2, so it gets a plain <tr>. The first, third and later odd rows are therefore shaded.
if (_irows==2*anywheresoftware.b4a.keywords.Common.Floor(_irows/(double)2)) { 
_htmlsb.Append("<tr>");
 }else {
_htmlsb.Append("<tr class='odd'>");
 };
{
final int step25 = 1;
final int limit25 = (int) (_rs.getColumnCount()-1);
_ct = (int) (0) ;
for (;_ct <= limit25 ;_ct = _ct + step25 ) {
// The last column only emits its hidden, empty cell; its value is never read.
if (_ct==_rs.getColumnCount()-1) { 
_htmlsb.Append("<td id='col_hid'>");
 }else {
_htmlsb.Append("<td>");
if (_withlink==anywheresoftware.b4a.keywords.Common.True) { 
// the link target encodes column and row
_htmlsb.Append("<a href='http://").Append(BA.NumberToString(_ct)).Append(".").Append(BA.NumberToString(_irows)).Append(".com'>").Append(_rs.GetString2(_ct)).Append("</a>");
 }else {
_htmlsb.Append(_rs.GetString2(_ct));
 };
 };
_htmlsb.Append("</td>");
 }
};
_htmlsb.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 }else {
break;
 };
 }
;
// Both loop exits close the result set.
_rs.Close();
_htmlsb.Append("</table></body></html>");
return _htmlsb.ToString();
}
/**
 * HTML table like _executehtml, with date handling and a comment split. Cells of _datumcolumn that
 * hold 8-character strings go through servicemodul._datumformatieren. The second-to-last column is
 * treated as a comment, and one extra hidden cell per row carries the full comment. Columns at
 * indexes 7 and 8 and the date column are marked col_nowarp.
 */
public static String  _executehtmldatum(anywheresoftware.b4j.objects.SQL _dbobj,String _query,String[] _args,int _maxrows,boolean _withlink,byte _datumcolumn) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _htmlsb = null;
int _icols = 0;
int _irows = 0;
int _ct = 0;
String _celtext = "";
String _fullcomment = "";
anywheresoftware.b4a.keywords.Common.LogImpl("817760257","DBUtils, ExecuteHTMLDatum",0);
_celtext = "";
_fullcomment = "";
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_rs = _dbobj.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _dbobj.ExecQuery(_query);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("817760269","ExecuteHtml: "+_query,0);
_htmlsb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_icols = 0;
_irows = 0;
_ct = 0;
_htmlsb.Initialize();
_htmlsb.Append("<html><body>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_htmlsb.Append("<style type='text/css'>").Append(_htmlcss).Append("</style>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_htmlsb.Append("<table><tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
{
final int step11 = 1;
// The limit is the column count itself rather than count-1, so the header gets one more cell than
// the result has columns.
final int limit11 = _rs.getColumnCount();
_icols = (int) (0) ;
for (;_icols <= limit11 ;_icols = _icols + step11 ) {
// one extra hidden header follows the columns for the full comment
if (_icols==_rs.getColumnCount()-1) { 
// The hidden-column test comes before the no-wrap test, so a date column index equal to the last
// column is hidden rather than no-wrapped.
_htmlsb.Append("<th id='col_hid'>").Append(_rs.GetColumnName(_icols)).Append("</th>");
 }else if(_icols==_rs.getColumnCount()) { 
_htmlsb.Append("<th id='col_hid'>").Append("Full Comment").Append("</th>");
 }else if(_icols==7 | _icols==8 | _icols==_datumcolumn) { 
_htmlsb.Append("<th id='col_nowarp'>");
_htmlsb.Append(_rs.GetColumnName(_icols)).Append("</th>");
 }else {
_htmlsb.Append("<th>");
_htmlsb.Append(_rs.GetColumnName(_icols)).Append("</th>");
 };
 }
};
_htmlsb.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_irows = (int) (0);
_ct = (int) (0);
while (_rs.NextRow()==anywheresoftware.b4a.keywords.Common.True) {
_irows = (int) (_irows+1);
if (_irows<=_maxrows || _maxrows==0) { 
// Reset per row, so a row without a full comment gets an empty trailing cell instead of the
// previous row's text.
_fullcomment = "";
if (_irows==2*anywheresoftware.b4a.keywords.Common.Floor(_irows/(double)2)) { 
_htmlsb.Append("<tr>");
 }else {
_htmlsb.Append("<tr class='odd'>");
 };
{
final int step35 = 1;
// Data rows stop at count-1; the extra hidden cell is appended after this loop.
final int limit35 = (int) (_rs.getColumnCount()-1);
_ct = (int) (0) ;
for (;_ct <= limit35 ;_ct = _ct + step35 ) {
if (_ct==_rs.getColumnCount()-1) { 
_htmlsb.Append("<td id='col_hid'>");
 }else {
// The date test precedes the comment test, so a date column that is also the second-to-last column
// is formatted as a date and not split as a comment.
if (_ct== _datumcolumn) { 
// Only values of exactly 8 characters are reformatted; a null or any other length is shown
// unchanged.
if (_rs.GetString2(_ct)!= null && _rs.GetString2(_ct).length()==8) { 
_celtext = servicemodul._datumformatieren(_rs.GetString2(_ct));
 }else {
_celtext = _rs.GetString2(_ct);
 };
 }else if(_ct==_rs.getColumnCount()-2) { 
// the second to last column holds the comment
_celtext = "";
String _comment = _rs.GetString2(_ct);
// When servicemodul._chkcommentcontadif accepts the comment, the visible cell shows
// servicemodul._trenncomment(comment, 2) and the hidden cell stays empty. Otherwise the visible
// cell is empty and the whole comment goes to the hidden cell.
if (servicemodul._chkcommentcontadif(_comment)==anywheresoftware.b4a.keywords.Common.True) { 
_celtext = servicemodul._trenncomment(_comment,(byte) (2));
 }else {
_fullcomment = _comment;
 };
 }else {
_celtext = _rs.GetString2(_ct);
 };
// Body cells use the same no-wrap rule as the header, so columns stay aligned in width behaviour.
if (_ct==7 | _ct==8 | _ct== _datumcolumn) { 
_htmlsb.Append("<td id='col_nowarp'>");
 }else {
_htmlsb.Append("<td>");
 };
if (_withlink==anywheresoftware.b4a.keywords.Common.True) { 
_htmlsb.Append("<a href='http://").Append(BA.NumberToString(_ct)).Append(".").Append(BA.NumberToString(_irows)).Append(".com'>").Append(_celtext).Append("</a>");
 }else {
_htmlsb.Append(_celtext);
 };
 };
_htmlsb.Append("</td>");
 }
};
// This cell matches the extra "Full Comment" header.
_htmlsb.Append("<td id='col_hid'>").Append(_fullcomment).Append("</td>");
_htmlsb.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 }else {
break;
 };
 }
;
_rs.Close();
_htmlsb.Append("</table></body></html>");
anywheresoftware.b4a.keywords.Common.LogImpl("817760355","DBUtils, ExecuteHTMLDatum Fin",0);
return _htmlsb.ToString();
}
/**
 * Full HTML variant: every column is shown with a plain header, with no hidden or no-wrap cells.
 * An added DateTime column is read from the last result column as ticks. Date and comment columns
 * are treated as in _executehtmldatum, except that an accepted comment is shown whole.
 */
public static String  _executehtmldatum_full(anywheresoftware.b4j.objects.SQL _dbobj,String _query,String[] _args,int _maxrows,boolean _withlink,byte _datumcolumn) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _htmlsb = null;
int _icols = 0;
int _irows = 0;
int _ct = 0;
String _celtext = "";
String _fullcomment = "";
long _fulltimestamp = 0L;
_celtext = "";
_fullcomment = "";
_fulltimestamp = 0L;
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_rs = _dbobj.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _dbobj.ExecQuery(_query);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("817825805","ExecuteHtml: "+_query,0);
_htmlsb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_icols = 0;
_irows = 0;
_ct = 0;
_htmlsb.Initialize();
_htmlsb.Append("<html><body>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_htmlsb.Append("<style type='text/css'>").Append(_htmlcss).Append("</style>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_htmlsb.Append("<table><tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
{
final int step10 = 1;
final int limit10 = (int) (_rs.getColumnCount()-1);
_icols = (int) (0) ;
for (;_icols <= limit10 ;_icols = _icols + step10 ) {
_htmlsb.Append("<th>").Append(_rs.GetColumnName(_icols)).Append("</th>");
 }
};
// Header for the extra column, which is filled after each row's loop.
_htmlsb.Append("<th>").Append("DateTime").Append("</th>");
_htmlsb.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_irows = (int) (0);
_ct = (int) (0);
// Every row of the result is written here; no row limit is checked inside this loop.
while (_rs.NextRow()==anywheresoftware.b4a.keywords.Common.True) {
_irows = (int) (_irows+1);
// Same parity rule as _executehtml: odd-numbered rows get class odd.
if (_irows==2*anywheresoftware.b4a.keywords.Common.Floor(_irows/(double)2)) { 
_htmlsb.Append("<tr>");
 }else {
_htmlsb.Append("<tr class='odd'>");
 };
{
final int step31 = 1;
final int limit31 = (int) (_rs.getColumnCount()-1);
_ct = (int) (0) ;
for (;_ct <= limit31 ;_ct = _ct + step31 ) {
// the last column holds the timestamp shown in the extra column
if (_ct==_rs.getColumnCount()-1) { 
// The last column is read as a long for the extra cell and is also printed below as an ordinary
// cell.
_fulltimestamp = _rs.GetLong2(_ct);
 };
if (_ct== _datumcolumn) { 
if (_rs.GetString2(_ct)!= null && _rs.GetString2(_ct).length()==8) { 
_celtext = servicemodul._datumformatieren(_rs.GetString2(_ct));
 }else {
_celtext = _rs.GetString2(_ct);
 };
 }else if(_ct==_rs.getColumnCount()-2) { 
_celtext = "";
String _comment = _rs.GetString2(_ct);
if (_comment.contains("<gridsquare:") && _comment.contains(">") && (_celtext).equals("") == false) { 
_celtext = _celtext+", ";
 };
if (servicemodul._chkcommentcontadif(_comment)==anywheresoftware.b4a.keywords.Common.True) { 
_celtext = _comment;
 };
 }else {
_celtext = _rs.GetString2(_ct);
 };
_htmlsb.Append("<td>");
if (_withlink==anywheresoftware.b4a.keywords.Common.True) { 
_htmlsb.Append("<a href='http://").Append(BA.NumberToString(_ct)).Append(".").Append(BA.NumberToString(_irows)).Append(".com'>").Append(_celtext).Append("</a>");
 }else {
_htmlsb.Append(_celtext);
 };
_htmlsb.Append("</td>");
 }
};
// The extra cell reads ticks-date-time, where the date and time parts use the current DateTime
// formats.
_htmlsb.Append("<td>").Append(BA.NumberToString(_fulltimestamp)).Append("-").Append(DateTime.Date(_fulltimestamp)).Append("-").Append(DateTime.Time(_fulltimestamp)).Append("</td>");
_htmlsb.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 }
;
_rs.Close();
_htmlsb.Append("</table></body></html>");
return _htmlsb.ToString();
}
/**
 * Returns a map whose only key, "root", holds a list of row maps from column name to value. Each
 * value is read through _columntypes at the same index: _db_text gives a String, _db_integer a
 * long and _db_real a double. _columntypes needs an entry for every result column; with fewer, Get
 * fails. _maxrows limits the rows, and 0 means all.
 */
public static Map  _executejson(anywheresoftware.b4j.objects.SQL _dbobj,String _query,String[] _args,int _maxrows,anywheresoftware.b4a.objects.collections.List _columntypes) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.List _rows = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _row = null;
int _colcount = 0;
int _icol = 0;
anywheresoftware.b4a.objects.collections.Map _json = null;
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_rows = new anywheresoftware.b4a.objects.collections.List();
if (_args!= null) { 
_rs = _dbobj.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _dbobj.ExecQuery(_query);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("817367048","ExecuteJSON: "+_query,0);
_i = (int) (0);
_rows.Initialize();
while (_rs.NextRow()) {
_i = (int) (_i+1);
// Rows past _maxrows end the loop at the first one, so no further rows are read.
if (_i<=_maxrows || _maxrows==0) { 
_row = new anywheresoftware.b4a.objects.collections.Map();
_colcount = 0;
_row.Initialize();
{
final int step12 = 1;
final int limit12 = (int) (_rs.getColumnCount()-1);
_icol = (int) (0) ;
for (;_icol <= limit12 ;_icol = _icol + step12 ) {
// The switch compares against the module constants, so the list must hold the same strings
// _process_globals assigns.
switch (BA.switchObjectToInt(_columntypes.Get(_icol),_db_text,_db_integer,_db_real)) {
case 0: {
_row.Put((Object)(_rs.GetColumnName(_icol)),(Object)(_rs.GetString2(_icol)));
 break; }
case 1: {
_row.Put((Object)(_rs.GetColumnName(_icol)),(Object)(_rs.GetLong2(_icol)));
 break; }
case 2: {
_row.Put((Object)(_rs.GetColumnName(_icol)),(Object)(_rs.GetDouble2(_icol)));
 break; }
// An unknown type is logged, and that column is left out of the row map rather than stored as
// text.
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("817367070","Invalid type: "+BA.ObjectToString(_columntypes.Get(_icol)),0);
 break; }
}
;
 }
};
// The raw map object is stored so the returned structure holds plain maps and lists.
_rows.Add((Object)(_row.getObject()));
 }else {
break;
 };
 }
;
_rs.Close();
_json = new anywheresoftware.b4a.objects.collections.Map();
_json.Initialize();
_json.Put((Object)("root"),(Object)(_rows.getObject()));
return _json;
}
/**
 * Returns the first row as a map from lower-cased column name to text value, with null turned into
 * "". Example: column "Call" holding NULL gives key "call" with value "". Two names differing only
 * in case collapse to one key, and the later column wins.
 */
public static anywheresoftware.b4a.objects.collections.Map  _executemap(anywheresoftware.b4j.objects.SQL _dbobj,String _query,String[] _args) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.Map _record = null;
int _colcount = 0;
int _i = 0;
String _val = "";
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_rs = _dbobj.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _dbobj.ExecQuery(_query);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("817235975","ExecuteMap: "+_query,0);
// The loop advances to the first row and stops. The result set stays positioned there, so the
// reads below take that row.
_i = 0;
while (_rs.NextRow()) {
_i = (int) (_i+1);
if (_i>=1) { 
break;};
 }
;
// no row found: an uninitialized map is returned
if (_i==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("817235983","nix gefunden",0);
_rs.Close();
// With no row, an uninitialized map wrapper is returned, so callers must check IsInitialized
// before reading it.
return (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap) anywheresoftware.b4a.keywords.Common.Null);
 };
_record = new anywheresoftware.b4a.objects.collections.Map();
// Column count and names come from the same result set used for the row.
_colcount = _rs.getColumnCount();
_record.Initialize();
{
final int step9 = 1;
final int limit9 = (int) (_colcount-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_val = _rs.GetString2(_i);
// Lower-casing before the comparison with "" leaves the result unchanged, so only null and the
// empty string become "".
if (_val== null || (_val.toLowerCase()).equals("")) { 
_val = "";};
_record.Put((Object)(_rs.GetColumnName(_i).toLowerCase()),(Object)(_val));
 }
};
_rs.Close();
return _record;
}
/**
 * Same first-row lookup as _executemap, but it writes neither the query log line nor the no-result
 * log line.
 */
public static anywheresoftware.b4a.objects.collections.Map  _executemap_nolog(anywheresoftware.b4j.objects.SQL _dbobj,String _query,String[] _args) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.Map _record = null;
int _colcount = 0;
int _i = 0;
String _val = "";
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_rs = _dbobj.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _dbobj.ExecQuery(_query);
 };
// As in _executemap, the cursor remains on the first row for the reads below.
_i = 0;
while (_rs.NextRow()) {
_i = (int) (_i+1);
if (_i>=1) { 
break;};
 }
;
// no row found: an uninitialized map is returned
if (_i==0) { 
_rs.Close();
return (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap) anywheresoftware.b4a.keywords.Common.Null);
 };
_record = new anywheresoftware.b4a.objects.collections.Map();
_colcount = _rs.getColumnCount();
_record.Initialize();
{
final int step9 = 1;
final int limit9 = (int) (_colcount-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_val = _rs.GetString2(_i);
if (_val== null || (_val.toLowerCase()).equals("")) { 
_val = "";};
_record.Put((Object)(_rs.GetColumnName(_i).toLowerCase()),(Object)(_val));
 }
};
_rs.Close();
return _record;
}
/**
 * Returns one String array per row, with the values in column order. SQL NULL and the text "null"
 * in any case both become "". _maxrows limits the rows, and 0 means all.
 */
public static anywheresoftware.b4a.objects.collections.List  _executememorytable(anywheresoftware.b4j.objects.SQL _dbobj,String _query,String[] _args,int _maxrows) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.List _table = null;
int _irow = 0;
String[] _ts = null;
int _icol = 0;
String _val = "";
anywheresoftware.b4a.keywords.Common.LogImpl("816908289",_query,0);
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_rs = _dbobj.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _dbobj.ExecQuery(_query);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("816908296","ExecuteMemoryTable: "+_query,0);
_table = new anywheresoftware.b4a.objects.collections.List();
_irow = (int) (0);
_table.Initialize();
while (_rs.NextRow()) {
_irow = (int) (_irow+1);
// The row counter is incremented before this test, so the loop reads one row past the limit and
// then stops.
if (_irow<=_maxrows || _maxrows==0) { 
// A fresh array per row, since the list keeps a reference to every array added.
_ts = new String[_rs.getColumnCount()];
java.util.Arrays.fill(_ts,"");
_icol = (int) (0);
_val = "";
{
final int step10 = 1;
final int limit10 = (int) (_rs.getColumnCount()-1);
_icol = (int) (0) ;
for (;_icol <= limit10 ;_icol = _icol + step10 ) {
_val = _rs.GetString2(_icol);
// The lower-cased comparison turns "NULL", "Null" and "null" alike into "".
try { if (_val== null || (_val.toLowerCase()).equals("null")) { 
_val = "";};
 } 
       catch (Exception e) {
			ba.setLastException(e); anywheresoftware.b4a.keywords.Common.LogImpl("816908311","Fehler bei ExecutememoryTable, Str. Auslesen",0);
 };
_ts[_icol] = _val;
 }
};
_table.Add((Object)(_ts));
 }else {
break;
 };
 }
;
_rs.Close();
return _table;
}
/**
 * Returns a flat list of the first column's text of every row. There is no row limit, and values
 * are kept as returned without replacing null.
 */
public static anywheresoftware.b4a.objects.collections.List  _executememorytable_1(anywheresoftware.b4j.objects.SQL _dbobj,String _query,String[] _args,int _maxrows) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.List _table = null;
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_rs = _dbobj.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _dbobj.ExecQuery(_query);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("816973831","ExecuteMemoryTable: "+_query,0);
_table = new anywheresoftware.b4a.objects.collections.List();
_table.Initialize();
while (_rs.NextRow()) {
_table.Add((Object)(_rs.GetString2((int) (0))));
 }
;
_rs.Close();
return _table;
}
/**
 * Appends one String array per row to the caller's list, which must already be initialized. Every
 * row is added and values are stored as returned, without the null or "null" replacement. The
 * return value is always "".
 */
public static String  _executememorytable_add(anywheresoftware.b4j.objects.SQL _dbobj,String _query,String[] _args,int _maxrows,anywheresoftware.b4a.objects.collections.List _table) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
String[] _ts = null;
int _icol = 0;
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_rs = _dbobj.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _dbobj.ExecQuery(_query);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("817039367","ExecuteMemoryTable: "+_query,0);
while (_rs.NextRow()) {
_ts = new String[_rs.getColumnCount()];
java.util.Arrays.fill(_ts,"");
_icol = (int) (0);
{
final int step7 = 1;
final int limit7 = (int) (_rs.getColumnCount()-1);
_icol = (int) (0) ;
for (;_icol <= limit7 ;_icol = _icol + step7 ) {
_ts[_icol] = _rs.GetString2(_icol);
 }
};
// Each row gets its own array, so earlier entries in the caller's list are not overwritten.
_table.Add((Object)(_ts));
 }
;
_rs.Close();
return "";
}
/**
 * Returns delimited text lines: first the column names, then one line per row with null or "null"
 * values written as "". Values are joined as they are, with no quoting. Example: columns Call and
 * Band with ";" give "Call;Band" then "X;20m".
 */
public static anywheresoftware.b4a.objects.collections.List  _executememorytable_csv(anywheresoftware.b4j.objects.SQL _dbobj,String _query,String[] _args,int _maxrows,String _delimiter) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _icol = 0;
anywheresoftware.b4a.objects.collections.List _table = null;
String _val = "";
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_rs = _dbobj.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _dbobj.ExecQuery(_query);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("817170439","ExecuteMemoryTable: "+_query,0);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_icol = (int) (0);
_table = new anywheresoftware.b4a.objects.collections.List();
_table.Initialize();
_sb.Initialize();
// first line holds the column names
{
// The delimiter follows every column except the last, so lines have no trailing delimiter.
final int step14 = 1;
final int limit14 = (int) (_rs.getColumnCount()-1);
_icol = (int) (0) ;
for (;_icol <= limit14 ;_icol = _icol + step14 ) {
_sb.Append(_rs.GetColumnName(_icol));
if (_icol<_rs.getColumnCount()-1) { 
_sb.Append(_delimiter);};
 }
};
_table.Add((Object)(_sb.ToString()));
while (_rs.NextRow()) {
// Initialize clears the builder for each new line; the previous line is already stored as a
// String.
_sb.Initialize();
{
final int step19 = 1;
final int limit19 = (int) (_rs.getColumnCount()-1);
_icol = (int) (0) ;
for (;_icol <= limit19 ;_icol = _icol + step19 ) {
_val = _rs.GetString2(_icol);
if (_val== null || (_val.toLowerCase()).equals("null")) { 
_val = "";};
_sb.Append(_val);
if (_icol<_rs.getColumnCount()-1) { 
_sb.Append(_delimiter);};
 }
};
_table.Add((Object)(_sb.ToString()));
// The header line counts toward the size. With _maxrows 2, the sizes after each added line are 1,
// 2 and then 3, which ends the loop, leaving the header plus 2 data lines. A _maxrows of 0 keeps
// all rows.
if (_table.getSize()>_maxrows && _maxrows>0) { 
break;};
 }
;
_rs.Close();
return _table;
}
/**
 * Like _executememorytable, but 8-character values in _datumcolumn go through
 * servicemodul._datumformatieren, and the row limit is exact. Note the argument order: the date
 * column comes before _maxrows.
 */
public static anywheresoftware.b4a.objects.collections.List  _executememorytable_datum(anywheresoftware.b4j.objects.SQL _dbobj,String _query,String[] _args,byte _datumcolumn,int _maxrows) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.List _table = null;
int _irow = 0;
String[] _ts = null;
int _icol = 0;
String _val = "";
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
if (_args!= null) { 
_rs = _dbobj.ExecQuery2(_query,anywheresoftware.b4a.keywords.Common.ArrayToList(_args));
 }else {
_rs = _dbobj.ExecQuery(_query);
 };
anywheresoftware.b4a.keywords.Common.LogImpl("817104903","ExecuteMemoryTable: "+_query,0);
_table = new anywheresoftware.b4a.objects.collections.List();
_irow = (int) (0);
_table.Initialize();
_val = "";
while (_rs.NextRow()) {
_ts = new String[_rs.getColumnCount()];
java.util.Arrays.fill(_ts,"");
_icol = (int) (0);
{
final int step11 = 1;
final int limit11 = (int) (_rs.getColumnCount()-1);
_icol = (int) (0) ;
for (;_icol <= limit11 ;_icol = _icol + step11 ) {
if (_icol== _datumcolumn) { 
// Values of any other length, including empty ones, pass through unchanged and then get the null
// or "null" replacement below.
if (_rs.GetString2(_icol)!= null && _rs.GetString2(_icol).length()==8) { 
_val = servicemodul._datumformatieren(_rs.GetString2(_icol));
 }else {
_val = _rs.GetString2(_icol);
 };
 }else {
_val = _rs.GetString2(_icol);
 };
if (_val== null || (_val.toLowerCase()).equals("null")) { 
_val = "";};
_ts[_icol] = _val;
 }
};
_table.Add((Object)(_ts));
// The test comes after each add, so the list stops at exactly _maxrows rows; 0 keeps all rows.
if (_table.getSize()>=_maxrows && _maxrows>0) { 
break;};
 }
;
_rs.Close();
return _table;
}
public static boolean  _existcolumnintable(anywheresoftware.b4j.objects.SQL _dbobj,String _tablename,String _colname) throws Exception{
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
String _cols = "";
boolean _exists = false;
_rs = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_cols = "";
_rs = _dbobj.ExecQuery("PRAGMA table_info ('"+_tablename+"')");
_exists = anywheresoftware.b4a.keywords.Common.False;
while (_rs.NextRow()) {
if ((_rs.GetString2((int) (1))).equals(_colname)) { 
_exists = anywheresoftware.b4a.keywords.Common.True;break;};
 }
;
_rs.Close();
return _exists;
}
/**
 * Returns the stored schema version, creating the DBVersion table with a single row of version 1
 * when the table does not exist yet. The count query checks sqlite_master, so the table name match
 * is exact.
 */
public static int  _getdbversion(anywheresoftware.b4j.objects.SQL _dbobj) throws Exception{
anywheresoftware.b4a.objects.collections.Map _tag = null;
int _currentversion = 0;
_tag = new anywheresoftware.b4a.objects.collections.Map();
_currentversion = (int) (0);
// The single result is text, so it is parsed as a double and truncated; "1" gives 1.
if ((int) (Double.parseDouble(_dbobj.ExecQuerySingleResult("SELECT count(*) FROM sqlite_master WHERE Type='table' AND name='DBVersion'")))>0) { 
// Only the first row's version is read.
_currentversion = (int) (Double.parseDouble(_dbobj.ExecQuerySingleResult("SELECT version FROM DBVersion")));
 }else {
// no version table yet: create it with version 1
_currentversion = (int) (1);
_tag.Initialize();
_tag.Put((Object)("version"),(Object)(_db_integer));
// Uses _db_integer as the column type, so _process_globals must have set it; version is the
// primary key.
_createtable(_dbobj,"DBVersion",_tag,"version");
_dbobj.ExecNonQuery("INSERT INTO DBVersion VALUES (1)");
 };
return _currentversion;
}
/**
 * Inserts each map in _records as one row, with the keys as bracketed column names and the values
 * bound in the same order. Example: {Call: "X", Band: "20m"} gives INSERT INTO [log] ([Call],
 * [Band]) VALUES (?, ?). Each map may have its own set of columns.
 */
public static String  _insertmaps(anywheresoftware.b4j.objects.SQL _dbobj,String _tablename,anywheresoftware.b4a.objects.collections.List _records) throws Exception{
anywheresoftware.b4a.objects.collections.List _params = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _namessb = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _valuessb = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _record = null;
int _cols = 0;
Object _val = null;
String _name = "";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_namessb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_valuessb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
// Only the first two entries are compared. If they are equal, the method logs and returns without
// starting a transaction or inserting anything.
if (_records.getSize()>1 && (_records.Get((int) (0))).equals(_records.Get((int) (1)))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("816711684","Same Map found twice in list. Each item in the list should include a different map object.",0);
return "";
 };
// All records go in one transaction that is committed only after the last insert. An exception is
// logged and the transaction rolled back, not rethrown, so the caller gets "" either way.
_dbobj.BeginTransaction();
try { {
final int step5 = 1;
final int limit5 = (int) (_records.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_sb.Initialize();
_namessb.Initialize();
_valuessb.Initialize();
_params = new anywheresoftware.b4a.objects.collections.List();
_params.Initialize();
// Each record builds its own statement, so records with different keys produce different column
// lists.
_sb.Append("INSERT INTO ["+_tablename+"] (");
// Each list entry must be a raw map object, which is wrapped here for indexed access.
_record = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap) (_records.Get(_i)));
{
final int step10 = 1;
final int limit10 = (int) (_record.getSize()-1);
_cols = (int) (0) ;
for (;_cols <= limit10 ;_cols = _cols + step10 ) {
_val = _record.GetValueAt(_cols);
_name = BA.ObjectToString(_record.GetKeyAt(_cols));
if (_cols>0) { 
_namessb.Append(", ");
_valuessb.Append(", ");
 };
_namessb.Append("[").Append(_name).Append("]");
// One placeholder per column keeps the value list aligned with the name list.
_valuessb.Append("?");
_params.Add(_val);
 }
};
_sb.Append(_namessb.ToString()).Append(") VALUES (").Append(_valuessb.ToString()).Append(")");
// Only the first statement is logged, together with the total number of records.
if (_i==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("816711715","InsertMaps (first query out of "+BA.NumberToString(_records.getSize())+"): "+_sb.ToString(),0);};
_dbobj.ExecNonQuery2(_sb.ToString(),_params);
 }
};
_dbobj.TransactionSuccessful();
 } 
       catch (Exception e) {
			ba.setLastException(e); anywheresoftware.b4a.keywords.Common.LogImpl("816711726",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
// A failure on any record rolls back every record already inserted in this call.
_dbobj.Rollback();
 };
return "";
}
/**
 * Sets the three SQL type names and the CSS for the HTML tables. In that CSS, col_hid collapses a
 * column, col_nowarp disables wrapping and odd shades alternate rows.
 */
public static String  _process_globals() throws Exception{
_db_real = "";
_db_integer = "";
_db_text = "";
_db_real = "REAL";
_db_integer = "INTEGER";
_db_text = "TEXT";
_htmlcss = "";
_htmlcss = "table {width: auto;border: 1px solid #cef;text-align: left; } th { font-weight: bold;\tbackground-color: #acf;\tborder-bottom: 1px solid #cef; }td,th {\tpadding: 4px 5px; }.odd {background-color: #def; } .odd td {border-bottom: 1px solid #cef; }#col_hid { visibility: collapse; }#col_nowarp { white-space:nowrap; }a { text-decoration:none; color: #000;}";
return "";
}
/**
 * Writes the new version into DBVersion. The statement has no WHERE, so every row of the table
 * takes the value; _getdbversion creates the table with one row.
 */
public static String  _setdbversion(anywheresoftware.b4j.objects.SQL _dbobj,int _newversion) throws Exception{
_dbobj.ExecNonQuery2("UPDATE DBVersion set version = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_newversion)}));
return "";
}
/**
 * Copies every row of _squery from _sqlvon into the log table of _sqlnachsql, with no transaction,
 * so rows copied before a failure stay. It returns {Error, Count}: Error is the text "0" on
 * success, "1" or "2" on failure. Count is the number of rows reached, including a row whose
 * insert failed.
 */
public static anywheresoftware.b4a.objects.collections.Map  _sql_to_sql(anywheresoftware.b4j.objects.SQL _sqlvon,anywheresoftware.b4j.objects.SQL _sqlnachsql,String _squery,String _qsostring) throws Exception{
anywheresoftware.b4a.objects.collections.Map _erg = null;
String _error = "";
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rsvon = null;
int _ct = 0;
String[] _columnname = null;
String[] _columnvalue = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb1 = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb2 = null;
anywheresoftware.b4a.objects.collections.List _params = null;
String _setid = "";
String _query = "";
int _tmpcolcount = 0;
int _i = 0;
String _qry = "";
anywheresoftware.b4a.keywords.Common.LogImpl("818153473","SQL_to_SQL",0);
_erg = new anywheresoftware.b4a.objects.collections.Map();
_error = BA.NumberToString(0);
_erg.Initialize();
_rsvon = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
_ct = (int) (0);
_sb1 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb2 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_params = new anywheresoftware.b4a.objects.collections.List();
_setid = "";
_query = "";
// An empty query copies the whole log table.
if ((_squery).equals("")) { 
_squery = "SELECT * FROM log";};
_query = _squery;
try { anywheresoftware.b4a.keywords.Common.LogImpl("818153485","Query: "+_query,0);
_rsvon = _sqlvon.ExecQuery(_query);
 } 
       catch (Exception e) {
			ba.setLastException(e); anywheresoftware.b4a.keywords.Common.LogImpl("818153488",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
// error code 1: source query failed
_error = BA.NumberToString(1);
 };
if ((_error).equals(BA.NumberToString(0))) { 
// The name array has a fixed length of 20, so a source with more than 20 columns throws here and
// ends with error 2.
try { _columnname = new String[(int) (20)];
java.util.Arrays.fill(_columnname,"");
_columnvalue = new String[(int) (20)];
java.util.Arrays.fill(_columnvalue,"");
_tmpcolcount = (int) (0);
_setid = "";
while (_rsvon.NextRow()==anywheresoftware.b4a.keywords.Common.True) {
_ct = (int) (_ct+1);
// Values get a fresh array per row sized to the result; names are rewritten each row into the
// fixed array.
_columnvalue = new String[_rsvon.getColumnCount()];
java.util.Arrays.fill(_columnvalue,"");
{
final int step13 = 1;
final int limit13 = (int) (_rsvon.getColumnCount()-1);
_i = (int) (0) ;
for (;_i <= limit13 ;_i = _i + step13 ) {
_columnname[_i] = _rsvon.GetColumnName(_i);
_columnvalue[_i] = _rsvon.GetString2(_i);
 }
};
_sb1.Initialize();
_sb2.Initialize();
_params.Initialize();
{
final int step19 = 1;
final int limit19 = (int) (_rsvon.getColumnCount()-1);
_i = (int) (0) ;
for (;_i <= limit19 ;_i = _i + step19 ) {
// Every value is bound as text, and both null and the literal "null" become "".
if (_columnvalue[_i]== null || _columnvalue[_i].equals("null")) { 
_columnvalue[_i] = "";};
// the source ID is not copied, it is kept as Quell_ID
if ((_columnname[_i].toUpperCase()).equals("ID")) { 
_setid = _columnvalue[_i];}
else {
_sb1.Append(_columnname[_i]);
_sb2.Append("?");
_params.Add((Object)(_columnvalue[_i]));
// A comma follows every column except the result's last index.
if (_i<_rsvon.getColumnCount()-1) { 
_sb1.Append(",");
_sb2.Append(",");};
 };
 }
};
// With a source label, the label and the kept source ID go into the extra Quelle and Quell_ID
// columns. Without it, the ID is dropped entirely.
if (_qsostring.equals("") == false) { 
_sb1.Append(", Quelle, Quell_ID");
_sb2.Append(",?,?");
_params.Add((Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_qsostring))));
_params.Add((Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_setid))));
// Cleared so the next row cannot carry this row's ID.
_setid = "";
 };
_qry = "INSERT INTO log ("+BA.ObjectToString(_sb1)+") VALUES ("+BA.ObjectToString(_sb2)+")";
anywheresoftware.b4a.keywords.Common.LogImpl("818153532","To: "+BA.NumberToString(_ct)+"-"+_qry,0);
// One INSERT per source row on the target connection.
_sqlnachsql.ExecNonQuery2(_qry,_params);
 }
;
_rsvon.Close();
 } 
       catch (Exception e) {
			ba.setLastException(e); anywheresoftware.b4a.keywords.Common.LogImpl("818153537",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
// error code 2: copying failed
_error = BA.NumberToString(2);
 };
 };
// Error holds the text code, not a number.
_erg.Put((Object)("Error"),(Object)(_error));
_erg.Put((Object)("Count"),(Object)(_ct));
return _erg;
}
/**
 * Starts the copy as a resumable sub without a parent. Attach, insert and detach all run before
 * this call returns; the 200 ms Sleep only delays the sub's end, which has nothing left to do.
 */
public static void  _sql_to_sql_qsl(SQL _nachsql,String _qpath,String _qdatei,String _squery,String _quelle) throws Exception{
new ResumableSub_SQL_to_SQL_QSL(null,_nachsql,_qpath,_qdatei,_squery,_quelle).resume(ba, null);
}
/**
 * Two-state machine: state 0 does all the work and then sleeps, and state 1, entered after the
 * sleep, just finishes.
 */
public static class ResumableSub_SQL_to_SQL_QSL extends BA.ResumableSub {
public ResumableSub_SQL_to_SQL_QSL(b4j.udxlog_win.dbutils parent,SQL _nachsql,String _qpath,String _qdatei,String _squery,String _quelle) {
this.parent = parent;
this._nachsql = _nachsql;
this._qpath = _qpath;
this._qdatei = _qdatei;
this._squery = _squery;
this._quelle = _quelle;
}
b4j.udxlog_win.dbutils parent;
SQL _nachsql;
String _qpath;
String _qdatei;
String _squery;
String _quelle;
/**
 * Holds the INSERT ... SELECT text built in state 0.
 */
String _stmpquery = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:{
// attaches the source database, copies the selected QSOs with band names derived from frequencies, then detaches it
state = -1;
// The file path comes from File.Combine(_qpath, _qdatei) and is bound as a parameter. The source
// is reachable as qDB until it is detached.
_nachsql.ExecNonQuery2("ATTACH DATABASE ? AS qDB",Common.ArrayToList(new Object[]{(Object)(File.Combine(_qpath,_qdatei))}));
// The prefix "SELECT * FROM log WHERE" is stripped from _squery, and the rest becomes the WHERE
// clause on qDB.log; without that prefix the whole text is used. Example: "SELECT * FROM log WHERE
// Mode = 'CW'" selects rows with Mode = 'CW'. The source ID goes into Quell_ID and Band is copied
// as-is. BandCng receives a label: "10m" ends in m and is kept, "14074" falls in 14000–14350 and
// becomes '20m', and anything else stays unchanged. The final ? supplies Quelle.
_stmpquery = "INSERT INTO log \n      (Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,Quell_ID,GMA_Upload,QSL_SND,QSL_SND_Date,QSL_RCV,BandCng, Quelle)\nSELECT Datum,Zeit,Call,Send,Recive,Band,Mode,vomBerg,zumBerg,Kommentar,ID,GMA_Upload,QSL_SND,QSL_SND_Date,QSL_RCV,\nCASE\n\tWHEN Band LIKE '%m' then Band\n\tWHEN CAST(Band as INT) >=1800 AND CAST(Band as INT) <=2000  THEN '160m'\n\tWHEN CAST(Band as INT) >=3500 AND CAST(Band as INT) <=3800  THEN '80m'\n\tWHEN CAST(Band as INT) >=5351 AND CAST(Band as INT) <=5366  THEN '60m'\n\tWHEN CAST(Band as INT) >=7000 AND CAST(Band as INT) <=7200  THEN '40m'\n\tWHEN CAST(Band as INT) >=10100 AND CAST(Band as INT) <=10150  THEN '30m'\n\tWHEN CAST(Band as INT) >=14000 AND CAST(Band as INT) <=14350  THEN '20m'\n\tWHEN CAST(Band as INT) >=18068 AND CAST(Band as INT) <=18168  THEN '17m'\n\tWHEN CAST(Band as INT) >=21000 AND CAST(Band as INT) <=21450  THEN '15m'\n\tWHEN CAST(Band as INT) >=24890 AND CAST(Band as INT) <=24990 THEN '12m'\n\tWHEN CAST(Band as INT) >=28000 AND CAST(Band as INT) <=29700  THEN '10m'\n\tWHEN CAST(Band as INT) >=50000 AND CAST(Band as INT) <=51000  THEN '6m'\n\tWHEN CAST(Band as INT) >=70150 AND CAST(Band as INT) <=72800  THEN '4m'\n\tWHEN CAST(Band as INT) >=144000 AND CAST(Band as INT) <=146000  THEN '2m'\n\tWHEN CAST(Band as INT) >=430000 AND CAST(Band as INT) <=440000  THEN '70cm'\n\tWHEN CAST(Band as INT) >=1240000 AND CAST(Band as INT) <=1300000  THEN '23cm'\n\tWHEN CAST(Band as INT) >=2320000 AND CAST(Band as INT) <=2450000  THEN '13cm'\n\tWHEN CAST(Band as INT) >=3400000 AND CAST(Band as INT) <=3475000  THEN '9cm'\nELSE\n\tBand\nEND BandChange,\n?\nFROM qDB.log WHERE "+Common.SmartStringFormatter("",(Object)(_squery.replace("SELECT * FROM log WHERE","")))+"";
// A failing copy still detaches qDB, so the next call can attach it again.
try {
// All matching rows go in with this single statement; the source label is the only bound value.
_nachsql.ExecNonQuery2(_stmpquery,Common.ArrayToList(new Object[]{(Object)(Common.SmartStringFormatter("",(Object)(_quelle)))}));
} finally {
_nachsql.ExecNonQuery("DETACH DATABASE 'qDB'");
}
// Sleep hands control back to the caller and resumes in state 1 after 200 ms.
Common.Sleep(ba,this,(int) (200));
state = 1;
return;
}
// Resume after the sleep ends the sub without further work.
case 1:{
state = -1;
;
break; }
            }
        }
    }
}
/**
 * Sets one field on the rows matching every pair in _wherefieldequals. Example: field Band = "20m"
 * where {ID: 5} gives UPDATE [log] SET [Band] = ? WHERE [ID] = ? with the params ["20m", 5].
 */
public static String  _updaterecord(anywheresoftware.b4j.objects.SQL _dbobj,String _tablename,String _fieldname,Object _fieldvalue,anywheresoftware.b4a.objects.collections.Map _wherefieldequals) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _params = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("UPDATE [").Append(_tablename).Append("] SET [").Append(_fieldname).Append("] = ? WHERE ");
// An empty condition map logs and returns, so no UPDATE without a WHERE is ever sent.
if (_wherefieldequals.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("816777222","WhereFieldEquals map empty!",0);
return "";
 };
_params = new anywheresoftware.b4a.objects.collections.List();
_params.Initialize();
// The new value is added first, matching the SET placeholder, which comes before the WHERE
// placeholders.
_params.Add(_fieldvalue);
{
final int step9 = 1;
final int limit9 = (int) (_wherefieldequals.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
if (_i>0) { 
_sb.Append(" AND ");};
_sb.Append("[").Append(BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))).Append("] = ?");
_params.Add(_wherefieldequals.GetValueAt(_i));
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("816777233","UpdateRecord: "+_sb.ToString(),0);
_dbobj.ExecNonQuery2(_sb.ToString(),_params);
return "";
}
/**
 * Sets several fields on the matching rows in one statement. Example: fields {Band: "20m", Mode:
 * "CW"} where {ID: 5} give UPDATE [log] SET [Band]=?,[Mode]=? WHERE [ID] = ? with ["20m", "CW",
 * 5].
 */
public static String  _updaterecord2(anywheresoftware.b4j.objects.SQL _dbobj,String _tablename,anywheresoftware.b4a.objects.collections.Map _fieldnvalue,anywheresoftware.b4a.objects.collections.Map _wherefieldequals) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _params = null;
int _i = 0;
// Both maps are checked before anything is built; either one empty means no statement.
if (_wherefieldequals.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("816842754","WhereFieldEquals map empty!",0);
return "";
 };
if (_fieldnvalue.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("816842758","Fields empty",0);
return "";
 };
_sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append("UPDATE [").Append(_tablename).Append("] SET ");
_params = new anywheresoftware.b4a.objects.collections.List();
_params.Initialize();
{
final int step18 = 1;
final int limit18 = (int) (_fieldnvalue.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit18 ;_i = _i + step18 ) {
// The comma is left off only after the last field, so the SET list needs no trimming.
if (_i!=_fieldnvalue.getSize()-1) { 
_sb.Append("[").Append(BA.ObjectToString(_fieldnvalue.GetKeyAt(_i))).Append("]=?,");
 }else {
_sb.Append("[").Append(BA.ObjectToString(_fieldnvalue.GetKeyAt(_i))).Append("]=?");
 };
_params.Add(_fieldnvalue.GetValueAt(_i));
 }
};
_sb.Append(" WHERE ");
{
final int step26 = 1;
final int limit26 = (int) (_wherefieldequals.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit26 ;_i = _i + step26 ) {
if (_i>0) { 
_sb.Append(" AND ");};
_sb.Append("[").Append(BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))).Append("] = ?");
// Condition values follow all field values in the params, in the same order as the placeholders.
_params.Add(_wherefieldequals.GetValueAt(_i));
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("816842783","UpdateRecord: "+_sb.ToString(),0);
_dbobj.ExecNonQuery2(_sb.ToString(),_params);
return "";
}
}
