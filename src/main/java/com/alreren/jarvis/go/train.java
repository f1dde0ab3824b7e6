/*
 * Runs a training screen: the user types or speaks a command, the wit_ai object returns the
 * defined intents and a parse of that text, and the intent spinner and a list of entity rows are
 * filled from the reply so the user can correct them and send them back through _traindata. The
 * Android lifecycle methods drive two BA objects: processBA, shared by the whole process, and a
 * per-instance activityBA that is built only after the first layout pass. Through them the
 * lifecycle raises activity_create, activity_resume and activity_pause, which land in the static
 * _activity_* handlers. The static handlers reach views through mostCurrent, so they need a
 * current instance, and they need _globals to have created the wrappers before _activity_create
 * loads the layout. The asynchronous flows are ResumableSub state machines that return at
 * WaitFor("complete") or Sleep and are re-entered in a later state with the awaited value in
 * result[0].
 */
package com.alreren.jarvis.go;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class train extends AppCompatActivity implements B4AActivity{
	/**
	 * Weak link to an earlier instance that was paused without finishing. onPause sets it,
	 * onDestroy clears it, and onCreate finishes that instance when a new one is created while
	 * processBA already exists.
	 */
	public static WeakReference<Activity> previousOne;
	/**
	 * When true, onPause still raises activity_pause but leaves processBA unpaused and keeps
	 * mostCurrent set. This file only reads the flag.
	 */
	public static boolean dontPause;
    /**
     * The instance that every static handler works on. onCreate and onResume set it, and onPause
     * clears it unless dontPause is set. Most handlers dereference it without a null check, so
     * they must only run while an instance is current.
     */
    public static train mostCurrent;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Created on the first onCreate in the process and reused by every later instance. All events
     * and hooks in this file go through it.
     */
    public static BA processBA;
    /**
     * Stays null until afterFirstLayout runs. onResume relies on that null to tell a first start,
     * still waiting for layout, from a later resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and read by onCreateOptionsMenu to build the options menu in insertion
     * order.
     */
    ArrayList<B4AMenuItem> menuItems;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * True until activity_create has been raised once in this process, and passed to it as
	 * firstTime.
	 */
	static boolean isFirst = true;
    /**
     * Whether the speech recognizer is listening. _vr_onreadyforspeech sets it, and the stop
     * branch of mic_click, _vr_onresults and _vr_onerror clear it. _globals resets it on each
     * creation.
     */
    public static boolean _islistening = false;
	
	/**
	 * Cached result of subExists("activity_keypress"). Null means not yet checked, so the lookup
	 * runs once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null; 

    @Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        mostCurrent = this;
		
        // On the first creation the process BA is built, its subs are loaded from this class, and
        // the device scale is set. Later creations reuse it and instead finish a lingering earlier
        // instance that is not this one.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.alreren.jarvis.go", "com.alreren.jarvis.go.train");
            processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (train).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout raises resume, so anything raised before the views
        // exist is treated as happening while paused.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the link to the previous instance's activity BA, so nothing reaches that
        // instance's views before afterFirstLayout publishes the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// This flag is static, so it is reset here; otherwise WaitForLayout would return at once
		// for a second instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The poll is posted after 5 ms only when startFromActivity returns true. Otherwise this
        // method posts nothing itself, and the WaitForLayout object is handed to
        // startFromActivity.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static boolean afterFirstLayout;
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then runs afterFirstLayout
	 * once. It stops polling if the layout already happened or if no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Writes the measured pixel size into the layout params in place of whatever they held
			// before.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA, publishes it through a weak reference, and wraps the activity. If
	 * the runtime is in shell mode it raises the shell events, then it sets up globals and raises
	 * activity_create followed by activity_resume. It returns at once if a newer instance has
	 * become current in the meantime.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.alreren.jarvis.go", "com.alreren.jarvis.go.train");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter so that views created by this instance are numbered from
        // zero.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.alreren.jarvis.go.train", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Must run before activity_create: _globals creates the wrapper objects that LoadLayout
        // fills and the maps that _activity_create initializes. Without this, those fields are
        // still null.
        initializeProcessGlobals();		
        initializeGlobals();
		
        BA.LogInfo("** Activity (train) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared before the mostCurrent check below, so an instance replaced during create still
		// uses up the first-time flag.
		isFirst = false;
		// The create handler may have let another instance become current; in that case resume is
		// left to that instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (train) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the menu is rebuilt through reflection. Failures are only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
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
	public boolean onCreateOptionsMenu(Menu menu) {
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
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Items flagged addToBar get setShowAsAction(1) through reflection.
				        // Failures are printed and the item is still added.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so a click raises "<name>_click" through
			// B4AMenuItemsClickListener.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises activity_actionbarhomeclick and is consumed. Every other item
        // goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
        	return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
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
       // Raised only when a handler exists, and hasFocus is passed as its argument.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises eventName + "_click" from the UI thread, with the item's title as the sender, and
	 * reports each click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returned as the event target when the speech recognizer is initialized, so VR_* events are
     * routed to this class.
     */
    public static Class<?> getObject() {
		return train.class;
	}
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
				android.os.Build.VERSION.SDK_INT >= 18) {
				// Because true is returned before the handler runs, Back is always consumed here;
				// runDirectly decides later whether to finish.
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A handler result of null or true counts as handled. False on Back finishes the activity,
		 * and false on any other key returns false so the default handling runs. For example,
		 * _activity_keypress returns true for Back after finishing through the toolbar handler, so
		 * no second finish happens here.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same pattern as onKeyDown without the deferral. A null or true result from
        // activity_keyup consumes the key.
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
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls see it rather than the one that
		// started the activity.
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
            BA.LogInfo("** Activity (train) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (train) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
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
		// Cleared no matter which instance previousOne points to.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Made current right away. The resume event is posted only when create has finished; the
        // first resume is raised at the end of afterFirstLayout instead.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume from the handler queue, but only if the activity it was made for is
     * still current when it runs. A pause between post and run therefore cancels it.
     */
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
            BA.LogInfo("** Activity (train) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The full result goes to processBA; the hook receives only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which reaches _globals and replaces every view wrapper and both
     * maps for this instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
	@Override
	public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
		// Raises one activity_permissionresult per permission. A grant result of 0 is
		// PackageManager.PERMISSION_GRANTED. Example: permissions [A, B] with results [0, -1]
		// raise (A, true) and then (B, false). The loop assumes both arrays have the same length.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == 0)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}
    /**
     * Calls initializeProcessGlobals on the main class of this package through reflection. Any
     * failure, including a missing class or method, is rethrown unchecked and ends create.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * The fields below belong to the instance but are reached from the static handlers through
 * mostCurrent. _globals replaces them on every creation.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _toolbar = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcommand = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtcommand = null;
public anywheresoftware.b4a.objects.ButtonWrapper _mic = null;
public b4a.example.xspeechrecognizer speechRecognizer = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblintent = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _sprintent = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblentity = null;
public b4a.example3.customlistview _clvphrases = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btntrain = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _loading = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblintrotitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblintrodesc = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlintro = null;
/**
 * These three wrappers are reinitialized for every row built by _createentitypanel, so after a
 * build they refer to the last row's views.
 */
public anywheresoftware.b4a.objects.LabelWrapper lblEntityName = null;
public anywheresoftware.b4a.objects.EditTextWrapper txtEntityValue = null;
public anywheresoftware.b4a.objects.LabelWrapper lblEntityClear = null;
public wit_ai _search_wit_ai = null;
/**
 * Set from the "entities" part of the latest parse. Each key is an entity name, and its value is a
 * list of maps whose "value" entry prefills a row.
 */
public anywheresoftware.b4a.objects.collections.Map entityMap = null;
/**
 * Set from the "intent" part of the latest parse; its "name" entry picks the spinner item.
 */
public anywheresoftware.b4a.objects.collections.Map intentMap = null;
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
public vr_widget _vr_widget = null;
public httputils2service _httputils2service = null;

public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout has to be loaded first: _setviewstate and _applytheme work on the views it creates.
mostCurrent._activity.LoadLayout("train",mostCurrent.activityBA);
// The search object is set up before any handler can call it, so every later _getintents,
// _getresults, _getentities and _traindata call uses this initialization.
mostCurrent._search_wit_ai._initialize(processBA,"2018060","YOUR_WIT_AI_TOKEN");
mostCurrent.entityMap.Initialize();
mostCurrent.intentMap.Initialize();
// The maps are initialized first, so the IsInitialized checks in _setviewstate pass and the maps
// are cleared.
_setviewstate((int) (-1));
_applytheme();
return "";
}
/**
 * Back goes to the toolbar handler, which finishes the activity, and returns true so runDirectly
 * does not finish a second time. Every other key returns false and gets the default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_toolbar_navigationitemclick();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The recognizer is destroyed on each pause, and _activity_resume builds a new one.
mostCurrent.speechRecognizer._destroyspeechrecognizer();
return "";
}
public static String  _activity_resume() throws Exception{
// A new recognizer is built on each resume with this class as the target and "VR" as the prefix,
// which routes its callbacks to the _vr_* handlers below.
mostCurrent.speechRecognizer._initialize(processBA,getObject(),"VR",(int) (2e6));
// without the mic button the command field takes the full width
if (b4x.push.demo.Push.isHmsAvailable(processBA)) { 
// The field width is the activity width minus 20 dip.
mostCurrent._txtcommand.setWidth((int) (mostCurrent._activity.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
mostCurrent._mic.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Colors every view from the palette in _starter, and the dark flag picks which back-arrow asset
 * is loaded at 30 x 30 dip. _setstatusbar gets the same flag and the background color.
 */
public static String  _applytheme() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4j.object.JavaObject _loading_jo = null;
anywheresoftware.b4j.object.JavaObject _drawable = null;
mostCurrent._toolbar.setTitleTextColor(mostCurrent._starter._textcolor);
mostCurrent._toolbar.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
if (mostCurrent._starter._isdarktheme==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._toolbar.setNavigationIconBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"baseline_arrow_back_white_48dp.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.True).getObject()));
 }else {
mostCurrent._toolbar.setNavigationIconBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"baseline_arrow_back_black_48dp.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.True).getObject()));
 };
mostCurrent._toolbar.InitMenuListener();
mostCurrent._activity.setColor(mostCurrent._starter._backgroundcolor);
_setstatusbar(mostCurrent._starter._isdarktheme,mostCurrent._starter._backgroundcolor);
mostCurrent._lblcommand.setTextColor(mostCurrent._starter._textcolor);
mostCurrent._txtcommand.setHintColor(mostCurrent._starter._textcolor);
mostCurrent._txtcommand.setTextColor(mostCurrent._starter._textcolor);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// The text field background is the surface color with corners rounded by 35 px.
_cd.Initialize(mostCurrent._starter._surfacecolor,(int) (35));
mostCurrent._txtcommand.setBackground(_cd.getObject());
mostCurrent._mic.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// The mic button uses the accent color with the same 35 px corners as the text field.
_cd.Initialize(mostCurrent._starter._accentcolor,(int) (35));
mostCurrent._mic.setBackground(_cd.getObject());
mostCurrent._lblintent.setTextColor(mostCurrent._starter._textcolor);
mostCurrent._sprintent.setTextColor(mostCurrent._starter._textcolor);
mostCurrent._sprintent.setDropdownTextColor(mostCurrent._starter._textcolor);
mostCurrent._sprintent.setDropdownBackgroundColor(mostCurrent._starter._surfacecolor);
mostCurrent._lblentity.setTextColor(mostCurrent._starter._textcolor);
mostCurrent._clvphrases._asview().setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
mostCurrent._lblintrotitle.setTextColor(mostCurrent._starter._textcolor);
mostCurrent._lblintrodesc.setTextColor(mostCurrent._starter._textcolor);
mostCurrent._pnlintro.setColor(mostCurrent._starter._surfacecolor);
// tint the progress spinner with the accent color
_loading_jo = new anywheresoftware.b4j.object.JavaObject();
// Gets the progress bar's indeterminate drawable through reflection and applies a color filter in
// mode SRC_IN, so the drawable takes the accent color in its own shape.
_loading_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), mostCurrent._loading.getObject());
_drawable = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _loading_jo.RunMethod("getIndeterminateDrawable",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_drawable.RunMethod("setColorFilter",new Object[]{(Object)(mostCurrent._starter._accentcolor),(Object)("SRC_IN")});
mostCurrent._btntrain.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// The train button gets smaller corners (20 px) than the text field and the mic.
_cd.Initialize(mostCurrent._starter._accentcolor,(int) (20));
mostCurrent._btntrain.setBackground(_cd.getObject());
// Raised above the other views so that, while visible, the intro panel covers them.
mostCurrent._pnlintro.BringToFront();
return "";
}
public static String  _btncommand_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
// The sender button's tag becomes main._selectedcommand before the activity finishes.
_btn = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._main._selectedcommand = BA.ObjectToString(_btn.getTag());
mostCurrent._activity.Finish();
return "";
}
/**
 * parent is null. The sub reaches state only through static members such as parent.mostCurrent and
 * parent._setviewstate, which Java resolves by type, so the null is not dereferenced.
 */
