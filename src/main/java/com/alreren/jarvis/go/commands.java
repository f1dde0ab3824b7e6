/*
 * Shows a two-level browser of voice commands read from the assets file commands.json. The first
 * level is a list of groups, each holding square tiles for its command sets; tapping a tile shows
 * that set's phrases, each with a microphone button. The Android lifecycle methods at the top
 * drive the BA runtime: onCreate sets up the shared process BA and polls until the first layout
 * pass, then afterFirstLayout creates the activity BA and raises globals, activity_create and
 * activity_resume. Key, menu, pause and resume callbacks forward to event subs of the same names.
 * Tapping a microphone stores the phrase in main's pending command and closes the activity; the
 * back key first leaves the phrase list and then closes.
 */
package com.alreren.jarvis.go;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import b4x.push.demo.Push;

import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class commands extends AppCompatActivity implements B4AActivity{
	/**
	 * Instance currently in front. Every static sub below reaches views and the activity BA
	 * through it. onCreate and onResume set it, and onPause clears it unless dontPause is set.
	 */
	public static commands mostCurrent;
	/**
	 * Guards WaitForLayout, so the post-layout setup runs once per onCreate even though the
	 * runnable keeps re-posting itself.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; its value is
	 * passed to that event as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak so a paused instance can still be collected. A later onCreate finishes the instance it
     * points to, which keeps at most one instance alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the activity unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    public Common __c = null;
    public ACToolbarLightWrapper _toolbar = null;
public customlistview _clvcommands = null;
public customlistview _clvcommandgroup = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcommandgrouptitle = null;
public customlistview _clvcustomgroup = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcommandsettitle = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgcommandseticon = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcommandset = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcommand = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcommand = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncommand = null;
public dateutils _dateutils = null;
public main _main = null;
public assist _assist = null;
public buyprimaryvoices _buyprimaryvoices = null;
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
 * Lazily cached result of subExists. Null means not looked up yet; the lookup runs once per
 * instance.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
/**
 * Runs main's process-global initializer by reflection, using the package name of the running app.
 * Any failure in lookup or call is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
		}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
        // Set before anything else, so WaitForLayout and the static subs see this instance.
        mostCurrent = this; 
        // The process BA is built only once per process. Later creations reuse it and instead
        // finish an older instance still held in previousOne, unless it is this one.
        if (processBA == null) { 
		    processBA = new BA(this.getApplicationContext(), null, null, "com.alreren.jarvis.go", "com.alreren.jarvis.go.commands");
		    processBA.loadHtSubs(this.getClass());
		    BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		} else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (commands).");
				p.finish();
			}
		}
        // The activity stays marked paused until the first layout pass has run and the create event
        // has fired.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The shared activity BA reference is cleared here and set again in afterFirstLayout. Until
        // then no code can reach this instance's BA.
        processBA.sharedProcessBA.activityBA = null;
		// A fresh BALayout is the content view. Its size is unknown until Android lays it out,
		// which WaitForLayout waits for.
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // startFromActivity may need the starter service first. When it returns true the poll
        // starts here after 5 ms; otherwise the runnable is handed over to run later.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width. It then pins the layout params to
	 * the measured size and hands over to afterFirstLayout. It quits when setup already ran or no
	 * instance is current.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Skipped when a newer instance has taken over while waiting for layout.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.alreren.jarvis.go", "com.alreren.jarvis.go.commands");
        // From here on the process BA can reach this activity's BA. The reference is weak so the
        // activity isn't kept alive by it.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this activity's layouts will create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime gets SHELL (first time only) and CREATE events before the
        // regular ones, and the activity wrapper is rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {

			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.alreren.jarvis.go.commands", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters. Process globals, then activity globals (which allocate the view
        // wrappers), then activity_create, which loads the layout into those wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (commands) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have let another instance take over; in that case this one neither
		// unpauses nor raises resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (commands) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and up the options menu is rebuilt, so menu items added during activity_create
        // appear. Reflection keeps the call off older API levels.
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
		// Items are collected here, usually during activity_create, and turned into real menu
		// entries in onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists to
            // handle it. Reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook returning true takes over the whole menu and skips the collected items.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bi : menuItems) {
			final MenuItem mi = menu.add(bi.title);
			if (bi.drawable != null)
				mi.setIcon(bi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bi.addToBar) {
				        // Asks the action bar to show the item when there is room, for items
				        // flagged addToBar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The click event name is lower-cased with the runtime's locale, so a click raises
			// eventname_click in lower case.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
    @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The up arrow is reported as an activity_actionbarhomeclick event; every other item goes
        // to the default handling.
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
       // The event is raised only when a handler sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// Raised from the UI thread with the item title as sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return commands.class;
	}
    /**
     * Returns true when the key was consumed. A hook comes first, then the activity_keypress sub
     * if it exists. Keys not consumed go to the default handling in onKeyDown.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // From API 18 the back key is handled in a posted message and reported as consumed at
            // once. The event sub then runs outside the key dispatch, and the activity is closed
            // there only if the sub declines.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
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
		return false;
    }
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result counts as consumed. A false result for back closes the
			// activity; any other declined key returns false.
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
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		if (onKeyDownHandler(keyCode, event))
            return true;
        else
            return super.onKeyDown(keyCode, event);
	}
    /**
     * Same pattern as key down but for activity_keyup, with no special case for back.
     */
    private Boolean onKeyUpHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return false;
    }
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event)  {
		if (onKeyUpHandler(keyCode, event))
            return true;
        else
            return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one, so later getIntent calls see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Ignored while the activity BA doesn't exist yet (pause before the first layout) or when
        // another instance is current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are closed before the pause event, so they don't outlive the window.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (commands) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (commands) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A merely backgrounded instance is remembered so that the next onCreate can finish it; a
        // finishing one isn't.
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
        // During the first creation the resume event comes from afterFirstLayout instead. Later
        // resumes post a message so the event runs after the current callback returns.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds its activity weakly and does nothing unless that activity is still the current one
     * when the message runs. A pause or a newer instance in between cancels the resume.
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
            BA.LogInfo("** Activity (commands) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // The hook receives only the request and result codes; the returned data goes to the
        // process BA's own handling above.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event per permission, pairing its name with whether its
        // grant result equals PERMISSION_GRANTED (0).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Loads the "commands" layout, which fills the view fields allocated in _globals, then styles the
 * toolbar and fills the group list.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("commands",mostCurrent.activityBA);
_inittoolbar();
_loadcommands();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back is always consumed here and delegated to the toolbar's navigation logic. Returning true
// stops runDirectly from finishing the activity itself.
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
_toolbar_navigationitemclick();
return Common.True;
 }
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _inittoolbar() throws Exception{
// Colors and the dark-theme flag are read from starter, so the screen follows the same theme
// values as the rest of the app.
mostCurrent._toolbar.setTitleTextColor(mostCurrent._starter._textcolor /*int*/ );
mostCurrent._toolbar.setColor(Common.Colors.Transparent);
// A white arrow on the dark theme and a black one on the light theme, both scaled to 30 dip with
// filtering.
if (mostCurrent._starter._isdarktheme /*boolean*/ ==Common.True) { 
mostCurrent._toolbar.setNavigationIconBitmap(Common.LoadBitmapResize(Common.File.getDirAssets(),"baseline_arrow_back_white_48dp.png",Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (30)),Common.True).getObject());
 }else {
mostCurrent._toolbar.setNavigationIconBitmap(Common.LoadBitmapResize(Common.File.getDirAssets(),"baseline_arrow_back_black_48dp.png",Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (30)),Common.True).getObject());
 }
