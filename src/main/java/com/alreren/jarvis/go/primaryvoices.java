/*
 * Hosts a settings screen that lists the text-to-speech voices for the saved language, lets the
 * user preview one, and stores the chosen voice and an on/off flag in the shared settings map
 * written to "basic settings.txt". The Android lifecycle methods build one process-wide BA. They
 * wait until the root layout has a nonzero size, then raise the script events activity_create and
 * activity_resume, which reach the static underscore methods. Those methods read views and modules
 * through the static mostCurrent instance, so they only work while an instance is current. Voice
 * loading, preview playback and translation run as resumable state machines: each returns at a
 * WaitFor and is re-entered with the awaited event's result.
 */
package com.alreren.jarvis.go;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class primaryvoices extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance being shown. It is set in onCreate and onResume and cleared in onPause unless
	 * dontPause is set; every static script method reaches its views through it.
	 */
	public static primaryvoices mostCurrent;
	/**
	 * Set once WaitForLayout has seen a nonzero width. It is reset in each onCreate so that every
	 * new instance gets its own first-layout pass.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised. It is passed to that
	 * event as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by every instance and built only by the first onCreate in the process; later
	 * instances reuse it along with the handler subs it has loaded.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance if it is still alive and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity unpaused and
     * mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Cached answer to whether the activity_keypress sub exists; null means it has not been looked
     * up yet, so the lookup runs at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Creates the process BA on first use or finishes a stale earlier instance, then installs
		// an empty root layout and starts polling for its first measurement. Script events are
		// held back until afterFirstLayout runs.
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.alreren.jarvis.go", "com.alreren.jarvis.go.primaryvoices");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (primaryvoices).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the link to the old instance's activity BA so nothing reaches it before
        // afterFirstLayout builds a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared so the poll below runs for this instance even if an earlier instance already
		// finished its layout pass.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted, with a 5 ms delay, only when the starter helper call returns
        // true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width. It then fixes the measured height and
	 * width into the layout params and runs afterFirstLayout on the current instance once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops polling once layout is done or when no instance is current, for example after
			// onPause cleared mostCurrent.
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Writes the measured pixel size into the params so later layout passes keep the size
			// seen on the first pass.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds this instance's activity BA and activity wrapper, initializes globals, then raises
	 * activity_create followed by activity_resume.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while the layout poll was waiting; in that case
        // this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.alreren.jarvis.go", "com.alreren.jarvis.go.primaryvoices");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering before this instance's layouts are loaded.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.alreren.jarvis.go.primaryvoices", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must come before activity_create, because _activity_create uses the view
        // wrappers that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (primaryvoices) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after the create event, so the first activity_create of the process is the
		// only one that receives true.
		isFirst = false;
		// Checked again because the create handler may finish this instance or start another
		// activity.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (primaryvoices) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is invalidated through reflection, so menu items
        // added during create get built.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	 @Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, and it is applied only to
				        // items flagged addToBar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased with the runtime's locale, so a click raises
            // "<name>_click" in lower case.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button becomes activity_actionbarhomeclick; every other id is handled by the base
    // class.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook may change the menu, and true is returned in every case so the menu is displayed.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler exists, so the lookup comes before each raise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" with the clicked item's title as the sender and consumes the
	 * click.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the activity class; StartActivity and the cloudtts and httpjob initializations
     * receive it through the module's getObject.
     */
    public static Class<?> getObject() {
		return primaryvoices.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key. A false result for the
		 * back key finishes the activity; for example, a handler that returns false on back closes
		 * this screen. Any other key with a false result is passed to the base class.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override 
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it rather than the launch
		// intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (primaryvoices) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (primaryvoices) Pause event (activity is not paused). **");
        // mostCurrent is still set at this point, because it is cleared only in the block below.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Dropped so that a later onCreate does not try to finish an instance that has already
		// been destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
	@Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the resumed activity weakly and raises activity_resume only if that same instance is
     * still current when the handler runs the message.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            primaryvoices mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (primaryvoices) Resume **");
		    if (mc != mostCurrent)
		        return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The runtime's result handler gets the full result, while the hook receives only the
		// request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which runs _globals and creates fresh view wrappers for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode, 
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * View fields stay null until _globals assigns new wrappers during afterFirstLayout, before
 * activity_create loads the layouts.
 */
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _toolbar = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblswprimaryvoices = null;
public anywheresoftware.b4a.objects.SwitchWrapper _swprimaryvoices = null;
public b4a.example3.customlistview _clvprimaryvoices = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblprimaryvoices = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnprimaryvoices = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnplayprimaryvoices = null;
/**
 * The only module instance this class creates, in _globals; the other module fields are only read
 * here.
 */
public com.alreren.jarvis.go.cloudtts _cloudtts = null;
public b4a.example.dateutils _dateutils = null;
public com.alreren.jarvis.go.main _main = null;
public com.alreren.jarvis.go.assist _assist = null;
public com.alreren.jarvis.go.buyprimaryvoices _buyprimaryvoices = null;
public com.alreren.jarvis.go.commands _commands = null;
public com.alreren.jarvis.go.tutorial _tutorial = null;
public com.alreren.jarvis.go.feedback _feedback = null;
public com.alreren.jarvis.go.hot_word _hot_word = null;
public com.alreren.jarvis.go.notificationservice _notificationservice = null;
public com.alreren.jarvis.go.hotwordsettings _hotwordsettings = null;
public com.alreren.jarvis.go.firebasemessaging _firebasemessaging = null;
public com.alreren.jarvis.go.mark_widget _mark_widget = null;
public com.alreren.jarvis.go.notif_manager _notif_manager = null;
public com.alreren.jarvis.go.notificationmanager _notificationmanager = null;
public com.alreren.jarvis.go.process_text _process_text = null;
public com.alreren.jarvis.go.starter _starter = null;
public com.alreren.jarvis.go.train _train = null;
public com.alreren.jarvis.go.vr_widget _vr_widget = null;
public com.alreren.jarvis.go.httputils2service _httputils2service = null;

/**
 * Runs initializeProcessGlobals on the package's main class through reflection; any failure there
 * is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
/**
 * Loads the screen layout and applies theme colors. It tints the switch with the accent color when
 * checked and white otherwise, and sets the switch from the "primaryvoice" setting: "1" turns it
 * on, while any other value or a missing key turns it off. Finally it starts loading the voice
 * list.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("PrimaryVoices",mostCurrent.activityBA);
_applycolors();
_tintswitch(mostCurrent._swprimaryvoices,mostCurrent._starter._accentcolor,Common.Colors.White);
if (mostCurrent._starter._settings.ContainsKey((Object)("primaryvoice"))) { 
if (mostCurrent._starter._settings.Get((Object)("primaryvoice")).equals((Object)("1"))) { 
mostCurrent._swprimaryvoices.setChecked(Common.True);
 }else {
mostCurrent._swprimaryvoices.setChecked(Common.False);
 };
 }else {
mostCurrent._swprimaryvoices.setChecked(Common.False);
 };
_loadvoices();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Colors the toolbar, the background, the switch label and the list from the starter's theme
 * values, picks the back arrow to suit the theme, and sets the status bar to match.
 */
public static String  _applycolors() throws Exception{
mostCurrent._toolbar.setTitleTextColor(mostCurrent._starter._textcolor);
mostCurrent._toolbar.setColor(Common.Colors.Transparent);
// The dark theme uses the white arrow asset and the light theme the black one; both are loaded
// resized to 30 dip.
if (mostCurrent._starter._isdarktheme) { 
mostCurrent._toolbar.setNavigationIconBitmap(Common.LoadBitmapResize(Common.File.getDirAssets(),"baseline_arrow_back_white_48dp.png",Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (30)),Common.True).getObject());
 }else {
mostCurrent._toolbar.setNavigationIconBitmap(Common.LoadBitmapResize(Common.File.getDirAssets(),"baseline_arrow_back_black_48dp.png",Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (30)),Common.True).getObject());
 };
