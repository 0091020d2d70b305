/*
 * Shows an OpenStreetMap map page through the map view _fcvmap and keeps the map model _fmap and
 * the stored OSM settings in step with it. On page creation it loads the layout, routes
 * mouse-wheel events to zooming, fills the meters-per-pixel table, and builds a first map at
 * 51.0/13.0, zoom 8, with display flags read from the stored OSM key values. Map events then drive
 * the page: clicks are paired into double clicks by a 500 ms timer, a click on the center opens a
 * dialog to jump to coordinates, and the menu opens a settings dialog whose results are applied
 * and saved. _zeichne_karte_line draws a line between two points from one entry, picks a zoom that
 * fits the distance and sets _varwaszumloeschen, which lets _loesche_karte later restore the empty
 * default map. _initialize must run first, because class_globals creates every field, and
 * _b4xpage_created must run before any distance-based zoom, because it fills _varzoomlevel.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.SQL;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class that receives map-view, timer and page events by sub name. Its fields hold both the
 * map state and the double-click state.
 */
public class osm_karte
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator {

  /**
   * The sub table is shared by all instances. The first instance fills it by reflection on this
   * class, and every later instance reuses it.
   */
  public static HashMap<String, Method> htSubs;

    /**
     * Creates the FxBA only once per instance, then runs class_globals so that every field below
     * is built before any other sub runs.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.osm_karte", this);

            // The reflection scan runs only once per class. Later instances copy the cached table
            // into their own BA.
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
                        
        }
        // In shell mode class_globals is found and invoked by reflection. Otherwise it is raised
        // as an event through the BA.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
			this.getClass().getMethod("_class_globals", new Class[] {b4j.udxlog_win.osm_karte.class}).invoke(this, new Object[] {null});
        }
        else
            this.ba.raiseEvent2(null, true, "class_globals", false);
    }
 
    /**
     * Stores the sender in the thread-local holder first, so the called sub can query it. Only
     * B4XPAGE_CREATED is dispatched directly, and any other name returns SubNotFound.
     */
    @Override
    public java.lang.Object callSub(String sub, java.lang.Object sender, java.lang.Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
            return _b4xpage_created((B4XViewWrapper) args[0]);
        return BA.SubDelegator.SubNotFound;
    }
public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _fxui = null;
public JFX _fx = null;
public Form _form= null;
/**
 * Map view from the layout. It raises the fcvMap_ events handled below.
 */
public b4j.udxlog_win.cvmap _fcvmap = null;
/**
 * Map model handed to _fcvmap through _setmap. It is replaced, not edited, whenever the map is
 * rebuilt.
 */
public b4j.udxlog_win.comaputilities._tmap _fmap = null;
public b4j.udxlog_win.b4xdialog _fdlg = null;
public b4j.udxlog_win.preferencesdialog _fprefdlg = null;
/**
 * Set after a line is drawn or a double-click zoom. _loesche_karte acts only while it is true and
 * then clears it.
 */
public boolean _varwaszumloeschen = false;
/**
 * Last center chosen by this page. It is rewritten on each double click and each line drawing.
 */
public b4j.udxlog_win.comaputilities._tmaplatlng _varcentervalue = null;
/**
 * Twenty entries, indexed by zoom level 0 to 19. They stay all zero until _b4xpage_created fills
 * them.
 */
public double[] _varzoomlevel = null;
/**
 * This timer and the three fields below hold the state of a pending first click for double-click
 * detection.
 */
public anywheresoftware.b4a.objects.Timer _kartetimerdouble = null;
public boolean _kartetimerrun = false;
public double _kartetemplat = 0;
public double _kartetemplon = 0;
public b4j.example.cssutils _cssutils = null;
public b4j.example.dateutils _dateutils = null;
public b4j.udxlog_win.main _main = null;
public b4j.udxlog_win.servicemodul _servicemodul = null;
public b4j.udxlog_win.dbutils _dbutils = null;
public b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public b4j.udxlog_win.comaputilities _comaputilities = null;
public b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public b4j.udxlog_win.eqsl_upload _eqsl_upload = null;
public b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public b4j.udxlog_win.gpx_modul _gpx_modul = null;
public b4j.udxlog_win.gpx_service _gpx_service = null;
public b4j.udxlog_win.karte _karte = null;
public b4j.udxlog_win.loc_service _loc_service = null;
public b4j.udxlog_win.logcheck _logcheck = null;
public b4j.udxlog_win.merge_service _merge_service = null;
public b4j.udxlog_win.setup _setup = null;
public b4j.udxlog_win.starter _starter = null;
public b4j.udxlog_win.b4xcollections _b4xcollections = null;
public b4j.udxlog_win.b4xpages _b4xpages = null;
public b4j.udxlog_win.httputils2service _httputils2service = null;
public b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
/**
 * The returned wrapper completes as soon as it is started, because the state machine has no wait.
 * It always answers True after saving the form.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.osm_karte parent) {
this.parent = parent;
}
b4j.udxlog_win.osm_karte parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Resumable state machine: state 0 is the first entry and -1 is the end.
    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
parent.__c.LogImpl("886114305","Page: "+parent._b4xpages._getpageid(parent)+" CloseRequest",0);
// Stores the native form under this page's id, the same call used on disappear and resize.
parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent),parent._b4xpages._getpageid(parent));
// True lets the page close.
parent.__c.ReturnFromResumableSub(this,parent.__c.True);
return;

            }
        }
        

}
}
/**
 * Runs once when the page is created. It needs the fields from class_globals and reads the setup
 * page's OSM key values through _main.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
JavaObject _jo = null;
Object _se = null;
__c.LogImpl("885000193","OSM Page Create...",0);
_root = _root1;
// The OSMKarte layout is loaded before the form or map view is used.
_root.LoadLayout("OSMKarte",ba);
_b4xpages._settitle(this,"Karte, Kartendaten von OpenStreetMaps");
__c.LogImpl("885000201","Init OSM #2",0);
_form = _b4xpages._getnativeparent(this);
_form = _b4xpages._getnativeparent(this);
_form.setIcon(_fx.LoadImage(__c.File.getDirAssets(),"logo.png").getObject());
_form.setTitle("Karte, Kartendaten von OpenStreetMaps");
_jo = new JavaObject();
// Wraps the JavaFX root pane so that its scroll handler can be set by reflection.
_jo = (JavaObject)(AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_form.getRootPane().getObject()));
// mouse wheel events on the root pane are routed to Scroll_Event
_se = _jo.CreateEventFromUI(ba,"javafx.event.EventHandler","scroll",__c.Null);
_jo.RunMethod("setOnScroll",new Object[]{(Object)(_se)});
__c.LogImpl("885000217","Init OSM #3",0);
// Meters per pixel for each zoom level, each value half of the one before, for example 156412 / 2
// = 78206. _getzoomlevel_dist compares against these values.
_varzoomlevel[(int) (0)] = (double) (156412);
_varzoomlevel[(int) (1)] = (double) (78206);
_varzoomlevel[(int) (2)] = (double) (39103);
_varzoomlevel[(int) (3)] = (double) (19551);
_varzoomlevel[(int) (4)] = (double) (9776);
_varzoomlevel[(int) (5)] = (double) (4888);
_varzoomlevel[(int) (6)] = (double) (2444);
_varzoomlevel[(int) (7)] = (double) (1222);
_varzoomlevel[(int) (8)] = (double) (610.984);
_varzoomlevel[(int) (9)] = (double) (305.492);
_varzoomlevel[(int) (10)] = (double) (152.746);
_varzoomlevel[(int) (11)] = (double) (76.373);
_varzoomlevel[(int) (12)] = (double) (38.187);
_varzoomlevel[(int) (13)] = (double) (19.093);
_varzoomlevel[(int) (14)] = (double) (9.547);
_varzoomlevel[(int) (15)] = (double) (4.773);
_varzoomlevel[(int) (16)] = (double) (2.387);
_varzoomlevel[(int) (17)] = (double) (1.193);
_varzoomlevel[(int) (18)] = (double) (0.596);
_varzoomlevel[(int) (19)] = (double) (0.298);
// One 500 x 500 preferences dialog serves both the center-click dialog and the settings dialog.
// Each caller clears it and reloads its own JSON first.
_fprefdlg._initialize(ba,_root,"Map",(int) (500),(int) (500));
_fdlg._initialize(ba,_root);
List _list = new List();
_list.Initialize();
// Default center 51.0 / 13.0 with zoom 8 and an empty shape list. _loesche_karte uses the same
// center but zoom 9.
_varcentervalue = _comaputilities._initlatlng(51.0,13.0);
_fmap = _comaputilities._initmap(_varcentervalue,(int) (8),0.0,__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.True,__c.True,__c.False,__c.True,_list,__c.True,__c.False,_comaputilities._initgps(_comaputilities._initlatlng(0.0,0.0),(int) (0)));
_fmap.fShowCompass = __c.False;
__c.LogImpl("885000257","Init OSM #4",0);
// Stored flags are numbers turned into booleans by _bintobool. When a key is absent, grid, center,
// center lat/lng and scale default to 0 (off) and zoom display to 1 (on).
_fmap.fShowGrid = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowGrid"),(Object)(0)))));
_fmap.fShowCenter = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0)))));
_fmap.fShowCenterLatLng = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("fShowCenterLatLng"),(Object)(0)))));
_fmap.fShowZoom = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("fShowZoom"),(Object)(1)))));
_fmap.fShowScale = _servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("fShowScale"),(Object)(0)))));
// The multi offline mode defaults to 4 when nothing is stored.
_fcvmap._setofflinemode_multi((byte) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("OfflineMode_Multi"),(Object)(4)))));
__c.LogImpl("885000266","fin #4",0);
__c.LogImpl("885000268","......finisch",0);
return "";
}
/**
 * Saves the form geometry whenever the page is hidden, matching close and resize.
 */
public String  _b4xpage_disappear() throws Exception{
__c.LogImpl("886048769","Page: "+_b4xpages._getpageid(this)+" Disappear",0);
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
/**
 * Saves on every resize event, so the last size is kept even without a close.
 */
public String  _b4xpage_resize(int _width,int _height) throws Exception{
__c.LogImpl("886179841","=> Resize OSM Karte: "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
/**
 * Resets every field to a new object or to zero. _varzoomlevel becomes 20 zeros here.
 */
public String  _class_globals() throws Exception{
_root = new B4XViewWrapper();
_fxui = new B4XViewWrapper.XUI();
_fx = new JFX();
_form = new Form();
_fcvmap = new b4j.udxlog_win.cvmap();
_fmap = new b4j.udxlog_win.comaputilities._tmap();
_fdlg = new b4j.udxlog_win.b4xdialog();
_fprefdlg = new b4j.udxlog_win.preferencesdialog();
_varwaszumloeschen = false;
_varcentervalue = new b4j.udxlog_win.comaputilities._tmaplatlng();
_varzoomlevel = new double[(int) (20)];
_kartetimerdouble = new anywheresoftware.b4a.objects.Timer();
_kartetimerrun = false;
_kartetemplat = 0;
_kartetemplon = 0;
return "";
}
public String  _fcvmap_centerlatlngchanged(b4j.udxlog_win.comaputilities._tmaplatlng _alatlng) throws Exception{
return "";
}
/**
 * Starts the resumable center dialog. The handler returns at the first WaitFor, and the map moves
 * later.
 */
public void  _fcvmap_centerlatlngclicked(b4j.udxlog_win.comaputilities._tmaplatlng _alatlng) throws Exception{
ResumableSub_fcvMap_CenterlatlngClicked rsub = new ResumableSub_fcvMap_CenterlatlngClicked(this,_alatlng);
rsub.resume(ba, null);
}
public static class ResumableSub_fcvMap_CenterlatlngClicked extends BA.ResumableSub {
public ResumableSub_fcvMap_CenterlatlngClicked(b4j.udxlog_win.osm_karte parent,b4j.udxlog_win.comaputilities._tmaplatlng _alatlng) {
this.parent = parent;
this._alatlng = _alatlng;
}
b4j.udxlog_win.osm_karte parent;
b4j.udxlog_win.comaputilities._tmaplatlng _alatlng;
anywheresoftware.b4a.objects.collections.Map _d = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._fprefdlg._clear();
// Dialog fields come from the latlng.json asset. The map _d is seeded with the clicked
// coordinates.
parent._fprefdlg._loadfromjson(parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"latlng.json"));
parent._fprefdlg._settitle("goto Lat/Lng");
_d = new anywheresoftware.b4a.objects.collections.Map();
_d = parent.__c.createMap(new Object[]{(Object)("lat"),(Object)(_alatlng.fLat),(Object)("lng"),(Object)(_alatlng.fLng)});
// Suspends until the dialog reports completion. Resume re-enters at state 5 with the dialog
// response in result[0].
parent.__c.WaitFor("complete", ba, this, parent._fprefdlg._showdialog(_d,"OK","CANCEL"));
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
// Only a positive response moves the map. Cancel falls through to state 4 and ends.
if (_result==parent._fxui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The new center is read back from _d, so the dialog's edits must land in that same map.
parent._fcvmap._setcenterlatlng(parent._comaputilities._initlatlng(BA.ObjectToNumber(_d.Get((Object)("lat"))),BA.ObjectToNumber(_d.Get((Object)("lng")))));
parent.__c.LogImpl("885786632","Draw #4",0);
parent._fcvmap._draw();
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
        

}
}
public void  _complete(int _result) throws Exception{
}
/**
 * A compass click resets the direction to 0 degrees.
 */
public String  _fcvmap_compassclicked(double _adegree) throws Exception{
_fcvmap._setcompassdirection(0.0);
return "";
}
public String  _fcvmap_compassdirectionchanged(double _adegrees) throws Exception{
return "";
}
/**
 * Example: a click at 51.05 / 13.74 stores those values and starts the 500 ms timer. A second
 * click at 51.06 / 13.75 before the tick differs by less than 5 in both, so it counts as a double
 * click.
 */
public String  _fcvmap_mapclicked(b4j.udxlog_win.comaputilities._tmaplatlng _alatlng) throws Exception{
__c.LogImpl("885917697","Map Click.."+__c.CRLF+__c.SmartStringFormatter("",(Object)(_alatlng.fLat))+__c.CRLF+__c.SmartStringFormatter("",(Object)(_alatlng.fLng))+__c.CRLF+__c.SmartStringFormatter("",(Object)(_kartetimerrun))+__c.CRLF,0);
// first click starts the timer, a second click within its interval counts as a double click
if (_kartetimerrun==__c.False) { 
_kartetemplat = _alatlng.fLat;
_kartetemplon = _alatlng.fLng;
// Re-initialized on each first click. The event name KarteTimerDouble routes the tick to
// _kartetimerdouble_tick.
_kartetimerdouble.Initialize(ba,"KarteTimerDouble",(long) (500));
_kartetimerdouble.setEnabled(__c.True);
_kartetimerrun = __c.True;
 }else {
__c.LogImpl("885917710","Timer o.k..... "+__c.CRLF+__c.SmartStringFormatter("",(Object)(__c.Abs(_kartetemplat-_alatlng.fLat)))+__c.CRLF+__c.SmartStringFormatter("",(Object)(__c.Abs(_kartetemplon-_alatlng.fLng)))+"",0);
// The bound of 5 is compared directly with the latitude and longitude differences. A second click
// outside it leaves the timer running, and the tick discards the pending click.
if ((__c.Abs(_kartetemplat-_alatlng.fLat)<5) && (__c.Abs(_kartetemplon-_alatlng.fLng)<5)) { 
__c.LogImpl("885917715","Doppelklick",0);
// Stops the timer so that a third click starts a new pair.
_kartetimerrun = __c.False;
_kartetimerdouble.setEnabled(__c.False);
_varcentervalue = _comaputilities._initlatlng(_alatlng.fLat,_alatlng.fLng);
_fmap.fShowCompass = __c.False;
// Zooms in one level and caps at 19. For example, 18 becomes 19, and 19 stays 19.
_fcvmap._setzoomlevel((int) (__c.Min(_fcvmap._getzoomlevel()+1,19)));
_fcvmap._setcenterlatlng(_varcentervalue);
// Marks the map so that _loesche_karte will rebuild it.
_varwaszumloeschen = __c.True;
__c.LogImpl("885917729","Draw #6",0);
_fcvmap._draw();
 };
 };
return "";
}
public void  _fcvmap_menuclicked() throws Exception{
// Starts the resumable settings dialog. It finishes after the dialog closes.
ResumableSub_fcvMap_MenuClicked rsub = new ResumableSub_fcvMap_MenuClicked(this);
rsub.resume(ba, null);
}
public static class ResumableSub_fcvMap_MenuClicked extends BA.ResumableSub {
public ResumableSub_fcvMap_MenuClicked(b4j.udxlog_win.osm_karte parent) {
this.parent = parent;
}
b4j.udxlog_win.osm_karte parent;
byte _tmpofflinemode = (byte) 0;
String _tmpofflinemode_string = "";
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _jroot = null;
anywheresoftware.b4a.objects.collections.List _items = null;
Map _colitems;
String _key = "";
anywheresoftware.b4a.objects.collections.List _options = null;
String _coloptions = "";
anywheresoftware.b4a.objects.collections.Map _d = null;
int _result = 0;
String _s = "";
byte _b = (byte) 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
BA.IterableList group7;
int index7;
int groupLen7;
BA.IterableList group11;
int index11;
int groupLen11;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The current multi offline mode as a byte, used to preselect the matching option text.
_tmpofflinemode = parent._fcvmap._getofflinemode_multi();
_tmpofflinemode_string = "";
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
// menu_neu.json is parsed here only to find the option list. The dialog later loads the same file
// again.
_parser.Initialize(parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"menu_neu.json"));
_jroot = new anywheresoftware.b4a.objects.collections.Map();
_jroot = _parser.NextObject();
_items = new anywheresoftware.b4a.objects.collections.List();
_items.setObject((java.util.List)(_jroot.Get((Object)("Items"))));
if (true) break;

case 1:
// look up the option text that belongs to the current offline mode
this.state = 16;
_colitems = new Map();
group7 = _items;
index7 = 0;
groupLen7 = group7.getSize();
// Jumps to state 25, the head of the loop over Items.
this.state = 25;
if (true) break;

case 3:
this.state = 4;
_key = BA.ObjectToString(_colitems.Get((Object)("key")));
if (true) break;

case 4:
this.state = 15;
// Only the item with key OnlineOffline has its options scanned.
if ((_key).equals("OnlineOffline")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_options = new anywheresoftware.b4a.objects.collections.List();
_options.setObject((java.util.List)(_colitems.Get((Object)("options"))));
if (true) break;

case 7:
this.state = 14;
group11 = _options;
index11 = 0;
groupLen11 = group11.getSize();
this.state = 27;
if (true) break;

case 9:
this.state = 10;
_coloptions = BA.ObjectToString(group11.Get(index11));
if (true) break;

case 10:
this.state = 13;
// Matches by prefix. Mode 4 matches an option starting with "4". If several options match, the
// last one wins, because each match overwrites the previous one.
if (_coloptions.startsWith(BA.NumberToString(_tmpofflinemode))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_tmpofflinemode_string = _coloptions;
 if (true) break;

case 13:
this.state = 28;
// Every option is logged, whether it matched or not.
parent.__c.LogImpl("885590034","ColOptions:"+_coloptions,0);
 if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 26;
 if (true) break;

case 16:
this.state = 17;
parent._fprefdlg._clear();
parent._fprefdlg._loadfromjson(parent.__c.File.ReadString(parent.__c.File.getDirAssets(),"menu_neu.json"));
parent._fprefdlg._settitle("Settings");
_d = new anywheresoftware.b4a.objects.collections.Map();
// Seeds the dialog with the view's current settings and the matched option text. ClearOffline
// starts as false each time. T_Server comes from main._ftileserver.
_d = parent.__c.createMap(new Object[]{(Object)("offlineMode"),(Object)(parent._fcvmap._getofflinemode()),(Object)("showGrid"),(Object)(parent._fcvmap._getshowgrid()),(Object)("showCenter"),(Object)(parent._fcvmap._getshowcenter()),(Object)("showCenterLatLng"),(Object)(parent._fcvmap._getshowcenterlatlng()),(Object)("showZoom"),(Object)(parent._fcvmap._getshowzoom()),(Object)("showScale"),(Object)(parent._fcvmap._getshowscale()),(Object)("OnlineOffline"),(Object)(_tmpofflinemode_string),(Object)("ClearOffline"),(Object)(parent.__c.False),(Object)("T_Server"),(Object)(parent._main._ftileserver)});
// Suspends until the dialog closes. Resume continues at state 29 with the response.
parent.__c.WaitFor("complete", ba, this, parent._fprefdlg._showdialog(_d,"OK","CANCEL"));
this.state = 29;
return;
case 29:
this.state = 17;
_result = (Integer) result[0];
if (true) break;

case 17:
this.state = 24;
// Settings are applied and saved only after a positive response. Cancel goes to state 24.
if (_result==parent._fxui.DialogResponse_Positive) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
parent._fcvmap._setofflinemode(BA.ObjectToBoolean(_d.Get((Object)("offlineMode"))));
parent._fcvmap._setshowgrid(BA.ObjectToBoolean(_d.Get((Object)("showGrid"))));
parent._fcvmap._setshowcenter(BA.ObjectToBoolean(_d.Get((Object)("showCenter"))));
parent._fcvmap._setshowcenterlatlng(BA.ObjectToBoolean(_d.Get((Object)("showCenterLatLng"))));
parent._fcvmap._setshowzoom(BA.ObjectToBoolean(_d.Get((Object)("showZoom"))));
parent._fcvmap._setshowscale(BA.ObjectToBoolean(_d.Get((Object)("showScale"))));
// The chosen tile server is written back to main's shared field.
parent._main._ftileserver = BA.ObjectToString(_d.Get((Object)("T_Server")));
// Yields an empty string when the key is absent. The parse below needs at least one character,
// with a digit first: "4 ..." gives 4.
_s = BA.ObjectToString(_d.GetDefault((Object)("OnlineOffline"),(Object)("")));
// the option text starts with the mode number
_b = (byte) (Double.parseDouble(_s.substring((int) (0),(int) (1))));
parent._fcvmap._setofflinemode_multi(_b);
parent.__c.LogImpl("885590067","Show Center: "+BA.ObjectToString(parent._fcvmap._getshowcenter()),0);
// Keeps the model's center flag equal to the view's flag.
parent._fmap.fShowCenter = parent._fcvmap._getshowcenter();
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// The saved keys are the ones _b4xpage_created reads back through _osm_key. They are stored under
// the setup name "OSM".
_m.Put((Object)("ShowGrid"),(Object)(parent._fcvmap._getshowgrid()));
_m.Put((Object)("ShowCenter"),(Object)(parent._fcvmap._getshowcenter()));
_m.Put((Object)("fShowCenterLatLng"),(Object)(parent._fcvmap._getshowcenterlatlng()));
_m.Put((Object)("fShowZoom"),(Object)(parent._fcvmap._getshowzoom()));
_m.Put((Object)("fShowScale"),(Object)(parent._fcvmap._getshowscale()));
_m.Put((Object)("OfflineMode_Multi"),(Object)(_b));
parent._main._setuppage._kvs._savesetupmap("OSM",_m);
if (true) break;

case 20:
this.state = 23;
// Reached only after a positive response. A ticked ClearOffline empties the view's offline
// database.
if (BA.ObjectToBoolean(_d.GetDefault((Object)("ClearOffline"),(Object)(parent.__c.False)))) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
parent._fcvmap._emptydb();
 if (true) break;

case 23:
this.state = 24;
 if (true) break;

case 24:
this.state = -1;
if (true) break;

// Outer loop head. While items remain, it wraps the current one as a Map and goes to state 3.
// Otherwise it leaves to state 16.
case 25:
this.state = 16;
if (index7 < groupLen7) {
this.state = 3;
_colitems = (Map)(Map.ConvertToWrapper(new Map(), group7.Get(index7)));}
if (true) break;

case 26:
this.state = 25;
index7++;
if (true) break;

// Inner loop head over the options. When they are exhausted it returns to the outer loop through
// states 14 and 15.
case 27:
this.state = 14;
if (index11 < groupLen11) {
this.state = 9;
}
if (true) break;

case 28:
this.state = 27;
index11++;
if (true) break;

            }
        }
        

}
}
/**
 * Raised once the map view is ready. The model is attached, and the center flag is re-read from
 * storage before the first draw.
 */
public String  _fcvmap_ready() throws Exception{
_fcvmap._setmap(_fmap);
_fmap.fShowCompass = __c.False;
_fcvmap._setshowcenter(_servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0))))));
__c.LogImpl("885327882","Draw #3",0);
_fcvmap._draw();
return "";
}
public String  _fcvmap_scaleclicked(double _ameters) throws Exception{
// Logs half of the given meters value.
__c.LogImpl("885721089","128px = \t"+BA.NumberToString(_ameters/(double)2)+" meters",0);
return "";
}
/**
 * Joins the data and types of all clicked shapes. Only a single "line" or a single "image" yields
 * an exact title match. With two shapes the title becomes "lineimage", and no message appears.
 */
