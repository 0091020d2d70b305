/*
 * Shows an elevation profile between two coordinate pairs as a B4XPages page with an xchart and a
 * status label. ZeichneProfil drives the work: it looks the route up in a zlib-compressed JSON
 * cache in the SQLite file Elevation.db, or else starts API_elevationapi and waits for the
 * API_Elevation_Fin call that the HTTP sub makes with its result list. It then stores that list in
 * the cache and plots each sample's elevation beside a straight line between the two end
 * elevations. The endpoint fields, Strecke and winkel are shared state that must hold the route
 * before ZeichneProfil runs. resultlist keeps the plotted order, so a chart cursor event can move
 * the map in main to the touched sample. Initialize must run first; the page lifecycle handlers
 * pass the native form and page id to starter.FormtoMap_Save.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

/**
 * Implements BA.SubDelegator so the runtime can ask callSub for a sub by name. The nested
 * ResumableSub_ classes hold the locals and the current state of each sub that suspends on a Wait
 * For.
 */
public class streckenprofil extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance of the class. The first innerInitialize fills it by scanning the
     * class's methods, and each later instance hands the same map to its own BA, so the scan runs
     * only once.
     */
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

	/**
	 * Creates the FxBA context only while ba is still null, so repeated calls reuse it. It then
	 * runs Class_Globals to give every field a fresh object: in shell mode the sub is invoked by
	 * reflection with a null argument, otherwise it is raised as the class_globals event.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.streckenprofil", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
			
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", streckenprofil.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4j.objects.JFX _fx = null;
public anywheresoftware.b4j.objects.Form _form = null;
/**
 * Endpoint latitude and longitude values: the v fields hold the start and the z fields hold the
 * end. Class_Globals sets them to 0. ZeichneProfil uses them both as the cache key and as the API
 * query, so they must be assigned before it runs.
 */
public double _vlond = 0;
public double _vlatd = 0;
public double _zlond = 0;
public double _zlatd = 0;
/**
 * Route length. ZeichneProfil spreads it evenly over the gaps between samples and prints it with a
 * km suffix on each point. API_OpenElevation turns it into a sample count of one point per 0.125
 * units.
 */
public double _strecke = 0;
/**
 * Below 180 the profile is drawn in the order the elevation service returns the samples. From 180
 * on, the sample list is reversed and the two Y axis names trade places.
 */
public int _winkel = 0;
/**
 * Views expected to be bound by the LinkPfad layout loaded in B4XPage_Created. lbl_chart shows
 * status text while xchart1 is hidden, and the code always switches the two in turn.
 */
public b4j.udxlog_win.xchart _xchart1 = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_chart = null;
/**
 * Samples in plotted order, each a map with elevation, latitude and longitude. xchart1_CursorTouch
 * indexes it with the chart's point index, so it must stay in step with the points added to
 * xchart1.
 */
public anywheresoftware.b4a.objects.collections.List _resultlist = null;
/**
 * Result buffer that both API subs fill and then hand over as the argument of API_Elevation_Fin.
 */
public anywheresoftware.b4a.objects.collections.List _resultlist_org = null;
/**
 * Connection to the cache file Elevation.db. ZeichneProfil opens it on each run and closes it in
 * its final state.
 */
public anywheresoftware.b4j.objects.SQL _sql_elev = null;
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
 * Has no body. While ZeichneProfil is waiting on API_elevation_Fin, the CallSubNew2 made by either
 * API sub resumes that Wait For and delivers the list to it.
 */
public void  _api_elevation_fin(anywheresoftware.b4a.objects.collections.List _reslist) throws Exception{
 //BA.debugLine="Sub API_Elevation_Fin (reslist As List)";
//BA.debugLine="End Sub";
}
/**
 * Runs the resumable sub up to its first Wait For and then returns. The wrapper completes with
 * null, so the result list reaches a caller only through the API_Elevation_Fin call.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _api_elevationapi(double _latvon,double _latzum,double _lonvon,double _lonzum) throws Exception{
ResumableSub_API_elevationapi rsub = new ResumableSub_API_elevationapi(this,_latvon,_latzum,_lonvon,_lonzum);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Keeps the arguments and locals across the suspension. state picks the block to run each time
 * resume is entered, and group19, index19 and groupLen19 keep the For Each position over
 * geopoints.
 */
public static class ResumableSub_API_elevationapi extends BA.ResumableSub {
public ResumableSub_API_elevationapi(b4j.udxlog_win.streckenprofil parent,double _latvon,double _latzum,double _lonvon,double _lonzum) {
this.parent = parent;
this._latvon = _latvon;
this._latzum = _latzum;
this._lonvon = _lonvon;
this._lonzum = _lonzum;
}
b4j.udxlog_win.streckenprofil parent;
double _latvon;
double _latzum;
double _lonvon;
double _lonzum;
anywheresoftware.b4a.objects.collections.List _locations = null;
anywheresoftware.b4a.objects.collections.List _geopoints = null;
anywheresoftware.b4a.objects.collections.Map _colgeopoints = null;
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _jroot = null;
b4j.udxlog_win.httpjob _getelev = null;
String _dls = "";
BA.IterableList group19;
int index19;
int groupLen19;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the following state before doing its work. A return suspends the sub until
    // the framework calls resume again with the event arguments, and case -1 completes the
    // wrapper.
    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

// Clears resultlist_org before the request, so a failed download hands an empty list to
// API_Elevation_Fin. The URL carries start and end as lat,lon pairs in the path and asks for the
// SRTM_GL3 dataset without reduced resolution. For example, 48.1,11.5 to 48.2,11.7 gives
// line/48.1,11.5/48.2,11.7 followed by the query string.
case 0:
this.state = 1;
 //BA.debugLine="Log(\"API_elevationapi\")";
anywheresoftware.b4a.keywords.Common.LogImpl("8119996417","API_elevationapi",0);
 //BA.debugLine="Dim locations As List";
_locations = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="locations.Initialize";
_locations.Initialize();
 //BA.debugLine="resultlist_org.Initialize";
parent._resultlist_org.Initialize();
 //BA.debugLine="resultlist_org.Clear";
parent._resultlist_org.Clear();
 //BA.debugLine="Log(\"Rufe Daten ab\")";
anywheresoftware.b4a.keywords.Common.LogImpl("8119996427","Rufe Daten ab",0);
 //BA.debugLine="Dim GetElev As HttpJob";
_getelev = new b4j.udxlog_win.httpjob();
 //BA.debugLine="Dim dls As String";
_dls = "";
 //BA.debugLine="dls = \"https://api.elevationapi.com/api/Elevatio";
_dls = "https://api.elevationapi.com/api/Elevation/line/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_latvon))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lonvon))+"/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_latzum))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lonzum))+"?dataSet=SRTM_GL3&reduceResolution=0";
 //BA.debugLine="Log(dls)";