public static void  _btntrain_click() throws Exception{
ResumableSub_btnTrain_Click rsub = new ResumableSub_btnTrain_Click(null);
rsub.resume(processBA, null);
}
/**
 * Shows a progress dialog and walks every row of _clvphrases. Rows with an empty value are
 * skipped. Every other value must occur in the command text, ignoring case, or the dialog is
 * closed, a message is shown and nothing is sent. Each accepted row adds an entity map with its
 * character span. One sample holding the text, the selected intent, the entities and empty traits
 * is then sent through _traindata. The flow waits for "complete", shows a thank-you message and
 * resets the screen.
 */
public static class ResumableSub_btnTrain_Click extends BA.ResumableSub {
public ResumableSub_btnTrain_Click(train parent) {
this.parent = parent;
}
train parent;
anywheresoftware.b4a.objects.collections.List _lstentities = null;
int _i = 0;
int step4;
int limit4;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.EditTextWrapper _txtvalue = null;
int _intstart = 0;
int _intend = 0;
anywheresoftware.b4a.objects.collections.List _emptylist = null;
anywheresoftware.b4a.objects.collections.Map _mapentity = null;
anywheresoftware.b4a.objects.collections.List _lsttosend = null;
anywheresoftware.b4a.objects.collections.Map _maptosend = null;
anywheresoftware.b4a.objects.collections.Map _mapresponse = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_lstentities = new anywheresoftware.b4a.objects.collections.List();
_lstentities.Initialize();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Please wait, loading..."));
if (true) break;

case 1:
this.state = 24;
step4 = 1;
// For an empty list the limit is -1, the loop body is skipped, and the sample is sent with no
// entities.
limit4 = (int) (parent.mostCurrent._clvphrases._getsize()-1);
_i = (int) (0) ;
this.state = 25;
if (true) break;

case 3:
this.state = 4;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(parent.mostCurrent._clvphrases._getpanel(_i).getObject()));
_txtvalue = new anywheresoftware.b4a.objects.EditTextWrapper();
// View index 1 of a row panel is the value EditText, because _createentitypanel adds the name
// label, the value field and the clear label in that order.
_txtvalue = (anywheresoftware.b4a.objects.EditTextWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_p.GetView((int) (1)).getObject()));
if (true) break;

