/*
 * Hosts a settings screen where the user turns notification-listener access on or off, sets a
 * second saved checkbox setting, and switches spoken notifications on or off for each installed
 * non-system app. Android lifecycle, key, menu and permission callbacks are forwarded as lowercase
 * named events through the shared processBA to the static handler methods further down, which
 * reach views through mostCurrent. Creation waits for the first layout pass before it builds
 * activityBA and raises globals, activity_create and activity_resume, in that order. The create
 * handler restores switch states from starter's settings map, then pauses briefly and fills the
 * list of apps plus a fixed call row. Each change is written back at once to "basic settings.txt"
 * or "notification speaker settings.txt" in internal storage, and _settingsready must be true
 * before the top two handlers save anything.
 */
package com.alreren.jarvis.go;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SwitchWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * At most one instance is treated as live: mostCurrent points at it from onCreate or onResume
 * until a real pause, and every static handler below reads views through it, so handlers running
 * while it is null would fail.
 */
public class notificationmanager extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is true; WaitForLayout
	 * and ResumeMessage stop early when it is null or points at another instance.
	 */
	public static notificationmanager mostCurrent;
	/**
	 * Reset to false on every onCreate and set once WaitForLayout has seen a measured layout, so
	 * afterFirstLayout runs once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity creation in the process; passed to activity_create as its
	 * first-time flag and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event context, created by the first onCreate and reused by later instances,
	 * while activityBA is rebuilt for each instance.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem and read only in onCreateOptionsMenu; null means no menu items
     * were added.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so the next onCreate can finish
     * it and keep a single copy alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the process marked active and
     * keeps mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    /**
     * Cached result of the handler lookup; null means not checked yet, so subExists runs only once
     * per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Maps a package name, or the fixed key "Incoming Call Speaker", to 1 or 0 (integers, or
     * "1"/"0" strings when read back from the file); the list and the per-row switches both read
     * and write it.
     */
    public static Map _speakersettings = null;
    /**
     * Read by the two top switch handlers; they save nothing while it is false.
     */
    public static boolean _settingsready = false;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Set before anything else so the layout wait and the runtime hooks see this instance as
        // current.
        mostCurrent = this;
		// Only the first creation in the process builds processBA and loads the handler methods
		// from this class; later creations reuse it and finish an older instance still held in
		// previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.alreren.jarvis.go", "com.alreren.jarvis.go.notificationmanager");
			processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (notificationmanager).");
				previous.finish();
			}
		}
        // Stays marked paused until afterFirstLayout raises activity_resume, so no resume logic
        // runs before views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the link to the previous instance's activity context so nothing targets it while
        // the new one is being built.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the WaitForLayout created just below can complete for this instance.
		afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The same runnable is handed to the starter helper; when the helper returns true, the
        // polling is also started here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
		    BA.handler.postDelayed(waitForLayout, 5L);
	}
	/**
	 * Re-posts itself every 5 ms until the root layout reports a non-zero width, then fixes the
	 * layout size and runs afterFirstLayout exactly once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops when the work is already done or when no instance is current, for example
			// after a pause during the wait.
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
			// Copies the measured size into the layout params so views added later are placed
			// against fixed dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance context and activity wrapper, then raises globals before
	 * activity_create so the view wrappers exist when the layout is loaded into them, and finally
	 * raises activity_resume.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout wait was pending, so the
        // stale one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.alreren.jarvis.go", "com.alreren.jarvis.go.notificationmanager");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance is about to create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL (first creation only) and CREATE hand the contexts to the runtime
        // before the activity wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.alreren.jarvis.go.notificationmanager", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are initialized through main before this module's globals, and both
        // before activity_create.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (notificationmanager) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have replaced or finished this activity, so resume is raised only if
		// it is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (notificationmanager) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection so the options menu is rebuilt with items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects items while the activity is being created; they become real menu entries only in
	 * onCreateOptionsMenu.
	 */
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
            // The home button is enabled through reflection and only when an action bar home click
            // handler exists; a reflection failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true has handled the menu itself, so the collected items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false shows no options menu when no items were added.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, placing the item on the
				        // action bar when there is space.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased, matching the lowercase form of every event name raised
			// in this class, before "_click" is appended.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home press raises its own event and is consumed; any other item goes to the
    // default handling.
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
    // Always returns true so the menu is shown whatever the hook did.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when a handler exists, so no event is sent otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" with the item's title as the event sender.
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
    public static Class<?> getObject() {
		return notificationmanager.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// The lookup is cached in a Boolean, and its null state means not yet checked.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				// Posting the back key lets the handler run outside the key dispatch, and
				// returning true stops the system from closing the activity in the meantime.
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
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A handler result of null or true consumes the key; false for the back key finishes the
		 * activity and reports it handled; false for any other key returns false. Example: back
		 * pressed and handler returns false gives finish() and true.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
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
		// Stores the new intent so later getIntent calls return it rather than the starting one.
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
            BA.LogInfo("** Activity (notificationmanager) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (notificationmanager) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(mostCurrent._activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the process stays marked active and this instance stays current.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance paused without finishing is kept, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs finishing by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Becomes current again right away so the handlers target this instance.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posted instead of raised directly so activity_resume runs from the message queue
        	// after this callback returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the activity weakly so a queued message does not keep a closed activity alive, and
      * drops the resume if another instance became current or a pause cleared mostCurrent.
      */
     private static class ResumeMessage implements Runnable {
     	private final WeakReference<Activity> activity;
     	public ResumeMessage(Activity activity) {
     		this.activity = new WeakReference<Activity>(activity);
     	}
		public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (notificationmanager) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
     }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// The runtime gets the full result first; the hook receives only the request and result
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals and creates fresh view wrappers for this
     * instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Raises one activity_permissionresult per permission with the name and a granted flag, 0
     * being PERMISSION_GRANTED. Example: two permissions, first granted, give the events (first,
     * true) then (second, false), which a waiting resumable handler receives as its result array.
     */
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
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
     * Loads the class named "<package>.main" by reflection; any failure, including a missing
     * method, is rethrown unchecked and stops afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * View wrappers created in _globals and bound to real views by LoadLayout; the three row views
 * (_imgnotifapps, _lblnotifapps, _swnotifapps) are rebound each time a list row layout is loaded.
 */
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _toolbar = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnotifdesc = null;
public anywheresoftware.b4a.objects.SwitchWrapper _chknotif = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnotifappedesc = null;
public b4a.example3.customlistview _clvnotifappschooser = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chknotifscreen = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _loading = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgnotifapps = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnotifapps = null;
public anywheresoftware.b4a.objects.SwitchWrapper _swnotifapps = null;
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
public com.alreren.jarvis.go.primaryvoices _primaryvoices = null;
public com.alreren.jarvis.go.process_text _process_text = null;
public com.alreren.jarvis.go.starter _starter = null;
public com.alreren.jarvis.go.train _train = null;
public com.alreren.jarvis.go.vr_widget _vr_widget = null;
public com.alreren.jarvis.go.httputils2service _httputils2service = null;

/**
 * Runs as a resumable sub so Sleep can hand control back to the message loop; parent is null, and
 * the parent.-prefixed members still work because they are static and Java resolves them without
 * using the reference.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * A state machine: state selects the next block, a non-zero catchState sends any exception to that
 * state instead of throwing it, and -1 ends the sub.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(com.alreren.jarvis.go.notificationmanager parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
com.alreren.jarvis.go.notificationmanager parent;
boolean _firsttime;
JavaObject _jo = null;
JavaObject _ctxt = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Keeps running blocks until a return, which is the end state or a Sleep that suspends the sub
    // until it is resumed later.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Loading the layout binds the toolbar, switches, label, list and progress bar, so the theme and
// text are applied only after it.
parent.mostCurrent._activity.LoadLayout("NotificationManager",mostCurrent.activityBA);
// Starts the speaker map empty; _loadapplist later reads it from the file or fills it with
// defaults.
parent._speakersettings.Initialize();
parent.mostCurrent._lblnotifdesc.setText(BA.ObjectToCharSequence(Common.Application.getLabelName()+" can speak out notifications from your favourite apps, when the device is on Ringer."));
parent._applytheme();
// the switch handlers ignore the changes made while the saved state is restored
parent._settingsready = Common.False;
 if (true) break;

// Opens a try region whose catch block is state 13, covering the notification-access check.
case 1:
this.state = 14;
this.catchState = 13;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 13;
_jo = new JavaObject();
_ctxt = new JavaObject();
_ctxt.InitializeContext(processBA);
// Gets NotificationManagerCompat.from(context) through reflection to ask whether the system allows
// notifications.
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.InitializeStatic("androidx.core.app.NotificationManagerCompat").RunMethod("from",new Object[]{_ctxt.getObject()}));
 if (true) break;

case 4:
this.state = 11;
// The switch is on only when the saved value is "1" and the system reports notifications enabled;
// every other combination leaves it off. Example: saved "1" but system reports false goes to state
// 10, switch off. A missing key makes Get return null and the equals call throw, which lands in
// state 13.
if (((starter._settings.Get("chknotif")).equals((Object)("0"))) && _jo.RunMethod("areNotificationsEnabled",(Object[])(Common.Null)).equals(false)) { 
this.state = 6;
}else if (((starter._settings.Get("chknotif")).equals((Object)("1"))) && _jo.RunMethod("areNotificationsEnabled",(Object[])(Common.Null)).equals(true)) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 6:
this.state = 11;
parent.mostCurrent._chknotif.setChecked(Common.False);
 if (true) break;

case 8:
this.state = 11;
parent.mostCurrent._chknotif.setChecked(Common.True);
 if (true) break;

case 10:
this.state = 11;
parent.mostCurrent._chknotif.setChecked(Common.False);
 if (true) break;

case 11:
this.state = 14;
 if (true) break;

// Catch block: turns the switch off and saves "0", so the next creation finds a defined value.
case 13:
this.state = 14;
this.catchState = 0;
parent.mostCurrent._chknotif.setChecked(Common.False);
parent.mostCurrent._starter._settings.Put((Object)("chknotif"),(Object)("0"));
File.WriteMap(File.getDirInternal(),"basic settings.txt",(parent.mostCurrent._starter._settings));
 if (true) break;

case 14:
// Opens a second try region, caught at state 26, for the second checkbox.
this.state = 27;
this.catchState = 0;
this.catchState = 26;
this.state = 16;
if (true) break;

case 16:
this.state = 17;
this.catchState = 26;
if (true) break;

case 17:
this.state = 24;
// Accepts both the string and the integer form, because the handler saves "0" or "1" while the
// catch block at state 26 saves the integer 0.
if (((parent.mostCurrent._starter._settings.Get("chknotifscreen")).equals((Object)("0"))) || ((parent.mostCurrent._starter._settings.Get("chknotifscreen")).equals((Object)(0)))) { 
this.state = 19;
}else if (((parent.mostCurrent._starter._settings.Get("chknotifscreen")).equals((Object)("1"))) || ((parent.mostCurrent._starter._settings.Get("chknotifscreen")).equals((Object)(1)))) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 19:
this.state = 24;
parent.mostCurrent._chknotifscreen.setChecked(Common.False);
 if (true) break;

case 21:
this.state = 24;
parent.mostCurrent._chknotifscreen.setChecked(Common.True);
 if (true) break;

case 23:
this.state = 24;
parent.mostCurrent._chknotifscreen.setChecked(Common.False);
 if (true) break;

case 24:
this.state = 27;
 if (true) break;

// Catch block: unchecks the box and saves the integer 0.
case 26:
this.state = 27;
this.catchState = 0;
parent.mostCurrent._chknotifscreen.setChecked(Common.False);
parent.mostCurrent._starter._settings.Put((Object)("chknotifscreen"),(Object)(0));
File.WriteMap(File.getDirInternal(),"basic settings.txt",(parent.mostCurrent._starter._settings));
 if (true) break;

case 27:
this.state = -1;
this.catchState = 0;
// Hands control back to the message loop; the sub resumes at state 28 only after 10 ms, and only
// then are the top switch handlers enabled.
Common.Sleep(mostCurrent.activityBA,this,10);
this.state = 28;
return;
case 28:
this.state = -1;
parent._settingsready = Common.True;
parent.mostCurrent._loading.setIndeterminate(Common.True);
parent.mostCurrent._loading.setEnabled(Common.True);
parent.mostCurrent._loading.setVisible(Common.True);
// The spinner stays visible for one second before the app list, built on this thread, is loaded.
Common.Sleep(mostCurrent.activityBA,this,1000);
this.state = 29;
return;
case 29:
this.state = -1;
parent._loadapplist();
// The spinner is hidden only after every row has been added.
parent.mostCurrent._loading.setEnabled(Common.False);
parent.mostCurrent._loading.setVisible(Common.False);
if (true) break;

            }
        } catch (Exception e) {
            // A catchState of 0 means no try region is active, so the exception leaves the sub;
            // otherwise control jumps to the catch state and the exception is kept as
            // LastException.
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
        }
    }
}

/**
 * Does nothing; the permission result is read by the resumable per-row switch handler, which waits
 * for this event.
 */
public static void _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static String _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String _activity_resume() throws Exception{
return "";
}
/**
 * Colors every view from starter's theme values and picks the white or black back arrow by
 * _isdarktheme, scaled to 30 dip while keeping its aspect ratio; it needs the views that
 * LoadLayout binds.
 */
public static String _applytheme() throws Exception{
mostCurrent._toolbar.setTitleTextColor(mostCurrent._starter._textcolor);
if (mostCurrent._starter._isdarktheme) { 
mostCurrent._toolbar.setNavigationIconBitmap((android.graphics.Bitmap)(Common.LoadBitmapResize(File.getDirAssets(),"baseline_arrow_back_white_48dp.png",Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (30)),Common.True).getObject()));
 }else {
mostCurrent._toolbar.setNavigationIconBitmap((android.graphics.Bitmap)(Common.LoadBitmapResize(File.getDirAssets(),"baseline_arrow_back_black_48dp.png",Common.DipToCurrent((int) (30)),Common.DipToCurrent((int) (30)),Common.True).getObject()));
 };
mostCurrent._toolbar.InitMenuListener();
mostCurrent._toolbar.setColor(mostCurrent._starter._backgroundcolor);
mostCurrent._activity.setColor(mostCurrent._starter._backgroundcolor);
mostCurrent._clvnotifappschooser._asview().setColor(mostCurrent._starter._backgroundcolor);
mostCurrent._lblnotifdesc.setColor(mostCurrent._starter._backgroundcolor);
mostCurrent._lblnotifdesc.setTextColor(mostCurrent._starter._textcolor);
mostCurrent._chknotif.setColor(mostCurrent._starter._backgroundcolor);
// Both checked and unchecked thumbs get the accent color here, unlike the list rows, which use
// white when unchecked.
_setswitchtint(mostCurrent._chknotif,mostCurrent._starter._accentcolor,mostCurrent._starter._accentcolor);
mostCurrent._chknotifscreen.setColor(mostCurrent._starter._backgroundcolor);
mostCurrent._chknotifscreen.setTextColor(mostCurrent._starter._textcolor);
mostCurrent._lblnotifappedesc.setColor(mostCurrent._starter._backgroundcolor);
mostCurrent._lblnotifappedesc.setTextColor(mostCurrent._starter._textcolor);
mostCurrent._loading.setColor(mostCurrent._starter._backgroundcolor);
return "";
}
/**
 * Reads the switch's current checked state rather than the event argument, saves it as "1" or "0",
 * shows instructions and opens the system notification-listener settings screen.
 */
public static String _chknotif_checkedchange(boolean _checked) throws Exception{
IntentWrapper _intent1 = null;
// While the saved state is being restored, nothing is saved and no settings screen is opened.
if (_settingsready) { 
if (mostCurrent._chknotif.getChecked()) { 
mostCurrent._starter._settings.Put((Object)("chknotif"),(Object)("1"));
File.WriteMap(File.getDirInternal(),"basic settings.txt",(mostCurrent._starter._settings));
Common.MsgboxAsync(BA.ObjectToCharSequence("Check the Notification Service tab in the settings screen in next form"),BA.ObjectToCharSequence("Instructions"),processBA);
 }else {
mostCurrent._starter._settings.Put((Object)("chknotif"),(Object)("0"));
File.WriteMap(File.getDirInternal(),"basic settings.txt",(mostCurrent._starter._settings));
Common.MsgboxAsync(BA.ObjectToCharSequence("Uncheck the Notification Service tab in the settings screen in next form"),BA.ObjectToCharSequence("Instructions"),processBA);
 };
_intent1 = new IntentWrapper();
// Uses the system action string for the notification-listener settings screen.
_intent1.Initialize("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS","");
Common.StartActivity(processBA,(Object)(_intent1.getObject()));
 };
return "";
}
/**
 * Saves the checkbox as the string "1" or "0" each time it changes, ignoring changes made while
 * the screen is restoring its saved state.
 */
public static String _chknotifscreen_checkedchange(boolean _checked) throws Exception{
if (_settingsready) { 
if (_checked) { 
mostCurrent._starter._settings.Put((Object)("chknotifscreen"),(Object)("1"));
File.WriteMap(File.getDirInternal(),"basic settings.txt",(mostCurrent._starter._settings));
 }else {
mostCurrent._starter._settings.Put((Object)("chknotifscreen"),(Object)("0"));
File.WriteMap(File.getDirInternal(),"basic settings.txt",(mostCurrent._starter._settings));
 };
 };
return "";
}
/**
 * Builds a ColorStateList with two rows; the first matching row wins, so a checked view gets
 * _checked and an enabled unchecked view gets _unchecked. Example: an enabled, unchecked switch
 * matches only the second row.
 */
public static Object _createcolorstatelist(int _checked,int _unchecked) throws Exception{
// Each state row holds exactly one state attribute.
int[][] _states = new int[2][];
for (int _k = 0; _k < _states.length; _k++) {
_states[_k] = new int[1];
}
_states[0][0] = android.R.attr.state_checked;
_states[1][0] = android.R.attr.state_enabled;
JavaObject _csl = new JavaObject();
_csl.InitializeNewInstance("android.content.res.ColorStateList",new Object[]{_states,new int[]{_checked,_unchecked}});
return _csl.getObject();
}
/**
 * Builds one 50 dip list row: the panel is added to the activity for sizing at full width, the row
 * layout binds the shared row views, they are filled in, and the panel is detached for the list to
 * take. An icon that fails to resize is logged, and the row is kept without an image.
 */
public static PanelWrapper _createapppanel(CanvasWrapper.BitmapWrapper _icon,String _label,boolean _state) throws Exception{
PanelWrapper _pnl = null;
_pnl = new PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"");
_pnl.setColor(Colors.Transparent);
mostCurrent._activity.AddView((android.view.View)(_pnl.getObject()),(int) (0),(int) (0),mostCurrent._activity.getWidth(),Common.DipToCurrent((int) (50)));
// loading the layout fills imgNotifApps, lblNotifApps and swNotifApps
_pnl.LoadLayout("clvNotifAppsChooser",mostCurrent.activityBA);
try {
mostCurrent._imgnotifapps.setBitmap((android.graphics.Bitmap)(_icon.Resize(Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (50)),Common.True).getObject()));
mostCurrent._imgnotifapps.setGravity(Gravity.CENTER);
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
Common.LogImpl("030801932",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
mostCurrent._lblnotifapps.setText(BA.ObjectToCharSequence(_label));
mostCurrent._swnotifapps.setChecked(_state);
_setswitchtint(mostCurrent._swnotifapps,mostCurrent._starter._accentcolor,Colors.White);
// A view can only have one parent, so the panel must leave the activity before the list adds it.
_pnl.RemoveView();
return _pnl;
}
/**
 * Paints any drawable into a new size-by-size mutable bitmap, scaled to fill the whole rectangle.
 */
public static CanvasWrapper.BitmapWrapper  _drawtobitmap(Object _drawable,int _size) throws Exception{
CanvasWrapper.BitmapWrapper _bitmap = null;
CanvasWrapper _canvas = null;
CanvasWrapper.RectWrapper _rect = null;
_bitmap = new CanvasWrapper.BitmapWrapper();
_canvas = new CanvasWrapper();
_rect = new CanvasWrapper.RectWrapper();
_bitmap.InitializeMutable(_size,_size);
_rect.Initialize((int) (0),(int) (0),_size,_size);
_canvas.Initialize2((android.graphics.Bitmap)(_bitmap.getObject()));
_canvas.DrawDrawable((Drawable)(_drawable),(android.graphics.Rect)(_rect.getObject()));
return _canvas.getBitmap();
}
/**
 * Runs on every activity creation before activity_create, giving each instance new, unbound view
 * wrappers; _settingsready is set true here, but the create handler sets it false again during its
 * restore.
 */
public static String _globals() throws Exception{
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._lblnotifdesc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._chknotif = new anywheresoftware.b4a.objects.SwitchWrapper();
_settingsready = Common.True;
mostCurrent._lblnotifappedesc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._clvnotifappschooser = new b4a.example3.customlistview();
mostCurrent._chknotifscreen = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._loading = new anywheresoftware.b4a.objects.ProgressBarWrapper();
mostCurrent._imgnotifapps = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblnotifapps = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._swnotifapps = new anywheresoftware.b4a.objects.SwitchWrapper();
return "";
}
/**
 * Reads ApplicationInfo.flags for the package from the package manager; a package that is not
 * installed makes getApplicationInfo throw, which the callers catch.
 */
public static boolean  _issystemapp(String _packagename) throws Exception{
JavaObject _ctx = null;
_ctx = new JavaObject();
_ctx.InitializeContext(processBA);
int _flags = (int) (BA.ObjectToNumber(_ctx.RunMethodJO("getPackageManager",(Object[])(Common.Null)).RunMethodJO("getApplicationInfo",new Object[]{(Object)(_packagename),(Object)(0)}).GetField("flags")));
// flag value 1 of ApplicationInfo.flags (FLAG_SYSTEM) marks a system app
return Common.Bit.And(_flags,(int) (1))==1;
}
/**
 * Loads the installed packages in ascending order; when no speaker settings file exists it drops
 * system apps, turns on a default set of apps by label and saves the map, then rebuilds the list
 * with one row per non-system package and a final incoming-call row.
 */
public static String _loadapplist() throws Exception{
PackageManagerWrapper _pmwrapper = null;
List _pkgs = null;
int _i = 0;
_pmwrapper = new PackageManagerWrapper();
_pkgs = new List();
_pkgs = _pmwrapper.GetInstalledPackages();
// Sorts the package names in ascending order, so the rows appear in that order.
_pkgs.Sort(Common.True);
if (File.Exists(File.getDirInternal(),"notification speaker settings.txt")) { 
// Reading the file replaces the empty map set up during create.
_speakersettings = File.ReadMap(File.getDirInternal(),"notification speaker settings.txt");
 }else {
// If any lookup throws, filtering stops at that package and the rest of the list keeps its system
// apps, but seeding still runs.
try {
// walk backwards so a removal does not skip the next package
for (_i = _pkgs.getSize()-1; _i >= 0; _i--) {
if (_issystemapp(BA.ObjectToString(_pkgs.Get(_i)))) { 
_pkgs.RemoveAt(_i);
 };
 }
 } 
       catch (Exception e20) {
			processBA.setLastException(e20);
Common.LogImpl("030539792",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
// first run: enable a default set of popular apps
{
// Compares each package's visible label with a fixed set of names, and each exact match is stored
// as 1; labels are compared case-sensitively.
final int step22 = 1;
final int limit22 = (int) (_pkgs.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit22 ;_i = _i + step22 ) {
if (_pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("Skype")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("hike")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("Reddit")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("Google")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("Messages")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("Truecaller")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("YouTube")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("Instagram")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("Facebook")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("WhatsApp")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("Gmail")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("Outlook")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("Google Play Store")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("Twitter")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("Calendar")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("Paytm")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("Hangouts")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("Maps")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("Google App")) || _pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))).equals((Object)("Photos"))) { 
_speakersettings.Put(_pkgs.Get(_i),(Object)(1));
 };
 }
};
// Written once, so later creations take the file-reading branch.
File.WriteMap(File.getDirInternal(),"notification speaker settings.txt",_speakersettings);
 };