anywheresoftware.b4a.keywords.Common.LogImpl("8119996430",_dls,0);
 //BA.debugLine="GetElev.Initialize(\"GetElev\", Me)";
_getelev._initialize(ba,"GetElev",parent);
 //BA.debugLine="GetElev.Download(dls)";
_getelev._download(_dls);
 //BA.debugLine="Wait For JobDone (Job As HttpJob)";
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getelev));
// Suspends until a JobDone whose sender is this job, so completions of other HttpJobs do not
// resume this instance.
this.state = 11;
return;
// Resumed with the finished job as the first event argument, which replaces the local reference.
case 11:
this.state = 1;
_getelev = (b4j.udxlog_win.httpjob) result[0];
 //BA.debugLine="If Job.Success Then";
if (true) break;

case 1:
//if
this.state = 10;
// Job.Success selects parsing in state 3 or the error path in state 9; both continue to state 10.
if (_getelev._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

// Parses the response as one JSON object and takes its geoPoints array. Each element is read as a
// map that is expected to carry elevation, latitude and longitude.
case 3:
this.state = 4;
 //BA.debugLine="Log(\"Sucess\")";
anywheresoftware.b4a.keywords.Common.LogImpl("8119996437","Sucess",0);
 //BA.debugLine="Dim Parser As JSONParser";
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
 //BA.debugLine="Parser.Initialize( GetElev.GetString)";
_parser.Initialize(_getelev._getstring());
 //BA.debugLine="Dim jroot As Map";
_jroot = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="jroot = Parser.NextObject";
_jroot = _parser.NextObject();
 //BA.debugLine="Dim geopoints As List";
_geopoints = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="geopoints = jroot.Get(\"geoPoints\")";
_geopoints = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_jroot.Get((Object)("geoPoints"))));
if (true) break;

case 4:
//for
this.state = 7;
_colgeopoints = new anywheresoftware.b4a.objects.collections.Map();
this.group19 = _geopoints;
this.index19 = 0;
this.groupLen19 = group19.getSize();
this.state = 12;
if (true) break;

case 12:
this.state = 7;
// Loops over geoPoints by index. Case 6 runs the body and case 13 advances index19; once index19
// reaches groupLen19 the loop falls through to state 7.
if (this.index19 < this.groupLen19) {
this.state = 6;
this._colgeopoints = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group19.Get(index19)));}
if (true) break;

case 13:
this.state = 12;
this.index19++;
if (true) break;

// Copies only the three keys that the chart and the map jump use into a new map, which is the
// shape later cached and plotted.
case 6:
this.state = 13;
 //BA.debugLine="resultlist_org.add( CreateMap(\"elevation\":colges";
parent._resultlist_org.Add(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("elevation"),_colgeopoints.Get((Object)("elevation")),(Object)("latitude"),_colgeopoints.Get((Object)("latitude")),(Object)("longitude"),_colgeopoints.Get((Object)("longitude"))}).getObject());
 if (true) break;

case 7:
this.state = 10;
 if (true) break;

// Logs the error message and shows the failure text in lbl_chart. resultlist_org stays empty
// because case 0 cleared it.
case 9:
this.state = 10;
 //BA.debugLine="Log(\"Error\")";
anywheresoftware.b4a.keywords.Common.LogImpl("8119996449","Error",0);
 //BA.debugLine="Log(GetElev.ErrorMessage)";
anywheresoftware.b4a.keywords.Common.LogImpl("8119996450",_getelev._errormessage,0);
 //BA.debugLine="lbl_chart.Text = \"Fehler beim anfordern der Date";
parent._lbl_chart.setText("Fehler beim anfordern der Daten");
 if (true) break;

// Reached from both branches. It releases the job and calls API_Elevation_Fin with resultlist_org,
// which resumes a ZeichneProfil that is waiting for it.
case 10:
this.state = -1;
;
 //BA.debugLine="GetElev.Release";
_getelev._release();
 //BA.debugLine="Log(\"Fin\")";
anywheresoftware.b4a.keywords.Common.LogImpl("8119996456","Fin",0);
 //BA.debugLine="Log(resultlist_org.Size )";
anywheresoftware.b4a.keywords.Common.LogImpl("8119996457",BA.NumberToString(parent._resultlist_org.getSize()),0);
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent,"API_Elevation_Fin",(Object)(parent._resultlist_org));
 //BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
/**
 * Has no body. JobDone events are taken by the Wait For in the API subs, and each sub's sender
 * filter matches its own job.
 */
public void  _jobdone(b4j.udxlog_win.httpjob _job) throws Exception{
}
/**
 * Starts the alternative lookup, which posts its own list of sample points. Like API_elevationapi,
 * it reports its result through API_Elevation_Fin rather than through the returned wrapper.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _api_openelevation(double _latvon,double _latzum,double _lonvon,double _lonzum) throws Exception{
ResumableSub_API_OpenElevation rsub = new ResumableSub_API_OpenElevation(this,_latvon,_latzum,_lonvon,_lonzum);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Besides the request locals, it keeps the interpolation position and the counted loop's step21
 * and limit21 between the steps of the state machine.
 */
