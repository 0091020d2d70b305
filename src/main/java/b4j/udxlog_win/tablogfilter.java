/*
 * Runs a log filter page that turns the choices in its combo boxes, band button and check box into
 * an SQL condition over the table log, and keeps the box contents narrowed to values that still
 * match. gen_Filter reads every box into the map _filtersi and writes the resulting condition to
 * _starter._varfilter. fill_Spinner_Filter, fill_Liste and fill_Liste_Return call gen_Filter first
 * and then query distinct column values under that condition. Fill_Spinner_Norm refills the boxes
 * in a fixed order and is run by most selection-change handlers, so each change narrows the others
 * again. Date changes first pass through WarnChangeDate, whose saved selections in _mapfilter can
 * be put back after the refill.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class tablogfilter extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub-name-to-method table shared by every instance. The first instance to initialize loads it
     * from the class, and each later instance's BA is given the same table.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Builds the FxBA only when this instance has none yet, so a second call keeps the same BA.
     * The class globals are reset on every call: in shell mode through reflection on
     * _class_globals, otherwise by raising the class_globals event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.tablogfilter", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", b4j.udxlog_win.tablogfilter.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4j.objects.JFX _fx = null;
public b4xcombobox _spn_vomberg = null;
public b4xcombobox _spn_zumberg = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_band = null;
/**
 * Every band value that fill_Liste found under the current filter. Fill_Spinner_Norm recreates it,
 * and LogFilterEinstellen uses it as the full set of bands.
 */
public anywheresoftware.b4a.objects.collections.List _btn_band_liste = null;
/**
 * The bands currently chosen. gen_Filter in mode 0 joins them with ';' into the Band entry of
 * _filtersi. It is initialized in B4XPage_Created and afterwards only cleared and refilled.
 */
public anywheresoftware.b4a.objects.collections.List _btn_band_liste_select = null;
public b4xcombobox _spn_mode = null;
/**
 * _spn_flt_von holds the comparison operator for the start date and _spn_flt_bis the one for the
 * end date. gen_Filter places the chosen text directly between Datum and the quoted date, and uses
 * '=' when nothing is chosen.
 */
public b4xcombobox _spn_flt_von = null;
public b4xcombobox _spn_flt_bis = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_ed_today = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_ed_actberg = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_bzb_filter = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_bzb_filter_hlp = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_ed_gma_upload = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_gma_upload_hlp = null;
public anywheresoftware.b4j.objects.LabelWrapper _lbl_ed_qsl_send = null;
public anywheresoftware.b4j.objects.CheckboxWrapper _chk_flt_qsl_rcvd = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_anwenden = null;
/**
 * fill_Spinner_Filter looks here for the keys ed_<field> and m_<field>. Any such key makes the box
 * keep its current selection even when the query no longer returns that value.
 */
public anywheresoftware.b4a.objects.collections.Map _spn_merker = null;
/**
 * Snapshot of the box selections, recreated on each gen_Filter call. In modes 0 and 2, vomBerg,
 * zumBerg, Call, Datum, BisDatum, Mode and Band hold texts, flt_von and flt_bis hold operators,
 * and BzB, GMA_UP and QSL_Send hold selected indexes. LogFilterEinstellen restores the boxes from
 * it.
 */
public anywheresoftware.b4a.objects.collections.Map _filtersi = null;
/**
 * _vartxtleer and _vartxtnichtleer are the texts of the two special entries that gen_Filter turns
 * into ='' and <>''. They stay empty until LogFilterEinstellen loads them through _main._loc.
 */
public String _vartxtleer = "";
public String _vartxtnichtleer = "";
public anywheresoftware.b4j.objects.ButtonWrapper _btn_cancel = null;
public b4xcombobox _spn_datum = null;
public b4xcombobox _spn_bisdatum = null;
public b4xcombobox _spn_call = null;
public b4xcombobox _spn_bzb_filter = null;
public b4xcombobox _spn_gma_upload = null;
public b4xcombobox _spn_flt_qsl_send = null;
public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rb_sortdate_1 = null;
public anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper _rb_sortdate_2 = null;
/**
 * Selections saved by WarnChangeDate, so they can be restored once a date change has refilled the
 * boxes.
 */
public anywheresoftware.b4a.objects.collections.Map _mapfilter = null;
public anywheresoftware.b4j.objects.ButtonWrapper _btn_clearfilter = null;
/**
 * _h and _w are the minimum window height and width of the loaded layout. B4XPage_Created sets
 * them and B4XPage_Resize enforces them.
 */
public int _h = 0;
public int _w = 0;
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
public b4xcollections _b4xcollections = null;
public b4xpages _b4xpages = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Rebuilds the box items with the three special entries added at the end, each only if it is
 * missing, and then reselects the item chosen before. With no prior choice _wert stays empty, so
 * the index of the empty string is selected; after fill_Spinner_Filter that is the blank entry at
 * index 0. A failing reselect is logged rather than thrown.
 */
public String  _addspinnerdefault(b4xcombobox _spin) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
String _wert = "";
int _i = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("8120717313","addSpinnerDefault",0);
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
// An empty box, or one at index -1, has no selected item to keep, so both checks are needed before
// reading it.
if (_spin._getsize()>0 && _spin._getselectedindex()>=0) { 
_wert = _spin._getselecteditem();};
{
final int step11 = 1;
final int limit11 = (int) (_spin._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
_l.Add((Object)(_spin._getitem(_i)));
 }
};
// append the wildcard, "empty" and "not empty" entries once
if (_l.IndexOf((Object)("*"))<0) { 
_l.Add((Object)("*"));};
if (_l.IndexOf((Object)(_vartxtleer))<0) { 
_l.Add((Object)(_vartxtleer));};
if (_l.IndexOf((Object)(_vartxtnichtleer))<0) { 
_l.Add((Object)(_vartxtnichtleer));};
_spin._setitems(_l);
try { 
_spin._setselectedindex(_spin._indexof(_wert));
 } 
       catch (Exception e26) {
			ba.setLastException(e26); 
anywheresoftware.b4a.keywords.Common.LogImpl("8120717341",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
public String  _b4xpage_appear() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("8122421249","Page: "+_b4xpages._getpageid(this)+" Appear",0);
return "";
}
public String  _b4xpage_background() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("8122552321","Page: "+_b4xpages._getpageid(this)+" Background",0);
return "";
}

/**
 * Saves the window placement under the page id and then completes with True. That is the only
 * result, so a close request is always granted.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine behind the resumable sub: resume loops on state, and state -1 ends it. Here state
 * 0 does all the work in one pass and returns, so nothing is awaited.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4j.udxlog_win.tablogfilter parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogfilter parent;

@Override
public void resume(final anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("8122683393","Page: "+parent._b4xpages._getpageid(parent)+" CloseRequest",0);
parent._starter._formtomap_save(parent._b4xpages._getnativeparent(parent),parent._b4xpages._getpageid(parent));
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;}
default:
if (true) break;
            }
        }
    }
}
/**
 * Sets up the page: icon, one of two layouts with its minimum size, the saved window position,
 * then the maps and operator lists. The small layout is chosen when the main page's setup value
 * equals the string "1" and needs 520 x 590; the other layout needs 550 x 670. The window is
 * placed from the saved map first and only then enlarged, so a saved size below the minimum is
 * overridden.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
Form _form = null;
int _ie1 = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("8120520705","=== TabLogFilter Created ===",0);
_root = _root1;
_b4xpages._getnativeparent(this);
_form = _b4xpages._getnativeparent(this);
_form.setIcon(_fx.LoadImage(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png").getObject());
if ((_b4xpages._mainpage()._setup_smalllayout).equals(BA.NumberToString(1))) { 
_w = (int) (520);
_h = (int) (590);
_root.LoadLayout("LogFilter_small",ba);
 }else {
_w = (int) (550);
_h = (int) (670);
_root.LoadLayout("LogFilter",ba);
 };
_starter._setformfrommap(_starter._windowposm,_form,"logfilter");
anywheresoftware.b4a.keywords.Common.LogImpl("8120520725","Setze auf.... "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_w))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_h))+"",0);
// enlarge the window to the minimum size of the loaded layout
if ((_form.getWindowWidth()<_w)) { 
_form.setWindowWidth(_w);
_ie1 = (int) (1);
 };
if ((_form.getWindowHeight()<_h)) { 
_form.setWindowHeight(_h);
_ie1 = (int) (1);
 };
// _ie1 records that a dimension was raised. Only then is the resize logic run and the root view
// sized to the new window.
if (_ie1!=0) { 
_b4xpage_resize((int) (_form.getWindowWidth()),(int) (_form.getWindowHeight()));
_root.setWidth(_form.getWindowWidth());
_root.setHeight(_form.getWindowHeight());
 };
// _spn_merker is read by fill_Spinner_Filter, and _btn_band_liste_select is read by gen_Filter and
// the band dialog, so both must be initialized before any filling happens.
_spn_merker.Initialize();
_filtersi.Initialize();
// The start date offers '=' or '>=' and the end date offers '=' or '<='. In both boxes index 0 is
// '='.
_spn_flt_von._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"=",">="}));
_spn_flt_bis._setitems(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"=","<="}));
_btn_band_liste_select.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("8120520752","=== TabLogFilter Created finish ===",0);
return "";
}
/**
 * Saves the window placement under the page id whenever the page is hidden, as a close request
 * does.
 */