// Clears the list first so a repeated call does not add every row twice.
mostCurrent._clvnotifappschooser._clear();
// The bound is checked again on every pass because RemoveAt shrinks the list. Example: with 5
// packages and index 2 removed, the next pass is index 2 again and the last index is now 3.
for (_i = 0; _i <= _pkgs.getSize()-1; _i++) {
// Each package has its own try, so one that fails is logged and skipped while the rest are still
// added.
try {
if (_issystemapp(BA.ObjectToString(_pkgs.Get(_i)))) { 
_pkgs.RemoveAt(_i);
// the following package has moved into this index
_i--;
 }else if(_speakersettings.ContainsKey(_pkgs.Get(_i)) && ((_speakersettings.Get(_pkgs.Get(_i))).equals((Object)(1)) || (_speakersettings.Get(_pkgs.Get(_i))).equals((Object)("1")))) { 
// The package name is stored as the row's value; the row switch handler reads it back to know
// which key to update.
mostCurrent._clvnotifappschooser._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createapppanel(_towrapper(_pmwrapper.GetApplicationIcon(BA.ObjectToString(_pkgs.Get(_i)))),_pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))),Common.True).getObject()),_pkgs.Get(_i));
 }else {
mostCurrent._clvnotifappschooser._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createapppanel(_towrapper(_pmwrapper.GetApplicationIcon(BA.ObjectToString(_pkgs.Get(_i)))),_pmwrapper.GetApplicationLabel(BA.ObjectToString(_pkgs.Get(_i))),Common.False).getObject()),_pkgs.Get(_i));
 };
 } 
       catch (Exception e47) {
			processBA.setLastException(e47);
Common.LogImpl("030539827",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 }
// The call row is always added last and uses a fixed key in place of a package name; it shows as
// on only when the map holds 1 or "1".
if (_speakersettings.ContainsKey((Object)("Incoming Call Speaker")) && ((_speakersettings.Get((Object)("Incoming Call Speaker"))).equals((Object)(1)) || (_speakersettings.Get((Object)("Incoming Call Speaker"))).equals((Object)("1")))) { 
mostCurrent._clvnotifappschooser._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createapppanel(Common.LoadBitmap(File.getDirAssets(),"icons8-call-500-2.png"),"Incoming Call Speaker",Common.True).getObject()),(Object)("Incoming Call Speaker"));
 }else {
mostCurrent._clvnotifappschooser._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createapppanel(Common.LoadBitmap(File.getDirAssets(),"icons8-call-500-2.png"),"Incoming Call Speaker",Common.False).getObject()),(Object)("Incoming Call Speaker"));
 };