public static class ResumableSub_API_OpenElevation extends BA.ResumableSub {
public ResumableSub_API_OpenElevation(b4j.udxlog_win.streckenprofil parent,double _latvon,double _latzum,double _lonvon,double _lonzum) {
this.parent = parent;
this._latvon = _latvon;
this._latzum = _latzum;
this._lonvon = _lonvon;
this._lonzum = _lonzum;
}
b4j.udxlog_win.streckenprofil parent;
double _latvon;
double _latzum;
double _lonvon;
double _lonzum;
anywheresoftware.b4a.objects.collections.List _locations = null;
anywheresoftware.b4a.objects.collections.List _lat_list = null;
anywheresoftware.b4a.objects.collections.List _lon_list = null;
double _lat0 = 0;
double _lon0 = 0;
double _lat_step = 0;
double _lon_step = 0;
int _i = 0;
anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator _jsongenerator = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
b4j.udxlog_win.httpjob _getelev = null;
anywheresoftware.b4j.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _jroot = null;
int _interval = 0;
double _interval_lat = 0;
double _interval_lon = 0;
int step21;
int limit21;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
 //BA.debugLine="Log(\"API_OpenElevation\")";
anywheresoftware.b4a.keywords.Common.LogImpl("8119930881","API_OpenElevation",0);
 //BA.debugLine="Dim locations As List";
_locations = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="locations.Initialize";
_locations.Initialize();
 //BA.debugLine="Dim lat_list As List, lon_list As List";
_lat_list = new anywheresoftware.b4a.objects.collections.List();
_lon_list = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="Dim lat0, lon0 As Double, lat_step, lon_step As D";
_lat0 = 0;
_lon0 = 0;
_lat_step = 0;
_lon_step = 0;
 //BA.debugLine="resultlist_org.Initialize";
parent._resultlist_org.Initialize();
 //BA.debugLine="Dim interval As Int, interval_lat, interval_lon A";
_interval = 0;
// The segment count is Min(900, Strecke*1000/125) truncated to Int. Strecke 50 gives 50000/125 =
// 400 segments and 401 points; Strecke 200 gives 1600, which is capped at 900. The per-segment
// latitude and longitude deltas split the straight line from v to z evenly.
_interval_lat = 0;
_interval_lon = 0;
 //BA.debugLine="interval = Min(900,strecke *1000/125)";
_interval = (int) (anywheresoftware.b4a.keywords.Common.Min(900,parent._strecke*1000/(double)125));
 //BA.debugLine="interval_lat = (zLatd - vLatd)/interval";
_interval_lat = (parent._zlatd-parent._vlatd)/(double)_interval;
 //BA.debugLine="interval_lon = (zlond - vlond)/interval";
_interval_lon = (parent._zlond-parent._vlond)/(double)_interval;
 //BA.debugLine="Log(\"Intervall: \"& interval & \"\")";
anywheresoftware.b4a.keywords.Common.LogImpl("8119930901","Intervall: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_interval))+"",0);
_lat_list = new anywheresoftware.b4a.objects.collections.List();
_lon_list = new anywheresoftware.b4a.objects.collections.List();
_lat_list.Initialize();
_lon_list.Initialize();
 //BA.debugLine="lat_list.Add(vLatd)";
_lat_list.Add((Object)(parent._vlatd));
 //BA.debugLine="lon_list.Add(vlond)";
_lon_list.Add((Object)(parent._vlond));
 //BA.debugLine="lat0 = vLatd";
_lat0 = parent._vlatd;
 //BA.debugLine="lon0 = vlond";
_lon0 = parent._vlond;
 //BA.debugLine="locations.Add( CreateMap(\"latitude\" : lat0, \"lo";
_locations.Add(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("latitude"),(Object)(_lat0),(Object)("longitude"),(Object)(_lon0)}).getObject());
 //BA.debugLine="For i=1 To interval";
if (true) break;

// Generic For set-up: i runs from 1 to interval with step 1, tested in case 11 and advanced in
// case 12.
case 1:
//for
this.state = 4;
_lat_step = 0;
_lon_step = 0;
step21 = 1;
limit21 = _interval;
_i = (int) (1) ;
this.state = 11;
if (true) break;

case 11:
this.state = 4;
if ((step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21)) this.state = 3;
if (true) break;

case 12:
this.state = 11;
_i = ((int)(0 + _i + step21)) ;
if (true) break;

// Each step adds the deltas to the previous point, so after interval steps the last point reaches
// zLatd and zlond up to rounding. For example, going from 48.0 to 48.4 in 4 steps yields 48.1,
// 48.2, 48.3 and 48.4.
case 3:
this.state = 12;
 //BA.debugLine="lat_step = lat0 + interval_lat";
_lat_step = _lat0+_interval_lat;
 //BA.debugLine="lon_step = lon0 + interval_lon";
_lon_step = _lon0+_interval_lon;
 //BA.debugLine="lon0 = lon_step";
_lon0 = _lon_step;
 //BA.debugLine="lat0 = lat_step";
_lat0 = _lat_step;
 //BA.debugLine="locations.Add( CreateMap(\"latitude\" : lat_step, \"";
_locations.Add(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("latitude"),(Object)(_lat_step),(Object)("longitude"),(Object)(_lon_step)}).getObject());
 if (true) break;

// Posts a JSON body of the form {"locations":[{latitude,longitude},...]} to the open-elevation
// lookup endpoint. The content type is set right after PostString, in the same synchronous block,
// before the sub suspends.
case 4:
this.state = 5;
;
 //BA.debugLine="Dim generator As JSONGenerator";
_jsongenerator = new anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator();
 //BA.debugLine="Dim m As Map = CreateMap(\"locations\" : locations";
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("locations"),(Object)(_locations.getObject())});
 //BA.debugLine="generator.Initialize(m)";
_jsongenerator.Initialize(_m);
 //BA.debugLine="Log(\"Rufe Daten ab\")";
anywheresoftware.b4a.keywords.Common.LogImpl("8119930934","Rufe Daten ab",0);
 //BA.debugLine="Dim GetElev As HttpJob";
_getelev = new b4j.udxlog_win.httpjob();
 //BA.debugLine="GetElev.Initialize(\"GetElev\", Me)";
_getelev._initialize(ba,"GetElev",parent);
 //BA.debugLine="GetElev.PostString(\"https://api.open-elevation.c";
_getelev._poststring("https://api.open-elevation.com/api/v1/lookup",_jsongenerator.ToString());
 //BA.debugLine="GetElev.GetRequest.SetContentType(\"application/j";
_getelev._getrequest().SetContentType("application/json");
 //BA.debugLine="Wait For JobDone (Job As HttpJob)";
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_getelev));
this.state = 13;
return;
// Resumed with the completed job; the Success flag selects the branch in state 5.
case 13:
this.state = 5;
_getelev = (b4j.udxlog_win.httpjob) result[0];
 //BA.debugLine="If Job.Success Then";
if (true) break;

case 5:
//if
this.state = 10;
if (_getelev._success) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

// Unlike API_elevationapi, this branch replaces resultlist_org with the response's results array
// as it is, so the entries keep whatever keys the service returns.
case 7:
this.state = 10;
 //BA.debugLine="Log(\"Sucess\")";
anywheresoftware.b4a.keywords.Common.LogImpl("8119930944","Sucess",0);
 //BA.debugLine="Dim Parser As JSONParser";
_parser = new anywheresoftware.b4j.objects.collections.JSONParser();
 //BA.debugLine="Parser.Initialize( GetElev.GetString)";
_parser.Initialize(_getelev._getstring());
 //BA.debugLine="Dim jroot As Map";
_jroot = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="jroot = Parser.NextObject";
_jroot = _parser.NextObject();
 //BA.debugLine="resultlist_org = jroot.Get(\"results\")";