public String  _b4xpage_disappear() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("8122617857","Page: "+_b4xpages._getpageid(this)+" Disappear",0);
_starter._formtomap_save(_b4xpages._getnativeparent(this),_b4xpages._getpageid(this));
return "";
}
public String  _b4xpage_foreground() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("8122486785","Page: "+_b4xpages._getpageid(this)+" Foreground",0);
return "";
}
/**
 * Holds the window at the layout minimum by setting any dimension below _h or _w back to it. For
 * example, dragging to 400 wide with _w at 550 resets the width to 550. Larger sizes are left
 * alone.
 */
public String  _b4xpage_resize(int _newwidth,int _newheight) throws Exception{
Form _form = null;
anywheresoftware.b4a.keywords.Common.LogImpl("8122748929","=> Resize Export: "+BA.NumberToString(_newwidth)+", "+BA.NumberToString(_newheight),0);
_form = _b4xpages._getnativeparent(this);
if (_newheight<_h) { 
_form.setWindowHeight(_h);};
if (_newwidth<_w) { 
_form.setWindowWidth(_w);};
return "";
}
/**
 * Builds the full condition, bands included, into _starter._varfilter first, and only then
 * switches the filter on in the log view page, so the switch happens with the new condition in
 * place.
 */
public String  _btn_anwenden_click() throws Exception{
_gen_filter((byte) (0));
_main._page_logview._switch_filter._setvalue(anywheresoftware.b4a.keywords.Common.True);
_main._page_logview._filter_on_off(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Lets the user pick bands in a multi-select dialog, then stores the choice and rewrites the band
 * button text.
 */
public void  _btn_band_click() throws Exception{
ResumableSub_btn_Band_Click rsub = new ResumableSub_btn_Band_Click(this);
rsub.resume(ba, null);
}
/**
 * State 0 runs up to the dialog and returns. When the dialog completes, resume is called again
 * with its list in result[0] and continues at state 34. States 35/36 and 37/38 are the test and
 * step of the two loops.
 */
public static class ResumableSub_btn_Band_Click extends BA.ResumableSub {
public ResumableSub_btn_Band_Click(b4j.udxlog_win.tablogfilter parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogfilter parent;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.collections.List _not_select = null;
anywheresoftware.b4a.objects.collections.List _list_bandsel = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _j = 0;
int _i = 0;
int step14;
int limit14;
int step26;
int limit26;

@Override
public void resume(final anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("8120979457","btn_Band_Click",0);
// Mode 2 builds the filter without the current band choice. The list offered therefore holds every
// band matching the other boxes, not only the bands already chosen.
parent._gen_filter((byte) (2));
_l = new anywheresoftware.b4a.objects.collections.List();
_not_select = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
_not_select.Initialize();
_l = parent._fill_liste_return(parent._main._page_logview._sql_lv,"Band",parent._starter._varfilter,parent.__c.False);
// The current selection is passed to the dialog as its preset marks.
parent.__c.WaitFor("complete", ba, this, parent._servicemodul._multilist_select(_l,"Bänder",parent._root,parent._btn_band_liste_select));
this.state = 34;
return;
case 34:
this.state = 1;
_list_bandsel = (anywheresoftware.b4a.objects.collections.List) result[0];
;
parent.__c.LogImpl("8120979469","Fertig",0);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// The selection is cleared before the result is checked. If the dialog returns an uninitialized
// list, the selection stays empty, the button text becomes empty, and the rebuilt filter has no
// band clause.
parent._btn_band_liste_select.Clear();
if (true) break;

case 1:
this.state = 33;
if (_list_bandsel.IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.__c.LogImpl("8120979478",BA.NumberToString(_list_bandsel.getSize()),0);
if (true) break;

case 4:
this.state = 19;
step14 = 1;
// Walks the offered bands in list order, so the chosen bands keep the query's sort order rather
// than the order of the dialog's result.
limit14 = (int) (_l.getSize()-1);
_j = (int) (0) ;
this.state = 35;
if (true) break;

case 35:
this.state = 19;
if ((step14>0 && _j <= limit14) || (step14<0 && _j >= limit14)) this.state = 6;
if (true) break;

case 36:
this.state = 35;
_j = ((int)(0 + _j + step14)) ;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 18;
if (_list_bandsel.IndexOf(_l.Get(_j))>=0) { 
this.state = 9;
}else {
this.state = 17;
}if (true) break;

case 9:
this.state = 10;
parent.__c.LogImpl("8120979482",BA.NumberToString(_j)+": "+BA.ObjectToString(_l.Get(_j)),0);
parent._btn_band_liste_select.Add(_l.Get(_j));
if (true) break;

case 10:
this.state = 15;
// A separator goes before every chosen band but the first. Example: of 20M, 40M and 80M with
// 20M and 80M chosen, the text is "20M, 80M  (40M)".
if (_sb.getLength()>0) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
_sb.Append(", ");
if (true) break;

case 15:
this.state = 18;
_sb.Append(BA.ObjectToString(_l.Get(_j)));
 if (true) break;

case 17:
this.state = 18;
_not_select.Add(_l.Get(_j));
 if (true) break;

case 18:
this.state = 36;
;
 if (true) break;

case 19:
this.state = 32;
// The parenthesized part listing unchosen bands is added only when at least one band was left out.
if (_not_select.getSize()>0) { 
this.state = 21;
}if (true) break;

case 32:
this.state = 33;
;
if (true) break;

case 21:
this.state = 22;
_sb.Append("  (");
if (true) break;

case 22:
this.state = 31;
step26 = 1;
limit26 = (int) (_not_select.getSize()-1);
_i = (int) (0) ;
this.state = 37;
if (true) break;

case 37:
this.state = 31;
if ((step26>0 && _i <= limit26) || (step26<0 && _i >= limit26)) this.state = 24;
if (true) break;

case 38:
this.state = 37;
_i = ((int)(0 + _i + step26)) ;
if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 30;
if (_i>0) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 30;
_sb.Append(", ");
if (true) break;

case 30:
this.state = 38;
_sb.Append(BA.ObjectToString(_not_select.Get(_i)));
 if (true) break;

case 31:
this.state = 32;
_sb.Append(")");
 if (true) break;

case 33:
this.state = -1;
;
parent._btn_band.setText(_sb.ToString());
// Rebuilds the filter so that the new band choice is included.
parent._gen_filter((byte) (0));
if (true) break;
default:
if (true) break;
}
}
}
}
public void  _complete(anywheresoftware.b4a.objects.collections.List _l) throws Exception{
}
/**
 * Shows four localized help lines in an HTML message box and waits for it to be closed.
 */
public void  _btn_bzb_filter_hlp_click() throws Exception{
ResumableSub_btn_BzB_Filter_Hlp_Click rsub = new ResumableSub_btn_BzB_Filter_Hlp_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_btn_BzB_Filter_Hlp_Click extends BA.ResumableSub {
public ResumableSub_btn_BzB_Filter_Hlp_Click(b4j.udxlog_win.tablogfilter parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogfilter parent;
anywheresoftware.b4a.objects.collections.List _liste = null;
int _complete = 0;

@Override
public void resume(final anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = -1;
_liste = new anywheresoftware.b4a.objects.collections.List();
_liste.Initialize();
_liste.Add((Object)(new String[]{parent._main._loc._localize("txt_BzB_hlp_1"),"-"}));
_liste.Add((Object)(new String[]{parent._main._loc._localize("txt_BzB_hlp_2"),"-"}));
_liste.Add((Object)(new String[]{parent._main._loc._localize("txt_BzB_hlp_3"),"-"}));
_liste.Add((Object)(new String[]{parent._main._loc._localize("txt_BzB_hlp_4"),"-"}));
parent.__c.WaitFor("complete", ba, this, parent._servicemodul._msgbox_html(_liste,parent._main._loc._localize("txt_BzB_lbl")+" "+parent._main._loc._localize("txt_menue_4"),"o.K.","","","",parent._root));
this.state = 1;
return;
case 1:
this.state = -1;
_complete = (Integer) result[0];
;
if (true) break;
default:
if (true) break;
            }
        }
    }
}
/**
 * Closes the page without building or applying a filter.
 */
public String  _btn_cancel_click() throws Exception{
_b4xpages._closepage(this);
return "";
}
/**
 * Clears every box selection and resets the operators: '=' at index 0 for the start, and nothing
 * for the end, which gen_Filter also reads as '='. Then it rebuilds the filter. The band selection
 * is not touched, so its Band clause stays in the result.
 */
public String  _btn_clearfilter_click() throws Exception{
_killspinner();
_spn_datum._setselectedindex((int) (-1));
_spn_bisdatum._setselectedindex((int) (-1));
_spn_flt_bis._setselectedindex((int) (-1));
_spn_flt_von._setselectedindex((int) (0));
_gen_filter((byte) (0));
return "";
}
/**
 * Selects the vomBerg entry equal to the main page's current vomBerg label. If that text is not
 * listed, indexOf gives -1 and that index is set.
 */
public String  _btn_ed_actberg_click() throws Exception{
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(_b4xpages._mainpage()._lbl_vomberg.getText()));
return "";
}
/**
 * Selects the start date equal to the date shown on the main page. If that date is not listed, the
 * index set is -1.
 */
public String  _btn_ed_today_click() throws Exception{
_spn_datum._setselectedindex(_spn_datum._indexof(_b4xpages._mainpage()._lbl_datum.getText()));
return "";
}
public String  _btn_gma_upload_hlp_click() throws Exception{
_xui.MsgboxAsync(ba,""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_main._loc._localize("txt_Exp_GMA_hlp")))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_main._loc._localize("txt_Exp_GMA_hlp_1")))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_main._loc._localize("txt_Exp_GMA_hlp_2")))+"\n"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_main._loc._localize("txt_Exp_GMA_hlp_3")))+"\n",_main._loc._localize("txt_menue_4"));
return "";
}
/**
 * Replaces all page state with new, uninitialized wrappers and empty values. Lists and maps then
 * need Initialize before use; B4XPage_Created and gen_Filter do this for the ones they use.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_fx = new anywheresoftware.b4j.objects.JFX();
_spn_vomberg = new b4xcombobox();
_spn_zumberg = new b4xcombobox();
_btn_band = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_band_liste = new anywheresoftware.b4a.objects.collections.List();
_btn_band_liste_select = new anywheresoftware.b4a.objects.collections.List();
_spn_mode = new b4xcombobox();
_spn_flt_von = new b4xcombobox();
_spn_flt_bis = new b4xcombobox();
_btn_ed_today = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn_ed_actberg = new anywheresoftware.b4j.objects.ButtonWrapper();
_lbl_bzb_filter = new anywheresoftware.b4j.objects.LabelWrapper();
_btn_bzb_filter_hlp = new anywheresoftware.b4j.objects.ButtonWrapper();
_lbl_ed_gma_upload = new anywheresoftware.b4j.objects.LabelWrapper();
_btn_gma_upload_hlp = new anywheresoftware.b4j.objects.ButtonWrapper();
_lbl_ed_qsl_send = new anywheresoftware.b4j.objects.LabelWrapper();
_chk_flt_qsl_rcvd = new anywheresoftware.b4j.objects.CheckboxWrapper();
_btn_anwenden = new anywheresoftware.b4j.objects.ButtonWrapper();
_spn_merker = new anywheresoftware.b4a.objects.collections.Map();
_filtersi = new anywheresoftware.b4a.objects.collections.Map();
_vartxtleer = "";
_vartxtnichtleer = "";
_h = 0;
_w = 0;
_btn_cancel = new anywheresoftware.b4j.objects.ButtonWrapper();
_spn_datum = new b4xcombobox();
_spn_bisdatum = new b4xcombobox();
_spn_call = new b4xcombobox();
_spn_bzb_filter = new b4xcombobox();
_spn_gma_upload = new b4xcombobox();
_spn_flt_qsl_send = new b4xcombobox();
_rb_sortdate_1 = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
_rb_sortdate_2 = new anywheresoftware.b4j.objects.ButtonWrapper.RadioButtonWrapper();
_mapfilter = new anywheresoftware.b4a.objects.collections.Map();
_btn_clearfilter = new anywheresoftware.b4j.objects.ButtonWrapper();
return "";
}
/**
 * Fills _l with the distinct values of column _px under the current full filter, then writes them
 * onto the band button joined by ', '. Because it uses gen_Filter(0), the current band choice
 * narrows the list: with 20M and 40M chosen, only those two come back for Band.
 */