mostCurrent._toolbar.InitMenuListener();
mostCurrent._activity.setColor(mostCurrent._starter._backgroundcolor);
mostCurrent._lblswprimaryvoices.setColor(mostCurrent._starter._backgroundcolor);
mostCurrent._lblswprimaryvoices.setTextColor(mostCurrent._starter._textcolor);
mostCurrent._swprimaryvoices.setColor(mostCurrent._starter._backgroundcolor);
mostCurrent._clvprimaryvoices._asview().setColor(mostCurrent._starter._backgroundcolor);
_setstatusbarstyle(mostCurrent._starter._isdarktheme,mostCurrent._starter._backgroundcolor);
return "";
}
public static void  _btnplayprimaryvoices_click() throws Exception{
// The sub starts with a null parent, so it reaches views and modules through the static fields.
ResumableSub_btnPlayPrimaryVoices_Click rsub = new ResumableSub_btnPlayPrimaryVoices_Click(null);
rsub.resume(processBA, null);
}
/**
 * Plays or stops a preview of the voice whose row button was tapped. The glyph on that row's play
 * button records whether a preview is running, and the sub waits for translation and playback
 * events between states.
 */
public static class ResumableSub_btnPlayPrimaryVoices_Click extends BA.ResumableSub {
public ResumableSub_btnPlayPrimaryVoices_Click(com.alreren.jarvis.go.primaryvoices parent) {
this.parent = parent;
}
com.alreren.jarvis.go.primaryvoices parent;
anywheresoftware.b4a.objects.ButtonWrapper _btnsender = null;
String _strplayvoice = "";
int _intsender = 0;
String _name = "";
String _ssmlgender = "";
String _strtranslated = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_btnsender = new anywheresoftware.b4a.objects.ButtonWrapper();
// The sender is the tapped play button, whose tag holds "name#gender" as set by _createvoiceitem.
_btnsender = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_strplayvoice = BA.ObjectToString(_btnsender.getTag());
// Looks up the list index of the row that holds the tapped button, so its play glyph can be read
// and changed.
_intsender = parent.mostCurrent._clvprimaryvoices._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA)));
_name = "";
_ssmlgender = "";
// Splits the tag at the first '#'; for example, "VoiceA#MALE" gives the name "VoiceA" and the
// gender "MALE".
_name = _strplayvoice.substring((int) (0),_strplayvoice.indexOf("#"));
_ssmlgender = _strplayvoice.substring((int) (_strplayvoice.indexOf("#")+1));
if (true) break;