parent._resultlist_org = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_jroot.Get((Object)("results"))));
 if (true) break;

// Logs the error message and shows the failure text in lbl_chart.
case 9:
this.state = 10;
 //BA.debugLine="Log(\"Error\")";
anywheresoftware.b4a.keywords.Common.LogImpl("8119930953","Error",0);
 //BA.debugLine="Log(GetElev.ErrorMessage)";
anywheresoftware.b4a.keywords.Common.LogImpl("8119930954",_getelev._errormessage,0);
 //BA.debugLine="lbl_chart.Text = \"Fehler beim anfordern der Date";
parent._lbl_chart.setText("Fehler beim anfordern der Daten");
 if (true) break;

// Runs after both branches. It releases the job, logs the size and calls API_Elevation_Fin. After
// a failed request, the list is the one initialized at the start of the sub, so it is empty.
case 10:
this.state = -1;
;
 //BA.debugLine="GetElev.Release";
_getelev._release();
 //BA.debugLine="Log(\"Größe: \" & resultlist_org.Size )";
anywheresoftware.b4a.keywords.Common.LogImpl("8119930960","Größe: "+BA.NumberToString(parent._resultlist_org.getSize()),0);
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent,"API_Elevation_Fin",(Object)(parent._resultlist_org));
 //BA.debugLine="End Sub";
if (true) break;

            }
        }
    }
}
/**
 * Saves the form state through starter.FormtoMap_Save and completes with True, which lets B4XPages
 * close the page.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.streckenprofil parent) {
this.parent = parent;
}
b4j.udxlog_win.streckenprofil parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

// Completes within the first resume call, so a caller's Wait For on the wrapper receives True
// without any suspension.
case 0:
this.state = -1;
 //BA.debugLine="Log(\"Page: \"&B4XPages.GetPageId(Me)&\" CloseRequ";
anywheresoftware.b4a.keywords.Common.LogImpl("8120258561","Page: "+parent._b4xpages._getpageid(parent)+" CloseRequest",0);
 //BA.debugLine="starter.FormtoMap_Save(B4XPages.GetNativeParent(";
parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent),parent._b4xpages._getpageid(parent));
 //BA.debugLine="Return True";
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;

            }
        }
    }
}
/**
 * Loads the LinkPfad layout into Root and sets the title and icon on the native form. It starts
 * the page in label mode: lbl_chart shows the data source note, and xchart1 stays hidden until
 * ZeichneProfil has drawn a profile.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
 //BA.debugLine="Sub B4XPage_Created (Root1 As B4XView)";
 //BA.debugLine="Log(\"Create Strecken Profil\")";
anywheresoftware.b4a.keywords.Common.LogImpl("8119799809","Create Strecken Profil",0);
 //BA.debugLine="Root = Root1";
_root = _root1;
 //BA.debugLine="Root.LoadLayout(\"LinkPfad\")";
_root.LoadLayout("LinkPfad",ba);
 //BA.debugLine="B4XPages.SetTitle(Me,\"Höhenprofil\")";
_b4xpages._settitle(this,"Höhenprofil");
 //BA.debugLine="form = B4XPages.GetNativeParent(Me)";
_form = _b4xpages._getnativeparent(this);
 //BA.debugLine="form = B4XPages.GetNativeParent(Me)";
_form = _b4xpages._getnativeparent(this);
 //BA.debugLine="form.Icon = fx.LoadImage(File.DirAssets,\"logo.pn";
_form.setIcon((javafx.scene.image.Image)(_fx.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject()));
 //BA.debugLine="lbl_chart.Visible = True";
_lbl_chart.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="lbl_chart.Text = \"Streckenprofil\"&CRLF& _
_lbl_chart.setText("Streckenprofil"+anywheresoftware.b4a.keywords.Common.CRLF+"(Daten werden bereitgestellt von elevationapi.com,"+anywheresoftware.b4a.keywords.Common.CRLF+"siehe auch Handbuch)");
 //BA.debugLine="xchart1.setvisible(false)";
_xchart1._setvisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Saves the form state each time the page is hidden, with the same call used in CloseRequest and
 * Resize.
 */
public String  _b4xpage_disappear() throws Exception{
 //BA.debugLine="Sub B4XPage_Disappear";
 //BA.debugLine="Log(\"Page: \"&B4XPages.GetPageId(Me)&\" Disappear\"";
anywheresoftware.b4a.keywords.Common.LogImpl("8120193025","Page: "+_b4xpages._getpageid(this)+" Disappear",0);
 //BA.debugLine="starter.FormtoMap_Save(B4XPages.GetNativeParent(";
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Logs the new size and saves the form state on each resize event, so the saved state follows the
 * latest size.
 */
public String  _b4xpage_resize(int _width,int _height) throws Exception{
 //BA.debugLine="Sub B4XPage_Resize(Width As Int, Height As Int)";
 //BA.debugLine="Log(\"=>Resize\"&B4XPages.GetPageId(Me)&\": \"&Width";
anywheresoftware.b4a.keywords.Common.LogImpl("8120324097","=>Resize"+_b4xpages._getpageid(this)+": "+BA.NumberToString(_width)+", "+BA.NumberToString(_height),0);
 //BA.debugLine="starter.FormtoMap_Save(B4XPages.GetNativeParent(";
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
 //BA.debugLine="End Sub";
return "";
}
/**
 * Gives each field a fresh object or zero. The lists are created but not initialized here;
 * ZeichneProfil and the API subs call Initialize on them before use.
 */
public String  _class_globals() throws Exception{
 //BA.debugLine="Sub Class_Globals";
 //BA.debugLine="Private Root As B4XView";
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
 //BA.debugLine="Private xui As XUI";
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
 //BA.debugLine="Private fx As JFX";
_fx = new anywheresoftware.b4j.objects.JFX();
 //BA.debugLine="Private form As Form";
_form = new anywheresoftware.b4j.objects.Form();
 //BA.debugLine="Private vLond, vLatd, zLond, zLatd, Strecke As Dou";
_vlond = 0;
_vlatd = 0;
_zlond = 0;
_zlatd = 0;
_strecke = 0;
 //BA.debugLine="Private winkel As Int";
_winkel = 0;
 //BA.debugLine="Private xchart1 As xchart";
_xchart1 = new b4j.udxlog_win.xchart();
 //BA.debugLine="Private lbl_chart As Label";
_lbl_chart = new anywheresoftware.b4j.objects.LabelWrapper();
 //BA.debugLine="Dim resultlist As List";
_resultlist = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="Dim resultlist_org As List";
_resultlist_org = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="Dim sql_elev As SQL";
_sql_elev = new anywheresoftware.b4j.objects.SQL();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Must be called before any other sub. It sets up ba and the fields, then returns the instance
 * itself.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
 //BA.debugLine="Public Sub Initialize";
 //BA.debugLine="Log(\"Init Strecken Profil\")";
anywheresoftware.b4a.keywords.Common.LogImpl("8119734273","Init Strecken Profil",0);
 //BA.debugLine="Return Me";
return this;
}
/**
 * Returns the page to its start view. It clears and redraws xchart1 so no old lines remain, hides
 * it, and shows the data source note again. resultlist is left unchanged.
 */
public String  _loescheprofil() throws Exception{
 //BA.debugLine="Sub LoeschePRofil";
 //BA.debugLine="xchart1.CleaRdata";
_xchart1._cleardata();
 //BA.debugLine="xchart1.DrawChart";
_xchart1._drawchart();
 //BA.debugLine="xchart1.setvisible(False)";
_xchart1._setvisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="lbl_chart.visible = True";
_lbl_chart.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="lbl_chart.Text = \"Streckenprofil\"&CRLF& _";
_lbl_chart.setText("Streckenprofil"+anywheresoftware.b4a.keywords.Common.CRLF+"(Daten werden bereitgestellt von elevationapi.com,"+anywheresoftware.b4a.keywords.Common.CRLF+"siehe auch Handbuch)");
 //BA.debugLine="End Sub";
return "";
}
/**
 * Handles only action 2. It reads the sample at Index from resultlist, which is in the same order
 * as the chart points, and passes its latitude and longitude to MoveTo on fcvMap of
 * main.page_osm_karte with the name PointX. resultlist must already be filled by ZeichneProfil.
 */
public String  _xchart1_cursortouch(int _action,int _index) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
b4j.udxlog_win.comaputilities._tmaplatlng _temp = null;
 //BA.debugLine="Private Sub xchart1_CursorTouch(Action As Int, In";
 //BA.debugLine="If Action = 2 Then";
if (_action==2) { 
_m = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="m = resultlist.Get(Index)";
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_resultlist.Get(_index)));
 //BA.debugLine="Dim temp As tMapLatLng";