public String  _fill_liste(anywheresoftware.b4j.objects.SQL _sql1,anywheresoftware.b4a.objects.collections.List _l,String _px,String _fsel,boolean _uc) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
int _i = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("8120848385","------------------------",0);
anywheresoftware.b4a.keywords.Common.LogImpl("8120848386","fill_Liste",0);
anywheresoftware.b4a.keywords.Common.LogImpl("8120848387","Spinner (Feld): "+_px,0);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// Runs first so that _starter._varfilter reflects the current selections before it is spliced into
// the query.
_gen_filter((byte) (0));
// With _uc set, values are folded to upper case, so values that differ only in case appear once.
if (_uc) { 
_sb.Append("SELECT DISTINCT UPPER("+_px+") FROM log");
 }else {
_sb.Append("SELECT DISTINCT "+_px+" FROM log");
 };
// The WHERE clause is left out for Datum, so date lists show every date in the log whatever else
// is chosen. Otherwise COLLATE NOCASE is appended after the whole condition.
if ((_starter._varfilter).equals("") == false && (_px).equals("Datum") == false) { 
_sb.Append(" WHERE "+_starter._varfilter+" COLLATE NOCASE");
 };
// Dates are sorted by the radio button, ascending when _rb_sortdate_1 is selected and descending
// otherwise. All other columns are sorted ascending, ignoring case.
_sb.Append(" ORDER By UPPER("+_px);
if ((_px).equals("Datum")) { 
if (_rb_sortdate_1.getSelected()) { 
_sb.Append(") asc");
 }else {
_sb.Append(") desc");
 };
 }else {
_sb.Append(") asc");
 };
anywheresoftware.b4a.keywords.Common.LogImpl("8120848412","fill_Liste query: "+_sb.ToString(),0);
_rs = _sql1.ExecQuery(_sb.ToString());
while (_rs.NextRow()) {
// Empty, NULL and single-space values are dropped so they do not show up as entries.
if (_rs.GetString2((int) (0))!= null && (_rs.GetString2((int) (0))).equals("") == false && (_rs.GetString2((int) (0))).equals(" ") == false) { 
// A date value of exactly 8 characters goes through _servicemodul._datumformatieren, and its
// result is what the list holds. Date values of other lengths, and all other columns, are listed
// as stored.
if (_rs.GetString2((int) (0)).length()==8 && (_px).equals("Datum")) { 
_l.Add((Object)(_servicemodul._datumformatieren(_rs.GetString2((int) (0)))));
 }else {
_l.Add((Object)(_rs.GetString2((int) (0))));
 };
 };
 }
;
_rs.Close();
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
if (_l.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("8120848436",BA.NumberToString(_l.getSize()),0);
{
final int step71 = 1;
final int limit71 = (int) (_l.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit71 ;_i = _i + step71 ) {
anywheresoftware.b4a.keywords.Common.LogImpl("8120848439",BA.NumberToString(_i)+": "+BA.ObjectToString(_l.Get(_i)),0);
if (_i>0) { 
_sb.Append(", ");};
_sb.Append(BA.ObjectToString(_l.Get(_i)));
 }
};
 };
// The button text is set to the full list found, replacing any chosen/unchosen text that
// btn_Band_Click built.
_btn_band.setText(_sb.ToString());
return "";
}
/**
 * Runs the same query as fill_Liste but returns a new list and builds the filter in mode 2, which
 * leaves the band choice out. btn_Band_Click uses it to offer every band that matches the other
 * boxes.
 */