public String  _fcvmap_shapesclicked(b4j.udxlog_win.comaputilities._tmaplatlng _alatlng,anywheresoftware.b4a.objects.collections.List _shapes) throws Exception{
String _ttext = "";
String _title = "";
int _i = 0;
_title = "";
_ttext = "";
{
final int step3 = 1;
final int limit3 = (int) (_shapes.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// Each shape object is asked through CallSubNew for its getShape_Data text and, on the next line,
// its getShape_Type.
_ttext = _ttext+""+__c.SmartStringFormatter("",__c.CallSubNew(ba,_shapes.Get(_i),"getShape_Data"))+""+__c.SmartStringFormatter("",(Object)("\n"))+"";
_title = _title+BA.ObjectToString(__c.CallSubNew(ba,_shapes.Get(_i),"getShape_Type"));
 }
};
__c.LogImpl("885852171","-+-+-+-+-+-+-+-+-",0);
__c.LogImpl("885852172",_ttext,0);
__c.LogImpl("885852173",_title,0);
__c.LogImpl("885852174","-+-+-+-+-+-+-+-+-",0);
// An empty shape list leaves the title empty, which falls to the default and shows nothing.
switch (BA.switchObjectToInt(_title,"line","image")) {
case 0: {
_fxui.MsgboxAsync(ba,(Object)(_ttext),(Object)("Info"));
 break; }
case 1: {
_fxui.MsgboxAsync(ba,(Object)(_ttext),(Object)("Berg"));
 break; }
default: {
break; }
}
return "";
}
public String  _fcvmap_zoomlevelchanged(int _azoomlevel) throws Exception{
return "";
}
/**
 * Returns the highest zoom at which _adistance in km still fits the form in both height and width,
 * using _varzoomlevel.
 */