_temp = new b4j.udxlog_win.comaputilities._tmaplatlng();
 //BA.debugLine="temp.fLat = m.Get(\"latitude\")";
_temp.fLat = BA.ObjectToNumber(_m.Get((Object)("latitude")));
 //BA.debugLine="temp.flng = m.Get(\"longitude\")";
_temp.fLng = BA.ObjectToNumber(_m.Get((Object)("longitude")));
 //BA.debugLine="main.page_osm_karte.fcvMap.MoveTo(temp,\"PointX\")";
_main._page_osm_karte._fcvmap._moveto(_temp,"PointX");
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Starts the resumable sub without returning a wrapper, so a caller cannot wait for the drawing to
 * finish.
 */
public void  _zeichneprofil() throws Exception{
new ResumableSub_ZeichneProfil(this).resume(ba, null);
}
/**
 * Locals of one profile run: the cache lookup (q, id, c, b), the list from the cache or the
 * service (loclist, reslist) and the drawing values. step62, limit62, group91, index91 and
 * groupLen91 keep loop positions across states.
 */
public static class ResumableSub_ZeichneProfil extends BA.ResumableSub {
public ResumableSub_ZeichneProfil(b4j.udxlog_win.streckenprofil parent) {
this.parent = parent;
}
b4j.udxlog_win.streckenprofil parent;
int _interval = 0;
anywheresoftware.b4a.randomaccessfile.CompressedStreams _compress = null;
anywheresoftware.b4a.objects.collections.List _loclist = null;
String _q = "";
int _id = 0;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _c = null;
byte[] _b = null;
anywheresoftware.b4j.objects.collections.JSONParser _jsonparser = null;
anywheresoftware.b4a.objects.collections.List _reslist = null;
anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator _jsongenerator = null;
byte[] _compressed = null;
int _i = 0;
int _minh = 0;
int _maxh = 0;
double _streckepunkt = 0;
double _p = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _temp_z_org = 0;
int _temp_s_org = 0;
int _temp_z = 0;
int _temp_s = 0;
double _h_stufe = 0;
double _h = 0;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.collections.Map _colresults = null;
int _elevation = 0;
int step62;
int limit62;
BA.IterableList group91;
int index91;
int groupLen91;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // An exception thrown in any case jumps to catchState when that value is non-zero, with
    // LastException set. With catchState 0 it propagates out of resume.
    while (true) {
        try {

            switch (state) {
                case -1:
return;

// Switches the page to loading mode and logs the inputs. loclist starts empty, so any failure in
// the cache branch leads to an online lookup.
case 0:
this.state = 1;
 //BA.debugLine="Log(\"vLat: \"&vLatd&CRLF&\"vLon: \"&vLond&CRLF&\"zLa";
anywheresoftware.b4a.keywords.Common.LogImpl("8119865345","vLat: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlatd))+anywheresoftware.b4a.keywords.Common.CRLF+"vLon: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlond))+anywheresoftware.b4a.keywords.Common.CRLF+"zLat: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlatd))+anywheresoftware.b4a.keywords.Common.CRLF+"zLon: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlond))+anywheresoftware.b4a.keywords.Common.CRLF+"Strekenlänge: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._strecke))+anywheresoftware.b4a.keywords.Common.CRLF+"Winkel: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._winkel))+"",0);
 //BA.debugLine="Dim interval As Int = 0";
_interval = (int) (0);
 //BA.debugLine="Dim compress As CompressedStreams";
_compress = new anywheresoftware.b4a.randomaccessfile.CompressedStreams();
 //BA.debugLine="Dim loclist As List";
_loclist = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="loclist.Initialize";
_loclist.Initialize();
 //BA.debugLine="loclist.Clear";
_loclist.Clear();
 //BA.debugLine="lbl_chart.Visible = True";
parent._lbl_chart.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="lbl_chart.Text = \"Lade Daten....\"";
parent._lbl_chart.setText("Lade Daten....");
 //BA.debugLine="xchart1.setvisible(false)";
parent._xchart1._setvisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="If File.Exists(starter.pfad_service,\"Elevation.d";
if (true) break;

// A missing cache file sends the run to state 28, which creates the file and its table. An
// existing file goes through the lookup inside the outer Try.
case 1:
//if
this.state = 29;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._starter._pfad_service,"Elevation.db")) { 
this.state = 3;
}else {
this.state = 28;
}if (true) break;