case 4:
this.state = 23;
if (_txtvalue.getText()!= null && _txtvalue.getText().equals("") == false) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_intstart = 0;
_intend = 0;
if (true) break;

case 7:
this.state = 22;
if (parent.mostCurrent._txtcommand.getText().toLowerCase().contains(_txtvalue.getText().toLowerCase())) { 
this.state = 9;
}else {
this.state = 21;
}if (true) break;

case 9:
this.state = 10;
// Example: command "Call Mom tomorrow" with value "mom". The lower-cased index is 5, and 5 + 3 = 8
// ≤ 17, so the span is start 5, end 8.
_intstart = parent.mostCurrent._txtcommand.getText().toLowerCase().indexOf(_txtvalue.getText().toLowerCase());
 if (true) break;

case 10:
this.state = 15;
if ((_intstart+_txtvalue.getText().length())<=parent.mostCurrent._txtcommand.getText().length()) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
_intend = (int) ((_intstart+_txtvalue.getText().length()));
 if (true) break;

case 15:
this.state = 16;
 if (true) break;

case 16:
this.state = 19;
// Both aborts, here and at state 21, close the progress dialog before returning, so it does not
// stay open.
if (_intstart==-1 || _intend==-1 || _intend<_intstart) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Please make sure that all the 'Detected Phrases' added are present in the Command text."),BA.ObjectToCharSequence("Invalid Data"),processBA);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// invalid phrase: training is not sent
return;