public byte  _getzoomlevel_dist(double _adistance,int _azoomlevel) throws Exception{
double _tmapsizemeterheight = 0;
double _tmapsizemeterwidth = 0;
byte _tmpzoomlevelheight = 0;
byte _tmpzoomlevelwidth = 0;
int _i = 0;
_tmapsizemeterheight = 0;
_tmapsizemeterwidth = 0;
_tmpzoomlevelheight = (byte) (0);
_tmpzoomlevelwidth = (byte) (0);
__c.LogImpl("885262337","getZoomLevel",_fxui.Color_Blue);
// meters per pixel needed to fit the distance (km) into the form
_tmapsizemeterheight = _adistance*1000/(double)_form.getHeight();
_tmapsizemeterwidth = _adistance*1000/(double)_form.getWidth();
{
final int step13 = 1;
final int limit13 = (int) (19);
_i = (int) (0) ;
// Keeps the last index whose table value exceeds the needed meters per pixel. Example: 100 km over
// 1000 px needs 100 m/px; index 10 (152.746) qualifies and index 11 (76.373) does not, so the
// result is 10.
for (;_i <= limit13 ;_i = _i + step13 ) {
if (_tmapsizemeterheight<_varzoomlevel[_i]) { 
_tmpzoomlevelheight = (byte) (_i);
 };
if (_tmapsizemeterwidth<_varzoomlevel[_i]) { 
_tmpzoomlevelwidth = (byte) (_i);
 };
 }
};
// The smaller of the two levels fits both directions. A need above 156412 m/px, or a table still
// all zeros, gives 0.
return (byte) (__c.Min(_tmpzoomlevelheight,_tmpzoomlevelwidth));
}
/**
 * Must be called before the page is used. It builds the BA and all fields.
 */