case 3:
this.state = 4;
 //BA.debugLine="Try";
if (true) break;

case 4:
//try
this.state = 26;
this.catchState = 25;
this.state = 6;
if (true) break;

// Opens the existing file without create and selects the id whose four text columns equal the
// coordinates' string form, as in LatVon = '48.1'. When no row matches, the single result is null
// and Double.parseDouble throws, so control goes to state 25 and loclist stays empty.
case 6:
this.state = 7;
this.catchState = 25;
 //BA.debugLine="sql_elev.InitializeSQLite(starter.pfad_service,";
parent._sql_elev.InitializeSQLite(parent._starter._pfad_service,"Elevation.db",anywheresoftware.b4a.keywords.Common.False);
_q = "";
_id = 0;
 //BA.debugLine="q = \"SELECT id FROM Elevation WHERE (LatVon =";
_q = "SELECT id FROM Elevation WHERE (LatVon = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlatd))+"' AND LatZum ='"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlatd))+"' AND LonVon = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlond))+"' AND LonZum ='"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlond))+"')";
 //BA.debugLine="Log(q)";
anywheresoftware.b4a.keywords.Common.LogImpl("8119865367",_q,0);
 //BA.debugLine="id = sql_elev.ExecQuerySingleResult(q)";
_id = (int) (Double.parseDouble(parent._sql_elev.ExecQuerySingleResult(_q)));
 //BA.debugLine="Log(\"ID: \"&id)";
anywheresoftware.b4a.keywords.Common.LogImpl("8119865369","ID: "+BA.NumberToString(_id),0);
 //BA.debugLine="If id>0 Then";
if (true) break;