public anywheresoftware.b4a.objects.collections.List  _fill_liste_return(anywheresoftware.b4j.objects.SQL _sql1,String _px,String _fsel,boolean _uc) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.keywords.Common.LogImpl("8120913921","------------------------",0);
anywheresoftware.b4a.keywords.Common.LogImpl("8120913922","fill_Liste_Return",0);
anywheresoftware.b4a.keywords.Common.LogImpl("8120913923","Spinner (Feld): "+_px,0);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_gen_filter((byte) (2));
if (_uc) { 
_sb.Append("SELECT DISTINCT UPPER("+_px+") FROM log");
 }else {
_sb.Append("SELECT DISTINCT "+_px+" FROM log");
 };
if ((_starter._varfilter).equals("") == false && (_px).equals("Datum") == false) { 
_sb.Append(" WHERE "+_starter._varfilter+" COLLATE NOCASE");
 };
_sb.Append(" ORDER By UPPER("+_px);
if ((_px).equals("Datum")) { 
if (_rb_sortdate_1.getSelected()) { 
_sb.Append(") asc");
 }else {
_sb.Append(") desc");
 };
 }else {
_sb.Append(") asc");
 };
anywheresoftware.b4a.keywords.Common.LogImpl("8120913948","fill_Liste query: "+_sb.ToString(),0);
_rs = _sql1.ExecQuery(_sb.ToString());
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
while (_rs.NextRow()) {
if (_rs.GetString2((int) (0))!= null && (_rs.GetString2((int) (0))).equals("") == false && (_rs.GetString2((int) (0))).equals(" ") == false) { 
if (_rs.GetString2((int) (0)).length()==8 && (_px).equals("Datum")) { 
_l.Add((Object)(_servicemodul._datumformatieren(_rs.GetString2((int) (0)))));
 }else {
_l.Add((Object)(_rs.GetString2((int) (0))));
 };
 };
 }
;
_rs.Close();
return _l;
}
/**
 * Refills one combo box with the distinct values of column _px that match the current filter,
 * behind a blank first entry, and keeps its previous choice selected when possible. The choice
 * stays listed even if the query drops it when it is a wildcard or special entry, or when
 * _spn_merker marks the field. Otherwise a vanished choice gets indexOf -1. Example: with Call
 * 'XY' chosen, Call LIKE 'XY%' narrows the Call list itself to calls starting with XY.
 */
public String  _fill_spinner_filter(anywheresoftware.b4j.objects.SQL _sql1,b4xcombobox _spn,String _px,String _fsel,boolean _uc) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4j.objects.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.objects.collections.List _l = null;
String _zwert = "";
boolean _bmerken = false;
anywheresoftware.b4a.keywords.Common.LogImpl("8120782849","------------------------",0);
anywheresoftware.b4a.keywords.Common.LogImpl("8120782850","fill_Spinner_Filter",0);
anywheresoftware.b4a.keywords.Common.LogImpl("8120782851","Spinner (Feld): "+_px,0);
anywheresoftware.b4a.keywords.Common.LogImpl("8120782852","Selected Index: "+BA.NumberToString(_spn._getselectedindex()),0);
_zwert = "";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_bmerken = anywheresoftware.b4a.keywords.Common.False;
if (_spn._getsize()>0 && _spn._getselectedindex()>=0) { 
_zwert = _spn._getselecteditem();
// wildcard and empty/not-empty selections are not in the query result and must be kept
if ((_spn._getselecteditem().contains("%") || _spn._getselecteditem().contains("*") || (_spn._getselecteditem()).equals(_vartxtleer) || (_spn._getselecteditem()).equals(_vartxtnichtleer))) { 
_bmerken = anywheresoftware.b4a.keywords.Common.True;
 };
 };
anywheresoftware.b4a.keywords.Common.LogImpl("8120782864","selItem: "+_zwert,0);
// Marker keys exist only for these four fields. Other fields are kept only by the wildcard and
// special-entry test above.
switch (BA.switchObjectToInt(_px,"vomBerg","zumBerg","Call","Band")) {
case 0: {
if (_spn_merker.ContainsKey((Object)("ed_vomBerg"))) { 
_bmerken = anywheresoftware.b4a.keywords.Common.True;};
if (_spn_merker.ContainsKey((Object)("m_vomBerg"))) { 
_bmerken = anywheresoftware.b4a.keywords.Common.True;};
 break; }
case 1: {
if (_spn_merker.ContainsKey((Object)("ed_zumBerg"))) { 
_bmerken = anywheresoftware.b4a.keywords.Common.True;};
if (_spn_merker.ContainsKey((Object)("m_zumBerg"))) { 
_bmerken = anywheresoftware.b4a.keywords.Common.True;};
 break; }
case 2: {
if (_spn_merker.ContainsKey((Object)("ed_Call"))) { 
_bmerken = anywheresoftware.b4a.keywords.Common.True;};
if (_spn_merker.ContainsKey((Object)("m_Call"))) { 
_bmerken = anywheresoftware.b4a.keywords.Common.True;};
 break; }
case 3: {
if (_spn_merker.ContainsKey((Object)("ed_Band"))) { 
_bmerken = anywheresoftware.b4a.keywords.Common.True;};
if (_spn_merker.ContainsKey((Object)("m_Band"))) { 
_bmerken = anywheresoftware.b4a.keywords.Common.True;};
 break; }
}
;
_sb.Initialize();
// Builds the filter from the boxes as they stand, including this box's own choice, so each box is
// narrowed by its own selection too.
_gen_filter((byte) (0));
if (_uc) { 
_sb.Append("SELECT DISTINCT UPPER("+_px+") FROM log");
 }else {
_sb.Append("SELECT DISTINCT "+_px+" FROM log");
 };
if ((_starter._varfilter).equals("") == false && (_px).equals("Datum") == false) { 
_sb.Append(" WHERE "+_starter._varfilter+" COLLATE NOCASE");
 };
_sb.Append(" ORDER By UPPER("+_px);
if ((_px).equals("Datum")) { 
if (_rb_sortdate_1.getSelected()) { 
_sb.Append(") asc");
 }else {
_sb.Append(") desc");
 };
 }else {
_sb.Append(") asc");
 };
anywheresoftware.b4a.keywords.Common.LogImpl("8120782909","fill_Spinner query: "+_sb.ToString(),0);
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
// Index 0 is always the blank entry. Other code treats index 0 as "nothing chosen", for example
// WarnChangeDate and LogFilterEinstellen.
_l.Add((Object)(""));
_rs = _sql1.ExecQuery(_sb.ToString());
while (_rs.NextRow()) {
if (_rs.GetString2((int) (0))!= null && (_rs.GetString2((int) (0))).equals("") == false && (_rs.GetString2((int) (0))).equals(" ") == false) { 
if (_rs.GetString2((int) (0)).length()==8 && (_px).equals("Datum")) { 
_l.Add((Object)(_servicemodul._datumformatieren(_rs.GetString2((int) (0)))));
 }else {
_l.Add((Object)(_rs.GetString2((int) (0))));
 };
 };
 }