public Object  _initialize(BA ba) throws Exception{
innerInitialize(ba);
__c.LogImpl("884934657","Init OSM #1",0);
return this;
}
/**
 * Fires when no qualifying second click came within 500 ms. It drops the pending first click.
 */
public String  _kartetimerdouble_tick() throws Exception{
__c.LogImpl("885983233","KarteTimerDouble_Tick",0);
_kartetimerrun = __c.False;
_kartetimerdouble.setEnabled(__c.False);
return "";
}
/**
 * Does nothing unless a line or a double-click zoom has marked the map. A second call in a row is
 * a no-op.
 */
public String  _loesche_karte() throws Exception{
List _list = null;
if (_varwaszumloeschen==__c.True) { 
__c.LogImpl("885196802","Lösche Karte",0);
_list = new List();
_list.Initialize();
_fmap.Initialize();
// Rebuilds the default map at 51.0 / 13.0, zoom 9, with an empty shape list, and hands it to the
// view.
_fmap = _comaputilities._initmap(_comaputilities._initlatlng(51.0,13.0),(int) (9),0.0,__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.True,__c.True,__c.False,__c.True,_list,__c.True,__c.False,_comaputilities._initgps(_comaputilities._initlatlng(0.0,0.0),(int) (0)));
_fcvmap._setmap(_fmap);
_fcvmap._setshowcenter(_servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0))))));
_fmap.fShowCompass = __c.False;
__c.LogImpl("885196817","Draw #2",0);
_fcvmap._draw();
// Clearing the flag ends the reset until the next line drawing or double click.
_varwaszumloeschen = __c.False;
 };