case 1:
state = 35;
// View 1 of the row (the play button) shows Chr(0xe037) when idle; only that state starts
// playback, any other state stops it.
if (parent.mostCurrent._clvprimaryvoices._getpanel(_intsender).GetView((int) (1)).getText().equals(BA.ObjectToString((Object)(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe037))))))) { 
state = 3;
}else {
state = 28;
}if (true) break;

case 3:
state = 4;
// Pauses any sample still playing, then selects the tapped voice.
parent.mostCurrent._cloudtts._pause2();
parent.mostCurrent._cloudtts._setvoice(_name,_ssmlgender);
if (true) break;

case 4:
state = 15;
// With language "en" (or none saved) the sample is spoken directly; every other language waits for
// a translation first.
if (parent.mostCurrent._starter._settings.ContainsKey((Object)("language"))==Common.False || parent.mostCurrent._starter._settings.Get((Object)("language")).equals((Object)("en"))) { 
state = 6;
}else {
state = 8;
}if (true) break;

case 6:
state = 15;
parent.mostCurrent._cloudtts._speak("Hi! If you like this voice, click Apply");
 if (true) break;

case 8:
state = 9;
// Waits for the "complete" event that ends the TranslateText sub started here. The sub returns now
// and is resumed in case 36, where result[0] holds the translated text.
Common.WaitFor("complete", processBA, this, parent._translatetext(BA.ObjectToString(parent.mostCurrent._starter._settings.Get((Object)("language"))),"Hi! If you like this voice, click Apply"));
this.state = 36;
return;
case 36:
this.state = 9;
_strtranslated = (String) result[0];
;
if (true) break;

case 9:
state = 14;
// TranslateText returns Null when the request fails, which shows the connection toast; an empty
// translation is still passed to _speak.
if (_strtranslated!= null) { 
state = 11;
}else {
state = 13;
}if (true) break;

case 11:
state = 14;
parent.mostCurrent._cloudtts._speak(_strtranslated);
 if (true) break;

case 13:
state = 14;
Common.ToastMessageShow(BA.ObjectToCharSequence("Please check your connection and try again"),Common.False);
 if (true) break;

case 14:
state = 15;
;
 if (true) break;

case 15:
state = 20;
// Once speech has started, the row's glyph changes from the idle code to 0xe034, which case 1
// treats as a stop request on the next tap.
if (parent.mostCurrent._clvprimaryvoices._getpanel(_intsender).GetView((int) (1)).getText().equals(BA.ObjectToString((Object)(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe037))))))) { 
state = 17;
}if (true) break;

case 17:
state = 20;
parent.mostCurrent._clvprimaryvoices._getpanel(_intsender).GetView((int) (1)).setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe034))));
 if (true) break;

case 20:
state = 21;
// Suspends until cloudtts raises its oncomplete event, then resets the glyph to idle if it still
// shows 0xe034.
Common.WaitFor("ctts_oncomplete", processBA, this, null);
this.state = 37;
return;
case 37:
this.state = 21;
;
if (true) break;

case 21:
state = 26;
if (parent.mostCurrent._clvprimaryvoices._getpanel(_intsender).GetView((int) (1)).getText().equals(BA.ObjectToString((Object)(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe034))))))) { 
state = 23;
}if (true) break;

case 23:
state = 26;
parent.mostCurrent._clvprimaryvoices._getpanel(_intsender).GetView((int) (1)).setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe037))));
 if (true) break;