case 19:
this.state = 22;
;
 if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Please make sure that all the 'Detected Phrases' added are present in the Command text."),BA.ObjectToCharSequence("Invalid Data"),processBA);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// phrase missing from the command: training is not sent
return;

case 22:
this.state = 23;
_emptylist = new anywheresoftware.b4a.objects.collections.List();
_emptylist.Initialize();
_mapentity = new anywheresoftware.b4a.objects.collections.Map();
// "entity" is the row's stored value, the entity name given in sprIntent_ItemClick. "body" is the
// value as typed, so its case may differ from the slice of the command.
_mapentity = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("entity"),(Object)(parent.mostCurrent._clvphrases._getvalue(_i)),(Object)("start"),(Object)(_intstart),(Object)("end"),(Object)(_intend),(Object)("body"),(Object)(_txtvalue.getText()),(Object)("entities"),(Object)(_emptylist.getObject())});
anywheresoftware.b4a.keywords.Common.LogImpl("036241450",BA.ObjectToString(_mapentity),0);
_lstentities.Add(_mapentity.getObject());
 if (true) break;

case 23:
this.state = 26;
;
 if (true) break;

case 24:
this.state = -1;
;
_lsttosend = new anywheresoftware.b4a.objects.collections.List();
_lsttosend.Initialize();
_maptosend = new anywheresoftware.b4a.objects.collections.Map();
// "intent" is the spinner's selected item at send time, which may differ from the intent that
// built the rows if the user changed it.
_maptosend = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("text"),(Object)(parent.mostCurrent._txtcommand.getText()),(Object)("intent"),(Object)(parent.mostCurrent._sprintent.getSelectedItem()),(Object)("entities"),(Object)(_lstentities.getObject()),(Object)("traits"),(Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[0]).getObject())});
_lsttosend.Add(_maptosend.getObject());
// The sub returns here and is re-entered in state 27 when "complete" fires, with the reply in
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent.mostCurrent._search_wit_ai._traindata(_lsttosend));
this.state = 27;
return;
case 27:
this.state = -1;
// The reply is only logged; the thank-you message is shown whatever it contains.
_mapresponse = (anywheresoftware.b4a.objects.collections.Map) result[0];
;
anywheresoftware.b4a.keywords.Common.LogImpl("036241475","Training response:",0);
anywheresoftware.b4a.keywords.Common.LogImpl("036241476",BA.ObjectToString(_mapresponse),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Your response has been saved. Thank you for making me smarter!"),BA.ObjectToCharSequence("I am training now on your data!"),processBA);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// After the reply, whatever it holds, the screen resets to the intro state, which clears the
// command and the phrase list.
parent._setviewstate((int) (-1));
 if (true) break;

case 25:
this.state = 24;
// step4 is always 1 here, so only the first half of the test applies and the loop runs while _i ≤
// size - 1.
if ((step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4)) this.state = 3;
if (true) break;

case 26:
this.state = 25;
_i = ((int)(0 + _i + step4)) ;
if (true) break;
            }
        }
    }
}
public static void  _complete(anywheresoftware.b4a.objects.collections.Map _products) throws Exception{
}
/**
 * Any other state value changes nothing. PopulateCommand shows 1 while waiting;
 * sprIntent_ItemClick shows 0 once the rows are built, or -1 when no entities came back.
 */