;
_rs.Close();
// Appended after the query rows, so a kept wildcard or special entry is still in the items when it
// is reselected.
if (_bmerken) { 
_l.Add((Object)(_zwert));};
_spn._setitems(_l);
try { 
_spn._setselectedindex(_spn._indexof(_zwert));
 } 
       catch (Exception e69) {
			ba.setLastException(e69); 
anywheresoftware.b4a.keywords.Common.LogImpl("8120782936",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
/**
 * Refills every box in a fixed order. Each fill rebuilds the filter first, so a box filled later
 * is narrowed by the choices kept in the boxes filled before it. Only vomBerg, zumBerg and Mode
 * get the special entries; Call and the two date boxes do not.
 */
public String  _fill_spinner_norm() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("8120651777","Fill_Spinner_Norm",0);
// Opens the log database only when it is closed and both a path and a file name are set. In every
// other case the queries run on the connection as it is.
if ((anywheresoftware.b4a.keywords.Common.Not(_main._page_logview._sql_lv.IsInitialized()) && (_main._page_logview._vartoopenpath).equals("") == false && (_main._page_logview._vartoopenfile).equals("") == false)) { 
_main._page_logview._sql_open();
 };
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_vomberg,"vomBerg",_starter._varfilter,anywheresoftware.b4a.keywords.Common.False);
_addspinnerdefault(_spn_vomberg);
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_zumberg,"zumBerg",_starter._varfilter,anywheresoftware.b4a.keywords.Common.False);
_addspinnerdefault(_spn_zumberg);
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_call,"Call",_starter._varfilter,anywheresoftware.b4a.keywords.Common.True);
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_datum,"Datum",_starter._varfilter,anywheresoftware.b4a.keywords.Common.False);
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_bisdatum,"Datum",_starter._varfilter,anywheresoftware.b4a.keywords.Common.False);
_fill_spinner_filter(_main._page_logview._sql_lv,_spn_mode,"Mode",_starter._varfilter,anywheresoftware.b4a.keywords.Common.False);
_addspinnerdefault(_spn_mode);
// The band list is recreated empty before fill_Liste runs, since fill_Liste only appends to it.
_btn_band_liste.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("8120651795","btn_Band_Liste 1 länge: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_btn_band_liste.getSize()))+"",0);
_fill_liste(_main._page_logview._sql_lv,_btn_band_liste,"Band",_starter._varfilter,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("8120651797","btn_Band_Liste 2 länge: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_btn_band_liste.getSize()))+"",0);
return "";
}
/**
 * Reads every box into a fresh _filtersi and assembles the SQL condition in _sb, joining parts
 * with AND, then stores the result in _starter._varfilter, which is emptied at the start. _absp
 * selects what is taken over from the boxes. Clauses come in a fixed order: BzB, vomBerg, zumBerg,
 * Call, Mode, Band, start date, end date, GMA upload, QSL sent, QSL received, then an optional
 * GROUP BY.
 */
public String  _gen_filter(byte _absp) throws Exception{
String _px = "";
String _w = "";
String _wd = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String _txt = "";
int _i = 0;
String[] _teile = null;
String _txt_bandfilter = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _btnbandinhalt = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb2 = null;
int _j = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("8121044993","gen_Filter "+BA.NumberToString(_absp),0);
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_filtersi.Initialize();
_sb.Initialize();
_starter._varfilter = "";
_txt = "";
// read every spinner once; a spinner that fails is reset
try { 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045012",BA.NumberToString(_spn_vomberg._getselectedindex()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("8121045013",_spn_vomberg._getselecteditem(),0);
_txt = _spn_vomberg._getselecteditem();
 } 
       catch (Exception e21) {
			ba.setLastException(e21); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045016","Fehler, vomBerg",0);
_spn_vomberg._setselectedindex((int) (-1));
 };
try { 
_txt = _spn_zumberg._getselecteditem();
 } 
       catch (Exception e27) {
			ba.setLastException(e27); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045020","Fehler, zumBerg",0);
_spn_zumberg._setselectedindex((int) (-1));
 };
try { 
_txt = _spn_datum._getselecteditem();
 } 
       catch (Exception e31) {
			ba.setLastException(e31); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045021","Fehler, Datum",0);
_spn_datum._setselectedindex((int) (-1));
 };
try { 
_txt = _spn_bisdatum._getselecteditem();
 } 
       catch (Exception e36) {
			ba.setLastException(e36); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045022","Fehler, bisDatum",0);
_spn_bisdatum._setselectedindex((int) (-1));
 };
try { 
_txt = _spn_mode._getselecteditem();
 } 
       catch (Exception e41) {
			ba.setLastException(e41); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045023","Fehler, Mode",0);
_spn_mode._setselectedindex((int) (-1));
 };
try { 
_txt = _spn_flt_von._getselecteditem();
 } 
       catch (Exception e46) {
			ba.setLastException(e46); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045024","Fehler, flt_von",0);
_spn_flt_von._setselectedindex((int) (-1));
 };
try { 
_txt = _spn_flt_bis._getselecteditem();
 } 
       catch (Exception e51) {
			ba.setLastException(e51); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045025","Fehler, flt_bis",0);
_spn_flt_bis._setselectedindex((int) (-1));
 };
try { 
_txt = _spn_bzb_filter._getselecteditem();
 } 
       catch (Exception e56) {
			ba.setLastException(e56); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045026","Fehler, spn_BzB_Filter",0);
_spn_bzb_filter._setselectedindex((int) (-1));
 };
try { 
_txt = _spn_gma_upload._getselecteditem();
 } 
       catch (Exception e61) {
			ba.setLastException(e61); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045027","Fehler, spn_GMA_Upload",0);
_spn_gma_upload._setselectedindex((int) (-1));
 };
try { 
_txt = _spn_flt_qsl_send._getselecteditem();
 } 
       catch (Exception e66) {
			ba.setLastException(e66); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045028","Fehler, spn_flt_QSL_Send",0);
_spn_flt_qsl_send._setselectedindex((int) (-1));
 };
anywheresoftware.b4a.keywords.Common.LogImpl("8121045029",_txt,0);
// BzB starts at -1, so the BzB test in the loop below finds no choice when the switch leaves the
// key unset.
_filtersi.Put((Object)("BzB"),(Object)(-1));
// absp 0 and 2 take over the spinner values, only absp 0 includes the band selection
switch (BA.switchObjectToInt(_absp,(byte) (0),(byte) (2),(byte) (1))) {
case 0: 
case 1: {
try { 
_filtersi.Put((Object)("vomBerg"),(Object)(_spn_vomberg._getselecteditem()));
 } 
       catch (Exception e75) {
			ba.setLastException(e75); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045039","Fehler Put vomBerg",0);
_filtersi.Put((Object)("vomBerg"),(Object)(""));
 };
try { 
_filtersi.Put((Object)("zumBerg"),(Object)(_spn_zumberg._getselecteditem()));
 } 
       catch (Exception e82) {
			ba.setLastException(e82); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045043","Fehler Put zumBerg",0);
_filtersi.Put((Object)("zumBerg"),(Object)(""));
 };
try { 
_filtersi.Put((Object)("Call"),(Object)(_spn_call._getselecteditem()));
 } 
       catch (Exception e89) {
			ba.setLastException(e89); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045044","Fehler Put Call",0);
_filtersi.Put((Object)("Call"),(Object)(""));
 };
try { 
_filtersi.Put((Object)("Datum"),(Object)(_spn_datum._getselecteditem()));
 } 
       catch (Exception e96) {
			ba.setLastException(e96); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045045","Fehler Put Datum",0);
_filtersi.Put((Object)("Datum"),(Object)(""));
 };
try { 
_filtersi.Put((Object)("BisDatum"),(Object)(_spn_bisdatum._getselecteditem()));
 } 
       catch (Exception e103) {
			ba.setLastException(e103); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045046","Fehler Put BisDatum",0);
_filtersi.Put((Object)("BisDatum"),(Object)(""));
 };
try { 
_filtersi.Put((Object)("Mode"),(Object)(_spn_mode._getselecteditem()));
 } 
       catch (Exception e110) {
			ba.setLastException(e110); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045047","Fehler Put Mode",0);
_filtersi.Put((Object)("Mode"),(Object)(""));
 };
// Only mode 0 joins the chosen bands, for example 20M and 40M into '20M;40M'. Mode 2 stores an
// empty Band, so no band clause is built.
if (_absp==0) { 
try { 
_btnbandinhalt = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_btnbandinhalt.Initialize();
{
final int step121 = 1;
final int limit121 = (int) (_btn_band_liste_select.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit121 ;_i = _i + step121 ) {
if (_i>0) { 
_btnbandinhalt.Append(";");};
_btnbandinhalt.Append(BA.ObjectToString(_btn_band_liste_select.Get(_i)));
 }
};
_filtersi.Put((Object)("Band"),(Object)(_btnbandinhalt.ToString()));
 } 
       catch (Exception e124) {
			ba.setLastException(e124); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045058","Fehler Put Band",0);
_filtersi.Put((Object)("Band"),(Object)(""));
 };
 }else {
_filtersi.Put((Object)("Band"),(Object)(""));
 };
// A missing operator defaults to '=' so that the date clause is still well formed.
if (_spn_flt_von._getselectedindex()<0) { 
_filtersi.Put((Object)("flt_von"),(Object)("="));
 }else {
_filtersi.Put((Object)("flt_von"),(Object)(_spn_flt_von._getselecteditem()));
 };
if (_spn_flt_bis._getselectedindex()<0) { 
_filtersi.Put((Object)("flt_bis"),(Object)("="));
 }else {
_filtersi.Put((Object)("flt_bis"),(Object)(_spn_flt_bis._getselecteditem()));
 };
// These three are stored as indexes, not texts. The clauses further down map specific index values
// to conditions.
try { 
_filtersi.Put((Object)("BzB"),(Object)(_spn_bzb_filter._getselectedindex()));
 } 
       catch (Exception e147) {
			ba.setLastException(e147); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045072","Fehler Put spn_BzB_Filter",0);
_filtersi.Put((Object)("BzB"),(Object)(-1));
 };
try { 
_filtersi.Put((Object)("GMA_UP"),(Object)(_spn_gma_upload._getselectedindex()));
 } 
       catch (Exception e152) {
			ba.setLastException(e152); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045073","Fehler Put spn_GMA_Upload",0);
_filtersi.Put((Object)("GMA_UP"),(Object)(-1));
 };
try { 
_filtersi.Put((Object)("QSL_Send"),(Object)(_spn_flt_qsl_send._getselectedindex()));
 } 
       catch (Exception e157) {
			ba.setLastException(e157); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045074","Fehler Put spn_flt_QSL_Send",0);
_filtersi.Put((Object)("QSL_Send"),(Object)(-1));
 };
 break; }
default: {
 break; }
}
;
anywheresoftware.b4a.keywords.Common.LogImpl("8121045091","FilterSI....",0);
anywheresoftware.b4a.keywords.Common.LogImpl("8121045092",BA.ObjectToString(_filtersi),0);
{
// Loops over vomBerg, zumBerg and Call. When BzB is above 0, the first pass appends the non-empty
// test for both columns and jumps to j = 3, so only Call is matched after that. Example: BzB 1 and
// Call 'XY' give "vomberg <>'' AND zumBerg <>''  AND Call LIKE 'XY%' ".
final int step189 = 1;
final int limit189 = (int) (3);
_j = (int) (1) ;
for (;_j <= limit189 ;_j = _j + step189 ) {
if ((double)(BA.ObjectToNumber(_filtersi.Get((Object)("BzB"))))>0) { 
_sb.Append("vomberg <>'' AND zumBerg <>'' ");
_j = (int) (3);
 };
switch (_j) {
case 1: {
_px = "vomBerg";
 break; }
case 2: {
_px = "zumBerg";
 break; }
case 3: {
_px = "Call";
 break; }
}
;
// An empty value means no choice for this field and adds nothing.
if ((_filtersi.Get((Object)(_px))).equals("") == false) { 
_w = "";
// '*' matches everything. The localized empty and not-empty texts test for '' and <>''. Any other
// text is a prefix match.
switch (BA.switchObjectToInt(_filtersi.Get((Object)(_px)),"*",_vartxtleer,_vartxtnichtleer)) {
case 0: {
_w = _px+" LIKE '%' ";
 break; }
case 1: {
_w = _px+" ='' ";
 break; }
case 2: {
_w = _px+" <>'' ";
 break; }
default: {
_wd = BA.ObjectToString(_filtersi.Get((Object)(_px)));
// A '*' inside the text becomes the SQL '%'. Example: 'XY*' becomes 'XY%', the appended '%' turns
// it into 'XY%%', and the replace collapses that back to LIKE 'XY%'.
if (_wd.contains("*")) { 
_wd = _wd.replace("*","%");
_w = _px+" LIKE '"+_sqltext(_wd)+"%' ";
_w = _w.replace("%%","%");
 }else {
// Plain text is a prefix match: 'XY' matches XY itself and anything that starts with it.
_w = _px+" LIKE '"+_sqltext(BA.ObjectToString(_filtersi.Get((Object)(_px))))+"%' ";
 };
}
}
;
if ((_w).equals("") == false) { 
if (_sb.getLength()>0) { 
_sb.Append(" AND ");
 };
_sb.Append(_w);
};
 };
 }
};
if ((_filtersi.Get((Object)("Mode"))).equals("") == false) { 
_w = "";
switch (BA.switchObjectToInt(_filtersi.Get((Object)("Mode")),"*",_vartxtleer,_vartxtnichtleer)) {
case 0: {
_w = "Mode"+" LIKE '%' ";
 break; }
case 1: {
_w = "Mode"+" ='' ";
 break; }
case 2: {
_w = "Mode"+" <>'' ";
 break; }
default: {
// Unlike the three fields above, a Mode text other than the special entries must match exactly.
_w = "Mode"+"='"+_sqltext(BA.ObjectToString(_filtersi.Get((Object)("Mode"))))+"' ";
 break; }
}
;
if ((_w).equals("") == false) { 
if (_sb.getLength()>0) { 
_sb.Append(" AND ");
 };
_sb.Append(_w);
 };
 };
if ((_filtersi.Get((Object)("Band"))).equals("") == false) { 
_txt_bandfilter = BA.ObjectToString(_filtersi.Get((Object)("Band")));
// Several bands become an OR group in parentheses, so the group binds as a single AND term.
// Example: '20M;40M' gives (Band='20M' OR Band='40M').
if (_txt_bandfilter.contains(";")) { 
_teile = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_txt_bandfilter);
_sb2 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb2.Initialize();
{
final int step224 = 1;
final int limit224 = (int) (_teile.length-1);
_j = (int) (0) ;
for (;_j <= limit224 ;_j = _j + step224 ) {
_sb2.Append("Band='").Append(_sqltext(_teile[_j])).Append("'");
if (_j<_teile.length-1) { 
_sb2.Append(" OR ");}
;
 }
};
_txt_bandfilter = "("+_sb2.ToString()+")";
 }else {
// A single band text of 'all' (in any case, after trimming) or '*' matches every band. Any other
// single band must match exactly.
if (_txt_bandfilter.toLowerCase().trim().equals("all") || _txt_bandfilter.equals("*")) { 
_txt_bandfilter = "Band"+" LIKE '%' ";
 }else {
_txt_bandfilter = "Band='"+_sqltext(_txt_bandfilter)+"' ";
 };
 };
if ((_txt_bandfilter).equals("") == false) { 
if (_sb.getLength()>0) { 
_sb.Append(" AND ");};
_sb.Append(_txt_bandfilter);
 };
 };
_teile = new String[(int) (0)];
java.util.Arrays.fill(_teile,"");
// the date is split by the configured separator and rebuilt as YYYYMMDD
if ((_filtersi.Get((Object)("Datum"))).equals("") == false) { 
// The separator is escaped for the regex, so a '.' separator splits literally. The parts are then
// reordered by the configured year, month and day positions; with '.' and positions day 0, month
// 1, year 2, DD.MM.YYYY turns into YYYYMMDD.
_teile = anywheresoftware.b4a.keywords.Common.Regex.Split("\\"+_starter._vardatumtrenn,BA.ObjectToString(_filtersi.Get((Object)("Datum"))));
_w = _teile[_starter._vardatumposy]+_teile[_starter._vardatumposm]+_teile[_starter._vardatumposd];
if (_sb.getLength()>0) { 
_sb.Append(" AND ");};
// The chosen operator sits between column and value, for example Datum>='YYYYMMDD' when the start
// operator is '>='. Combined with '<=' on the end date, this gives a date range.
_sb.Append("Datum"+BA.ObjectToString(_filtersi.Get((Object)("flt_von")))+"'"+_sqltext(_w)+"' ");
 };
if ((_filtersi.Get((Object)("BisDatum"))).equals("") == false) { 
_teile = anywheresoftware.b4a.keywords.Common.Regex.Split("\\"+_starter._vardatumtrenn,BA.ObjectToString(_filtersi.Get((Object)("BisDatum"))));
_w = _teile[_starter._vardatumposy]+_teile[_starter._vardatumposm]+_teile[_starter._vardatumposd];
if (_sb.getLength()>0) { 
_sb.Append(" AND ");};
_sb.Append("Datum"+BA.ObjectToString(_filtersi.Get((Object)("flt_bis")))+"'"+_sqltext(_w)+"' ");
 };
try { 
// GMA_UP holds an index that never equals the empty string, so this test passes whenever the key
// is present.
if ((_filtersi.Get((Object)("GMA_UP"))).equals("") == false) { 
// AND is added only for indexes above 0, which are the ones that add a clause. Index 1 means
// GMA_Upload is empty, 2 means it is not empty, and 3 means it ends in E after at least one
// character, because '_' in LIKE matches any single character.
if (_sb.getLength()>0 && (double)(BA.ObjectToNumber(_filtersi.GetDefault((Object)("GMA_UP"),(Object)(-1))))>0) { 
_sb.Append(" AND ");};
switch (BA.switchObjectToInt(_filtersi.GetDefault((Object)("GMA_UP"),(Object)(-1)),(int) (1),(int) (2),(int) (3))) {
case 0: {
_sb.Append(" GMA_Upload = ''");
 break; }
case 1: {
_sb.Append(" GMA_Upload <> ''");
 break; }
case 2: {
_sb.Append(" GMA_Upload LIKE '%_E'");
 break; }
}
;
 };
 } 
       catch (Exception e302) {
			ba.setLastException(e302); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045211","Fehler bei FilterSI.GET, GMA_UP",0);
anywheresoftware.b4a.keywords.Common.LogImpl("8121045212",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
try { 
// AND is added for an index above 0. The selected text is upper-cased, cut at the first ';' and
// trimmed, and a non-empty remainder is matched anywhere in QSL_SND. Example: 'y;card' gives
// QSL_SND LIKE '%Y%'.
if (_sb.getLength()>0 && (double)(BA.ObjectToNumber(_filtersi.GetDefault((Object)("QSL_Send"),(Object)(-1))))>0) { 
_sb.Append(" AND ");};
_teile = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_spn_flt_qsl_send._getselecteditem().toUpperCase());
if (_teile.length<0) { 
_teile[(int) (0)] = "";};
if (_teile[(int) (0)].trim().length()>0) { 
_sb.Append(" QSL_SND LIKE '%"+_sqltext(_teile[(int) (0)].trim())+"%'");
 };
 } 
       catch (Exception e316) {
			ba.setLastException(e316); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045224","Fehler bei FilterSI.GET, QSL SEND",0);
anywheresoftware.b4a.keywords.Common.LogImpl("8121045225",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
try { 
// The received-QSL test is appended only to a condition that is already non-empty, so the check
// box alone does not filter anything.
if (_sb.getLength()>0) { 
if (_chk_flt_qsl_rcvd.getChecked()) { 
_sb.Append(" AND QSL_RCV <>''");
 };
 };
 } 
       catch (Exception e323) {
			ba.setLastException(e323); 
anywheresoftware.b4a.keywords.Common.LogImpl("8121045234","Fehler bei FilterSI.GET, QSL RCVD",0);
anywheresoftware.b4a.keywords.Common.LogImpl("8121045235",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
// BzB index 2 also groups by both columns, giving one row per vomBerg/zumBerg pair.
if (2==(double)(BA.ObjectToNumber(_filtersi.Get((Object)("BzB"))))) { 
_sb.Append(" GROUP by vomBerg,zumBerg ");
 };
// This shared value is what the fill methods splice into their queries as the WHERE condition.
_starter._varfilter = _sb.ToString();
anywheresoftware.b4a.keywords.Common.LogImpl("8121045244","Filter:",0);
anywheresoftware.b4a.keywords.Common.LogImpl("8121045245",_starter._varfilter,0);
return "";
}
/**
 * Doubles each single quote so that the value can sit inside a quoted SQL literal; for example
 * it's becomes it''s.
 */
private static String _sqltext(String _s) {
return _s.replace("'", "''");
}
/**
 * Sets up the BA and resets the globals through innerInitialize, then returns this instance.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Clears every value box except the two date boxes and the operators. The start-date handler
 * relies on this so that old choices do not narrow the refilled lists.
 */
public String  _killspinner() throws Exception{
_spn_call._setselectedindex((int) (-1));
_spn_vomberg._setselectedindex((int) (-1));
_spn_zumberg._setselectedindex((int) (-1));
_spn_mode._setselectedindex((int) (-1));
_spn_bzb_filter._setselectedindex((int) (-1));
_spn_gma_upload._setselectedindex((int) (-1));
_spn_flt_qsl_send._setselectedindex((int) (-1));
return "";
}
/**
 * Refills all boxes, then reapplies the selections held in _filtersi, which the gen_Filter calls
 * inside the refill have just taken from the boxes. A value is reapplied only when it is found
 * above index 0, because index 0 is the blank entry; otherwise the box is cleared. For the
 * operators index 0 is '=', so '=' falls back to index 0 for the start and to no selection for the
 * end, and gen_Filter reads both as '='.
 */
public String  _logfiltereinstellen() throws Exception{
int _i = 0;
String _band = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.keywords.Common.LogImpl("8120586241","LogFilterEinstellen",0);
// Set before the refill so that addSpinnerDefault appends the localized texts rather than empty
// strings.
_vartxtleer = _main._loc._localize("txt_leer");
_vartxtnichtleer = _main._loc._localize("txt_nicht_leer");
_fill_spinner_norm();
if (_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("vomBerg"))))>0) { 
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("vomBerg")))));
 }else {
_spn_vomberg._setselectedindex((int) (-1));
 };