mostCurrent._toolbar.InitMenuListener();
mostCurrent._activity.setColor(mostCurrent._starter._backgroundcolor /*int*/ );
_setstatusbar(mostCurrent._starter._isdarktheme /*boolean*/ ,mostCurrent._starter._backgroundcolor /*int*/ );
return "";
}
/**
 * The pressed button's tag holds the phrase as shown, with any placeholder already filled in by
 * _createcommandpanel. It is stored as main's pending command and the activity closes.
 */
public static String  _btncommand_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _myb = null;
String _s = "";
_myb = new anywheresoftware.b4a.objects.ButtonWrapper();
_myb = (anywheresoftware.b4a.objects.ButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (Button)(Common.Sender(mostCurrent.activityBA))));
_s = BA.ObjectToString(_myb.getTag());
mostCurrent._main._pendingcommand /*String*/  = _s;
mostCurrent._activity.Finish();
return "";
}
/**
 * The row value is the set map from _createcommandgrouppanel. Its "name" entry was set there to
 * the group name, so the toolbar shows the group title, not the set title.
 */
public static String  _clvcustomgroup_itemclick(int _index,Object _value) throws Exception{
anywheresoftware.b4a.objects.collections.Map _commandset = null;
anywheresoftware.b4a.objects.collections.List _commands = null;
String _command = "";
_commandset = new anywheresoftware.b4a.objects.collections.Map();
_commandset = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_value)));
mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(_commandset.Get((Object)("name"))));
_commands = new anywheresoftware.b4a.objects.collections.List();
// The "commands" entry must be a list of phrases. The phrase list is cleared and rebuilt each time
// a set is tapped.
_commands = (anywheresoftware.b4a.objects.collections.List)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_commandset.Get((Object)("commands")))));
mostCurrent._clvcommands._clear();
{
final int step = 1;
final int limit = (int) (_commands.getSize()-1);
// Walks indexes 0 to size-1. An empty command list adds no rows but still shows the empty list.
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
_command = BA.ObjectToString(_commands.Get(i));
mostCurrent._clvcommands._asview().setColor(mostCurrent._starter._backgroundcolor /*int*/ );
mostCurrent._clvcommands._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createcommandpanel(_command).getObject()))),_command);
 }
}
// The visible phrase list is the state the back key and the toolbar arrow test to decide between
// leaving the list and closing.
mostCurrent._clvcommands._asview().setVisible(Common.True);
return "";
}
/**
 * Only allocates empty wrappers. The views come from LoadLayout, which must run after this.
 */
