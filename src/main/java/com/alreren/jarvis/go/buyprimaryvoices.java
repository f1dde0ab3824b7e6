/*
 * Hosts a screen whose event subs are static methods reached through a per-process BA. Android
 * callbacks become activity_create, activity_resume, activity_pause and key events only after the
 * starter service is ready and the first layout pass has given the root view a size. The static
 * mostCurrent names the live instance, and the subs read their views and the starter's colours and
 * settings through it. Create runs globals and then activity_create, which loads and colours the
 * layout. The buy button stores the unlock in the settings map and writes that map to the internal
 * settings file.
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The screen that primaryvoices opens to offer the cloud voices. It shows its layout in the
 * starter's colours with a button that buys them; BACK closes it (no activity_keypress sub, so
 * the default handling runs).
 */
public class buyprimaryvoices extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. The static
	 * subs and the delayed runnables act only through it, so callbacks of an instance that is no
	 * longer current do nothing.
	 */
	public static buyprimaryvoices mostCurrent;
	/**
	 * True once the root layout has been measured; it stops WaitForLayout from running
	 * afterFirstLayout twice for one create.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag, so it is true only for the first create in
	 * the process.
	 */
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Static, so it outlives instances and is built only by the first onCreate of the process.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * The instance that was paused without finishing; the next onCreate finishes it so that only
     * one instance remains.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    public Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldesc = null;
public starter _starter = null;

/**
 * Caches the subExists lookup; it stays null until the first key press.
 */
private Boolean onKeySubExist = null;
public static void initializeProcessGlobals() {
             try {
                // Resolved by name at run time; main's own flag keeps the globals of all modules
                // from being set twice.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
		}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.alreren.jarvis.go", "com.alreren.jarvis.go.buyprimaryvoices");
		    processBA.loadHtSubs(this.getClass());
		    BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		} else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (buyprimaryvoices).");
				p.finish();
			}
		}
        // Events stay paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Cleared so nothing reaches the old activity's BA before afterFirstLayout sets the new
        // one.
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
            // A width of 0 means no layout pass has happened yet, so the check repeats every 5 ms
            // until the view has a size.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Fixes the root's layout params at the measured size before any layout is loaded into
			// it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; in that case
        // this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.alreren.jarvis.go", "com.alreren.jarvis.go.buyprimaryvoices");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for each activity's views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (buyprimaryvoices) Create, isFirst = " + isFirst + " **");
        // globals has just created pnldesc; activity_create then loads and colours the layout.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may start or replace the activity, so resume is raised only if this
		// instance is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (buyprimaryvoices) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    public static Class<?> getObject() {
		return buyprimaryvoices.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A hook that returns true consumes the key before the subs see it.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A sub that returns null or true consumes the key; false lets the default handling
            // run, such as BACK closing the screen.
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
        // Null before afterFirstLayout has run: no create was raised, so no pause is raised
        // either.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (buyprimaryvoices) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // With dontPause set, events keep flowing and mostCurrent stays set while the screen is
        // hidden.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an instance that will come back is kept, so the next onCreate can finish it.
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
        	// Posted rather than raised at once, so the event runs after onResume returns;
        	// ResumeMessage checks that the instance is still current by then.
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
            // Dropped when another instance became current, or this one paused, before the post
            // ran.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
		    processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (buyprimaryvoices) Resume **");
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
            // A grant code of 0 is PackageManager.PERMISSION_GRANTED, so each event gets the
            // permission name and true or false; two permissions give two events.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }

public static String  _process_globals() throws Exception{
return "";
}
public static String  _globals() throws Exception{
mostCurrent._pnldesc = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loads the layout into the activity, then paints the activity and pnldesc with the background and
// surface colours the starter holds.
mostCurrent._activity.LoadLayout("BuyPrimaryVoices",mostCurrent.activityBA);
mostCurrent._activity.setColor(mostCurrent._starter._backgroundcolor /*int*/ );
mostCurrent._pnldesc.setColor(mostCurrent._starter._surfacecolor /*int*/ );
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * The purchase goes through the billing stand-in, as main's Buyjarvis_hotword does. Paid, the
 * primary voices are unlocked for primaryvoices and notificationservice; unpaid, nothing is.
 */
public static String  _btnbuy_click() throws Exception{
anywheresoftware.b4a.objects.BillingStandIn _billing = null;
_billing = new anywheresoftware.b4a.objects.BillingStandIn();
if (_billing.Purchase("primary_voices")) { 
mostCurrent._starter._settings.Put((Object)("registeredprimaryvoice"),(Object)("1"));
// The whole settings map is rewritten to "basic settings.txt" in the internal folder, so the
// unlock is kept for later runs as well as in memory.
Common.File.WriteMap(Common.File.getDirInternal(),"basic settings.txt",mostCurrent._starter._settings);
// Common.False selects the short toast duration.
Common.ToastMessageShow(BA.ObjectToCharSequence("Primary voices purchased"),Common.False);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("The primary voices were not purchased"),Common.False);
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
}