return "";
}
/**
 * Creates the speaker map; the create handler starts it empty again each time the screen is
 * created.
 */
public static String _process_globals() throws Exception{
_speakersettings = new Map();
return "";
}
/**
 * On SDK 16 and later, tints the switch thumb with DrawableCompat.setTintList; on older versions
 * the switch keeps its default look.
 */
public static String  _setswitchtint(SwitchWrapper _sw,int _checked,int _unchecked) throws Exception{
Phone _ph = null;
JavaObject _compat = null;
JavaObject _jo = null;
_ph = new Phone();
if (_ph.getSdkVersion()>=16) { 
_compat = new JavaObject();
_compat.InitializeStatic("androidx.core.graphics.drawable.DrawableCompat");
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _sw.getObject());
// tint the switch thumb: one color when checked, another otherwise
_compat.RunMethod("setTintList",new Object[]{_jo.RunMethod("getThumbDrawable",(Object[])(Common.Null)),_createcolorstatelist(_checked,_unchecked)});
 };
return "";
}
/**
 * Starts the resumable row handler, which can suspend while a permission request is answered;
 * parent is again null and only static members are used through it.
 */
public static void _swnotifapps_checkedchange(boolean _checked) throws Exception{
ResumableSub_swNotifApps_CheckedChange rsub = new ResumableSub_swNotifApps_CheckedChange(null,_checked);
rsub.resume(processBA, null);
}
/**
 * Finds the row from the sending switch; turning the call row on asks for READ_PHONE_STATE and
 * waits, any other row turning on stores 1, turning off stores 0, and the whole map is then
 * written. Any exception is logged in state 23, and the file is not written.
 */
