/*
 * Loads one unified native ad through Google Mobile Ads classes reached by JavaObject calls, fills
 * a view from the NativeUnifiedAd layout and places it on a host panel. A caller runs _initialize
 * first, which stores the ad unit id, bounds, host panel and event target. Then
 * _loadunifiednativead starts a resumable sub that builds a loader and requests an ad. It waits
 * for the loaded event, tells the event target if it has a nativead_ReceiveAd sub, and binds the
 * text, media and colours. Each text label goes through a size search that finds the largest size
 * the label's height allows, then applies a per-label cap.
 */
package com.alreren.jarvis.go;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4j.object.JavaObject;

public class mwfirebaseadmobnative extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of this class's subs, filled by reflection on the first instance and reused by
     * every later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only once per instance, then always reruns _class_globals, so every
     * _initialize call starts from freshly reset fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.alreren.jarvis.go.mwfirebaseadmobnative");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", mwfirebaseadmobnative.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _adunitid = "";
    public anywheresoftware.b4a.objects.PanelWrapper _hostpanel = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _imagemain = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _logoimage = null;
    public anywheresoftware.b4a.objects.LabelWrapper _headline = null;
    public anywheresoftware.b4a.objects.LabelWrapper _body = null;
    public anywheresoftware.b4a.objects.LabelWrapper _calltoactionlabel = null;
    public anywheresoftware.b4a.objects.LabelWrapper _advertiserlabel = null;
    /**
     * Left, top, width and height of the ad, passed unchanged to AddView on the host panel; the
     * width and height also size the inner content panel.
     */
    public int _adleft = 0;
    public int _adtop = 0;
    public int _adwidth = 0;
    public int _adheight = 0;
    /**
     * Holds the ad view built by the last successful load; _removenativeadview detaches it.
     */
    public anywheresoftware.b4a.objects.PanelWrapper _nativeadpanel = null;
    /**
     * Object searched for a nativead_ReceiveAd sub once an ad arrives; it is set from the context
     * given to _initialize.
     */
    public Object _eventtarget = null;
    public anywheresoftware.b4a.objects.collections.List _imagelist = null;
    public boolean _testmode = false;
    public b4a.example.dateutils _dateutils = null;
    public main _main = null;
    public assist _assist = null;
    public buyprimaryvoices _buyprimaryvoices = null;
    public commands _commands = null;
    public tutorial _tutorial = null;
    public feedback _feedback = null;
    public hot_word _hot_word = null;
    public notificationservice _notificationservice = null;
    public hotwordsettings _hotwordsettings = null;
    public firebasemessaging _firebasemessaging = null;
    public mark_widget _mark_widget = null;
    public notif_manager _notif_manager = null;
    public notificationmanager _notificationmanager = null;
    public primaryvoices _primaryvoices = null;
    public process_text _process_text = null;
    public starter _starter = null;
    public train _train = null;
    public vr_widget _vr_widget = null;
    public httputils2service _httputils2service = null;
/**
 * Resets every field to an empty value or a new uninitialised wrapper; innerInitialize runs it
 * before _initialize stores the caller's values.
 */
public String  _class_globals() throws Exception{
_adunitid = "";
_hostpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_imagemain = new anywheresoftware.b4a.objects.ImageViewWrapper();
_logoimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
_headline = new anywheresoftware.b4a.objects.LabelWrapper();
_body = new anywheresoftware.b4a.objects.LabelWrapper();
_calltoactionlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_advertiserlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_adleft = 0;
_adtop = 0;
_adwidth = 0;
_adheight = 0;
_nativeadpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_eventtarget = new Object();
_imagelist = new anywheresoftware.b4a.objects.collections.List();
_testmode = false;
return "";
}
/**
 * Swaps the _imagemain placeholder for a MediaView of the same bounds inside the content panel and
 * registers it with the ad view; _imagemain must already be laid out, so this runs after
 * LoadLayout.
 */