public static String  _globals() throws Exception{
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._clvcommands = new b4a.example3.customlistview();
mostCurrent._clvcommandgroup = new b4a.example3.customlistview();
mostCurrent._lblcommandgrouptitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._clvcustomgroup = new b4a.example3.customlistview();
mostCurrent._lblcommandsettitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgcommandseticon = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnlcommandset = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlcommand = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblcommand = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btncommand = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Example: with HMS available and the map holding visible_in_hms = false, both parts of the OR are
 * false, so the set is hidden.
 */
public static boolean  _isvisibleonhms(anywheresoftware.b4a.objects.collections.Map _map1) throws Exception{
Push _p = null;
_p = new Push();
// Shown when HMS is absent, when the entry has no HMS flag, or when the flag allows it
return (Common.Not(_p.isHmsAvailable(processBA)) || (_p.isHmsAvailable(processBA) && !_map1.ContainsKey((Object)("visible_in_hms")))) || (_map1.ContainsKey((Object)("visible_in_hms")) && BA.ObjectToBoolean(_map1.Get((Object)("visible_in_hms"))));
}
/**
 * Builds one phrase row 60 dip high and as wide as the phrase list. The row is briefly added to
 * the activity so its child views get real sizes, then detached so the list can adopt it, since an
 * Android view can have only one parent.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createcommandpanel(String _command) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _d = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.setColor(Common.Colors.Transparent);
_p.LoadLayout("Command",mostCurrent.activityBA);
_p.setWidth(mostCurrent._clvcommands._asview().getWidth());
_p.setHeight(Common.DipToCurrent((int) (60)));
mostCurrent._activity.AddView((android.view.View)(_p.getObject()),(int) (0),(int) (0),_p.getWidth(),_p.getHeight());
// _pnlcommand, _lblcommand and _btncommand are set right after this row's layout is loaded. They
// are sized and styled here before the next row's layout is loaded.
mostCurrent._pnlcommand.setColor(mostCurrent._starter._surfacecolor /*int*/ );
mostCurrent._pnlcommand.setHeight(_p.getHeight());
mostCurrent._pnlcommand.setWidth(_p.getWidth());
// Only one kind of placeholder is filled per phrase, and contact names take precedence. Each row
// draws a new random name when it is built.
if (_command.contains("{contact name}")) { 
_command = _command.replace("{contact name}",_getrandomcontactname());
 }else 
{ if (_command.contains("{app name}")) { 
_command = _command.replace("{app name}",_getrandomappname());
 }}