case 26:
state = 35;
;
 if (true) break;

case 28:
state = 29;
// Stop path: pauses playback and resets the row's glyph to the idle code if it shows 0xe034.
parent.mostCurrent._cloudtts._pause2();
 if (true) break;

case 29:
state = 34;
if (parent.mostCurrent._clvprimaryvoices._getpanel(_intsender).GetView((int) (1)).getText().equals(BA.ObjectToString((Object)(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe034))))))) { 
state = 31;
}if (true) break;

case 31:
state = 34;
parent.mostCurrent._clvprimaryvoices._getpanel(_intsender).GetView((int) (1)).setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xe037))));
 if (true) break;

case 34:
state = 35;
;
 if (true) break;

case 35:
state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Empty handler for the "complete" event; the preview flow's WaitFor receives the value.
 */
public static void  _complete(String _translation) throws Exception{
}
/**
 * Empty handler for playback completion; the preview flow waits on this event to reset the row
 * glyph.
 */
public static void  _ctts_oncomplete() throws Exception{
}
/**
 * Applies the voice named in the tapped button's tag. When "registeredprimaryvoice" and
 * "primaryvoice" are both "1", it saves the name and gender and writes the settings file. When
 * registered but switched off, it shows a message asking to turn primary voices on. When not
 * registered, it closes this screen and opens buyprimaryvoices.
 */
public static String  _btnprimaryvoices_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btnsender = null;
String _strprimaryvoice = "";
String _primaryvoicename = "";
String _primaryvoicegender = "";
_btnsender = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnsender = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_strprimaryvoice = BA.ObjectToString(_btnsender.getTag());
_primaryvoicename = _strprimaryvoice.substring((int) (0),_strprimaryvoice.indexOf("#"));
_primaryvoicegender = _strprimaryvoice.substring((int) (_strprimaryvoice.indexOf("#")+1));
if (mostCurrent._starter._settings.ContainsKey((Object)("registeredprimaryvoice")) && mostCurrent._starter._settings.Get((Object)("registeredprimaryvoice")).equals((Object)("1"))) { 
if (mostCurrent._starter._settings.ContainsKey((Object)("primaryvoice")) && mostCurrent._starter._settings.Get((Object)("primaryvoice")).equals((Object)("1"))) { 
mostCurrent._starter._settings.Put((Object)("primaryvoicename"),(Object)(_primaryvoicename));
mostCurrent._starter._settings.Put((Object)("primaryvoicegender"),(Object)(_primaryvoicegender));
Common.File.WriteMap(Common.File.getDirInternal(),"basic settings.txt",mostCurrent._starter._settings);
Common.ToastMessageShow(BA.ObjectToCharSequence("Primary voice sucessfully changed!"),Common.False);
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Please turn on the primary voices."),BA.ObjectToCharSequence("Primary voices are off"),processBA);
 };
 }else {
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._buyprimaryvoices.getObject()));
 };
return "";
}
/**
 * Builds a ColorStateList with two states, checked and enabled. ColorStateList uses the first row
 * that matches, so a checked switch, which is also enabled, gets _checked, and an unchecked
 * enabled switch gets _unchecked. For example, _tintswitch passes the accent color and white.
 */