public static String  _setviewstate(int _state) throws Exception{
// -1: reset and show the intro, 0: show the result, 1: loading
if (_state==-1) { 
mostCurrent._txtcommand.setText(BA.ObjectToCharSequence(""));
mostCurrent._clvphrases._clear();
// The maps are cleared only once initialized, so a reset before _activity_create initializes them
// does not fail.
if (mostCurrent.entityMap.IsInitialized()) { 
mostCurrent.entityMap.Clear();
 };
if (mostCurrent.intentMap.IsInitialized()) { 
mostCurrent.intentMap.Clear();
 };
mostCurrent._loading.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblintrotitle.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlintro.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btntrain.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if(_state==0) { 
mostCurrent._loading.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblintrotitle.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlintro.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btntrain.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else if(_state==1) { 
mostCurrent._loading.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblintrotitle.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlintro.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btntrain.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Runs on each creation through initializeGlobals, before the layout is loaded. It creates fresh,
 * uninitialized wrappers and resets _islistening, so a recreated screen does not start in the
 * listening state.
 */
public static String  _globals() throws Exception{
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._lblcommand = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txtcommand = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._mic = new anywheresoftware.b4a.objects.ButtonWrapper();
_islistening = anywheresoftware.b4a.keywords.Common.False;
mostCurrent.speechRecognizer = new b4a.example.xspeechrecognizer();
mostCurrent._lblintent = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._sprintent = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._lblentity = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._clvphrases = new b4a.example3.customlistview();
mostCurrent._btntrain = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._loading = new anywheresoftware.b4a.objects.ProgressBarWrapper();
mostCurrent._lblintrotitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblintrodesc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlintro = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent.lblEntityName = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.txtEntityValue = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent.lblEntityClear = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._search_wit_ai = new wit_ai();
mostCurrent.entityMap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent.intentMap = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
/**
 * Clears only the value field of the row whose Clear label was tapped. An empty value is then
 * skipped by btnTrain_Click.
 */
public static String  _lblentityclear_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _clearbtn = null;
anywheresoftware.b4a.objects.EditTextWrapper _txtvalue = null;
_clearbtn = new anywheresoftware.b4a.objects.LabelWrapper();
_clearbtn = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
// the clear label carries its value field in the tag
_txtvalue = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtvalue = (anywheresoftware.b4a.objects.EditTextWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_clearbtn.getTag()));
_txtvalue.setText(BA.ObjectToCharSequence(""));
return "";
}
/**
 * Builds one list row 100 dip high and as wide as the list. The name label is at (20, 5) dip and
 * is 30 dip high. The value field sits below it and is 100 dip narrower than the list. The 60 dip
 * Clear label sits 10 dip to the right of the field. The value field is prefilled with
 * entityValue.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createentitypanel(String _entityname,String _entityvalue) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
String _shortname = "";
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_panel.Initialize(mostCurrent.activityBA,"");
_panel.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_panel.Initialize(mostCurrent.activityBA,"p");
_panel.setWidth(mostCurrent._clvphrases._asview().getWidth());
_panel.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
// The panel is briefly added to the activity at (0, 0) and removed at the end. A view that still
// has a parent cannot be added to another container, and the caller adds the panel to the list.
mostCurrent._activity.AddView((android.view.View)(_panel.getObject()),(int) (0),(int) (0),_panel.getWidth(),_panel.getHeight());
mostCurrent.lblEntityName.Initialize(mostCurrent.activityBA,"lblEntityName");
mostCurrent.lblEntityName.setTextColor(mostCurrent._starter._textcolor);
mostCurrent.lblEntityName.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("Montserrat-Medium.ttf"),anywheresoftware.b4a.keywords.Common.Typeface.STYLE_NORMAL));
mostCurrent.txtEntityValue.Initialize(mostCurrent.activityBA,"txtEntityValue");
mostCurrent.txtEntityValue.setHintColor(mostCurrent._starter._textcolor);
mostCurrent.txtEntityValue.setTextColor(mostCurrent._starter._textcolor);
mostCurrent.txtEntityValue.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))});
mostCurrent.txtEntityValue.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("Montserrat-Medium.ttf"),anywheresoftware.b4a.keywords.Common.Typeface.STYLE_NORMAL));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(mostCurrent._starter._surfacecolor,(int) (35));
mostCurrent.txtEntityValue.setBackground(_cd.getObject());
mostCurrent.lblEntityClear.Initialize(mostCurrent.activityBA,"lblEntityClear");
mostCurrent.lblEntityClear.setTextColor(mostCurrent._starter._textcolor);
mostCurrent.lblEntityClear.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("Montserrat-Medium.ttf"),anywheresoftware.b4a.keywords.Common.Typeface.STYLE_NORMAL));
mostCurrent.lblEntityClear.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))});
// Each row's Clear label gets the EditText created for that row in this call, because
// txtEntityValue is reinitialized before this line.
mostCurrent.lblEntityClear.setTag(mostCurrent.txtEntityValue.getObject());
// show only the part after the last ':' of the entity name
if (_entityname.contains(":")) { 
// Example: "contact:contact" shows "contact", and "a:b:c" shows "c". A name with no ':' is shown
// whole.
_shortname = _entityname.substring((int) (_entityname.lastIndexOf(":")+1));
 }else {
_shortname = _entityname;
 };
mostCurrent.lblEntityName.setText(BA.ObjectToCharSequence(_shortname));
mostCurrent.txtEntityValue.setText(BA.ObjectToCharSequence(_entityvalue));
mostCurrent.lblEntityClear.setText(BA.ObjectToCharSequence("Clear"));
_panel.AddView((android.view.View)(mostCurrent.lblEntityName.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (mostCurrent._clvphrases._asview().getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
_panel.AddView((android.view.View)(mostCurrent.txtEntityValue.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),(int) (mostCurrent.lblEntityName.getTop()+mostCurrent.lblEntityName.getHeight()),(int) (mostCurrent._clvphrases._asview().getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// With list width W, the field spans 20 dip to W - 80 dip, so the Clear label spans W - 70 dip to
// W - 10 dip.
_panel.AddView((android.view.View)(mostCurrent.lblEntityClear.getObject()),(int) (mostCurrent.txtEntityValue.getLeft()+mostCurrent.txtEntityValue.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(int) (mostCurrent.lblEntityName.getTop()+mostCurrent.lblEntityName.getHeight()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_panel.RemoveView();
if (true) return _panel;
return null;
}
public static void  _mic_click() throws Exception{
ResumableSub_mic_Click rsub = new ResumableSub_mic_Click(null);
rsub.resume(processBA, null);
}
/**
 * When already listening it stops the recognizer and resets the mic. Otherwise it asks hot_word to
 * stop and waits up to six 300 ms sleeps while _snowboyactive stays true, then starts recognition
 * if the recognizer reports it is available. _islistening is set later, by _vr_onreadyforspeech.
 */
public static class ResumableSub_mic_Click extends BA.ResumableSub {
public ResumableSub_mic_Click(train parent) {
this.parent = parent;
}
train parent;
int _intcount = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_intcount = 0;
if (true) break;

case 1:
this.state = 19;
if (parent._islistening) { 
this.state = 3;
}else if(parent._islistening==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 5;
}if (true) break;

case 3:
this.state = 19;
parent._islistening = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent.speechRecognizer._stoplistening();
parent.mostCurrent._mic.setText(BA.ObjectToCharSequence("\ue02a"));
 if (true) break;

case 5:
this.state = 6;
_intcount = (int) (0);
// the hot word detector holds the microphone; stop it first
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._hot_word.getObject()),"stop_snowboy");
if (true) break;

case 6:
this.state = 15;
// Used as a test rather than a loop: each pass leaves for a sleep, and state 14 returns here. The
// wait therefore ends once the flag clears or after 6 sleeps, about 1.8 s.
while (parent.mostCurrent._hot_word._snowboyactive && _intcount<6) {
this.state = 8;
if (true) break;
}
if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (300));
 // The sub returns here, and Sleep re-enters it in state 20, which counts the wait.
 this.state = 20;
return;
case 20:
this.state = 9;
_intcount = (int) (_intcount + 1);
if (true) break;

case 9:
this.state = 14;
// Repeats the stop request on every even count, that is after 2, 4 and 6 waits, in case the first
// request had no effect.
if (_intcount%2==0) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 14;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(parent.mostCurrent._hot_word.getObject()),"stop_snowboy");
 if (true) break;

