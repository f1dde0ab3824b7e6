/*
 * Runs the launcher screen with the same lifecycle bridge as the other activities: Android
 * callbacks reach static subs through processBA once the starter is ready and the first layout has
 * a size. Its initializeProcessGlobals is the one place where every module's process globals are
 * set, guarded by a static flag. The screen offers a settings panel whose rows open other
 * activities, a list of what was said, and speech recognition started from the mic, the widget or
 * the hotword. Other modules hand it work through the static _pendingcommand and _selectedcommand,
 * which create and resume both read through showleftcommand.
 */
package com.alreren.jarvis.go;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example3.customlistview;

import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The launcher activity. It runs the process globals of every module once, loads the "Extreme"
 * layout in the starter's colours and shows a command that another module left for it.
 */
public class main extends AppCompatActivity implements B4AActivity{
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    /**
     * Set on the first call of initializeProcessGlobals, before the module calls run, so any later
     * call, from this or another component, returns at once.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    public Common __c = null;
/**
 * Written by other modules (hot_word writes "usertalk_Click"), then read and cleared by
 * showleftcommand; when both are set, it wins over _selectedcommand.
 */
public static String _pendingcommand = "";
/**
 * The second slot that showleftcommand reads; it is used only when _pendingcommand is empty.
 */
public static String _selectedcommand = "";
public static boolean _flag2 = false;
public static String _api_key = "";
    public ACToolbarLightWrapper _toolbar = null;
public customlistview _clvsaying = null;
public anywheresoftware.b4a.objects.PanelWrapper _settings = null;
public customlistview _clvsettings = null;
/**
 * Created in globals and initialised afresh each time usertalk_click runs.
 */
public b4a.example.xspeechrecognizer speechRecognizer = null;
public starter _starter = null;
public hot_word _hot_word = null;

private Boolean onKeySubExist = null;
/**
 * Runs once per process, whichever component starts first; the other modules reach it by
 * reflection.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        // dateutils runs first, then the modules in this fixed order. An exception in any
		        // of them stops the rest and is rethrown as an unchecked exception.
		        b4a.example.dateutils._process_globals();
		main._process_globals();
		buyprimaryvoices._process_globals();
		commands._process_globals();
		hot_word._process_globals();
		notificationservice._process_globals();
		hotwordsettings._process_globals();
		firebasemessaging._process_globals();
		notificationmanager._process_globals();
		primaryvoices._process_globals();
		starter._process_globals();
		train._process_globals();
		vr_widget._process_globals();
		httputils2service._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is static and is built once per process; a later create finishes the paused
        // instance kept in previousOne.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.alreren.jarvis.go", "com.alreren.jarvis.go.main");
		    processBA.loadHtSubs(this.getClass());
		    BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		} else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Events stay paused until afterFirstLayout raises create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The starter service is created first; the layout wait runs once it is ready.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // Re-posted every 5 ms until the root has a nonzero width.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// The measured size is written into the layout params before "Extreme" is loaded into
			// the root.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.alreren.jarvis.go", "com.alreren.jarvis.go.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Runs the process globals of all modules once. globals then creates the toolbar, list,
        // panel and recogniser wrappers, because activity_create uses each of them.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create made another instance current, this one raises no resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        // main has an activity_keypress sub, so after the first press this flag is true and every
        // key reaches the sub.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // activity_keypress returns true only while it hides the settings panel; false falls
            // through to the default BACK handling.
            if (res == null || res == true)
                return true;
        }
        return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		// Only the current instance, after its create has run, raises activity_pause.
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Without dontPause, mostCurrent is cleared, so static subs and posted resumes stop acting
        // on this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The first resume is raised from afterFirstLayout.
        if (activityBA != null) {
        	// Posted, so the resume event, which runs showleftcommand, comes after onResume and
        	// only if this instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
        @Override
        public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
		    processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // A grant code of 0 is PERMISSION_GRANTED, and each permission is raised as its own
            // event.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }

/**
 * Stands in for the generated string decoder: it decodes nothing and returns the bytes as text.
 */
public static String decodeString(byte[] _bytes, int _key) {
return new String(_bytes, java.nio.charset.StandardCharsets.UTF_8);
}
public static String  _process_globals() throws Exception{
_pendingcommand = "";
_selectedcommand = "";
_flag2 = false;
_api_key = "";
return "";
}
public static String  _globals() throws Exception{
// Created before activity_create runs, because it uses every one of these wrappers.
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._clvsaying = new b4a.example3.customlistview();
mostCurrent._settings = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._clvsettings = new b4a.example3.customlistview();
mostCurrent.speechRecognizer = new b4a.example.xspeechrecognizer();
return "";
}
/**
 * Loads the "Extreme" layout in the starter's colours, fills the settings list with a row per
 * screen, then shows a command left by another module.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Extreme",mostCurrent.activityBA);
mostCurrent._activity.setColor(mostCurrent._starter._backgroundcolor /*int*/ );
mostCurrent._toolbar.setTitleTextColor(mostCurrent._starter._textcolor /*int*/ );
mostCurrent._toolbar.setColor(Common.Colors.Transparent);
mostCurrent._clvsaying._asview().setColor(mostCurrent._starter._backgroundcolor /*int*/ );
// The navigation icon is settings-96.png from the assets, scaled to 30 x 30 dip while keeping its
// aspect ratio; at density 2 that is 60 x 60 px.
mostCurrent._toolbar.setNavigationIconBitmap(Common.LoadBitmapResize(Common.File.getDirAssets(),"settings-96.png",Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (30)),Common.True).getObject());
mostCurrent._settings.setColor(mostCurrent._starter._backgroundcolor /*int*/ );
// Each row's value is the activity class, which clvsettings_itemclick passes to StartActivity.
_addrow(mostCurrent._clvsettings,"Explore Commands",(Object)(commands.getObject()));
_addrow(mostCurrent._clvsettings,"Hotword",(Object)(hotwordsettings.getObject()));
_addrow(mostCurrent._clvsettings,"Notification Speaker",(Object)(notificationmanager.getObject()));
_addrow(mostCurrent._clvsettings,"Primary Voices",(Object)(primaryvoices.getObject()));
_addrow(mostCurrent._clvsettings,"Train",(Object)(train.getObject()));
// Because the left command is shown on create as well as on resume, a command set before main
// existed is still shown.
_showleftcommand();
return "";
}
public static String  _activity_resume() throws Exception{
_showleftcommand();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * BACK first hides the settings panel; with the panel hidden it closes main as usual.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Only BACK with the panel visible is consumed. Other keys, and BACK with the panel hidden, return
// false, so onKeyDown passes them to the default handling.
if (_keycode==Common.KeyCodes.KEYCODE_BACK && mostCurrent._settings.getVisible()) { 
_toolbar_navigationitemclick();
return Common.True;
 }
return Common.False;
}
/**
 * The navigation icon shows and hides the settings panel.
 */