if (_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("zumBerg"))))>0) { 
_spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_filtersi.Get((Object)("zumBerg")))));
 }else {
_spn_zumberg._setselectedindex((int) (-1));
 };
if (_spn_call._indexof(BA.ObjectToString(_filtersi.Get((Object)("Call"))))>0) { 
_spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_filtersi.Get((Object)("Call")))));
 }else {
_spn_call._setselectedindex((int) (-1));
 };
if (_spn_datum._indexof(BA.ObjectToString(_filtersi.Get((Object)("Datum"))))>0) { 
_spn_datum._setselectedindex(_spn_datum._indexof(BA.ObjectToString(_filtersi.Get((Object)("Datum")))));
 }else {
_spn_datum._setselectedindex((int) (-1));
 };
if (_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get((Object)("BisDatum"))))>0) { 
_spn_bisdatum._setselectedindex(_spn_bisdatum._indexof(BA.ObjectToString(_filtersi.Get((Object)("BisDatum")))));
 }else {
_spn_bisdatum._setselectedindex((int) (-1));
 };
if (_spn_mode._indexof(BA.ObjectToString(_filtersi.Get((Object)("Mode"))))>0) { 
_spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_filtersi.Get((Object)("Mode")))));
 }else {
_spn_mode._setselectedindex((int) (-1));
 };
