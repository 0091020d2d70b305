/*
 * Drives the Setup page: on initialisation it reads Setup.udx and OSM.udx from the data folder
 * through a settings object, loads the layout and fills the controls from the Setup map. The Save
 * button gathers the controls into a new map and writes it back, then refreshes the main page. The
 * other buttons hand files, URLs, prefixes or areas to service modules such as gpx_service,
 * get_gma_refs and service_zusatz_info. Those modules report back through the `_..._fin` subs at
 * the end, which update the status labels and close any progress dialog the click opened.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;

/**
 * The Setup Page. Its layout is loaded when the page is initialised, because the start reads its
 * controls before the page is first shown.
 */
public class setuppage extends B4AClass.ImplB4AClass {
    /**
     * Static, so every instance shares one table of subs; it is filled by reflection only for the
     * first instance.
     */
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is null only on the first call, so later calls keep the existing FxBA; class_globals
        // is still raised every time and resets the fields.
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.setuppage", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public settings _kvs = null;
public String _varlogpfad = "";
public anywheresoftware.b4j.objects.TextFieldWrapper _txt_logpfad = null;
public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rb_listen_intern = null;
public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rb_listen_extern = null;
public b4xcombobox _spn_callliste = null;
public anywheresoftware.b4j.objects.TextFieldWrapper _txt_myref = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chk_smalllayout = null;
public b4xcombobox _spn_zinfo = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_zinfo = null;
public anywheresoftware.b4j.objects.TextFieldWrapper _txt_gpx_url = null;
public anywheresoftware.b4j.objects.TextFieldWrapper _txt_prefix = null;
public b4xcombobox _spn_refart = null;
public b4xcombobox _spn_area = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_gpx = null;
/**
 * Only root, xui and kvs get fresh objects here; the control fields stay null until LoadLayout in
 * _initialize fills them from the "SetupPage" layout.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_kvs = new settings();
_varlogpfad = "";
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// Must run before the reads below, since _setupkey is filled only by this call; a missing
// Setup.udx gives an empty map, so each GetDefault falls back to its default.
_kvs._initialize(ba,starter._pfad_service);
_root.setObject(new javafx.scene.layout.AnchorPane());
// The control fields used from here on are filled by this LoadLayout, so the layout must be loaded
// before any setText or setSelected.
_root.LoadLayout("SetupPage",ba);
// Without a stored log folder, the data folder itself is shown.
_varlogpfad = BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("Setup_LogPfad"),(Object)(starter._pfad_service)));
_txt_logpfad.setText(_varlogpfad);
// savesetupmap stores the radio button's Boolean as 1 or 0, so the value is read back as a number;
// the default 0 selects "intern", and the next line keeps the two buttons opposite.
_rb_listen_extern.setSelected(servicemodul._bintobool((int) BA.ObjectToNumber(_kvs._setupkey.GetDefault((Object)("Setup_ListenExtern"),(Object)(0)))));
_rb_listen_intern.setSelected(!_rb_listen_extern.getSelected());
_spn_callliste._setselectedindex(_spn_callliste._indexof(BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("Setup_Pos_CallListe"),(Object)("Intern")))));
_txt_myref.setText(BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("Setup_MyRef"),(Object)(""))));
// The small-layout flag is saved as the string "1" or "0" (see _btn_save_click), so a string
// compare is used; a stored 1 that ReadMap returns as text "1" also ticks the box.
_chk_smalllayout.setChecked((BA.ObjectToString(_kvs._setupkey.GetDefault((Object)("Setup_SmallLayout"),(Object)("0")))).equals("1"));
return this;
}
/**
 * Places the page's own AnchorPane inside the page root with all four anchors at 0, so it fills
 * the window, then sets a fixed 720×660 size; setformfrommap for "setup_page" runs afterwards, so
 * whatever it applies comes last.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
javafx.scene.layout.AnchorPane _p = (javafx.scene.layout.AnchorPane) _root1.getObject();
_p.getChildren().add(_root.getObject());
javafx.scene.layout.AnchorPane.setTopAnchor(_root.getObject(),0.0);
javafx.scene.layout.AnchorPane.setLeftAnchor(_root.getObject(),0.0);
javafx.scene.layout.AnchorPane.setRightAnchor(_root.getObject(),0.0);
javafx.scene.layout.AnchorPane.setBottomAnchor(_root.getObject(),0.0);
b4xpages._settitle(this,"Setup");
b4xpages._getnativeparent(this).setWindowWidth(720);
b4xpages._getnativeparent(this).setWindowHeight(660);
starter._setformfrommap(starter._windowposm,b4xpages._getnativeparent(this),"setup_page");
return "";
}
/** Saves the window position under the page id, then lets the page close. */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
// The resumable sub is run at once by rsub.resume below and returns True, so the close request is
// granted right after the window position is stored.
BA.ResumableSub rsub = new BA.ResumableSub() {
@Override
public void resume(BA ba, Object[] result) throws Exception{
starter._formtomap_save(b4xpages._getnativeparent(setuppage.this),b4xpages._getpageid(setuppage.this));
Common.ReturnFromResumableSub(this,Common.True);
}
};
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/** Stores the settings of the page and shows them on the main page. */
public String  _btn_save_click() throws Exception{
// Builds a new map rather than editing _setupkey, because WriteMap rewrites the whole Setup.udx;
// DatumFormat and LogDatei are not on this page, so their current values (or dd.MM.yyyy and
// Log.db) are copied over to keep them.
Map _m = new Map();
_m.Initialize();
_m.Put((Object)("Setup_LogPfad"),(Object)(_txt_logpfad.getText().trim()));
_m.Put((Object)("Setup_ListenExtern"),(Object)(_rb_listen_extern.getSelected()));
_m.Put((Object)("Setup_Pos_CallListe"),(Object)(_spn_callliste._getselecteditem()));
// The reference is stored trimmed and upper-cased, e.g. " dl1ab " becomes "DL1AB".
_m.Put((Object)("Setup_MyRef"),(Object)(_txt_myref.getText().trim().toUpperCase()));
_m.Put((Object)("Setup_SmallLayout"),(Object)(_chk_smalllayout.getChecked() ? "1" : "0"));
_m.Put((Object)("Setup_DatumFormat"),_kvs._setupkey.GetDefault((Object)("Setup_DatumFormat"),(Object)("dd.MM.yyyy")));
_m.Put((Object)("Setup_LogDatei"),_kvs._setupkey.GetDefault((Object)("Setup_LogDatei"),(Object)("Log.db")));
_kvs._savesetupmap("Setup",_m);
// Keeps the field in step with what was saved, so the folder chooser opens in the new folder.
_varlogpfad = _txt_logpfad.getText().trim();
b4xpages._mainpage()._setup_anzeigen();
return "";
}
public String  _btn_logpfad_click() throws Exception{
// The initial directory is set only when the current log path is an existing folder; on cancel
// showDialog returns null and the text field stays unchanged.
javafx.stage.DirectoryChooser _dc = new javafx.stage.DirectoryChooser();
java.io.File _f = null;
if (new java.io.File(_varlogpfad).isDirectory()) { 
_dc.setInitialDirectory(new java.io.File(_varlogpfad));};
_f = _dc.showDialog(b4xpages._getnativeparent(this).stage);
if (_f != null) { 
_txt_logpfad.setText(_f.getPath());};
return "";
}
/** Imports a file of KEY:value lines into the information of the kind chosen (Name, Locator, QSL). */
public String  _btn_zinfo_import_click() throws Exception{
// The folder and the file name are passed separately to the import, along with the kind chosen in
// the combo box; the counts come back through _z_info_service_import_fin.
javafx.stage.FileChooser _fc = new javafx.stage.FileChooser();
java.io.File _f = null;
_f = _fc.showOpenDialog(b4xpages._getnativeparent(this).stage);
if (_f != null) { 
service_zusatz_info._import(_spn_zinfo._getselecteditem(),_f.getParent(),_f.getName());};
return "";
}
public String  _btn_zinfo_export_click() throws Exception{
javafx.stage.FileChooser _fc = new javafx.stage.FileChooser();
java.io.File _f = null;
// Suggests a file named after the chosen kind, e.g. "QSL.txt"; the label then reports success or
// failure from the Boolean the export returns.
_fc.setInitialFileName(_spn_zinfo._getselecteditem()+".txt");
_f = _fc.showSaveDialog(b4xpages._getnativeparent(this).stage);
if (_f != null) { 
if (service_zusatz_info._export(_spn_zinfo._getselecteditem(),_f.getParent(),_f.getName())) { 
_lbl_zinfo.setText("Exportiert: "+_f.getName());}
else { 
_lbl_zinfo.setText("Export fehlgeschlagen");};
 };
return "";
}
public String  _btn_zinfo_delete_click() throws Exception{
// Deletes every entry of the chosen kind straight away; nothing asks for confirmation.
service_zusatz_info._deletedb(_spn_zinfo._getselecteditem());
_lbl_zinfo.setText(_spn_zinfo._getselecteditem()+": alle gelöscht");
return "";
}
/**
 * Shows the counts of an import, e.g. 12 good and 2 bad lines give "Import: 12 gut, 2 fehlerhaft".
 */
public String  _z_info_service_import_fin(int _gut,int _schlecht) throws Exception{
_lbl_zinfo.setText("Import: "+BA.NumberToString(_gut)+" gut, "+BA.NumberToString(_schlecht)+" fehlerhaft");
return "";
}
/** Imports the waypoints of a GPX file into the positions. */
public String  _btn_gpx_import_click() throws Exception{
javafx.stage.FileChooser _fc = new javafx.stage.FileChooser();
java.io.File _f = null;
// Only .gpx files are offered; path, file name and the "Parse" mode are all set on gpx_service
// before its start is called.
_fc.getExtensionFilters().add(new javafx.stage.FileChooser.ExtensionFilter("GPX","*.gpx"));
_f = _fc.showOpenDialog(b4xpages._getnativeparent(this).stage);
if (_f != null) { 
gpx_service._parsfile_pfad = _f.getParent();
gpx_service._parsfile_datei = _f.getName();
gpx_service._dowhat = "Parse";
gpx_service._service_start();
 };
return "";
}
public String  _btn_gpx_download_click() throws Exception{
// The progress dialog opened here is closed again in _gpx_service_fin.
servicemodul._progdiagalt("Download",_root);
gpx_service._gpx_target = _txt_gpx_url.getText().trim();
gpx_service._startdownload();
return "";
}
/** Fetches the summits whose reference starts with the prefix. */
public String  _btn_prefix_download_click() throws Exception{
gpx_service._dowhat = "Download";
// The prefix is upper-cased before it is handed over, e.g. "dm/sx" becomes "DM/SX"; unlike the GPX
// download, no progress dialog is shown.
gpx_service._gpx_target_neu = _txt_prefix.getText().trim().toUpperCase();
gpx_service._service_start();
return "";
}
public String  _spn_refart_selectedindexchanged(int _index) throws Exception{
servicemodul._progdiagalt(main._loc._localize("txt_Load_from_DB"),_root);
// The combo box index picks the kind: 0 is "tv_cota", 1 is "lh", 2 is "mills"; this order must
// match the item order of _spn_refart and the switch in _btn_area_update_click.
get_gma_refs._cota_lh_get_ar(new String[] {"tv_cota","lh","mills"}[_index]);
return "";
}
/**
 * Closes the dialog opened in _spn_refart_selectedindexchanged and fills the area combo box; on
 * success the label shows the count, e.g. 12 areas give "12 Gebiete".
 */
public String  _getdatendb_ar_list_fin(boolean _success,anywheresoftware.b4a.objects.collections.List _liste) throws Exception{
servicemodul._progdiagalt_off();
_spn_area._setitems(_liste);
_lbl_gpx.setText(_success ? BA.NumberToString(_liste.getSize())+" Gebiete" : "Gebiete konnten nicht geladen werden");
return "";
}
/** Fetches the castles, lighthouses or mills of the chosen area. */
public String  _btn_area_update_click() throws Exception{
// Uses the same index order as _spn_refart_selectedindexchanged; any other index updates nothing.
switch (_spn_refart._getselectedindex()) {
case 0: {
get_gma_refs._cota_update(_spn_area._getselecteditem());
 break; }
case 1: {
get_gma_refs._lh_update(_spn_area._getselecteditem());
 break; }
case 2: {
get_gma_refs._mills_update(_spn_area._getselecteditem());
 break; }
}
return "";
}
public String  _btn_cleandb_click() throws Exception{
get_gma_refs._cleandb();
return "";
}
/**
 * Closes the dialog opened by the GPX download and shows either the success text or the error text
 * passed in.
 */
public String  _gpx_service_fin(boolean _success,String _err) throws Exception{
servicemodul._progdiagalt_off();
if (_success) { 
_lbl_gpx.setText("Fertig: Positionen gespeichert");}
else { 
_lbl_gpx.setText("Fehler: "+_err);};
return "";
}
}