// Only a positive id reads the blob; any other id leaves loclist empty.
case 7:
//if
this.state = 23;
if (_id>0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
 //BA.debugLine="Try";
if (true) break;

case 10:
//try
this.state = 19;
this.catchState = 18;
this.state = 12;
if (true) break;

// Starts the inner Try, whose catch is state 18. The outer catch is re-armed in states 18 and 19.
case 12:
this.state = 13;
this.catchState = 18;
 //BA.debugLine="Dim c As ResultSet";
_c = new anywheresoftware.b4j.objects.SQL.ResultSetWrapper();
 //BA.debugLine="c = sql_elev.ExecQuery(\"SELECT Daten FROM Eleva";
_c = parent._sql_elev.ExecQuery("SELECT Daten FROM Elevation WHERE id = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_id))+"'");
if (true) break;

// Only the first row is read; no row leaves loclist empty.
case 13:
//if
this.state = 16;
if (_c.NextRow()) { 
this.state = 15;
}if (true) break;

// The blob holds zlib-compressed UTF-8 JSON written in state 34, so decompressing and parsing it
// restores the list of sample maps.
case 15:
this.state = 16;
 //BA.debugLine="Dim b() As Byte = compress.DecompressBytes(c.Ge";
_b = _compress.DecompressBytes(_c.GetBlob("Daten"),"zlib");
 //BA.debugLine="Dim jsonparser As JSONParser";
_jsonparser = new anywheresoftware.b4j.objects.collections.JSONParser();
 //BA.debugLine="jsonparser.Initialize(BytesToString(b,0,b.Length";
_jsonparser.Initialize(anywheresoftware.b4a.keywords.Common.BytesToString(_b,(int) (0),_b.length,"UTF-8"));
 //BA.debugLine="loclist = New List";
_loclist = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="loclist = jsonparser.NextArray";
_loclist = _jsonparser.NextArray();
 if (true) break;

case 16:
this.state = 19;
;
 if (true) break;

// Errors while reading or parsing the blob are logged with their message only, and the run
// continues at state 19.
case 18:
this.state = 19;
this.catchState = 25;
 //BA.debugLine="Log(LastException.Message)";
anywheresoftware.b4a.keywords.Common.LogImpl("8119865383",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 if (true) break;

// Runs after the inner Try on both paths and closes the cursor when ExecQuery created one.
case 19:
//if
this.state = 22;
this.catchState = 25;
;
 //BA.debugLine="If c.IsInitialized Then c.Close";
if (_c.IsInitialized()) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_c.Close();
 if (true) break;

case 22:
this.state = 23;
;
 if (true) break;

case 23:
this.state = 26;
;
 //BA.debugLine="Catch";
if (true) break;

// Outer catch: logs the whole exception and continues at state 26, so the run still reaches the
// online branch with an empty loclist.
case 25:
this.state = 26;
this.catchState = 0;
 //BA.debugLine="Log(LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("8119865391",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 //BA.debugLine="End Try";
if (true) break;

case 26:
this.state = 29;
this.catchState = 0;
;
 if (true) break;

// Creates Elevation.db and the Elevation table. The coordinate columns are TEXT, so lookups
// compare formatted strings, and Daten holds the compressed JSON.
case 28:
this.state = 29;
 //BA.debugLine="sql_elev.InitializeSQLite(starter.pfad_service,";
parent._sql_elev.InitializeSQLite(parent._starter._pfad_service,"Elevation.db",anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="sql_elev.ExecNonQuery(\"CREATE TABLE IF NOT EXIS";
parent._sql_elev.ExecNonQuery("CREATE TABLE IF NOT EXISTS Elevation(id INTEGER PRIMARY KEY AUTOINCREMENT, LatVon TEXT, LatZum TEXT, LonVon TEXT, LonZum TEXT, Daten BLOB)");
 if (true) break;

// An empty loclist, whether from a missing file, a missing row or a read error, triggers the
// online request; otherwise the cached list is used.
case 29:
//if
this.state = 38;
;
 //BA.debugLine="If loclist.Size <1 Then";
if (_loclist.getSize()<1) { 
this.state = 31;
}else {
this.state = 37;
}if (true) break;

// Starts API_elevationapi and suspends until it calls API_Elevation_Fin; the list argument arrives
// in result[0].
case 31:
this.state = 32;
 //BA.debugLine="API_elevationapi(vLatd,zLatd,vlond,zlond)";
parent._api_elevationapi(parent._vlatd,parent._zlatd,parent._vlond,parent._zlond);
 //BA.debugLine="wait for API_elevation_Fin (reslist As List))";
anywheresoftware.b4a.keywords.Common.WaitFor("api_elevation_fin", ba, this, null);
this.state = 70;
return;
case 70:
this.state = 32;
_reslist = (anywheresoftware.b4a.objects.collections.List) result[0];
;
 //BA.debugLine="If reslist.Size>0 Then";
if (true) break;

// Only a non-empty result is written to the cache, so a failed request leaves nothing stored and
// the next run asks the service again.
case 32:
//if
this.state = 35;
if (_reslist.getSize()>0) { 
this.state = 34;
}if (true) break;

// Serializes the list to JSON, compresses it with zlib and stores it under the four coordinate
// texts. This is the same encoding that state 15 decodes.
case 34:
this.state = 35;
 //BA.debugLine="Log(reslist)";
anywheresoftware.b4a.keywords.Common.LogImpl("8119865405",BA.ObjectToString(_reslist),0);
 //BA.debugLine="Dim generator As JSONGenerator";
_jsongenerator = new anywheresoftware.b4j.objects.collections.JSONParser.JSONGenerator();
 //BA.debugLine="generator.Initialize2(reslist)";
_jsongenerator.Initialize2(_reslist);
 //BA.debugLine="Dim compressed() As Byte";
_compressed = new byte[(int) (0)];
;
 //BA.debugLine="compressed=compress.CompressBytes(generator.ToS";
_compressed = _compress.CompressBytes(_jsongenerator.ToString().getBytes("UTF8"),"zlib");
 //BA.debugLine="sql_elev.ExecNonQuery2(\"INSERT OR REPLACE INTO";
// The coordinates are stored in the same text form that the lookup compares them with.
parent._sql_elev.ExecNonQuery2("INSERT OR REPLACE INTO Elevation(LatVon, LatZum, LonVon, LonZum, Daten) VALUES (?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlatd))),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlatd))),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._vlond))),(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(parent._zlond))),(Object)(_compressed)}));
 if (true) break;

case 35:
this.state = 38;
;
 if (true) break;

// A cache hit wraps the list read from the database as reslist.
case 37:
this.state = 38;
 //BA.debugLine="reslist.Initialize2(loclist)";
_reslist = new anywheresoftware.b4a.objects.collections.List();
_reslist.Initialize2(_loclist);
 if (true) break;

// An empty list here means neither the cache nor the service gave samples. State 68 then logs, and
// lbl_chart keeps the text that state 0 or the API sub set.
case 38:
//if
this.state = 69;
;
 //BA.debugLine="If reslist.Size >0 Then";
if (_reslist.getSize()>0) { 
this.state = 40;
}else {
this.state = 68;
}if (true) break;

// interval counts the gaps between samples, so 401 samples give 400.
case 40:
this.state = 41;
 //BA.debugLine="Dim interval As Int = reslist.Size-1";
_interval = (int) (_reslist.getSize()-1);
 //BA.debugLine="resultlist.Initialize";
parent._resultlist.Initialize();
 //BA.debugLine="resultlist.Clear";
parent._resultlist.Clear();
 //BA.debugLine="If winkel < 180 Then";
if (true) break;

// Below 180, resultlist uses reslist in service order; otherwise states 45 to 49 fill it back to
// front.
case 41:
//if
this.state = 50;
if (parent._winkel<180) { 
this.state = 43;
}else {
this.state = 45;
}if (true) break;

case 43:
this.state = 50;
parent._resultlist.Initialize2(_reslist);
 if (true) break;

case 45:
this.state = 46;
 //BA.debugLine="For i= reslist.Size-1 To 0 Step -1";
if (true) break;

// Walks reslist from its last index down to 0, so a size of 3 gives indices 2, 1 and 0, and the
// first service sample becomes the last plotted one.
case 46:
//for
this.state = 49;
step62 = -1;
limit62 = (int) (0);
_i = (int) (_reslist.getSize()-1) ;
this.state = 71;
if (true) break;

case 71:
this.state = 49;
if ((step62 > 0 && _i <= limit62) || (step62 < 0 && _i >= limit62)) this.state = 48;
if (true) break;

case 72:
this.state = 71;
_i = ((int)(0 + _i + step62)) ;
if (true) break;

case 48:
this.state = 72;
 //BA.debugLine="resultlist.Add(reslist.Get(i))";
parent._resultlist.Add(_reslist.Get(_i));
 if (true) break;

case 49:
this.state = 50;
;
 if (true) break;

case 50:
this.state = 51;
;
 //BA.debugLine="Dim minh,maxh As Int, streckepunkt As Double,p a";
_minh = 0;
_maxh = 0;
_streckepunkt = 0;
_p = 0;
 //BA.debugLine="minh = 500000";
_minh = (int) (500000);
 //BA.debugLine="streckepunkt = Strecke/interval";
_streckepunkt = parent._strecke/(double)_interval;
 //BA.debugLine="p = Strecke";
_p = parent._strecke;
 //BA.debugLine="Dim m As Map";
_m = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="m = resultlist.Get(0)";
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(parent._resultlist.Get((int) (0))));
 //BA.debugLine="Dim temp_z_org As Int = m.Get(\"elevation\")";
_temp_z_org = (int) (BA.ObjectToNumber(_m.Get((Object)("elevation"))));
 //BA.debugLine="m = resultlist.Get(resultlist.Size-1)";
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(parent._resultlist.Get(parent._resultlist.getSize()-1)));
 //BA.debugLine="Dim temp_s_org As Int = m.Get(\"elevation\")";
_temp_s_org = (int) (BA.ObjectToNumber(_m.Get((Object)("elevation"))));
 //BA.debugLine="Dim temp_z,temp_s As Int";
_temp_z = 0;
_temp_s = 0;
 //BA.debugLine="If winkel < 180 Then";
if (true) break;

// Both branches give the same line. h starts at the elevation of resultlist's first entry, and
// h_stufe moves it to the last entry's elevation over interval steps. For example, with first 100,
// last 300 and interval 10, h_stufe is 20 and h runs 100, 120 and so on up to 300.
case 51:
//if
this.state = 56;
if (parent._winkel<180) { 
this.state = 53;
}else {
this.state = 55;
}if (true) break;

case 53:
this.state = 56;
 //BA.debugLine="temp_z = temp_z_org";
_temp_z = _temp_z_org;
 //BA.debugLine="temp_s = temp_s_org";
_temp_s = _temp_s_org;
 //BA.debugLine="Dim h_stufe As Double = (temp_s - temp_z)/inter";
_h_stufe = (_temp_s-_temp_z)/(double)_interval;
 //BA.debugLine="Dim h As Double = temp_z";
_h = _temp_z;
 if (true) break;

case 55:
this.state = 56;
 //BA.debugLine="temp_z = temp_s_org";
_temp_z = _temp_s_org;
 //BA.debugLine="temp_s = temp_z_org";
_temp_s = _temp_z_org;
 //BA.debugLine="Dim h_stufe As Double = (temp_z - temp_s)/inter";
_h_stufe = (_temp_z-_temp_s)/(double)_interval;
 //BA.debugLine="Dim h As Double = temp_s";
_h = _temp_s;
 if (true) break;

case 56:
this.state = 57;
;
// l collects each plotted elevation in plotting order.
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
 //BA.debugLine="xchart1.CleaRdata";
parent._xchart1._cleardata();
// elevation line in dark grey, direct line of sight in red (ARGB)
parent._xchart1._addline("Höhe",0xFF444444);
parent._xchart1._addline("Direkt",parent._xui.Color_Red);
 //BA.debugLine="For Each colresults As Map In resultlist";
if (true) break;

// For Each over resultlist by index. Case 59 adds one point per entry and case 74 advances
// index91.
case 57:
//for
this.state = 60;
_colresults = new anywheresoftware.b4a.objects.collections.Map();
this.group91 = parent._resultlist;
this.index91 = 0;
this.groupLen91 = group91.getSize();
this.state = 73;
if (true) break;

case 73:
this.state = 60;
if (this.index91 < this.groupLen91) {
this.state = 59;
this._colresults = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group91.Get(index91)));}
if (true) break;

case 74:
this.state = 73;
this.index91++;
if (true) break;

// Adds one chart point per sample with two values: the terrain elevation for Höhe and the
// interpolated h for Direkt. Each point is labelled with the remaining distance, formatted with at
// least one integer digit and at most one fraction digit.
case 59:
this.state = 74;
 //BA.debugLine="Dim elevation As Int = colresults.Get(\"elevatio";
_elevation = (int) (BA.ObjectToNumber(_colresults.Get((Object)("elevation"))));
 //BA.debugLine="minh = Min(minh,elevation)";
_minh = (int) (anywheresoftware.b4a.keywords.Common.Min(_minh,_elevation));
 //BA.debugLine="maxh = Max(maxh,elevation)";
_maxh = (int) (anywheresoftware.b4a.keywords.Common.Max(_maxh,_elevation));
 //BA.debugLine="xchart1.AddBarMultiplePoint(\"\"&NumberFormat(p,";
parent._xchart1._addbarmultiplepoint(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.NumberFormat(_p,1,1)))+"km",new double[] {(double) (_elevation),_h});
 //BA.debugLine="p = p - streckepunkt";