if (_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_von"))))>0) { 
_spn_flt_von._setselectedindex(_spn_flt_von._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_von")))));
 }else {
_spn_flt_von._setselectedindex((int) (0));
 };
if (_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_bis"))))>0) { 
_spn_flt_bis._setselectedindex(_spn_flt_bis._indexof(BA.ObjectToString(_filtersi.Get((Object)("flt_bis")))));
 }else {
_spn_flt_bis._setselectedindex((int) (-1));
 };
_btn_band_liste_select.Clear();
{
final int step23 = 1;
final int limit23 = (int) (_btn_band_liste.getSize()-1);
_i = (int) (0) ;
// The selection is refilled with every listed band, so after opening all bands count as chosen.
for (;_i <= limit23 ;_i = _i + step23 ) {
_band = BA.ObjectToString(_btn_band_liste.Get(_i));
_btn_band_liste_select.Add((Object)(""+_band));
 }
};
// The band button then lists all bands joined by ', ', with no part for unchosen bands.
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int step29 = 1;
final int limit29 = (int) (_btn_band_liste_select.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit29 ;_i = _i + step29 ) {
if (_i>0) { 
_sb.Append(", ");};
_sb.Append(BA.ObjectToString(_btn_band_liste_select.Get(_i)));
 }
};
_btn_band.setText(_sb.ToString());
return "";
}
/**
 * Changing the date sort order refills all boxes so that the date lists are sorted again.
 */
public String  _rb_sortdate_1_selectedchange(boolean _selected) throws Exception{
_fill_spinner_norm();
return "";
}
public String  _rb_sortdate_2_selectedchange(boolean _selected) throws Exception{
_fill_spinner_norm();
return "";
}
/**
 * Puts back the selections that WarnChangeDate saved in _mapfilter, looked up by text in the
 * refilled boxes; a text no longer listed yields index -1. The dates and the operators are not
 * restored here.
 */