public static Object  _createcolorstatelist(int _checked,int _unchecked) throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable _s = null;
int[][] _states = null;
anywheresoftware.b4j.object.JavaObject _csl = null;
_s = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_states = new int[(int) (2)][];
{
int d0 = _states.length;
for (int i0 = 0;i0 < d0;i0++) {
_states[i0] = new int[(int) (1)];
}
}
;
_states[(int) (0)][(int) (0)] = android.R.attr.state_checked;
_states[(int) (1)][(int) (0)] = android.R.attr.state_enabled;
_csl = new anywheresoftware.b4j.object.JavaObject();
// Colors pair by position with the state rows: the checked color, then the color for
// enabled-but-unchecked.
_csl.InitializeNewInstance("android.content.res.ColorStateList",new Object[]{(Object)(_states),(Object)(new int[]{_checked,_unchecked})});
if (true) return (Object)(_csl.getObject());
return null;
}
/**
 * Builds one list row. The panel is briefly added to the activity at the list's width and 70 dip
 * high, so that the row layout loads at that size. It is then removed and returned for the list to
 * hold.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createvoiceitem(String _name,String _ssmlgender) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _d = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _d2 = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.setColor(Common.Colors.Transparent);
mostCurrent._activity.AddView((android.view.View)(_p.getObject()),(int) (0),(int) (0),mostCurrent._clvprimaryvoices._asview().getWidth(),Common.DipToCurrent((int) (70)));
_p.LoadLayout("clvPrimaryVoices",mostCurrent.activityBA);
_p.setColor(mostCurrent._starter._backgroundcolor);
// These shared view fields are styled right after the row layout loads, so each call styles and
// tags the row it has just built.
mostCurrent._lblprimaryvoices.setTextColor(mostCurrent._starter._textcolor);
_d = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// A 30 dip corner radius for the apply button; the play button below uses 35 with the surface
// color.
_d.Initialize(mostCurrent._starter._accentcolor,(int) (30));
mostCurrent._btnprimaryvoices.setBackground(_d.getObject());
mostCurrent._btnprimaryvoices.setTextColor(mostCurrent._starter._textcolor);
_d2 = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_d2.Initialize(mostCurrent._starter._surfacecolor,(int) (35));
mostCurrent._btnplayprimaryvoices.setBackground(_d2.getObject());
mostCurrent._btnplayprimaryvoices.setTextColor(Common.Colors.White);
mostCurrent._lblprimaryvoices.setText(BA.ObjectToCharSequence(_name+", "+_ssmlgender));
// Both buttons carry the same "name#gender" tag, which the click handlers split again at the first
// '#'.
mostCurrent._btnprimaryvoices.setTag((Object)(_name+"#"+_ssmlgender));
mostCurrent._btnplayprimaryvoices.setTag((Object)(_name+"#"+_ssmlgender));
_p.RemoveView();
if (true) return _p;
return null;
}
/**
 * Shown for any cloudtts error, using the same message as a failed translation.
 */
public static String  _ctts_onerror(String _error) throws Exception{
Common.ToastMessageShow(BA.ObjectToCharSequence("Please check your connection and try again"),Common.False);
return "";
}
/**
 * Creates fresh view wrappers and the cloudtts module for each new activity instance, before
 * activity_create runs.
 */
public static String  _globals() throws Exception{
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._lblswprimaryvoices = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._swprimaryvoices = new anywheresoftware.b4a.objects.SwitchWrapper();
mostCurrent._clvprimaryvoices = new b4a.example3.customlistview();
mostCurrent._lblprimaryvoices = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnprimaryvoices = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnplayprimaryvoices = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cloudtts = new com.alreren.jarvis.go.cloudtts();
return "";
}
public static void  _loadvoices() throws Exception{
// Starts with a null parent, like the preview sub; its first states run at once and then it waits
// for the voice list.
ResumableSub_LoadVoices rsub = new ResumableSub_LoadVoices(null);
rsub.resume(processBA, null);
}
/**
 * Asks cloudtts for the voices of the saved language and waits for the answer. It then fills the
 * list with one row per voice, or, if none come back, shows a notice and turns primary voices off.
 */
public static class ResumableSub_LoadVoices extends BA.ResumableSub {
public ResumableSub_LoadVoices(com.alreren.jarvis.go.primaryvoices parent) {
this.parent = parent;
}
com.alreren.jarvis.go.primaryvoices parent;
anywheresoftware.b4a.objects.collections.Map _mapvoicedata = null;
anywheresoftware.b4a.objects.collections.List _lstvoice = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _maptmp = null;
anywheresoftware.b4a.objects.LabelWrapper _lblnovoices = null;
int step12;
int limit12;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
// Initializes cloudtts with this class as the event target and the prefix "ctts", so its events
// arrive as ctts_availablevoices, ctts_oncomplete and ctts_onerror.
parent.mostCurrent._cloudtts._initialize(processBA,parent.getObject(),"ctts",parent.mostCurrent._main._api_key);
if (true) break;

case 1:
state = 6;
if (parent.mostCurrent._starter._settings.ContainsKey((Object)("language"))) { 
state = 3;
}else {
state = 5;
}if (true) break;

case 3:
state = 6;
// Requests every region of the saved language; for example, "de" becomes "de-*". Without a saved
// language the next case asks for "en-*".
parent.mostCurrent._cloudtts._listvoicesforlanguage(BA.ObjectToString(parent.mostCurrent._starter._settings.Get((Object)("language")))+"-*");
 if (true) break;

case 5:
state = 6;
parent.mostCurrent._cloudtts._listvoicesforlanguage("en"+"-"+"*");
 if (true) break;

case 6:
state = 7;
// The progress dialog stays up while the sub waits; case 16 hides it on both the filled-list and
// no-voices paths.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Please wait, while I load all my voices..."));
Common.WaitFor("ctts_availablevoices", processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 7;
// result[0] of the ctts_availablevoices event is the voice data map, and it may be null.
_mapvoicedata = (anywheresoftware.b4a.objects.collections.Map) result[0];
;
if (true) break;

case 7:
state = 16;
if (_mapvoicedata!= null && _mapvoicedata.getSize()>0) { 
state = 9;
}else {
state = 15;
}if (true) break;

case 9:
state = 10;
_lstvoice = new anywheresoftware.b4a.objects.collections.List();
// The "voices" entry holds a list of maps, each read for its "name" and "ssmlGender" keys.
_lstvoice = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_mapvoicedata.Get((Object)("voices"))));
// Clears rows from any earlier load before adding the new ones.
parent.mostCurrent._clvprimaryvoices._clear();
if (true) break;