_p = _p-_streckepunkt;
 //BA.debugLine="h = h + h_stufe";
_h = _h+_h_stufe;
 //BA.debugLine="l.Add(elevation)";
_l.Add((Object)(_elevation));
 if (true) break;

// Sets both Y scales to the same range: 5 below the lowest elevation but not under 0, and 5 above
// the highest. Elevations from 120 to 480 give 115 to 485. The two series therefore share one
// height range even with different scales enabled.
case 60:
this.state = 61;
;
 //BA.debugLine="xchart1.setautomaticscale(false)";
parent._xchart1._setautomaticscale(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="xchart1.setYScaleNMinValue(0,Max(0,minh-5))";
parent._xchart1._setyscalenminvalue((int) (0),anywheresoftware.b4a.keywords.Common.Max(0,_minh-5));
 //BA.debugLine="xchart1.setYScaleNMinValue(1,Max(0,minh-5))";
parent._xchart1._setyscalenminvalue((int) (1),anywheresoftware.b4a.keywords.Common.Max(0,_minh-5));
 //BA.debugLine="xchart1.setYScaleNMaxValue(0,maxh+5)";
parent._xchart1._setyscalenmaxvalue((int) (0),_maxh+5);
 //BA.debugLine="xchart1.setYScaleNMaxValue(1,maxh+5)";
parent._xchart1._setyscalenmaxvalue((int) (1),_maxh+5);
parent._xchart1._setscalevalues("1!5!10");
 //BA.debugLine="xchart1.setdifferentscales (True)";
parent._xchart1._setdifferentscales(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="If winkel > 180 Then";
if (true) break;

case 61:
//if
this.state = 66;
// From 180 on, where the data is reversed, the axis names swap sides.
if (parent._winkel>=180) { 
this.state = 63;
}else {
this.state = 65;
}if (true) break;

case 63:
this.state = 66;
 //BA.debugLine="xchart1.setYAxisName(\"zum QTH\")";
parent._xchart1._setyaxisname("zum QTH");
 //BA.debugLine="xchart1.setYAxisName2(\"Eigener Standort\")";
parent._xchart1._setyaxisname2("Eigener Standort");
 if (true) break;

case 65:
this.state = 66;
 //BA.debugLine="xchart1.setYAxisName2(\"zum QTH\")";
parent._xchart1._setyaxisname2("zum QTH");
 //BA.debugLine="xchart1.setYAxisName(\"Eigener Standort\")";
parent._xchart1._setyaxisname("Eigener Standort");
 if (true) break;

// Hides the X scale and clears the axis name and title. It then draws the chart and swaps the
// label for it.
case 66:
this.state = 69;
;
 //BA.debugLine="xchart1.setdrawxscale(False)";
parent._xchart1._setdrawxscale(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="xchart1.setxaxisname(\"\")";
parent._xchart1._setxaxisname("");
 //BA.debugLine="xchart1.settitle(\"\")";
parent._xchart1._settitle("");
 //BA.debugLine="xchart1.DrawChart";
parent._xchart1._drawchart();
 //BA.debugLine="xchart1.setvisible(True)";
parent._xchart1._setvisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="lbl_chart.Visible = False";
parent._lbl_chart.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

// Reached when reslist is empty; it logs the last exception recorded on ba, if any.
case 68:
this.state = 69;
 //BA.debugLine="Log(\"Error Zeichne Profil\")";
anywheresoftware.b4a.keywords.Common.LogImpl("8119865528","Error Zeichne Profil",0);
 //BA.debugLine="Log(LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("8119865529",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

// Every path through the state machine ends here, so the cache database is closed after both the
// cache hit and the online lookup.
case 69:
this.state = -1;
;
 //BA.debugLine="sql_elev.Close";
parent._sql_elev.Close();
 //BA.debugLine="End Sub";
if (true) break;

            }
        } 
       catch (Exception e) {
			// catchState 0 means no Try is active, so the exception leaves resume. Otherwise the
			// run continues in the catch state with LastException set for that block.
			if (catchState == 0)
                throw e;
			state = catchState;
			ba.setLastException(e);
        }
    }
}
}
/**
 * Fast dispatch for the runtime. The sender is stored first, then only B4XPAGE_CREATED is handled
 * here; any other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