public String  _resetspinner() throws Exception{
_spn_call._setselectedindex(_spn_call._indexof(BA.ObjectToString(_mapfilter.Get((Object)("Call")))));
_spn_vomberg._setselectedindex(_spn_vomberg._indexof(BA.ObjectToString(_mapfilter.Get((Object)("vomBerg")))));
_spn_zumberg._setselectedindex(_spn_zumberg._indexof(BA.ObjectToString(_mapfilter.Get((Object)("zumBerg")))));
_spn_mode._setselectedindex(_spn_mode._indexof(BA.ObjectToString(_mapfilter.Get((Object)("Mode")))));
_spn_bzb_filter._setselectedindex(_spn_bzb_filter._indexof(BA.ObjectToString(_mapfilter.Get((Object)("BzB")))));
_spn_gma_upload._setselectedindex(_spn_gma_upload._indexof(BA.ObjectToString(_mapfilter.Get((Object)("GMA_Upload")))));
_spn_flt_qsl_send._setselectedindex(_spn_flt_qsl_send._indexof(BA.ObjectToString(_mapfilter.Get((Object)("QSL_Send")))));
return "";
}
/**
 * Waits for WarnChangeDate and then refills all boxes. Unlike the start-date handler, it neither
 * clears nor restores the other selections.
 */
public void  _spn_bisdatum_selectedindexchanged(int _index) throws Exception{
ResumableSub_spn_bisDatum_SelectedIndexChanged rsub = new ResumableSub_spn_bisDatum_SelectedIndexChanged(this,_index);
rsub.resume(ba, null);
}
/**
 * Resumes at state 7 with the Boolean from WarnChangeDate in result[0].
 */
public static class ResumableSub_spn_bisDatum_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_bisDatum_SelectedIndexChanged(b4j.udxlog_win.tablogfilter parent,int _index) {
this.parent = parent;
this._index = _index;
}
b4j.udxlog_win.tablogfilter parent;
int _index;
boolean _r = false;

@Override
public void resume(final anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
parent.__c.WaitFor("complete", ba, this, parent._warnchangedate());
this.state = 7;
return;
case 7:
this.state = 1;
_r = (Boolean) result[0];
;
if (true) break;

case 1:
this.state = 6;
// _r comes from WarnChangeDate, which completes with True on every path, so the boxes are always
// refilled.
if (_r) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._fill_spinner_norm();
 if (true) break;

case 6:
this.state = -1;
;
if (true) break;
default:
if (true) break;
}
}
}
}
/**
 * A new Call choice refills all boxes so that the others are narrowed by it.
 */
public String  _spn_call_selectedindexchanged(int _index) throws Exception{
_fill_spinner_norm();
return "";
}
/**
 * After WarnChangeDate has saved the selections, the other choices are cleared, the boxes are
 * refilled so they list all values for the new date, and the saved choices are put back wherever
 * they are still listed. Clearing before the refill keeps the old choices from narrowing the new
 * lists.
 */
public void  _spn_datum_selectedindexchanged(int _index) throws Exception{
ResumableSub_spn_Datum_SelectedIndexChanged rsub = new ResumableSub_spn_Datum_SelectedIndexChanged(this,_index);
rsub.resume(ba, null);
}
public static class ResumableSub_spn_Datum_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_Datum_SelectedIndexChanged(b4j.udxlog_win.tablogfilter parent,int _index) {
this.parent = parent;
this._index = _index;
}
b4j.udxlog_win.tablogfilter parent;
int _index;
boolean _r = false;

@Override
public void resume(final anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
parent.__c.WaitFor("complete", ba, this, parent._warnchangedate());
this.state = 5;
return;
case 5:
this.state = 1;
_r = (Boolean) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (_r) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._killspinner();
parent._fill_spinner_norm();
parent._resetspinner();
// Emptied once it has been used; the other date handlers leave it filled.
parent._mapfilter.Clear();
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;
default:
if (true) break;
}
}
}
}
/**
 * Waits for WarnChangeDate and then refills all boxes without clearing or restoring the other
 * selections.
 */
public void  _spn_flt_bis_selectedindexchanged(int _index) throws Exception{
ResumableSub_spn_flt_bis_SelectedIndexChanged rsub = new ResumableSub_spn_flt_bis_SelectedIndexChanged(this,_index);
rsub.resume(ba, null);
}
public static class ResumableSub_spn_flt_bis_SelectedIndexChanged extends BA.ResumableSub {
public ResumableSub_spn_flt_bis_SelectedIndexChanged(b4j.udxlog_win.tablogfilter parent,int _index) {
this.parent = parent;
this._index = _index;
}
b4j.udxlog_win.tablogfilter parent;
int _index;
boolean _r = false;

@Override
public void resume(final anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
parent.__c.WaitFor("complete", ba, this, parent._warnchangedate());
this.state = 7;
return;
case 7:
this.state = 1;
_r = (Boolean) result[0];
;
if (true) break;

case 1:
this.state = 6;
if (_r) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
parent._fill_spinner_norm();
 if (true) break;

case 6:
this.state = -1;
;
if (true) break;
default:
if (true) break;
}
}
}
}
/**
 * Choosing '>=' for the start also sets the end operator to '<=', so an end date chosen next forms
 * a range. After that, all boxes are refilled.
 */
public String  _spn_flt_von_selectedindexchanged(int _index) throws Exception{
if ((_spn_flt_von._getselecteditem()).equals(">=")) { 
_spn_flt_bis._setselectedindex(_spn_flt_bis._indexof("<="));};
_fill_spinner_norm();
return "";
}
/**
 * A new Mode choice refills all boxes so that the others are narrowed by it.
 */
public String  _spn_mode_selectedindexchanged(int _index) throws Exception{
_fill_spinner_norm();
return "";
}
/**
 * A new vomBerg choice refills all boxes, including this one.
 */
public String  _spn_vomberg_selectedindexchanged(int _index) throws Exception{
_fill_spinner_norm();
return "";
}
/**
 * A new zumBerg choice refills all boxes, including this one.
 */
public String  _spn_zumberg_selectedindexchanged(int _index) throws Exception{
_fill_spinner_norm();
return "";
}
/**
 * Shows a notice when any non-date filter is set, saves all current selections into a fresh
 * _mapfilter, and completes with True. Call, vomBerg, zumBerg and Mode count as set only above
 * index 0, their blank entry. BzB, GMA upload and QSL send count from index 0, since
 * fill_Spinner_Filter never gives them a blank first entry. The notice is not awaited, so the
 * caller goes on while it is open.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _warnchangedate() throws Exception{
ResumableSub_WarnChangeDate rsub = new ResumableSub_WarnChangeDate(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_WarnChangeDate extends BA.ResumableSub {
public ResumableSub_WarnChangeDate(b4j.udxlog_win.tablogfilter parent) {
this.parent = parent;
}
b4j.udxlog_win.tablogfilter parent;

@Override
public void resume(final anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (parent._spn_call._getselectedindex()>0 || parent._spn_vomberg._getselectedindex()>0 || parent._spn_zumberg._getselectedindex()>0 || parent._spn_mode._getselectedindex()>0 || parent._spn_bzb_filter._getselectedindex()>=0 || parent._spn_gma_upload._getselectedindex()>=0 || parent._spn_flt_qsl_send._getselectedindex()>=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._xui.MsgboxAsync(ba,"Filter werden zurück gesetzt","");
 if (true) break;

case 4:
this.state = -1;
;
// remember the current selections so they can be restored afterwards
parent._mapfilter.Initialize();
parent._mapfilter.Put((Object)("Datum"),(Object)(parent._spn_datum._getselecteditem()));
parent._mapfilter.Put((Object)("DatumBis"),(Object)(parent._spn_bisdatum._getselecteditem()));
parent._mapfilter.Put((Object)("Call"),(Object)(parent._spn_call._getselecteditem()));
parent._mapfilter.Put((Object)("BzB"),(Object)(parent._spn_bzb_filter._getselecteditem()));
parent._mapfilter.Put((Object)("GMA_Upload"),(Object)(parent._spn_gma_upload._getselecteditem()));
parent._mapfilter.Put((Object)("QSL_Send"),(Object)(parent._spn_flt_qsl_send._getselecteditem()));
parent._mapfilter.Put((Object)("vomBerg"),(Object)(parent._spn_vomberg._getselecteditem()));
parent._mapfilter.Put((Object)("zumBerg"),(Object)(parent._spn_zumberg._getselecteditem()));
parent._mapfilter.Put((Object)("Mode"),(Object)(parent._spn_mode._getselecteditem()));
parent._mapfilter.Put((Object)("flt_von"),(Object)(parent._spn_flt_von._getselecteditem()));
parent._mapfilter.Put((Object)("flt_bis"),(Object)(parent._spn_flt_bis._getselecteditem()));
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;};
if (true) break;
default:
if (true) break;
}
}
}
}
/**
 * Fast path for framework calls: it stores the sender first and dispatches only B4XPAGE_CREATED
 * here. Every other name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