public static String  _toolbar_navigationitemclick() throws Exception{
// Toggles the panel: visible becomes hidden and hidden becomes visible.
mostCurrent._settings.setVisible(Common.Not(mostCurrent._settings.getVisible()));
return "";
}
/**
 * A row of clvsettings holds the activity that it opens.
 */
public static String  _clvsettings_itemclick(int _index,Object _value) throws Exception{
Common.StartActivity(processBA,_value);
return "";
}
public static String  _btnhtw_click() throws Exception{
Common.StartActivity(processBA,(Object)(hotwordsettings.getObject()));
return "";
}
public static String  _mic_click() throws Exception{
_usertalk_click();
return "";
}
/**
 * Frees the microphone from the hotword detector, then listens; the recogniser answers in
 * VR_onResults or VR_onError.
 */
public static String  _usertalk_click() throws Exception{
Common.CallSubNew(processBA,(Object)(mostCurrent._hot_word.getObject()),"stop_snowboy");
// Main's class and the "VR" prefix make vr_onresults and vr_onerror the receivers. The recogniser
// is prepared and then started, in that order.
mostCurrent.speechRecognizer._initialize(processBA,getObject(),"VR",(int) (2e6));
mostCurrent.speechRecognizer._preparerecognition();
mostCurrent.speechRecognizer._startlistening();
return "";
}
/**
 * The first candidate is what was said; it becomes a row of clvsaying.
 */