case 10:
state = 13;
step12 = 1;
// The loop runs from 0 to size minus 1 in steps of 1; three voices give 0, 1 and 2.
limit12 = (int) (_lstvoice.getSize()-1);
_i = (int) (0) ;
this.state = 18;
if (true) break;

case 18:
this.state = 13;
if ((step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12)) this.state = 12;
if (true) break;

case 19:
this.state = 18;
_i = ((int)(0 + _i + step12)) ;
if (true) break;

case 12:
this.state = 19;
_maptmp = new anywheresoftware.b4a.objects.collections.Map();
_maptmp = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_lstvoice.Get(_i)));
// Each row's stored value is "name#gender", the same string as the tags on its buttons.
parent.mostCurrent._clvprimaryvoices._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), parent._createvoiceitem(BA.ObjectToString(_maptmp.Get((Object)("name"))),BA.ObjectToString(_maptmp.Get((Object)("ssmlGender")))).getObject()),BA.ObjectToString(_maptmp.Get((Object)("name")))+"#"+BA.ObjectToString(_maptmp.Get((Object)("ssmlGender"))));
 if (true) break;

case 13:
state = 16;
;
 if (true) break;

case 15:
state = 16;
_lblnovoices = new anywheresoftware.b4a.objects.LabelWrapper();
_lblnovoices.Initialize(mostCurrent.activityBA,"lblNoVoices");
// Places the notice 10 dip from the left edge, starting 100 dip above the vertical center, at full
// width minus 20 dip and 200 dip high.
parent.mostCurrent._activity.AddView((android.view.View)(_lblnovoices.getObject()),Common.DipToCurrent((int) (10)),(int) (Common.PerYToCurrent(50f,mostCurrent.activityBA)-Common.DipToCurrent((int) (100))),(int) (Common.PerXToCurrent(100f,mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (200)));
_lblnovoices.setText(BA.ObjectToCharSequence((""+"Sorry, no Voices for this language found.\n"+"You can only use backup voices with this language.\n"+"To change your backup voice, go to app settings and click on 'Backup Voice Settings'"+"")));
_lblnovoices.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("roboto-medium.ttf"),anywheresoftware.b4a.keywords.Common.Typeface.STYLE_NORMAL));
_lblnovoices.setTextSize((float) (20));
// No voice exists to use, so the switch is turned off and "primaryvoice" is saved as "0".
parent.mostCurrent._swprimaryvoices.setChecked(Common.False);
parent.mostCurrent._starter._settings.Put((Object)("primaryvoice"),(Object)("0"));
Common.File.WriteMap(Common.File.getDirInternal(),"basic settings.txt",parent.mostCurrent._starter._settings);
 if (true) break;

case 16:
state = -1;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

            }
        }
    }
}
/**
 * Empty handler for the voice list event; LoadVoices receives the map through its WaitFor.
 */
public static void  _ctts_availablevoices(anywheresoftware.b4a.objects.collections.Map _voicedata) throws Exception{
}
// Parses the translation response's JSON: its first element lists the segments, each starting with
// its translated text, which is collected as a one-field array per segment.
public static anywheresoftware.b4a.objects.collections.List  _parsetranslation(String _data) throws Exception{
anywheresoftware.b4a.objects.collections.List _result = null;
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.List _segment = null;
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_data);
{
final anywheresoftware.b4a.BA.IterableList group14 = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_jp.NextArray().Get((int) (0))));
final int groupLen14 = group14.getSize()
;int index14 = 0;
;
for (; index14 < groupLen14;index14++){
_segment = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(group14.Get(index14)));
// Each result entry is a one-element String array, and TranslateText reads its element 0 as
// _sa[0].
_result.Add((Object)(new String[]{BA.ObjectToString(_segment.Get((int) (0)))}));
 }
};
if (true) return _result;
return null;
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * On API 21 and later this sets the status bar color. When _whitecolor is true it clears all
 * system UI flags, which keeps light status icons. Otherwise it ORs 8192 into the existing flags,
 * so a current value of 0 becomes 8192 and the other set bits stay as they are.
 */