case 14:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("035651599","waiting for snowboy to stop: "+BA.ObjectToString(parent.mostCurrent._hot_word._snowboyactive)+", "+BA.NumberToString(_intcount)+"time elapsed",0);
 if (true) break;

case 15:
this.state = 18;
// If recognition is unavailable, nothing starts and _islistening stays false.
if (parent.mostCurrent.speechRecognizer._isrecognitionavailable()) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
parent.mostCurrent.speechRecognizer._preparerecognition();
parent.mostCurrent.speechRecognizer._startlistening();
 if (true) break;

case 18:
this.state = 19;
;
 if (true) break;

case 19:
this.state = -1;
;
if (true) break;
            }
        }
    }
}
public static void  _populatecommand() throws Exception{
ResumableSub_PopulateCommand rsub = new ResumableSub_PopulateCommand(null);
rsub.resume(processBA, null);
}
/**
 * Switches to the loading state, clears the spinner and waits for the defined intents. With a
 * list, it fills the spinner and waits for the parse of the command text. With a parse, it stores
 * the entity and intent maps, selects the detected intent and builds its rows. A null at either
 * step resets to the intro state.
 */
public static class ResumableSub_PopulateCommand extends BA.ResumableSub {
public ResumableSub_PopulateCommand(train parent) {
this.parent = parent;
}
train parent;
anywheresoftware.b4a.objects.collections.List _lstdefinedintents = null;
anywheresoftware.b4a.objects.collections.Map _response = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._setviewstate((int) (1));
parent.mostCurrent._sprintent.Clear();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent.mostCurrent._search_wit_ai._getintents());
this.state = 13;
return;
case 13:
this.state = 1;
_lstdefinedintents = (anywheresoftware.b4a.objects.collections.List) result[0];
;
if (true) break;