public static class ResumableSub_swNotifApps_CheckedChange extends BA.ResumableSub {
public ResumableSub_swNotifApps_CheckedChange(com.alreren.jarvis.go.notificationmanager parent,boolean _checked) {
this.parent = parent;
this._checked = _checked;
}
com.alreren.jarvis.go.notificationmanager parent;
boolean _checked;
RuntimePermissions _rp = null;
String _permission = "";
boolean _result = false;
SwitchWrapper _sw = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 24;
this.catchState = 23;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 23;
// Logs the value of the row that sent the event.
Common.LogImpl("030867458",BA.ObjectToString(parent.mostCurrent._clvnotifappschooser._getvalue(parent.mostCurrent._clvnotifappschooser._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(parent.mostCurrent.activityBA)))))),0);
if (true) break;

case 4:
this.state = 21;
if (_checked) { 
this.state = 6;
}else {
this.state = 20;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 18;
// The sender is the row's switch; _getitemfromview finds its row index and _getvalue returns the
// key stored when the row was added.
if ((parent.mostCurrent._clvnotifappschooser._getvalue(parent.mostCurrent._clvnotifappschooser._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(parent.mostCurrent.activityBA)))))).equals((Object)("Incoming Call Speaker"))) { 
this.state = 9;
}else {
this.state = 17;
}if (true) break;