mostCurrent._lblcommand.setText(_command);
// Label: 10 dip from the top with height 60 minus 20 dip, so it fills the row between equal 10 dip
// margins.
mostCurrent._lblcommand.setTop(Common.DipToCurrent((int) (10)));
mostCurrent._lblcommand.setLeft(Common.DipToCurrent((int) (15)));
mostCurrent._lblcommand.setHeight((int) (mostCurrent._pnlcommand.getHeight()-Common.DipToCurrent((int) (20))));
// The 70 dip cover the 15 dip left margin, the 5 dip gap, the 40 dip button and a 10 dip right
// margin.
mostCurrent._lblcommand.setWidth((int) (mostCurrent._pnlcommand.getWidth()-Common.DipToCurrent((int) (70))));
mostCurrent._lblcommand.setTextColor(mostCurrent._starter._textcolor /*int*/ );
_d = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
if (mostCurrent._starter._isdarktheme /*boolean*/ ==Common.True) { 
_d.Initialize((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"microphone-light-96.png").getObject()));
 }else {
_d.Initialize((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),"microphone-dark-96.png").getObject()));
 }
mostCurrent._btncommand.setColor(mostCurrent._starter._surfacecolor /*int*/ );
mostCurrent._btncommand.setBackground((android.graphics.drawable.Drawable)(_d.getObject()));
// The final phrase text is kept in the tag for _btncommand_click.
mostCurrent._btncommand.setTag((Object)(_command));
mostCurrent._btncommand.setLeft((int) (mostCurrent._lblcommand.getLeft()+mostCurrent._lblcommand.getWidth()+Common.DipToCurrent((int) (5))));
mostCurrent._btncommand.setWidth(Common.DipToCurrent((int) (40)));
mostCurrent._btncommand.setHeight(mostCurrent._btncommand.getWidth());
// Centers the 40 dip button in the 60 dip row: 30 minus 20 gives a top of 10 dip.
mostCurrent._btncommand.setTop((int) (mostCurrent._pnlcommand.getHeight()/(double)2-mostCurrent._btncommand.getHeight()/(double)2));
_p.RemoveView();
return _p;
}
/**
 * Builds one group tile: a title and a horizontal list of set tiles, each set map stored as its
 * row value. As in _createcommandpanel, the panel is attached only while its layout is loaded and
 * is detached before being returned.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createcommandgrouppanel(String _commandgrpname,anywheresoftware.b4a.objects.collections.Map _commandsets) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _ph = 0;
anywheresoftware.b4a.BA.IterableList _keys = null;
int _index = 0;
int _keycount = 0;
String _setname = "";
anywheresoftware.b4a.objects.collections.Map _commandsetmap = null;
String _iconname = "";
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.setColor(Common.Colors.Transparent);
_ph = 0;
// Both orientations use 40 percent of the activity width; for example 1080 px wide gives a 432 px
// high group panel.
if (mostCurrent._activity.getWidth()<mostCurrent._activity.getHeight()) { 
_ph = (int) ((mostCurrent._activity.getWidth()*0.4));}
else {
_ph = (int) ((mostCurrent._activity.getWidth()*0.4));}
mostCurrent._activity.AddView((android.view.View)(_p.getObject()),(int) (0),(int) (0),mostCurrent._clvcommandgroup._asview().getWidth(),_ph);
_p.LoadLayout("CommandGroup",mostCurrent.activityBA);
_p.setColor(mostCurrent._starter._backgroundcolor /*int*/ );
mostCurrent._lblcommandgrouptitle.setTextColor(mostCurrent._starter._textcolor /*int*/ );
mostCurrent._lblcommandgrouptitle.setText(_commandgrpname);
_setname = "";
_keys = _commandsets.Keys();
_index = 0;
_keycount = _keys.getSize();
// Each key of _commandsets names a set. Sets hidden for HMS are skipped without adding a row.
for (_index = 0;_index < _keycount;_index++){
_setname = BA.ObjectToString(_keys.Get(_index));
_commandsetmap = new anywheresoftware.b4a.objects.collections.Map();
_commandsetmap = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_commandsets.Get((Object)(_setname)))));
if (_isvisibleonhms(_commandsetmap)==Common.False) { 
continue;}
_iconname = "";
// The dark theme takes the "light icon" asset and the light theme the "dark icon" one, so the icon
// contrasts with the background.
if (mostCurrent._starter._isdarktheme /*boolean*/ ) { 
_iconname = BA.ObjectToString(_commandsetmap.Get((Object)("light icon")));}
else {
_iconname = BA.ObjectToString(_commandsetmap.Get((Object)("dark icon")));}
// The group name goes into the stored set map, where _clvcustomgroup_itemclick reads it for the
// toolbar title.
_commandsetmap.Put((Object)("name"),(Object)(_commandgrpname));
mostCurrent._clvcustomgroup._asview().setColor(mostCurrent._starter._backgroundcolor /*int*/ );
mostCurrent._clvcustomgroup._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createcommandsetpanel(_setname,_iconname).getObject()))),(Object)(_commandsetmap.getObject()));
 }