case 1:
this.state = 12;
if (_lstdefinedintents!= null) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._sprintent.AddAll(_lstdefinedintents);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent.mostCurrent._search_wit_ai._getresults(parent.mostCurrent._txtcommand.getText()));
this.state = 14;
return;
case 14:
this.state = 4;
_response = (anywheresoftware.b4a.objects.collections.Map) result[0];
;
if (true) break;

case 4:
this.state = 9;
if (_response!= null) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// "entities" and "intent" are taken from the reply as maps. sprIntent_ItemClick later looks up
// entityMap by entity name.
parent.mostCurrent.entityMap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_response.Get((Object)("entities"))));
parent.mostCurrent.intentMap = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_response.Get((Object)("intent"))));
// IndexOf gives -1 when the detected intent name is not among the defined intents, and that -1 is
// passed on as the position. ItemClick uses only the name, so the rows are built for the detected
// intent without waiting for the user.
parent.mostCurrent._sprintent.setSelectedIndex(_lstdefinedintents.IndexOf(parent.mostCurrent.intentMap.Get((Object)("name"))));
parent._sprintent_itemclick(_lstdefinedintents.IndexOf(parent.mostCurrent.intentMap.Get((Object)("name"))),parent.mostCurrent.intentMap.Get((Object)("name")));
 if (true) break;

case 8:
this.state = 9;
parent._setviewstate((int) (-1));
 if (true) break;

case 9:
this.state = 12;
;
 if (true) break;

case 11:
this.state = 12;
parent._setviewstate((int) (-1));
 if (true) break;

case 12:
this.state = -1;
;
if (true) break;
            }
        }
    }
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Acts only on API 21 and later. It gets the window through the context, changes two window flags
 * and sets the status bar color. The dark theme writes 0, which clears every system UI flag. The
 * light theme ORs 8192 into the current flags and keeps the others.
 */
public static String  _setstatusbar(boolean _isdarktheme,int _color) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _win = null;
anywheresoftware.b4j.object.JavaObject _decorview = null;
if ((anywheresoftware.b4a.phone.Phone.getSdkVersion()>=21)) { 
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(processBA);
_win = new anywheresoftware.b4j.object.JavaObject();
_win = _jo.RunMethodJO("getWindow",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_win.RunMethod("addFlags",new Object[]{(Object)(0x80000000)});
_win.RunMethod("clearFlags",new Object[]{(Object)(67108864)});
_win.RunMethod("setStatusBarColor",new Object[]{(Object)(_color)});
_decorview = new anywheresoftware.b4j.object.JavaObject();
_decorview = _win.RunMethodJO("getDecorView",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
// 8192 requests dark status bar icons for a light background
if (_isdarktheme) { 
_decorview.RunMethod("setSystemUiVisibility",new Object[]{(Object)(0)});}
else {
_decorview.RunMethod("setSystemUiVisibility",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Bit.Or((int) (8192),(int) (BA.ObjectToNumber(_decorview.RunMethod("getSystemUiVisibility",(Object[])(anywheresoftware.b4a.keywords.Common.Null))))))});};
 };
return "";
}
public static void  _sprintent_itemclick(int _position,Object _value) throws Exception{
ResumableSub_sprIntent_ItemClick rsub = new ResumableSub_sprIntent_ItemClick(null,_position,_value);
rsub.resume(processBA, null);
}
/**
 * Clears the list and waits for the entities defined for the intent named by _value. It adds one
 * row per entity, prefilled when entityMap holds that name, then shows the result state. A null
 * list resets to the intro state.
 */
public static class ResumableSub_sprIntent_ItemClick extends BA.ResumableSub {
public ResumableSub_sprIntent_ItemClick(train parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
train parent;
int _position;
Object _value;
anywheresoftware.b4a.objects.collections.List _lstentities = null;
anywheresoftware.b4a.objects.collections.Map _entity = null;
anywheresoftware.b4a.objects.collections.List _lstsingleentity = null;
anywheresoftware.b4a.objects.collections.Map _mapsingleentity = null;
String _strentityname = "";
String _strentityvalue = "";
BA.IterableList group4;
int index4;
int groupLen4;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._clvphrases._clear();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent.mostCurrent._search_wit_ai._getentities(BA.ObjectToString(_value)));
this.state = 15;
return;
case 15:
this.state = 1;
_lstentities = (anywheresoftware.b4a.objects.collections.List) result[0];
;
if (true) break;

case 1:
this.state = 14;
if (_lstentities!= null) { 
this.state = 3;
}else {
this.state = 13;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 11;
_entity = new anywheresoftware.b4a.objects.collections.Map();
group4 = _lstentities;
index4 = 0;
groupLen4 = group4.getSize();
this.state = 16;
if (true) break;

case 6:
this.state = 7;
_strentityname = BA.ObjectToString(_entity.Get((Object)("name")));
_strentityvalue = "";
if (true) break;

case 7:
this.state = 10;
if (parent.mostCurrent.entityMap.ContainsKey((Object)(_strentityname))) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// prefill with the first value detected for this entity
_lstsingleentity = new anywheresoftware.b4a.objects.collections.List();
// Takes element 0 of the detected list, so a name mapped to an empty list would fail here.
_lstsingleentity = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(parent.mostCurrent.entityMap.Get((Object)(_strentityname))));
_mapsingleentity = new anywheresoftware.b4a.objects.collections.Map();
_mapsingleentity = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_lstsingleentity.Get((int) (0))));
_strentityvalue = BA.ObjectToString(_mapsingleentity.Get((Object)("value")));
 if (true) break;