case 9:
this.state = 10;
// Kept in _sw so this same switch can be turned back off once the wait is over.
_sw = (SwitchWrapper) AbsObjectWrapper.ConvertToWrapper(new SwitchWrapper(), (android.widget.Switch)(Common.Sender(parent.mostCurrent.activityBA)));
_rp = new RuntimePermissions();
_rp.CheckAndRequest(processBA,"android.permission.READ_PHONE_STATE");
// resumes in state 25 once the permission result arrives
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 25;
return;
case 25:
this.state = 10;
// The result array is laid out as [permission, granted] in the order onRequestPermissionsResult
// built it.
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 10:
this.state = 15;
// Example: ("android.permission.READ_PHONE_STATE", true) goes to state 12 and stores 1; any other
// result goes to state 14.
if ((_permission).equals("android.permission.READ_PHONE_STATE") && _result==true) { 
this.state = 12;
}else {
// On denial the switch goes back off.
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
parent._speakersettings.Put((Object)("Incoming Call Speaker"),(Object)(1));
 if (true) break;

case 14:
this.state = 15;
Common.MsgboxAsync(BA.ObjectToCharSequence("I will not be able to report phone calls until you accept the permission!"),BA.ObjectToCharSequence("Permission denied!"),processBA);
_sw.setChecked(Common.False);
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
parent._speakersettings.Put(parent.mostCurrent._clvnotifappschooser._getvalue(parent.mostCurrent._clvnotifappschooser._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(parent.mostCurrent.activityBA))))),(Object)(1));
 if (true) break;