return "";
}
/**
 * Handler for the root pane's scroll events. No range check is made here on the zoom level.
 */
public Object  _scroll_event(String _eventname,Object[] _args) throws Exception{
JavaObject _je = null;
_je = new JavaObject();
_je = (JavaObject)(AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_args[(int) (0)]));
__c.LogImpl("885065730","Scroll Event: "+__c.SmartStringFormatter("",_je.RunMethod("getDeltaY",(Object[])(__c.Null)))+"",0);
// A negative deltaY zooms out one level. Zero or positive zooms in one level. The map is redrawn
// in both cases.
if (BA.ObjectToNumber(_je.RunMethod("getDeltaY",(Object[])(__c.Null)))<0) { 
_fcvmap._setzoomlevel((int) (_fcvmap._getzoomlevel()-1));
_fcvmap._draw();
 }else {
_fcvmap._setzoomlevel((int) (_fcvmap._getzoomlevel()+1));
_fcvmap._draw();
 };
return __c.Null;
}
/**
 * Expects numeric LatVon, LonVon, LatZum and LonZum in degrees. NameVon, NameZum, NameLine and
 * Band are optional and have defaults.
 */
public String  _zeichne_karte_line(anywheresoftware.b4a.objects.collections.Map _ameintrag) throws Exception{
double _winkel = 0;
double _longdiff = 0;
double _dalpha = 0;
double _ddegree = 0;
double _dx = 0;
byte _zoom = 0;
String _titel = "";
String _pinimage = "";
StringBuilderWrapper _s = null;
SQL _csql = null;
Map _laststat = null;
Map _laststat2 = null;
Map _dbmap = null;
int _start = 0;
int _i1 = 0;
String _k = "";
List _myshapes = null;
b4j.udxlog_win.comaputilities._tmaptilenumberoffset _t1 = null;
b4j.udxlog_win.comaputilities._tmaptilenumberoffset _t2 = null;
b4j.udxlog_win.comaputilities._tmaptilenumberoffset _t3 = null;
b4j.udxlog_win.comaputilities._tmaptilenumberoffset _t4 = null;
__c.LogImpl("885131265","Zeichne_Karte_Linie",0);
__c.LogImpl("885131266",BA.ObjectToString(_ameintrag),0);
// great-circle angle (radians) and distance in km (earth radius 6378.137 km)
_winkel = __c.ACos(__c.SinD(BA.ObjectToNumber(_ameintrag.Get((Object)("LatVon"))))*__c.SinD(BA.ObjectToNumber(_ameintrag.Get((Object)("LatZum"))))+__c.CosD(BA.ObjectToNumber(_ameintrag.Get((Object)("LatVon"))))*__c.CosD(BA.ObjectToNumber(_ameintrag.Get((Object)("LatZum"))))*__c.CosD(BA.ObjectToNumber(_ameintrag.Get((Object)("LonVon")))-BA.ObjectToNumber(_ameintrag.Get((Object)("LonZum")))));
// The angle is in radians, so for example 0.01 rad gives 63.78 km.
_longdiff = 6378.137*_winkel;
// bearing from start to destination
if (__c.Sin(BA.ObjectToNumber(_ameintrag.Get((Object)("LonZum")))-BA.ObjectToNumber(_ameintrag.Get((Object)("LonVon"))))>=0) { 
_dalpha = __c.ACos((__c.SinD(BA.ObjectToNumber(_ameintrag.Get((Object)("LatZum"))))-__c.SinD(BA.ObjectToNumber(_ameintrag.Get((Object)("LatVon"))))*__c.Cos(_winkel))/(__c.Sin(_winkel)*__c.CosD(BA.ObjectToNumber(_ameintrag.Get((Object)("LatVon"))))));
 }else {
_dalpha = 2*__c.cPI-__c.ACos((__c.SinD(BA.ObjectToNumber(_ameintrag.Get((Object)("LatZum"))))-__c.SinD(BA.ObjectToNumber(_ameintrag.Get((Object)("LatVon"))))*__c.Cos(_winkel))/(__c.Sin(_winkel)*__c.CosD(BA.ObjectToNumber(_ameintrag.Get((Object)("LatVon"))))));
 };
_ddegree = _dalpha*(180/(double)__c.cPI)*10/(double)10;
// Folds the bearing into its quadrant. For example, 200 degrees gives 20.
if (_ddegree<=90) { 
__c.LogImpl("885131290","<=90",0);
_dx = _ddegree;
}else if(_ddegree<=180) { 
_dx = _ddegree-90;
}else if(_ddegree<=270) { 
_dx = _ddegree-180;
}else {
_dx = _ddegree-270;
};
// The folded angle is formatted to a whole number, and commas are removed before parsing. The
// distance in km alone decides the fitting zoom.
_zoom = _getzoomlevel_dist(_longdiff,(int) (Double.parseDouble(__c.NumberFormat(_dx,(int) (1),(int) (0)).replace(",",""))));
__c.LogImpl("885131307","xxxxx",0);
__c.LogImpl("885131323",BA.ObjectToString(_ameintrag.GetDefault((Object)("Band"),(Object)("2m"))),0);
__c.LogImpl("885131325","XXXXXX",0);
// Default pin. It is replaced only if the statistics lookup reaches the band branch below.
_pinimage = "pin_multi.png";
_s = new StringBuilderWrapper();
_s.Initialize();
_titel = BA.ObjectToString(_ameintrag.GetDefault((Object)("NameZum"),(Object)("Ziel")));
try {
// The lookup runs only if Statistik.db exists in _pfad_karten and a real destination name was
// given, not the default "Ziel".
if (__c.File.Exists(_starter._pfad_karten,"Statistik.db") && !_ameintrag.GetDefault((Object)("NameZum"),(Object)("Ziel")).equals((Object)("Ziel"))) { 
_csql = new SQL();
_csql.InitializeSQLite(_starter._pfad_karten,"Statistik.db",__c.False);
// Row 1 supplies the date and time shown in the title. Row 2 is only logged.
_laststat = _dbutils._executemap(_csql,"SELECT * FROM TimeStamp WHERE ID = 1",(String[])(__c.Null));
__c.LogImpl("885131338",BA.ObjectToString(_laststat),0);
_laststat2 = _dbutils._executemap(_csql,"SELECT * FROM TimeStamp WHERE ID = 2",(String[])(__c.Null));
__c.LogImpl("885131341",BA.ObjectToString(_laststat2),0);
// Substring match on Berg, with the name bound as a parameter and wrapped in % on both sides.
_dbmap = _dbutils._executemap(_csql,"SELECT * FROM StatistikZum WHERE Berg LIKE ?",new String[]{"%"+BA.ObjectToString(_ameintrag.GetDefault((Object)("NameZum"),(Object)("Ziel")))+"%"});
__c.LogImpl("885131344",BA.ObjectToString(_dbmap),0);
_titel = ""+__c.SmartStringFormatter("",_dbmap.Get((Object)("berg")))+", Statistikwerte von: "+__c.SmartStringFormatter("",_laststat.Get((Object)("datum")))+", "+__c.SmartStringFormatter("",_laststat.Get((Object)("zeit")))+"\n2m  : "+__c.SmartStringFormatter("",_dbmap.Get((Object)("m2")))+", "+__c.SmartStringFormatter("",_dbmap.Get((Object)("m2_calls")))+"  \n70cm: "+__c.SmartStringFormatter("",_dbmap.Get((Object)("cm70")))+", "+__c.SmartStringFormatter("",_dbmap.Get((Object)("cm70_calls")))+"\n23cm: "+__c.SmartStringFormatter("",_dbmap.Get((Object)("cm23")))+", "+__c.SmartStringFormatter("",_dbmap.Get((Object)("cm23_calls")))+"\n13cm: "+__c.SmartStringFormatter("",_dbmap.Get((Object)("cm13")))+", "+__c.SmartStringFormatter("",_dbmap.Get((Object)("cm13_calls")))+"";
// pin file name is built from the status of the two bands of the selected pair
_s.Append("pin_");
_start = 0;
// 2m or 70cm scans statuses 1 to 2 (m2, cm70). 23cm or 13cm scans 3 to 4 (cm23, cm13). An unknown
// band leaves _start at 0, and the default pin stays.
switch (BA.switchObjectToInt(_ameintrag.GetDefault((Object)("Band"),(Object)("2m")),"2m","70cm","23cm","13cm")) {
case 0: 
case 1: {
__c.LogImpl("885131356","2/70",0);
_start = 1;
break; }
case 2: 
case 3: {
__c.LogImpl("885131359","23/13",0);
_start = 3;
break; }
default: {
break; }
}
if (_start>0) { 
{
final int limit1 = (int) (_start+1);
_i1 = _start ;
for (;_i1 <= limit1 ;_i1 = _i1 + 1 ) {
_k = "";
switch (_i1) {
case 1: {
_k = BA.ObjectToString(_dbmap.Get((Object)("m2")));
break; }
case 2: {
_s.Append("_");
_k = BA.ObjectToString(_dbmap.Get((Object)("cm70")));
break; }
case 3: {
_k = BA.ObjectToString(_dbmap.Get((Object)("cm23")));
break; }
case 4: {
_s.Append("_");
_k = BA.ObjectToString(_dbmap.Get((Object)("cm13")));
break; }
default: {
break; }
}
// Status letters: "-" gives b, "X" gives g, "5" gives r, anything else gives y. Example: band 2m
// with m2 "X" and cm70 "-" builds pin_g_b.png.
switch (BA.switchObjectToInt(_k,"-","X","5")) {
case 0: {
_s.Append("b");
break; }
case 1: {
_s.Append("g");
break; }
case 2: {
_s.Append("r");
break; }
default: {
_s.Append("y");
break; }
}
 }
};
_s.Append(".png");
_pinimage = _s.ToString();
 };
 };
} 
       catch (Exception e) {
			// A failure anywhere in the lookup keeps the title and pin that were set before it,
			// and drawing continues.
			ba.setLastException(e);
__c.LogImpl("885131397",BA.ObjectToString(__c.LastException(ba)),0);
 };
// The statistics database is closed again after the lookup, on success or error.
if (_csql != null && _csql.IsInitialized()) { _csql.Close(); }
// Four shapes are built: a red 2-dip line between the ends, an orange and a pink pin at the start,
// and the destination pin with the chosen image and title.
_myshapes = new List();
_myshapes.Initialize();
_myshapes.Add((Object)(_comaputilities._instanceshapeline(_fcvmap,_comaputilities._initshapeline(_comaputilities._initlatlng(BA.ObjectToNumber(_ameintrag.Get((Object)("LatVon"))),BA.ObjectToNumber(_ameintrag.Get((Object)("LonVon")))),_comaputilities._initlatlng(BA.ObjectToNumber(_ameintrag.Get((Object)("LatZum"))),BA.ObjectToNumber(_ameintrag.Get((Object)("LonZum")))),_fxui.Color_Red,__c.DipToCurrent((int) (2)),_ameintrag.GetDefault((Object)("NameLine"),(Object)(""))))));
_myshapes.Add((Object)(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(BA.ObjectToNumber(_ameintrag.Get((Object)("LatVon"))),BA.ObjectToNumber(_ameintrag.Get((Object)("LonVon")))),_fxui.LoadBitmapResize(__c.File.getDirAssets(),"pin-orange-dot.png",__c.DipToCurrent((int) (30)),__c.DipToCurrent((int) (40)),__c.True),0,"PointX"))));
_myshapes.Add((Object)(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(BA.ObjectToNumber(_ameintrag.Get((Object)("LatVon"))),BA.ObjectToNumber(_ameintrag.Get((Object)("LonVon")))),_fxui.LoadBitmapResize(__c.File.getDirAssets(),"pin-pink-dot.png",__c.DipToCurrent((int) (30)),__c.DipToCurrent((int) (40)),__c.True),0,_ameintrag.GetDefault((Object)("NameVon"),(Object)("Home"))))));
_myshapes.Add((Object)(_comaputilities._instanceshapeimage(_fcvmap,_comaputilities._initshapeimage(_comaputilities._initlatlng(BA.ObjectToNumber(_ameintrag.Get((Object)("LatZum"))),BA.ObjectToNumber(_ameintrag.Get((Object)("LonZum")))),_fxui.LoadBitmapResize(__c.File.getDirAssets(),_pinimage,__c.DipToCurrent((int) (30)),__c.DipToCurrent((int) (40)),__c.True),0,_titel))));
_fmap.Initialize();
// Tile numbers and offsets of both ends at the chosen zoom.
_t1 = _fcvmap._lattotiley(BA.ObjectToNumber(_ameintrag.Get((Object)("LatVon"))),_zoom);
_t2 = _fcvmap._lngtotilex(BA.ObjectToNumber(_ameintrag.Get((Object)("LonVon"))),_zoom);
_t3 = _fcvmap._lattotiley(BA.ObjectToNumber(_ameintrag.Get((Object)("LatZum"))),_zoom);
_t4 = _fcvmap._lngtotilex(BA.ObjectToNumber(_ameintrag.Get((Object)("LonZum"))),_zoom);
__c.LogImpl("885131417","vY: "+__c.SmartStringFormatter("",(Object)(_t1))+__c.CRLF+"vX: "+__c.SmartStringFormatter("",(Object)(_t2))+__c.CRLF+"zY: "+__c.SmartStringFormatter("",(Object)(_t3))+__c.CRLF+"zX: "+__c.SmartStringFormatter("",(Object)(_t4))+"",0);
// a point too close to the tile edge: zoom out one level
if (_t1.fOffset<50 || _t3.fOffset<50) { 
__c.LogImpl("885131423","--->> Zoom -1 wegen Offset",0);
// Steps out only once, for example from 10 to 9. It checks only the two latitude offsets.
_zoom = (byte) (_zoom-1);
_t1 = _fcvmap._lattotiley(BA.ObjectToNumber(_ameintrag.Get((Object)("LatVon"))),_zoom);
_t2 = _fcvmap._lngtotilex(BA.ObjectToNumber(_ameintrag.Get((Object)("LonVon"))),_zoom);
_t3 = _fcvmap._lattotiley(BA.ObjectToNumber(_ameintrag.Get((Object)("LatZum"))),_zoom);
_t4 = _fcvmap._lngtotilex(BA.ObjectToNumber(_ameintrag.Get((Object)("LonZum"))),_zoom);
__c.LogImpl("885131430","vY: "+__c.SmartStringFormatter("",(Object)(_t1))+__c.CRLF+"vX: "+__c.SmartStringFormatter("",(Object)(_t2))+__c.CRLF+"zY: "+__c.SmartStringFormatter("",(Object)(_t3))+__c.CRLF+"zX: "+__c.SmartStringFormatter("",(Object)(_t4))+"",0);
 };
