/*
 * Backs a settings screen for the hotword listener. It turns listening on or off and sets a second
 * on/off option beside it. It picks between two detection models, sets detection sensitivity, and
 * can show a three-step help list over the settings panel. Android lifecycle callbacks are passed
 * to the B4A runtime in processBA, which raises named events such as "activity_create" and
 * "globals" that the runtime matches to the static subs below. Those subs reach views only through
 * the static mostCurrent. Setup runs in a fixed order: onCreate adds an empty BALayout,
 * WaitForLayout polls until it has a width, then afterFirstLayout runs globals, activity_create
 * and activity_resume. Most user changes are put into the starter module's settings map and
 * written to "basic settings.txt" in the internal directory, and some also update flags or the
 * detector in the hot_word module.
 */
package com.alreren.jarvis.go;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import smm.snowboypackage.snowboyWrapper;

/**
 * Implements B4AActivity so the runtime can hand menu items to this activity through addMenuItem.
 * The static fields below outlive any single instance and are shared by every instance created
 * during the process.
 */
public class hotwordsettings extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. Every static
	 * sub reads its views through this field, so those subs only work while an instance is
	 * current. afterFirstLayout and ResumeMessage compare against it to drop work meant for an
	 * instance that is no longer current.
	 */
	public static hotwordsettings mostCurrent;
	/**
	 * Stops WaitForLayout from running setup twice. It is reset to false in each onCreate so a
	 * recreated instance gets its own setup.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. Its value is passed as
	 * the FirstTime argument and decides whether the SHELL event is raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built only by the first onCreate in the process. Later instances reuse it, so the subs it
	 * loaded and its paused state carry over when the activity is recreated.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime context created in afterFirstLayout. It stays null until the first
	 * layout pass, which onResume checks before posting a resume message.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem. While it is null, onCreateOptionsMenu returns false and no
     * menu is shown.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * so only one instance of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the runtime unpaused and keeps
     * mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Cached result of the activity_keypress lookup. Null means not yet checked; it is resolved on
     * the first key-down, and onKeyUpSubExist works the same way for key-up.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process builds processBA, loads the subs of this class
        // into it and sets the device scale.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.alreren.jarvis.go",
                    "com.alreren.jarvis.go.hotwordsettings");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (hotwordsettings).");
                previous.finish();
            }
        }
        // Keeps the runtime marked paused until afterFirstLayout clears the flag after
        // activity_create has run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the shared link to the previous instance's context, so shared code finds no
        // activity context until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so that WaitForLayout runs setup for this new instance.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // waitForLayout is handed to the starter helper. When the helper returns true, the layout
        // poll is started here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // Another instance can become current while the layout poll is waiting; setup is then
        // skipped for this one.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "com.alreren.jarvis.go",
                "com.alreren.jarvis.go.hotwordsettings");
        // The shared weak reference lets other runtime code reach this activity's context without
        // keeping the activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Restarts view id numbering before any layout is loaded for this instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "com.alreren.jarvis.go.hotwordsettings", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must be created before activity_create runs. _globals creates the view wrappers
        // that LoadLayout then binds, and without them every mostCurrent._... view would be null.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (hotwordsettings) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared after the first create, so any later recreation gets FirstTime false.
        isFirst = false;
        // Checked again because mostCurrent may have changed while activity_create ran.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (hotwordsettings) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu through reflection so onCreateOptionsMenu runs again and
        // picks up menu items added during activity_create. A failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is turned on only when an activity_actionbarhomeclick sub
            // exists. It is done through reflection, and errors are printed rather than thrown.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu completely, and the built-in items are
        // skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem item : menuItems) {
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (item.addToBar) {
                        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so an item marked
                        // addToBar goes into the action bar when there is space.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lower-cased with BA.cul, and the listener raises that name plus
            // "_click". An item with event name "Save" raises "save_click".
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is turned into the activity_actionbarhomeclick event, which
        // onCreateOptionsMenu only enables when that sub exists.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The hook's result is ignored, and true is always returned so the menu is shown.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        // The event is raised only when a matching sub exists, so screens without one pay no
        // dispatch cost.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Other modules pass this class to runtime calls; this file does the same with
     * main.getObject() and hot_word.getObject().
     */
    public static Class<?> getObject() {
        return hotwordsettings.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key-down hook that returns true consumes the key before any sub sees it.
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // On newer devices the back key is handled after the current event completes.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                // Returning true now stops the system from acting on back. HandleKeyDelayed raises
                // activity_keypress once the event completes and finishes the activity if the sub
                // does not consume it.
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Every other key is raised synchronously. An unconsumed key falls through to the
            // default handling.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A null result counts as handled, the same as true, so only an explicit false reaches
            // super.onKeyUp.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the launch
        // intent.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Does nothing if afterFirstLayout never ran (_activity is still null) or if another
        // instance is current.
        if (_activity == null || this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (hotwordsettings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (hotwordsettings) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // Only a real pause marks the runtime paused and clears mostCurrent. After that, static
        // subs cannot reach this instance's views.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that is not finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared on any destroy, so the next onCreate finds no earlier instance to finish.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            // A resume is posted only after afterFirstLayout has built activityBA. The very first
            // activity_resume is raised by afterFirstLayout itself.
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the runtime first. The hook then receives the request and result
        // codes but not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises "globals", which runs _globals and creates a fresh set of view wrappers for the
        // current instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one event per permission. A grant value of 0 is
        // PackageManager.PERMISSION_GRANTED, so a request for RECORD_AUDIO answered with [0]
        // raises ("android.permission.RECORD_AUDIO", true). The loop expects both arrays to have
        // the same length.
        for (int index = 0; index < permissions.length; index++) {
            Object[] eventParams = {permissions[index], grantResults[index] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, eventParams);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Runs the initializeProcessGlobals method of the app's main class through reflection.
            // Any failure is rethrown as a RuntimeException, so setup stops instead of running
            // with uninitialised globals.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * View wrappers for the settings screen. _globals creates them and the LoadLayout call in
 * _activity_create binds them to the inflated views.
 */
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _toolbar = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlhotword = null;
public flm.b4a.scrollview2d.ScrollView2DWrapper _svhotword = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkcommand = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkcommandscr = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlhotwordselect = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbextreme = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _rbjarvis = null;
public anywheresoftware.b4a.objects.LabelWrapper _deschotword = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imghotword = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnhotword = null;
/**
 * Scrolling list that holds the three help panels, shown over the settings panel by
 * _btnhotword_click.
 */
public b4a.example3.customlistview _clvhotword = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhotwordsensitivity = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _skhotwordsensitivity = null;
/**
 * Views of the three help layouts. They are bound only when _createhelppanel loads the matching
 * layout, so they have no views until the help list is first opened.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lblhotwordstep1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhotwordmozilla = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imghotwordmozilla = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhotwordstep2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhotwordlinktitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhotwordlink1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnhotwordlink1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhotwordstep3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhotwordtitle3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imghotwordss3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnbuyjarvis = null;
/**
 * Handles to other modules of the app. They are used to reach members such as _starter._settings,
 * _starter colours and _hot_word._snowboy.
 */
public b4a.example.dateutils _dateutils = null;
public com.alreren.jarvis.go.main _main = null;
public com.alreren.jarvis.go.assist _assist = null;
public com.alreren.jarvis.go.buyprimaryvoices _buyprimaryvoices = null;
public com.alreren.jarvis.go.commands _commands = null;
public com.alreren.jarvis.go.tutorial _tutorial = null;
public com.alreren.jarvis.go.feedback _feedback = null;
public com.alreren.jarvis.go.hot_word _hot_word = null;
public com.alreren.jarvis.go.notificationservice _notificationservice = null;
public com.alreren.jarvis.go.firebasemessaging _firebasemessaging = null;
public com.alreren.jarvis.go.mark_widget _mark_widget = null;
public com.alreren.jarvis.go.notif_manager _notif_manager = null;
public com.alreren.jarvis.go.notificationmanager _notificationmanager = null;
public com.alreren.jarvis.go.primaryvoices _primaryvoices = null;
public com.alreren.jarvis.go.process_text _process_text = null;
public com.alreren.jarvis.go.starter _starter = null;
public com.alreren.jarvis.go.train _train = null;
public com.alreren.jarvis.go.vr_widget _vr_widget = null;
public com.alreren.jarvis.go.httputils2service _httputils2service = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loads the layout into the wrappers that _globals created just before this event.
mostCurrent._activity.LoadLayout("HotwordSettings",mostCurrent.activityBA);
// Runs before the model-file check below, so that check has the final say on whether rbjarvis is
// enabled.
_loadsettings();
// The hotword choice is only offered once a Jarvis model is present.
if ((anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","jarvis.pmdl") || anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","jarvis.umdl"))) { 
mostCurrent._rbjarvis.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlhotwordselect.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnbuyjarvis.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._rbjarvis.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlhotwordselect.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnbuyjarvis.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
// Colours are applied before the views are moved into the scroll panel by _layoutsettingspanel.
_applycolors();
_layoutsettingspanel();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back goes to the toolbar navigation handler, which either closes the help list or finishes the
// activity. Returning true tells HandleKeyDelayed the key was consumed.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_toolbar_navigationitemclick();
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
if (mostCurrent._clvhotword._asview().getVisible()) { 
};
return "";
}
public static String  _applycolors() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
// Every colour comes from the starter module, so the screen follows its theme values. The
// navigation icon is chosen by its dark-theme flag and loaded at 30 dip square.
mostCurrent._toolbar.setTitleTextColor(mostCurrent._starter._textcolor);
mostCurrent._toolbar.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
if (mostCurrent._starter._isdarktheme) { 
mostCurrent._toolbar.setNavigationIconBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"baseline_arrow_back_white_48dp.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.True).getObject()));
 }else {
mostCurrent._toolbar.setNavigationIconBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"baseline_arrow_back_black_48dp.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),anywheresoftware.b4a.keywords.Common.True).getObject()));
 };
mostCurrent._toolbar.InitMenuListener();
mostCurrent._activity.setColor(mostCurrent._starter._backgroundcolor);
mostCurrent._chkcommand.setTextColor(mostCurrent._starter._textcolor);
mostCurrent._chkcommandscr.setTextColor(mostCurrent._starter._textcolor);
mostCurrent._svhotword.setColor(mostCurrent._starter._backgroundcolor);
mostCurrent._deschotword.setTextColor(mostCurrent._starter._textcolor);
mostCurrent._btnhotword.setTextColor(mostCurrent._starter._textcolor);
// Each button gets its own ColorDrawable in the surface colour with a corner radius of 10.
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(mostCurrent._starter._surfacecolor,(int) (10));
mostCurrent._btnhotword.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
mostCurrent._btnbuyjarvis.setTextColor(mostCurrent._starter._textcolor);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(mostCurrent._starter._surfacecolor,(int) (10));
mostCurrent._btnbuyjarvis.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
mostCurrent._rbextreme.setTextColor(mostCurrent._starter._textcolor);
mostCurrent._rbjarvis.setTextColor(mostCurrent._starter._textcolor);
mostCurrent._lblhotwordsensitivity.setTextColor(mostCurrent._starter._textcolor);
return "";
}
public static String  _btnbuyjarvis_click() throws Exception{
// Asks the main module to run Buyjarvis_hotword through CallSubDelayed rather than calling it
// directly.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"Buyjarvis_hotword");
return "";
}
public static String  _btnhotword_click() throws Exception{
// Sizes the help list to fill the area under the toolbar. For an activity of 1080x1920 with a 150
// px toolbar, the list is placed at top 150 with a size of 1080x1770.
mostCurrent._clvhotword._asview().setLeft((int) (0));
mostCurrent._clvhotword._asview().setTop(mostCurrent._toolbar.getHeight());
mostCurrent._clvhotword._asview().setWidth(mostCurrent._activity.getWidth());
mostCurrent._clvhotword._asview().setHeight((int) (mostCurrent._activity.getHeight()-mostCurrent._toolbar.getHeight()));
// Bring the help list above the settings panel.
mostCurrent._clvhotword._asview().BringToFront();
mostCurrent._clvhotword._base_resize(mostCurrent._activity.getWidth(),(int) (mostCurrent._activity.getHeight()-mostCurrent._toolbar.getHeight()));
mostCurrent._clvhotword._sv.setWidth(mostCurrent._activity.getWidth());
mostCurrent._clvhotword._asview().setVisible(anywheresoftware.b4a.keywords.Common.True);
// The settings panel is hidden while the help list shows. The checkbox handlers then refuse
// changes, and _toolbar_navigationitemclick reverses this.
mostCurrent._pnlhotword.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Help panels are built only the first time the list is opened; later opens reuse the panels
// already in the list.
if (mostCurrent._clvhotword._getsize()==0) { 
mostCurrent._clvhotword._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createhelppanel("LayHotword1").getObject()))),(int) (0));
mostCurrent._clvhotword._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createhelppanel("LayHotword2").getObject()))),(int) (1));
mostCurrent._clvhotword._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createhelppanel("LayHotword3").getObject()))),(int) (3));
 };