public String  _addmediaview(JavaObject _nativead,JavaObject _natad,String _viewtype,anywheresoftware.b4a.objects.ImageViewWrapper _logoimage,anywheresoftware.b4a.objects.PanelWrapper _contentpanel,JavaObject _ctxt) throws Exception{
JavaObject _jo = null;
int _l = 0;
int _t = 0;
int _w = 0;
int _h = 0;
_jo = new JavaObject();
_jo.InitializeNewInstance("com/google/android/gms/ads/formats/MediaView".replace("/", "."),new Object[]{_ctxt.getObject()});
_l = 0;
_t = 0;
_w = 0;
_h = 0;
// The bounds are read before RemoveView, because the MediaView takes the placeholder's exact
// place.
_l = _imagemain.getLeft();
_t = _imagemain.getTop();
_w = _imagemain.getWidth();
_h = _imagemain.getHeight();
_contentpanel.AddView((android.view.View)(_jo.getObject()),_l,_t,_w,_h);
_imagemain.RemoveView();
_natad.RunMethod("setMediaView",new Object[]{(Object)(_jo.getObject())});
return "";
}
/**
 * Reads one text asset, fits it to the label with a cap and registers the label with the ad view;
 * for "Body" it calls getBody and then setBodyView.
 */
public String  _bindnativeadtext(JavaObject _nativead,JavaObject _natad,String _viewtype,anywheresoftware.b4a.objects.LabelWrapper _lbl,int _maxtextsize) throws Exception{
String _get = "get"+_viewtype;
// The getter name is built from the view type, so "Headline" calls getHeadline on the ad. The
// setter below follows the same naming, as in setHeadlineView.
_lbl.setText(BA.ObjectToCharSequence(_nativead.RunMethod(_get,(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
_setfittedtext(_lbl,_lbl.getText(),_maxtextsize);
// The label is registered only after its text and size are set.
_natad.RunMethod("set"+_viewtype+"View",new Object[]{(Object)(_lbl.getObject())});
return "";
}
// Grows the text size until the text overflows the label, then narrows it down by bisection.
public String  _fittexttolabel(anywheresoftware.b4a.objects.LabelWrapper _lbl,String _text) throws Exception{
float _min = 0f;
float _max = 0f;
float _middlevalue = 0f;
_min = 0f;
_max = 0f;
_middlevalue = 0f;
// The search starts with the range 1 to 2.
_min = (float) (1);
_max = (float) (2);
_lbl.setText(BA.ObjectToCharSequence(_text));
// Text with a line break is flagged so the measuring step can treat it as multi-line.
boolean _ismultiline = _lbl.getText().contains("\n");
// Raises the upper bound by 100 until the text overflows; if it fits at 2 and 102 but not at 202,
// the loop leaves min 102 and max 202.
while (__c.Not(_texttoolargeatsize(_lbl,_max,_ismultiline))) {
_min = _max;
_max = (float) (_max+100);
 }
// Bisection starts at the midpoint, 152 in that example; a fitting size moves min up and an
// overflowing one moves max down.
_middlevalue = (float) ((_max+_min)/(double)2);
// Stops once the midpoint lies within 1 of both bounds.
while (!(((_middlevalue-_min)<=1) && ((_max-_middlevalue)<=1))) {
if (_texttoolargeatsize(_lbl,_middlevalue,_ismultiline)==__c.False) { 
_min = _middlevalue;
 }else {
_max = _middlevalue;
 };
_middlevalue = (float) ((_min+_max)/(double)2);
 }
// One is taken off the final midpoint to keep the size just under the overflow point.
_lbl.setTextSize((float) (_middlevalue-1));
_lbl.Invalidate();
return "";
}
/**
 * The first step, innerInitialize, resets all fields, so the assignments after it are what remain.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _ctxt,String _adunitid,int _adl,int _adt,int _adw,int _adh,anywheresoftware.b4a.objects.PanelWrapper _panel,boolean _testmode) throws Exception{
innerInitialize(_ba);
if (_testmode) {
__c.LogImpl("023199746","Native Ad initializing. This will be a test ad.",0);};
this._testmode = _testmode;
this._adunitid = _adunitid;
// In test mode the given ad unit id is replaced by a fixed id.
if (_testmode) {
this._adunitid = "ca-app-pub-3940256099942544/2247696110";
 };
_hostpanel = _panel;
_adleft = _adl;
_adtop = _adt;
_adwidth = _adw;
_adheight = _adh;
_eventtarget = _ctxt;
return "";
}
/**
 * Returns as soon as the sub reaches its Wait For; loading and binding continue when the loaded
 * event arrives.
 */
public void  _loadunifiednativead() throws Exception{
ResumableSub_LoadUnifiedNativeAd rsub = new ResumableSub_LoadUnifiedNativeAd(this);
rsub.resume(ba, null);
}
/**
 * Keeps the sub's locals as fields so they survive suspension; state picks the step and catchState
 * the handler for the current try region.
 */
public static class ResumableSub_LoadUnifiedNativeAd extends BA.ResumableSub {
public ResumableSub_LoadUnifiedNativeAd(mwfirebaseadmobnative parent) {
this.parent = parent;
}
mwfirebaseadmobnative parent;
String _adunitid = "";
JavaObject _ctxt = null;
JavaObject _builder = null;
Object _onunifiedadloadedlistener = null;
JavaObject _adloader = null;
JavaObject _adrequestbuilder = null;
AdViewWrapper.AdRequestBuilderWrapper _adrequestbuilder1 = null;
String _methodname = "";
Object[] _args = null;
JavaObject _nativeunifiedad = null;
JavaObject _nativeunifiedadview = null;
anywheresoftware.b4a.objects.PanelWrapper _pnativeadview = null;
anywheresoftware.b4a.objects.PanelWrapper _content = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdb = null;

// Each case is one step of the sub; Wait For suspends it and it resumes at state 43.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    // A thrown exception jumps to catchState; with no try region active (catchState 0), it is
    // rethrown to the caller.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
if (true) break;

case 1:
//if
state = 6;
if (parent._testmode) { 
state = 3;
}if (true) break;

case 3:
state = 6;
parent.__c.LogImpl("023265281","Trying to load unified native ad",anywheresoftware.b4a.keywords.Common.Colors.Yellow);
if (true) break;

case 6:
state = 7;
_adunitid = parent._adunitid;
_ctxt = new JavaObject();
_ctxt.InitializeContext(ba);
_builder = new JavaObject();
_builder.InitializeNewInstance("com.google.android.gms.ads.AdLoader.Builder",new Object[]{_ctxt.getObject(),_adunitid});
// The listener raises events named UnifiedNativeAdLoaded with the builder as sender, which is what
// the Wait For below matches.
_onunifiedadloadedlistener = _builder.CreateEventFromUI(ba,"com/google/android/gms/ads/formats/UnifiedNativeAd.OnUnifiedNativeAdLoadedListener".replace("/", "."),"UnifiedNativeAdLoaded",parent.__c.Null);
_builder.RunMethod("forUnifiedNativeAd",new Object[]{_onunifiedadloadedlistener});
_adloader = new JavaObject();
_adloader = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _builder.RunMethod("build",(Object[])(parent.__c.Null)));
_adrequestbuilder = new JavaObject();
_adrequestbuilder.InitializeNewInstance("com/google/android/gms/ads/AdRequest.Builder".replace("/", "."),(Object[])(parent.__c.Null));
_adrequestbuilder1 = new AdViewWrapper.AdRequestBuilderWrapper();
// The wrapper is put over the same AdRequest.Builder object, so NonPersonalizedAds changes the
// request that is built at loadAd.
_adrequestbuilder1 = (AdViewWrapper.AdRequestBuilderWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new AdViewWrapper.AdRequestBuilderWrapper(), (com.google.android.gms.ads.AdRequest.Builder)(_adrequestbuilder.getObject()));
 if (true) break;

case 7:
//try
state = 18;
// A failure in the consent check is logged at step 17, and the ad is still requested.
this.catchState = 17;
state = 9;
if (true) break;

case 9:
state = 10;
this.catchState = 17;
 if (true) break;

case 10:
//if
state = 15;
// EEA or unknown locations get a non-personalized request; for all others the request is left
// unchanged.
if (parent._starter._consentmanager.getIsRequestLocationInEeaOrUnknown()) { 
state = 12;
}else {
state = 14;
}if (true) break;

case 12:
state = 15;
parent.__c.LogImpl("023265297","EU or unknown",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
_adrequestbuilder1.NonPersonalizedAds();
if (true) break;

case 14:
state = 15;
parent.__c.LogImpl("023265301","non-EU",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
if (true) break;

case 15:
state = 18;
parent.__c.LogImpl("023265304","trying to load unified ad",anywheresoftware.b4a.keywords.Common.Colors.Red);
if (true) break;

case 17:
state = 18;
this.catchState = 0;
parent.__c.LogImpl("023265306",parent.__c.LastException(ba).getMessage(),0);
if (true) break;

case 18:
state = 19;
this.catchState = 0;
// The request is built only here, after any consent change, and the sub then suspends until this
// builder's event arrives.
_adloader.RunMethod("loadAd",new Object[]{_adrequestbuilder.RunMethod("build",(Object[])(parent.__c.Null))});
parent.__c.WaitFor("unifiednativeadloaded_event", ba, this, _builder.getObject());
state = 43;
return;
case 43:
state = 19;
// The event delivers the listener method name and its arguments; the loaded ad is the first
// argument.
_methodname = (String) result[0];
_args = (Object[]) result[1];
if (true) break;

case 19:
//if
state = 24;
// CallSubDelayed queues the notification, so the target hears of the ad before this sub's binding
// steps are posted.
if (parent.__c.SubExists(ba,parent._eventtarget,"nativead_ReceiveAd")) { 
state = 21;
}if (true) break;

case 21:
state = 24;
parent.__c.CallSubDelayed(ba,parent._eventtarget,"nativead_ReceiveAd");
if (true) break;

case 24:
state = 25;
if (true) break;

case 25:
//if
state = 30;
if (parent._testmode) { 
state = 27;
}if (true) break;

case 27:
state = 30;
parent.__c.LogImpl("023265313","UnifiedNativeAdLoaded_Event",0);
if (true) break;

case 30:
state = 31;
if (true) break;

case 31:
//try
state = 42;
// Any failure while building or binding the view is logged at step 41, and the sub ends without
// adding the view.
this.catchState = 41;
state = 33;
 if (true) break;

case 33:
state = 34;
this.catchState = 41;
_nativeunifiedad = new JavaObject();
_nativeunifiedad = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _args[(int) (0)]);
if (true) break;

case 34:
//if
state = 39;
if (parent._testmode) { 
state = 36;
}if (true) break;

case 36:
state = 39;
parent.__c.LogImpl("023265316",BA.ObjectToString(_nativeunifiedad.RunMethod("getHeadline",(Object[])(parent.__c.Null))),0);
if (true) break;

case 39:
state = 42;
_nativeunifiedadview = new JavaObject();
_nativeunifiedadview.InitializeNewInstance("com/google/android/gms/ads/formats/UnifiedNativeAdView".replace("/", "."),new Object[]{_ctxt.getObject()});
_pnativeadview = new anywheresoftware.b4a.objects.PanelWrapper();
_pnativeadview = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_nativeunifiedadview.getObject()));
// The view is stored before it is filled, so _removenativeadview can target it even if a later
// binding step fails.
parent._nativeadpanel = _pnativeadview;
_content = new anywheresoftware.b4a.objects.PanelWrapper();
_content.Initialize(ba,"");
_pnativeadview.AddView((android.view.View)(_content.getObject()),(int) (0),(int) (0),parent._adwidth,parent._adheight);
// The layout must be loaded before the bind calls, because they read the labels and image the
// layout provides.
_content.LoadLayout("NativeUnifiedAd",ba);
parent._bindnativeadtext(_nativeunifiedad,_nativeunifiedadview,"Headline",parent._headline,(int) (22));
parent._bindnativeadtext(_nativeunifiedad,_nativeunifiedadview,"Body",parent._body,(int) (22));
parent._bindnativeadtext(_nativeunifiedad,_nativeunifiedadview,"CallToAction",parent._calltoactionlabel,(int) (22));
parent._addmediaview(_nativeunifiedad,_nativeunifiedadview,"Logo",parent._logoimage,_content,_ctxt);
// The logo is placed 5 dip inside the right edge of the ad, at 5 dip from the top.
parent._logoimage.setLeft((int) (parent._adwidth-parent._logoimage.getWidth()-parent.__c.DipToCurrent((int) (5))));
parent._logoimage.setTop(parent.__c.DipToCurrent((int) (5)));
parent._imagelist = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_nativeunifiedad.RunMethod("getImages",(Object[])(parent.__c.Null))));
// setNativeAd is called only after every asset view has been registered with the ad view.
_nativeunifiedadview.RunMethod("setNativeAd",new Object[]{_nativeunifiedad.getObject()});
parent._headline.setTextColor(parent._starter._textcolor);
parent._body.setTextColor(parent._starter._textcolor);
parent._calltoactionlabel.setTextColor(parent._starter._textcolor);
parent._calltoactionlabel.setColor(parent._starter._accentcolor);
_cdb = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Each panel gets its own drawable of the surface colour with corner radius 30.
_cdb.Initialize(parent._starter._surfacecolor,(int) (30));
_pnativeadview.setBackground((android.graphics.drawable.Drawable)(_cdb.getObject()));
_cdb = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdb.Initialize(parent._starter._surfacecolor,(int) (30));
_content.setBackground((android.graphics.drawable.Drawable)(_cdb.getObject()));
// The view is attached to the host panel last, at the bounds given to _initialize.
parent._hostpanel.AddView((android.view.View)(_pnativeadview.getObject()),parent._adleft,parent._adtop,parent._adwidth,parent._adheight);
 if (true) break;

case 41:
state = 42;
this.catchState = 0;
parent.__c.LogImpl("023265352",parent.__c.LastException(ba).getMessage(),0);
if (true) break;

case 42:
state = -1;
this.catchState = 0;
if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Detaches the last ad view; any exception from RemoveView is logged and not rethrown.
 */
public String  _removenativeadview() throws Exception{
try {
_nativeadpanel.RemoveView();
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("023461892",__c.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Fits the text, then caps the size; a fitted size of 35 becomes 22 with a cap of 22, while a
 * fitted size of 18 stays.
 */
public String  _setfittedtext(anywheresoftware.b4a.objects.LabelWrapper _lbl,String _text,int _max) throws Exception{
_fittexttolabel(_lbl,_text);
if (_lbl.getTextSize()>_max) { 
_lbl.setTextSize((float) (_max));};
return "";
}
/**
 * Named target of the UnifiedNativeAdLoaded event; the resumable sub gets the method name and
 * arguments through its Wait For.
 */
public void  _unifiednativeadloaded_event(String _methodname,Object[] _args) throws Exception{
}
// Returns true when the text at this size is taller than the label.
public boolean  _texttoolargeatsize(anywheresoftware.b4a.objects.LabelWrapper _lbl,float _size,boolean _ismultiline) throws Exception{
anywheresoftware.b4a.objects.StringUtils _sutils = null;
// The size is set on the label itself so the measurement uses it; the label keeps the last size
// tried until _fittexttolabel sets the final one.
_lbl.setTextSize(_size);
_sutils = new anywheresoftware.b4a.objects.StringUtils();
if (_ismultiline) { 
try {
if (true) return _sutils.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()))>_lbl.getHeight();
 } 
       catch (Exception e) {
			ba.setLastException(e);
 };
 }else {
if (true) return _sutils.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()))>_lbl.getHeight();
 };
// Reached only when multi-line measuring throws, and then the size counts as too large.
return __c.True;
}
/**
 * Records the sender and reports that no sub is handled here.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