public static String  _setstatusbarstyle(boolean _whitecolor,int _statusbarcolor) throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _window = null;
anywheresoftware.b4j.object.JavaObject _decorview = null;
_phone = new anywheresoftware.b4a.phone.Phone();
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()>=21) { 
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(processBA);
_window = new anywheresoftware.b4j.object.JavaObject();
_window = _jo.RunMethodJO("getWindow",(Object[])(Common.Null));
// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
_window.RunMethod("addFlags",new Object[]{(Object)(0x80000000)});
// FLAG_TRANSLUCENT_STATUS
_window.RunMethod("clearFlags",new Object[]{(Object)(67108864)});
_window.RunMethod("setStatusBarColor",new Object[]{(Object)(_statusbarcolor)});
_decorview = new anywheresoftware.b4j.object.JavaObject();
_decorview = _window.RunMethodJO("getDecorView",(Object[])(Common.Null));
if (_whitecolor) { 
_decorview.RunMethod("setSystemUiVisibility",new Object[]{(Object)(0)});
 }else {
// 8192 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
_decorview.RunMethod("setSystemUiVisibility",new Object[]{(Object)(Common.Bit.Or((int) (8192),(int) (BA.ObjectToNumber(_decorview.RunMethod("getSystemUiVisibility",(Object[])(Common.Null))))))});
 };
 };
return "";
}
/**
 * On API 16 and later this tints the switch thumb with a state list: _oncolor when checked and
 * _offcolor otherwise. Earlier versions are left untouched.
 */
public static String  _tintswitch(anywheresoftware.b4a.objects.SwitchWrapper _sw,int _oncolor,int _offcolor) throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
anywheresoftware.b4j.object.JavaObject _compat = null;
anywheresoftware.b4j.object.JavaObject _tempjo = null;
_phone = new anywheresoftware.b4a.phone.Phone();
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()>=16) { 
_compat = new anywheresoftware.b4j.object.JavaObject();
_compat.InitializeStatic("androidx.core.graphics.drawable.DrawableCompat");
_tempjo = new anywheresoftware.b4j.object.JavaObject();
_tempjo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _sw.getObject());
_compat.RunMethod("setTintList",new Object[]{(Object)(_tempjo.RunMethod("getThumbDrawable",(Object[])(Common.Null))),(Object)(_createcolorstatelist(_oncolor,_offcolor))});
 };
return "";
}
/**
 * Turning the switch on succeeds only when "registeredprimaryvoice" is "1"; then "primaryvoice" is
 * saved as "1". Otherwise the switch is turned back off, "0" is saved, and the buy screen replaces
 * this one. Turning the switch off saves "0". Any exception in the on path is logged rather than
 * raised.
 */
public static String  _swprimaryvoices_checkedchange(boolean _checked) throws Exception{
if (_checked==Common.True) { 
try {
if (mostCurrent._starter._settings.ContainsKey((Object)("registeredprimaryvoice")) && mostCurrent._starter._settings.Get((Object)("registeredprimaryvoice")).equals((Object)("1"))) { 
mostCurrent._swprimaryvoices.setChecked(Common.True);
mostCurrent._starter._settings.Put((Object)("primaryvoice"),(Object)("1"));
Common.File.WriteMap(Common.File.getDirInternal(),"basic settings.txt",mostCurrent._starter._settings);
 }else {
mostCurrent._swprimaryvoices.setChecked(Common.False);
mostCurrent._starter._settings.Put((Object)("primaryvoice"),(Object)("0"));
Common.File.WriteMap(Common.File.getDirInternal(),"basic settings.txt",mostCurrent._starter._settings);
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._buyprimaryvoices.getObject()));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("031653903",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),(int) (0));
 };
 }else {
mostCurrent._starter._settings.Put((Object)("primaryvoice"),(Object)("0"));
Common.File.WriteMap(Common.File.getDirInternal(),"basic settings.txt",mostCurrent._starter._settings);
 };
return "";
}
/**
 * The toolbar's navigation icon closes the screen.
 */
public static String  _toolbar_navigationitemclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Starts the translation sub and returns it wrapped, so the caller can wait for its "complete"
 * event and receive the text or Null.
 */