return "";
}
public static String  _btnhotwordlink1_click() throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _packagemanager = null;
anywheresoftware.b4a.objects.collections.List _packages = null;
boolean _firefoxinstalled = false;
int _i = 0;
b4a.util.BClipboard _manager = null;
_packagemanager = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_packages = new anywheresoftware.b4a.objects.collections.List();
// Scans every installed package for the browser package named in the loop. For an empty list the
// limit is -1, the loop body never runs, and the step-1 toast is shown.
_packages = _packagemanager.GetInstalledPackages();
_firefoxinstalled = anywheresoftware.b4a.keywords.Common.False;
{
final int step = 1;
final int limit = (int) (_packages.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
if ((_packages.Get(_i)).equals((Object)("org.mozilla.firefox"))) { 
_firefoxinstalled = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
};
if (_firefoxinstalled) { 
// With the browser present, shows the step-3 title text as instructions, copies the link label's
// text to the clipboard and launches the browser through _openapp.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._lblhotwordtitle3.getText()),BA.ObjectToCharSequence("Instructions"),processBA);
_manager = new b4a.util.BClipboard();
_manager.setText(mostCurrent.activityBA,mostCurrent._lblhotwordlink1.getText());
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("link copied"),anywheresoftware.b4a.keywords.Common.False);
_openapp("org.mozilla.firefox");
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please complete Step 1 first"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _chkcommand_checkedchange(boolean _checked) throws Exception{
// Changes are saved only while the settings panel is visible. Checking enables the screen option,
// requests RECORD_AUDIO, sets the hot_word flag and stores "1".
if (mostCurrent._pnlhotword.getVisible() && _checked) { 
mostCurrent._chkcommandscr.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._starter._permissions.CheckAndRequest(processBA,"android.permission.RECORD_AUDIO");
mostCurrent._hot_word._hotwordenabled = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._starter._settings.Put((Object)("chkcommand"),(Object)("1"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",mostCurrent._starter._settings);
 }else 
{if (mostCurrent._pnlhotword.getVisible() && anywheresoftware.b4a.keywords.Common.Not(_checked)) { 
// Unchecking disables the screen option and stores "0" for both keys. The map is written once
// after both keys are put.
mostCurrent._chkcommandscr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._hot_word._hotwordenabled = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._settings.Put((Object)("chkcommand"),(Object)("0"));
// Turning the hotword off also turns the screen option off.
mostCurrent._chkcommandscr.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._hot_word._hotwordscreenenabled = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._starter._settings.Put((Object)("chkcommandscr"),(Object)("0"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",mostCurrent._starter._settings);
 }else 
{if (mostCurrent._pnlhotword.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
// Changes are not accepted while the settings panel is hidden.
mostCurrent._chkcommand.setChecked(anywheresoftware.b4a.keywords.Common.Not(_checked));}
}}
;
return "";
}
public static String  _chkcommandscr_checkedchange(boolean _checked) throws Exception{
// Same visibility rule as _chkcommand_checkedchange, but only the "chkcommandscr" key is stored;
// this handler does not touch hot_word's flags.
if (mostCurrent._pnlhotword.getVisible() && _checked) { 
mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ .Put((Object)("chkcommandscr"),(Object)("1"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ );
 }else 
{if (mostCurrent._pnlhotword.getVisible() && anywheresoftware.b4a.keywords.Common.Not(_checked)) { 
mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ .Put((Object)("chkcommandscr"),(Object)("0"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ );
 }else 
{if (mostCurrent._pnlhotword.getVisible()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._chkcommandscr.setChecked(anywheresoftware.b4a.keywords.Common.Not(_checked));}
}}
;
return "";
}
public static anywheresoftware.b4a.objects.PanelWrapper  _createhelppanel(String _layoutname) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
// The panel is created with an empty event name, so it raises no events of its own.
_pnl.Initialize(mostCurrent.activityBA,"");
// Added temporarily so the loaded layout can be measured.
mostCurrent._activity.AddView((android.view.View)(_pnl.getObject()),(int) (0),(int) (0),mostCurrent._clvhotword._asview().getWidth(),(int) ((mostCurrent._clvhotword._asview().getHeight()/(double)3)));
if ((_layoutname).equals("LayHotword1")) { 
_pnl.LoadLayout("LayHotword1",mostCurrent.activityBA);
mostCurrent._lblhotwordstep1.setLeft((int) (0));
mostCurrent._lblhotwordstep1.setTop((int) (0));
mostCurrent._lblhotwordmozilla.setLeft(mostCurrent._lblhotwordstep1.getWidth());
mostCurrent._lblhotwordmozilla.setTop((int) (0));
mostCurrent._lblhotwordmozilla.setWidth((int) (_pnl.getWidth()-mostCurrent._lblhotwordstep1.getWidth()));
// Centres the image horizontally. With a panel width of 1080 and an image width of 300, left = 540
// - 150 = 390.
mostCurrent._imghotwordmozilla.setLeft((int) ((_pnl.getWidth()/(double)2)-(mostCurrent._imghotwordmozilla.getWidth()/(double)2)));
mostCurrent._imghotwordmozilla.setTop((int) (mostCurrent._lblhotwordstep1.getTop()+mostCurrent._lblhotwordstep1.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
// Each branch fits the panel height to the bottom of its last view plus 20 dip, so the list row is
// as tall as its content.
_pnl.setHeight((int) (mostCurrent._imghotwordmozilla.getTop()+mostCurrent._imghotwordmozilla.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
 }else 
{if ((_layoutname).equals("LayHotword2")) { 
_pnl.LoadLayout("LayHotword2",mostCurrent.activityBA);
mostCurrent._lblhotwordstep2.setLeft((int) (0));
mostCurrent._lblhotwordstep2.setTop((int) (0));
mostCurrent._lblhotwordlinktitle.setLeft(mostCurrent._lblhotwordstep2.getWidth());
mostCurrent._lblhotwordlinktitle.setTop((int) (0));
mostCurrent._lblhotwordlink1.setLeft((int) ((_pnl.getWidth()/(double)2)-(mostCurrent._lblhotwordlink1.getWidth()/(double)2)));
mostCurrent._lblhotwordlink1.setTop((int) (mostCurrent._lblhotwordstep2.getTop()+mostCurrent._lblhotwordstep2.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._btnhotwordlink1.setTop(mostCurrent._lblhotwordlink1.getTop());
// Places the link button directly to the right of the centred link label, on the same top line.
mostCurrent._btnhotwordlink1.setLeft((int) (mostCurrent._lblhotwordlink1.getLeft()+mostCurrent._lblhotwordlink1.getWidth()));
_pnl.setHeight((int) (mostCurrent._btnhotwordlink1.getTop()+mostCurrent._btnhotwordlink1.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
 }else 
{if ((_layoutname).equals("LayHotword3")) { 
_pnl.LoadLayout("LayHotword3",mostCurrent.activityBA);
mostCurrent._lblhotwordstep3.setLeft((int) (0));
mostCurrent._lblhotwordstep3.setTop((int) (0));
mostCurrent._lblhotwordtitle3.setLeft(mostCurrent._lblhotwordstep3.getWidth());
mostCurrent._lblhotwordtitle3.setTop((int) (0));
mostCurrent._imghotwordss3.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
mostCurrent._imghotwordss3.setTop(mostCurrent._lblhotwordtitle3.getHeight());
mostCurrent._imghotwordss3.setWidth((int) (_pnl.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
// Keeps the screenshot's 1080x816 aspect ratio.
mostCurrent._imghotwordss3.setHeight((int) (mostCurrent._imghotwordss3.getWidth()*816/(double)1080));
_pnl.setHeight((int) (mostCurrent._imghotwordss3.getTop()+mostCurrent._imghotwordss3.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
 }}}
;
// Detached from the activity before returning, because the list must be able to add the panel as
// its own child.
_pnl.RemoveView();
return _pnl;
}
public static String  _globals() throws Exception{
// Each create replaces every view wrapper, so references kept from an earlier instance no longer
// point at the current views.
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._pnlhotword = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._svhotword = new flm.b4a.scrollview2d.ScrollView2DWrapper();
mostCurrent._chkcommand = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkcommandscr = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._pnlhotwordselect = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._rbextreme = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbjarvis = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._deschotword = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imghotword = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnhotword = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._clvhotword = new b4a.example3.customlistview();
mostCurrent._lblhotwordsensitivity = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._skhotwordsensitivity = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._lblhotwordstep1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblhotwordmozilla = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imghotwordmozilla = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblhotwordstep2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblhotwordlinktitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblhotwordlink1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnhotwordlink1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblhotwordstep3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblhotwordtitle3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imghotwordss3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btnbuyjarvis = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _imghotwordgetmozilla_click() throws Exception{
// Shares the behaviour of _imghotwordmozilla_click, so both views open the same store page.
_imghotwordmozilla_click();
return "";
}
public static String  _imghotwordmozilla_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
// A VIEW intent on the browser's store page, started through the runtime.
_intent.Initialize("android.intent.action.VIEW","https://play.google.com/store/apps/details?id=org.mozilla.firefox");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_intent.getObject()));
return "";
}
public static String  _openapp(String _packagename) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
try {
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// Looks up the launch intent for the given package and starts it. Any exception from the lookup or
// the start is stored as the last exception and reported with a toast.
_i = _pm.GetApplicationIntent(_packagename);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error opening the app"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _lblhotwordlink1_click() throws Exception{
// Shares the behaviour of _btnhotwordlink1_click, so tapping the link label acts like its button.
_btnhotwordlink1_click();
return "";
}
public static String  _loadsettings() throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
String _s = "";
// The four settings are read in separate try blocks, so a bad or missing value in one does not
// stop the others from loading.
try {
// Any value other than "0" checks the box. A missing key makes Get return null, so equals throws
// and the catch block stores and saves "0".
if ((mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("chkcommand"))).equals((Object)("0"))) { 
mostCurrent._chkcommand.setChecked(anywheresoftware.b4a.keywords.Common.False);
// hot_word's flag is changed only while that module is not paused. The checkbox state is set in
// either case.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._hot_word.getObject()))) { 
mostCurrent._hot_word._hotwordenabled /*boolean*/  = anywheresoftware.b4a.keywords.Common.False;};
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.Cancel((int) (2));
 }else {
mostCurrent._chkcommand.setChecked(anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._hot_word.getObject()))) { 
mostCurrent._hot_word._hotwordenabled /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;};
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._chkcommand.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ .Put((Object)("chkcommand"),(Object)("0"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ );
 };
try {
// Same pattern for the screen option. The fallback on a missing or unreadable value is off, and
// "0" is saved.
if ((mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("chkcommandscr"))).equals((Object)("0"))) { 
mostCurrent._chkcommandscr.setChecked(anywheresoftware.b4a.keywords.Common.False);
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._hot_word.getObject()))) { 
mostCurrent._hot_word._hotwordscreenenabled /*boolean*/  = anywheresoftware.b4a.keywords.Common.False;};
 }else {
mostCurrent._chkcommandscr.setChecked(anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._hot_word.getObject()))) { 
mostCurrent._hot_word._hotwordscreenenabled /*boolean*/  = anywheresoftware.b4a.keywords.Common.True;};
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._chkcommandscr.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ .Put((Object)("chkcommandscr"),(Object)("0"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ );
 };
try {
// A missing key leaves the label and slider as the layout set them. A stored "0.5" becomes 50,
// shown as the label percentage and set on the slider.
if (mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("hotwordsensitivity"))!= null) { 
_s = BA.ObjectToString(mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("hotwordsensitivity")));
// The stored value is the sensitivity, the slider value / 100.
_s = BA.NumberToString(Double.parseDouble(_s)*100);
mostCurrent._lblhotwordsensitivity.setText(BA.ObjectToCharSequence("Hotword sensitivity: "+_s+"%"));
mostCurrent._skhotwordsensitivity.setValue((int) (Double.parseDouble(_s)));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// A value that cannot be parsed is only logged, and the slider keeps its layout value.
anywheresoftware.b4a.keywords.Common.LogImpl("024248359",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
// rbjarvis is enabled here only when jarvis.umdl exists. _activity_create then applies its own
// check of the model files.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","jarvis.umdl")) { 
mostCurrent._rbjarvis.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._rbjarvis.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
// "0" selects the rbextreme option and any other value selects rbjarvis. A missing key throws, so
// the catch block falls back to rbextreme and saves "0".
if ((mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("use jarvis hotword"))).equals((Object)("0"))) { 
mostCurrent._rbextreme.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbjarvis.setChecked(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._rbextreme.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._rbjarvis.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._rbextreme.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._rbjarvis.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ .Put((Object)("use jarvis hotword"),(Object)("0"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ );
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _rbextreme_checkedchange(boolean _checked) throws Exception{
// Acts only on becoming checked while the settings panel is visible. It unchecks the other option,
// stores "0", then asks hot_word to run reinitialize_snowboy so the choice takes effect.
if (_checked && mostCurrent._pnlhotword.getVisible()) { 
mostCurrent._rbjarvis.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ .Put((Object)("use jarvis hotword"),(Object)("0"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ );
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._hot_word.getObject(),"reinitialize_snowboy");
 };
return "";
}
public static String  _rbjarvis_checkedchange(boolean _checked) throws Exception{
// Mirror of _rbextreme_checkedchange. It stores "1" for the rbjarvis option and also asks hot_word
// to run reinitialize_snowboy.
if (_checked && mostCurrent._pnlhotword.getVisible()) { 
mostCurrent._rbextreme.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ .Put((Object)("use jarvis hotword"),(Object)("1"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ );
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._hot_word.getObject(),"reinitialize_snowboy");
 };
return "";
}
public static String  _scrolltobottom() throws Exception{
mostCurrent._svhotword.SmoothScrollTo((int) (0),mostCurrent._svhotword.getPanel().getHeight());
return "";
}
public static String  _layoutsettingspanel() throws Exception{
mostCurrent._svhotword.setTop((int) (0));
// Each view is removed from its layout parent before being added to the scroll panel, because an
// Android view can have only one parent.
mostCurrent._chkcommand.RemoveView();
mostCurrent._svhotword.getPanel().AddView((android.view.View)(mostCurrent._chkcommand.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._chkcommand.getHeight());
mostCurrent._imghotword.RemoveView();
// Each view's top is the bottom of the view above it. With a 50 px checkbox at top 0, the image
// goes at 50 and is 100%x square, so on a 1080 px wide screen chkcommandscr lands at 1130.
mostCurrent._svhotword.getPanel().AddView((android.view.View)(mostCurrent._imghotword.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (mostCurrent._chkcommand.getTop()+mostCurrent._chkcommand.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._chkcommandscr.RemoveView();
mostCurrent._svhotword.getPanel().AddView((android.view.View)(mostCurrent._chkcommandscr.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (mostCurrent._imghotword.getTop()+mostCurrent._imghotword.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._chkcommandscr.getHeight());
mostCurrent._deschotword.RemoveView();
mostCurrent._svhotword.getPanel().AddView((android.view.View)(mostCurrent._deschotword.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (mostCurrent._chkcommandscr.getTop()+mostCurrent._chkcommandscr.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._deschotword.getHeight());
mostCurrent._btnhotword.RemoveView();
// Left = 50%x - 35%x = 15%x with a width of 70%x, which centres the button. On a 1080 px screen
// that is left 162 and width 756.
mostCurrent._svhotword.getPanel().AddView((android.view.View)(mostCurrent._btnhotword.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (35),mostCurrent.activityBA)),(int) (mostCurrent._deschotword.getTop()+mostCurrent._deschotword.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),mostCurrent._btnhotword.getHeight());
mostCurrent._btnbuyjarvis.RemoveView();
mostCurrent._svhotword.getPanel().AddView((android.view.View)(mostCurrent._btnbuyjarvis.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (35),mostCurrent.activityBA)),(int) (mostCurrent._btnhotword.getTop()+mostCurrent._btnhotword.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),mostCurrent._btnbuyjarvis.getHeight());
mostCurrent._pnlhotwordselect.RemoveView();
mostCurrent._svhotword.getPanel().AddView((android.view.View)(mostCurrent._pnlhotwordselect.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (mostCurrent._btnhotword.getTop()+mostCurrent._btnhotword.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._pnlhotwordselect.getHeight());
mostCurrent._lblhotwordsensitivity.RemoveView();
// Label and slider share one row: the label takes 40%x and the slider takes the remaining 60%x
// from 40%x.
mostCurrent._svhotword.getPanel().AddView((android.view.View)(mostCurrent._lblhotwordsensitivity.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (mostCurrent._btnbuyjarvis.getTop()+mostCurrent._btnbuyjarvis.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA),mostCurrent._lblhotwordsensitivity.getHeight());
mostCurrent._skhotwordsensitivity.RemoveView();
mostCurrent._svhotword.getPanel().AddView((android.view.View)(mostCurrent._skhotwordsensitivity.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),mostCurrent.activityBA),(int) (mostCurrent._btnbuyjarvis.getTop()+mostCurrent._btnbuyjarvis.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),mostCurrent._skhotwordsensitivity.getHeight());
// The scroll content ends 100 dip below the sensitivity row. The scroll view itself takes the
// settings panel's height.
mostCurrent._svhotword.getPanel().setHeight((int) (mostCurrent._lblhotwordsensitivity.getTop()+mostCurrent._lblhotwordsensitivity.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100))));
mostCurrent._svhotword.setHeight(mostCurrent._pnlhotword.getHeight());
mostCurrent._svhotword.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
// Enables the screen option when the hotword option is on.
if (mostCurrent._chkcommand.getChecked()) { 
mostCurrent._chkcommandscr.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
return "";
}
public static String  _showclvhotword() throws Exception{
mostCurrent._clvhotword._asview().setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _skhotwordsensitivity_valuechanged(int _value,boolean _userchanged) throws Exception{
// Only changes made by the user are saved and passed to the detector. The label is updated for
// every change.
if (_userchanged) { 
// Stored as the sensitivity, the slider value / 100, so 7 becomes "0.07" and 50 becomes "0.5";
// _loadsettings multiplies it by 100 to read the slider value back.
mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ .Put((Object)("hotwordsensitivity"),(Object)(BA.NumberToString(_value/(double)100)));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ );
// The detector is only touched while hot_word runs; when it starts, it applies the saved value.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._hot_word.getObject()))) { 
// The Jarvis model takes one sensitivity per hotword.
if (snowboyWrapper.ACTIVE_UMDL.equals("jarvis.umdl")) { 
// The value is sent twice, joined by a comma. A slider value of 73 sends "0.73,0.73".
mostCurrent._hot_word._snowboy /*smm.snowboypackage.snowboyWrapper*/ .SetSensitivity(BA.NumberToString(_value/(double)100)+","+BA.NumberToString(_value/(double)100));
 }else {
mostCurrent._hot_word._snowboy /*smm.snowboypackage.snowboyWrapper*/ .SetSensitivity(BA.NumberToString(_value/(double)100));
 };
 };
 };
// A slider value of 73 shows "Hotword sensitivity: 73%".
mostCurrent._lblhotwordsensitivity.setText(BA.ObjectToCharSequence("Hotword sensitivity: "+BA.NumberToString(_value)+"%"));
return "";
}
public static String  _toolbar_navigationitemclick() throws Exception{
// When the help list is showing, hides it and shows the settings panel again. Otherwise the
// activity is finished.
if (mostCurrent._clvhotword._asview().getVisible()) { 
mostCurrent._clvhotword._asview().setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlhotword.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._activity.Finish();
 };
return "";
}

    /**
     * Posted from onResume. It raises activity_resume only if the instance it was made for is
     * still current when the message runs.
     */
    private static class ResumeMessage implements Runnable {
        /**
         * Held weakly so that a queued message does not keep a destroyed activity alive.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            hotwordsettings current = mostCurrent;
            if (current == null || current != activity.get()) {
                return;
            }
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (hotwordsettings) Resume **");
            // Checked again as afterFirstLayout does, since mostCurrent may change between the two
            // checks.
            if (current != mostCurrent) {
                return;
            }
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * An inner class, so that finish() closes the enclosing activity. run handles a posted back
     * key, and runDirectly handles other keys synchronously.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false,
                    "activity_keypress", false, keyCode);
            // A null result counts as handled, so only an explicit false lets the key reach the
            // back check or the caller.
            if (handled == null || handled) {
                return true;
            }
            // A back press the sub did not consume closes the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Each listener carries the already lower-cased event name built in onCreateOptionsMenu.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Raises "<event>_click" with the item's title as the sender, and reports the click as
            // consumed.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Static, so it acts on whichever instance is current when it fires rather than the one that
     * posted it.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Does nothing if setup already ran or if no instance is current.
            if (afterFirstLayout || mostCurrent == null) {
                return;
            }
            // Width 0 means the first layout pass has not happened yet, so it polls again in 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Pins the layout params to the measured pixel size before the subs compute positions
            // from it.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