// Collapse the group panel when none of its sets is visible
if (mostCurrent._clvcustomgroup._getsize()==0) { 
_p.setHeight(Common.DipToCurrent((int) (0)));
_p.setWidth(Common.DipToCurrent((int) (0)));}
_p.RemoveView();
return _p;
}
/**
 * Builds a square set tile 30 percent of the activity width on a side. For 1080 px wide that is
 * 324 px, with an inner surface panel 5 dip shorter. The icon takes half of each side of that
 * panel, is centered, and is raised 10 dip to make room for the title at the bottom.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createcommandsetpanel(String _setname,String _iconname) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
int _panelsize = 0;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.LoadLayout("CommandSet",mostCurrent.activityBA);
_panelsize = 0;
if (mostCurrent._activity.getWidth()<mostCurrent._activity.getHeight()) { 
_panelsize = (int) ((mostCurrent._activity.getWidth()*0.3));}
else {
_panelsize = (int) ((mostCurrent._activity.getWidth()*0.3));}
_p.setWidth(_panelsize);
_p.setHeight(_panelsize);
mostCurrent._activity.AddView((android.view.View)(_p.getObject()),(int) (0),(int) (0),_p.getWidth(),_p.getHeight());
mostCurrent._pnlcommandset.setColor(mostCurrent._starter._surfacecolor /*int*/ );
mostCurrent._pnlcommandset.setWidth(_panelsize);
mostCurrent._pnlcommandset.setHeight((int) (_panelsize-Common.DipToCurrent((int) (5))));
mostCurrent._lblcommandsettitle.setText(_setname);
mostCurrent._lblcommandsettitle.setTextColor(mostCurrent._starter._textcolor /*int*/ );
// The title is pinned to the bottom edge of the tile at its layout height and spans the full
// width.
mostCurrent._lblcommandsettitle.setTop((int) (_p.getHeight()-mostCurrent._lblcommandsettitle.getHeight()));
mostCurrent._lblcommandsettitle.setLeft((int) (0));
mostCurrent._lblcommandsettitle.setWidth(_p.getWidth());
mostCurrent._imgcommandseticon.setColor(mostCurrent._starter._surfacecolor /*int*/ );
// An empty icon name leaves the image view without a bitmap but still sized and colored.
if (_iconname.equals("")==Common.False) { 
mostCurrent._imgcommandseticon.setBitmap((android.graphics.Bitmap)(Common.LoadBitmap(Common.File.getDirAssets(),_iconname).getObject()));}
mostCurrent._imgcommandseticon.setHeight((int) ((mostCurrent._pnlcommandset.getHeight())*(0.5)));
mostCurrent._imgcommandseticon.setWidth((int) ((mostCurrent._pnlcommandset.getWidth())*(0.5)));
mostCurrent._imgcommandseticon.setLeft((int) (mostCurrent._pnlcommandset.getWidth()/(double)2-mostCurrent._imgcommandseticon.getWidth()/(double)2));
mostCurrent._imgcommandseticon.setTop((int) (mostCurrent._pnlcommandset.getHeight()/(double)2-mostCurrent._imgcommandseticon.getHeight()/(double)2-Common.DipToCurrent((int) (10))));
_p.RemoveView();
return _p;
}
/**
 * commands.json must hold one top-level object mapping group names to objects of command sets, and
 * each set object maps to a set map. Each group becomes one row of the group list, with its name
 * as the row value.
 */