public static Common.ResumableSubWrapper  _translatetext(String _dstlang,String _transtr) throws Exception{
ResumableSub_TranslateText rsub = new ResumableSub_TranslateText(null,_dstlang,_transtr);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Sends the text to a translation endpoint with English as the source language and _dstlang as the
 * target. It waits for the job to finish and joins the translated segments of the response.
 */
public static class ResumableSub_TranslateText extends BA.ResumableSub {
public ResumableSub_TranslateText(com.alreren.jarvis.go.primaryvoices parent,String _dstlang,String _transtr) {
this.parent = parent;
this._dstlang = _dstlang;
this._transtr = _transtr;
}
com.alreren.jarvis.go.primaryvoices parent;
String _dstlang;
String _transtr;
com.alreren.jarvis.go.httpjob _job = null;
String _jobname = "";
String _jobtag = "";
String _srclang = "";
String _poststr = "";
String _strtrans = "";
int _count = 0;
int _i = 0;
anywheresoftware.b4a.objects.collections.List _rlst = null;
String _strtemp = "";
String[] _sa = null;
BA.IterableList group21;
int index21;
int groupLen21;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
state = 1;
_job = new com.alreren.jarvis.go.httpjob();
_jobname = "xlate";
_jobtag = "xlate";
_job._initialize(processBA,_jobname,parent.getObject());
_job._tag = _jobtag;
_srclang = "en";
// Builds the request address from the source language, the target language and the text; the job
// posts it with an empty body.
_poststr = "https://Translate.googleapis.com/translate_a/single?client=gtx&sl="+_srclang+"&tl="+_dstlang+"&dt=t&q="+_transtr;
_job._poststring(_poststr,"");
// Suspends until the job's jobdone event; case 37 then takes the finished job from result[0].
Common.WaitFor("jobdone", processBA, this, _job);
this.state = 37;
return;
case 37:
this.state = 1;
_job = (com.alreren.jarvis.go.httpjob) result[0];
;
if (true) break;

case 1:
state = 36;
// A failed job goes on to case 36, which releases it and returns Null.
if (_job._success) { 
state = 3;
}if (true) break;

case 3:
state = 4;
if (true) break;

case 4:
state = 35;
// Only a reply to the job named "xlate" is parsed; any other name also returns Null.
if ((_job._jobname).equals(_jobname)) { 
state = 6;
}if (true) break;

case 6:
state = 7;
_strtrans = _job._getstring();
_count = (int) (0);
_i = (int) (0);
if (true) break;

// Advances _count past the second quote of the response.
case 7:
state = 16;
while (_i<2) {
state = 9;
if (true) break;
}
if (true) break;

case 9:
state = 10;
if (true) break;

case 10:
state = 15;
// 34 is the character code of the double quote.
if ((_strtrans.substring(_count,(_count+1)).equals(BA.ObjectToString(Common.Chr((int) (34)))))) { 
state = 12;
}if (true) break;

case 12:
state = 15;
_i = (int) (_i+1);
 if (true) break;

case 15:
state = 7;
;
_count = (int) (_count+1);
 if (true) break;

case 16:
state = 17;
;
_rlst = new anywheresoftware.b4a.objects.collections.List();
// The full response is parsed again by _parsetranslation, which gives one array per translated
// segment.
_rlst = parent._parsetranslation(_strtrans);
_strtemp = "";
if (true) break;

case 17:
state = 34;
// Joins the segments in order; for example, segments "Hola" and "amigo" give "Hola\namigo".
group21 = _rlst;
index21 = 0;
groupLen21 = group21.getSize();
this.state = 38;
if (true) break;

case 38:
this.state = 34;
if (index21 < groupLen21) {
this.state = 19;
_sa = (String[])(group21.Get(index21));}
if (true) break;

case 39:
this.state = 38;
index21++;
if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
state = 33;
if (_sa.length>0) { 
state = 22;
}if (true) break;

case 22:
state = 23;
if (true) break;

case 23:
state = 32;
if (_sa.length>0) { 
state = 25;
}if (true) break;

case 25:
state = 26;
if (true) break;

case 26:
state = 31;
// A newline is added only between segments, so the result never starts with one.
if ((_strtemp).equals("") == false) { 
state = 28;
}if (true) break;

case 28:
state = 31;
_strtemp = _strtemp+"\n";
 if (true) break;

case 31:
state = 32;
_strtemp = _strtemp+_sa[(int) (0)];
 if (true) break;

case 32:
state = 33;
;
 if (true) break;

case 33:
state = 39;
;
 if (true) break;

case 34:
state = 35;
;
// Returns the joined text, which is an empty string when the response has no segments.
_job._release();
Common.ReturnFromResumableSub(this, _strtemp);
return;

case 35:
state = 36;
;
 if (true) break;

case 36:
state = -1;
;
// Failure or a mismatched job name ends here; the job is released and Null is returned.
_job._release();
Common.ReturnFromResumableSub(this, Common.Null);
return;

            }
        }
    }
}
/**
 * Empty handler for jobdone; TranslateText receives the job through its WaitFor.
 */
public static void  _jobdone(com.alreren.jarvis.go.httpjob _job) throws Exception{
}
}