case 10:
this.state = 17;
;
// The row's stored value is the full entity name, which btnTrain_Click sends as "entity"; the
// label shows only the short form.
parent.mostCurrent._clvphrases._add((anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(parent._createentitypanel(_strentityname,_strentityvalue).getObject())),(Object)(_strentityname));
 if (true) break;

case 11:
this.state = 14;
parent._setviewstate((int) (0));
 if (true) break;

case 13:
this.state = 14;
parent._setviewstate((int) (-1));
 if (true) break;

case 14:
this.state = -1;
;
if (true) break;

case 16:
this.state = 11;
if (index4 < groupLen4) {
this.state = 6;
_entity = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(group4.Get(index4)));
}if (true) break;

case 17:
this.state = 16;
index4++;
if (true) break;
            }
        }
    }
}
public static String  _toolbar_navigationitemclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _txtcommand_enterpressed() throws Exception{
// An empty command starts no lookup.
if (mostCurrent._txtcommand.getText()!= null && mostCurrent._txtcommand.getText().equals("")==false) { 
_populatecommand();
 };
return "";
}
public static String  _vr_onbeginningofspeech() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("035848193","VR onBeginningOfSpeech",0);
return "";
}
public static String  _vr_onbufferreceived(byte[] _b) throws Exception{
return "";
}
/**
 * Logs the message, rebuilds the recognizer, resets the mic and the flag, and then calls
 * _mic_click. With the flag now false, that call takes the start branch, so every error begins a
 * new listening attempt.
 */
public static String  _vr_onerror(int _errorcode,String _errormsg) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("035717121",_errormsg,0);
// recreate the recognizer and start listening again
mostCurrent.speechRecognizer._destroyspeechrecognizer();
mostCurrent.speechRecognizer._initialize(processBA,getObject(),"VR",(int) (2e6));
mostCurrent._mic.setText(BA.ObjectToCharSequence("\ue02a"));
_islistening = anywheresoftware.b4a.keywords.Common.False;
_mic_click();
return "";
}
/**
 * The text field shows the latest partial result. Example: "(ArrayList) [turn on, turn off]" loses
 * its prefix, then substring(1, 8) gives "turn on". "[hello]" has no comma, so only the brackets
 * are removed, leaving "hello". Errors while stripping are reported to the crash reporter and the
 * text reached so far is still set; the outer catch covers the conversion and setText.
 */
public static String  _vr_onpartialresults(Object _partialresultsobj) throws Exception{
String _result = "";
anywheresoftware.b4a.keywords.Common.LogImpl("036044801","VR onPartialResults: "+BA.ObjectToString(_partialresultsobj),0);
_result = "";
try {
_result = BA.ObjectToString(_partialresultsobj);
// keep only the first candidate of the "[a, b, ...]" list text
try {
_result = _result.replace("(ArrayList) ","");
if (_result.contains(",")) { 
// Starts at 1 on the assumption that the text begins with "[".
_result = _result.substring((int) (1),_result.indexOf(","));
 };
if (_result.contains("[")) { 
_result = _result.replace("[","");
 };
if (_result.contains("]")) { 
_result = _result.replace("]","");
 };
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
mostCurrent._starter._crashreporter._logmessage(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
anywheresoftware.b4a.keywords.Common.LogImpl("036044811",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
mostCurrent._txtcommand.setText(BA.ObjectToCharSequence(_result));
 } 
       catch (Exception e23) {
			processBA.setLastException(e23);
mostCurrent._starter._crashreporter._logmessage(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)));
anywheresoftware.b4a.keywords.Common.LogImpl("036044817",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _vr_onreadyforspeech() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("035782657","VR onReadyForSpeech",0);
// Only the first ready callback while not listening sets the flag and the mic text.
if (_islistening==anywheresoftware.b4a.keywords.Common.False) { 
_islistening = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._mic.setText(BA.ObjectToCharSequence("\ue029"));
 };
return "";
}
/**
 * Acts only while listening. The final results object is only logged; the command comes from the
 * text field that partial results filled, and an empty field starts no lookup.
 */
public static String  _vr_onresults(Object _resultsobj) throws Exception{
if (_islistening==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.LogImpl("036110338","VR onResults: "+BA.ObjectToString(_resultsobj),0);
mostCurrent._mic.setText(BA.ObjectToCharSequence("\ue02a"));
_islistening = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._txtcommand.getText()== null || mostCurrent._txtcommand.getText().equals("")) { 
 }else {
_populatecommand();
 };
 };
return "";
}
public static String  _vr_onrmschanged(float _value) throws Exception{
return "";
}
}