case 18:
this.state = 21;
 if (true) break;

case 20:
this.state = 21;
parent._speakersettings.Put(parent.mostCurrent._clvnotifappschooser._getvalue(parent.mostCurrent._clvnotifappschooser._getitemfromview((B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(parent.mostCurrent.activityBA))))),(Object)(0));
 if (true) break;

case 21:
this.state = 24;
// The whole map is rewritten after every path through the handler, including a denied permission,
// where the call row's entry is left as it was.
File.WriteMap(File.getDirInternal(),"notification speaker settings.txt",parent._speakersettings);
 if (true) break;

// Catch block: logs the exception and skips the file write.
case 23:
this.state = 24;
this.catchState = 0;
Common.LogImpl("030867477",BA.ObjectToString(Common.LastException(parent.mostCurrent.activityBA)),0);
 if (true) break;

case 24:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        } catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
        }
    }
}
/**
 * Closes the screen when the toolbar navigation icon is pressed.
 */
public static String _toolbar_navigationitemclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}

/**
 * A BitmapDrawable gives its own bitmap directly; any other drawable is painted into a 48 dip
 * square bitmap so every row gets a bitmap to resize.
 */
public static CanvasWrapper.BitmapWrapper  _towrapper(Object _drawable) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _b4abitmap = null;
CanvasWrapper.BitmapWrapper _bitmap = null;
if (_drawable instanceof BitmapDrawable) { 
_b4abitmap = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_b4abitmap = (anywheresoftware.b4a.objects.drawable.BitmapDrawable) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.BitmapDrawable(), (BitmapDrawable)(_drawable));
_bitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _b4abitmap.getBitmap());
 }else {
_bitmap = _drawtobitmap(_drawable,Common.DipToCurrent((int) (48)));
 };
return _bitmap;
}
}