public static String  _loadcommands() throws Exception{
String _jsontext = "";
anywheresoftware.b4a.objects.collections.JSONParser _jsonreader = null;
anywheresoftware.b4a.objects.collections.Map _commandgroups = null;
anywheresoftware.b4a.objects.collections.Map _commandsets = null;
anywheresoftware.b4a.BA.IterableList _keys = null;
int _index = 0;
int _keycount = 0;
String _groupname = "";
// Read from the assets on every create; a missing or malformed file throws out of activity_create.
_jsontext = Common.File.ReadString(Common.File.getDirAssets(),"commands.json");
_jsonreader = new anywheresoftware.b4a.objects.collections.JSONParser();
_jsonreader.Initialize(_jsontext);
_commandgroups = new anywheresoftware.b4a.objects.collections.Map();
_commandgroups = _jsonreader.NextObject();
_groupname = "";
_keys = _commandgroups.Keys();
_index = 0;
_keycount = _keys.getSize();
for (_index = 0;_index < _keycount;_index++){
_groupname = BA.ObjectToString(_keys.Get(_index));
_commandsets = new anywheresoftware.b4a.objects.collections.Map();
_commandsets = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_commandgroups.Get((Object)(_groupname)))));
mostCurrent._clvcommandgroup._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createcommandgrouppanel(_groupname,_commandsets).getObject()))),(Object)(_groupname));
 }
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Picks a random index from 0 up to but not including the count of installed packages and returns
 * that package's label. Nothing here catches a failure.
 */
public static String  _getrandomappname() throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.collections.List _elements = null;
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_elements = new anywheresoftware.b4a.objects.collections.List();
_elements = _pm.GetInstalledPackages();
return _pm.GetApplicationLabel(BA.ObjectToString(_elements.Get(Common.Rnd((int) (0),_elements.getSize()))));
}
/**
 * Collects the display names of all contacts found and returns a random one. Any failure,
 * including an empty contact list that leaves nothing to pick, ends in the catch and its fallback
 * name.
 */
public static String  _getrandomcontactname() throws Exception{
b4a.example.contactsutils _c = null;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.BA.IterableList _contacts = null;
int _index = 0;
int _contactcount = 0;
b4a.example.contactsutils._cucontact _dc = null;
try {
_c = new b4a.example.contactsutils();
_c._initialize(processBA);
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
_contacts = _c._findallcontacts(Common.True);
_contactcount = _contacts.getSize();
for (_index = 0;_index < _contactcount;_index++){
_dc = (b4a.example.contactsutils._cucontact)(_contacts.Get(_index));
_l.Add((Object)(_dc.DisplayName));
 }
return BA.ObjectToString(_l.Get(Common.Rnd((int) (0),_l.getSize())));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// The caught exception is logged before the fallback is returned.
Common.LogImpl("016384011", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
// Fixed fallback name when the contacts can't be read
return "Mike";
 }
}
/**
 * Colors the status bar with the given solid color and picks icon contrast for the theme. The
 * window call for a solid status bar color exists from API 21 on, so older devices skip the whole
 * block.
 */
public static String  _setstatusbar(boolean _isdarktheme,int _solidcolor) throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _window = null;
anywheresoftware.b4j.object.JavaObject _view = null;
_phone = new anywheresoftware.b4a.phone.Phone();
if (_phone.getSdkVersion()>=21) { 
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(processBA);
_window = new anywheresoftware.b4j.object.JavaObject();
_window = _jo.RunMethodJO("getWindow",(Object[]) Common.Null);
// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS on, FLAG_TRANSLUCENT_STATUS off
_window.RunMethod("addFlags",new Object[]{(Object)(BA.numberCast(int.class, -2147483648))});
_window.RunMethod("clearFlags",new Object[]{(Object)(BA.numberCast(int.class, 67108864))});
_window.RunMethod("setStatusBarColor",new Object[]{(Object)(_solidcolor)});
_view = new anywheresoftware.b4j.object.JavaObject();
_view = _window.RunMethodJO("getDecorView",(Object[]) Common.Null);
if (_isdarktheme) { 
// Zero clears every system UI flag, including the light status bar flag, so the dark theme gets
// light status icons.
_view.RunMethod("setSystemUiVisibility",new Object[]{(Object)(0)});
 }else {
// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark icons on a light bar
_view.RunMethod("setSystemUiVisibility",new Object[]{(Object)(Common.Bit.Or((int) (8192),(int)(BA.ObjectToNumber(_view.RunMethod("getSystemUiVisibility",(Object[]) Common.Null)))))});
 }
 }
return "";
}
public static String  _toolbar_navigationitemclick() throws Exception{
// First press on back or the arrow hides the phrase list and restores the title; a press with only
// the group list showing closes the activity.
if (mostCurrent._clvcommands._asview().getVisible()) { 
mostCurrent._clvcommands._asview().setVisible(Common.False);
mostCurrent._toolbar.setTitle("Explore Commands");
 }else {
mostCurrent._activity.Finish();
 }
return "";
}
}
