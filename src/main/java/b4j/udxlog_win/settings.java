package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.objects.FxBA;

/**
 * The settings of the setup (Setup.udx) and of the map page (OSM.udx) in the data folder.
 */
public class settings extends B4AClass.ImplB4AClass {
public Common __c = null;
public Map _setupkey = null;
public Map _osm_key = null;
public String _ordner = "";
public String  _initialize(BA _ba,String _dir) throws Exception{
ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.settings", this);
_ordner = _dir;
_setupkey = _lesemap("Setup");
_osm_key = _lesemap("OSM");
return "";
}
public Map  _lesemap(String _name) throws Exception{
Map _m = new Map();
if (Common.File.Exists(_ordner,_name+".udx")) { 
return Common.File.ReadMap(_ordner,_name+".udx");};
_m.Initialize();
return _m;
}
/** Stores the map under name, Booleans as 1 and 0, and refreshes the map held for it. */
public String  _savesetupmap(String _name,Map _map) throws Exception{
Map _m = new Map();
int _i = 0;
_m.Initialize();
for (_i = 0; _i <= _map.getSize()-1; _i++) {
if (_map.GetValueAt(_i) instanceof Boolean) { 
_m.Put(_map.GetKeyAt(_i),(Object)((Boolean) _map.GetValueAt(_i) ? 1 : 0));}
else { 
_m.Put(_map.GetKeyAt(_i),_map.GetValueAt(_i));};
 }
Common.File.WriteMap(_ordner,_name+".udx",_m);
if (_name.equals("Setup")) { 
_setupkey = _lesemap(_name);}
else if (_name.equals("OSM")) { 
_osm_key = _lesemap(_name);};
return "";
}
}