public static String  _vr_onresults(Object _resultsobj) throws Exception{
anywheresoftware.b4a.objects.collections.List _results = null;
// The raw result is wrapped as a List; an empty list adds no row.
_results = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), _resultsobj));
if (_results.getSize()>0) { 
// The first candidate's text is both the row's label and its value.
_addrow(mostCurrent._clvsaying,BA.ObjectToString(_results.Get((int) (0))),_results.Get((int) (0)));};
return "";
}
public static String  _vr_onerror(int _errorcode,String _errormsg) throws Exception{
Common.LogImpl("0","VR onError: "+_errormsg,0);
return "";
}
/**
 * A command left in _pendingcommand (commands) or _selectedcommand (train) becomes a row of
 * clvsaying and is cleared, so it is shown once. The widget and the hotword leave
 * "usertalk_Click", the sub that listens.
 */
public static String  _showleftcommand() throws Exception{
String _command = "";
// When both slots are set, only _pendingcommand is taken and _selectedcommand waits for the next
// create or resume. Example: pending "usertalk_Click" with selected "lights on" starts listening
// first, and the next resume adds a "lights on" row.
if ((_pendingcommand).equals("") == false) { 
_command = _pendingcommand;
_pendingcommand = "";
 }else if((_selectedcommand).equals("") == false) { 
_command = _selectedcommand;
_selectedcommand = "";
 };
// With nothing left in either slot, no row is added and listening does not start.
if ((_command).equals("")) { 
return "";};
// This name starts listening instead of adding a row.
if ((_command).equals("usertalk_Click")) { 
_usertalk_click();
return "";};
_addrow(mostCurrent._clvsaying,_command,(Object)(_command));
return "";
}
public static String  _addrow(b4a.example3.customlistview _clv,String _text,Object _value) throws Exception{
// The panel from createsayingpanel is passed as a B4XView, together with the value that an item
// click receives.
_clv._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createsayingpanel(_text).getObject()))),_value);
return "";
}
/**
 * One row of clvsaying or clvsettings (both as wide as the screen): a label with the text in the
 * text colour. The panel is added to the activity while it is sized, then detached so the list
 * can adopt it.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createsayingpanel(String _text) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.setColor(Common.Colors.Transparent);
// The width is clvsaying's, also for clvsettings rows; the height is 60 dip.
mostCurrent._activity.AddView((android.view.View)(_p.getObject()),(int) (0),(int) (0),mostCurrent._clvsaying._asview().getWidth(),Common.DipToCurrent((int) (60)));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
_lbl.setText(BA.ObjectToCharSequence(_text));
_lbl.setTextColor(mostCurrent._starter._textcolor /*int*/ );
// The label is inset 15 dip on the left and made 30 dip narrower, which leaves a 15 dip margin on
// each side. Example: a 1080 px panel at density 3 gives the label x 45 and width 990 px, at the
// full panel height.
_p.AddView((android.view.View)(_lbl.getObject()),Common.DipToCurrent((int) (15)),(int) (0),(int) (_p.getWidth()-Common.DipToCurrent((int) (30))),_p.getHeight());
_p.RemoveView();
return _p;
}
public static String  _consentstateavailable() throws Exception{
Common.LogImpl("0","ConsentStateAvailable",0);
return "";
}
public static String  _texttospeechfinish() throws Exception{
Common.LogImpl("0","TextToSpeechFinish",0);
return "";
}
public static String  _gmsauth_signedin(anywheresoftware.b4a.objects.FirebaseAuthWrapper.FirebaseUserWrapper _user) throws Exception{
Common.LogImpl("0","gmsAuth_SignedIn: "+_user.getDisplayName(),0);
return "";
}
public static String  _hmsauth_signedin(anywheresoftware.b4a.objects.collections.Map _userinfo) throws Exception{
Common.LogImpl("0","hmsAuth_SignedIn: "+BA.ObjectToString(_userinfo.Get((Object)("name"))),0);
return "";
}
/**
 * The purchase goes through the billing stand-in. Unpaid, nothing is unlocked, so the second
 * hotword stays locked in hotwordsettings.
 */
public static String  _buyjarvis_hotword() throws Exception{
anywheresoftware.b4a.objects.BillingStandIn _billing = null;
_billing = new anywheresoftware.b4a.objects.BillingStandIn();
// Only the result of Purchase chooses the message, which is shown as a short toast.
if (_billing.Purchase("jarvis_hotword")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Hotword purchased"),Common.False);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("The hotword was not purchased"),Common.False);
 };
return "";
}
}