// The center is the plain average of the two ends, for example (51.0 + 52.0) / 2 = 51.5.
_varcentervalue = _comaputilities._initlatlng((BA.ObjectToNumber(_ameintrag.Get((Object)("LatVon")))+BA.ObjectToNumber(_ameintrag.Get((Object)("LatZum"))))/(double)2,(BA.ObjectToNumber(_ameintrag.Get((Object)("LonVon")))+BA.ObjectToNumber(_ameintrag.Get((Object)("LonZum"))))/(double)2);
_fmap = _comaputilities._initmap(_varcentervalue,_zoom,0.0,__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.True,__c.True,__c.False,__c.True,_myshapes,__c.True,__c.False,_comaputilities._initgps(_comaputilities._initlatlng(0.0,0.0),(int) (0)));
_fcvmap._setmap(_fmap);
_fcvmap._setshowcenter(_servicemodul._bintobool((int) (BA.ObjectToNumber(_main._setuppage._kvs._osm_key.GetDefault((Object)("ShowCenter"),(Object)(0))))));
_fmap.fShowCompass = __c.False;
// Lets _loesche_karte later replace this line map with the default map.
_varwaszumloeschen = __c.True;
__c.LogImpl("885131453","Draw #1",0);
_fcvmap._draw();
return "";
}
}
