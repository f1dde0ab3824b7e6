/*
 * Runs the app's starter service, which holds the process-wide state that the other modules share:
 * settings, custom commands, theme colors, auth, the database helper, location and a rolling log
 * buffer. The Android lifecycle callbacks create one BA for the process and raise service_create.
 * That runs ResumableSub_Service_Create, which loads saved files, applies the theme and
 * initializes analytics, auth, ads, phone events and consent; each start command then goes to
 * service_start. Subs named prefix_event receive callbacks from objects initialized with that
 * prefix. The ResumableSub classes are state machines that return at each WaitFor and continue
 * when resume is called again with the event's arguments.
 */
package com.alreren.jarvis.go;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends  android.app.Service{
	/**
	 * Forwards a broadcast to the starter service: the received intent is packed as the
	 * b4a_internal_intent extra, so the start path can recover it, and the service is started
	 * through StarterHelper.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			// A null broadcast intent simply starts the service without the extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
		}

	}
    /**
     * Set in onCreate and used by the static subs to reach other modules through the typed
     * instance fields below (_main, _tutorial, _assist, _firebasemessaging).
     */
    static starter mostCurrent;
	/**
	 * Created once per process in onCreate; every static sub raises events, reads htSubs and
	 * starts waits through it, so it must exist before any of them runs.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The null check makes process setup (globals, sub table, ServiceHelper.init) run once per
        // process, even if the service itself is recreated later.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.alreren.jarvis.go", "com.alreren.jarvis.go.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);		    
            }
            try {
                // Calls initializeProcessGlobals on the package's main class by reflection; any
                // failure is rethrown as a RuntimeException, so service creation fails instead of
                // continuing with uninitialized globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);            
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills processBA.htSubs from this class; handleStart looks up service_start in that
            // table.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A fresh ServiceHelper is made for each service instance, outside the once-per-process
        // block, because it is bound to this instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.alreren.jarvis.go.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);		
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Runs _service_create, which starts ResumableSub_Service_Create and returns at its first
        // WaitFor, so onCreate does not wait for consent or location.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy onStart callback is routed into onStartCommand with zero flags and id, so
		// both entry points share one path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When StarterHelper.onStartCommand returns true it has taken the runnable that calls
    	// handleStart; otherwise the else branch defers the start until layouts are ready.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// On the deferred path the runnable resumes the BA, raises service_create again, then
			// handles the start and finally removes its wait entry, in that order.
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY lets the system drop the service after it is killed rather than
		// recreate it with a null intent.
		return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		processBA.raiseEvent(null, "service_taskremoved");
	}
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// A missing service_start sub means starts are logged and nothing else happens.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The parameter count picks the call form: a sub that declares a parameter gets the
    		// intent wrapped by StarterHelper, as _service_start here does.
    		if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        // No event is raised here, so _service_destroy and its StopListening do not run from this
        // callback.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind to this service; it is used only through
		// starts.
		return null;
	}
/**
 * Process globals follow, all given their values in _process_globals.
 */
public static anywheresoftware.b4a.objects.FirebaseAuthWrapper _auth = null;
public static anywheresoftware.b4a.objects.collections.Map _userinfo = null;
public static com.alreren.jarvis.go.fibadbhelp _database = null;
public static anywheresoftware.b4a.objects.collections.Map _settings = null;
public static anywheresoftware.b4a.objects.collections.Map _customcommands = null;
/**
 * Maps each custom command's key to its value, rebuilt by _fibadb_return from the downloaded
 * custom commands.
 */
public static anywheresoftware.b4a.objects.collections.Map _commandmap = null;
public static boolean _isdarktheme = false;
/**
 * The four color fields are what the theme code writes and other modules read; _setthemecolors
 * overwrites them as a set.
 */
public static int _backgroundcolor = 0;
public static int _surfacecolor = 0;
public static int _accentcolor = 0;
public static int _textcolor = 0;
public static anywheresoftware.b4a.phone.PhoneEvents _phoneevents = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _permissions = null;
public static anywheresoftware.b4a.gps.GPS _gps = null;
public static anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper _analytics = null;
/**
 * Initialized once in _process_globals and not read or written elsewhere in this class.
 */
public static String _sessiontext = "";
public static com.alreren.jarvis.go.crashlytics _crashreporter = null;
public static anywheresoftware.b4a.admobwrapper.ConsentManager _consentmanager = null;
public static String _projectid = "";
public static String _commandjson = "";
public static String _idtoken = "";
/**
 * Rolling log text fed by _logcat_logcatdata and sent with the stack trace by _application_error.
 */
public static anywheresoftware.b4a.keywords.StringBuilderWrapper _logbuffer = null;
public static anywheresoftware.b4a.phone.Phone.LogCat _logcat = null;
/**
 * Instance-typed references through which the static subs call into other modules, such as
 * getObject() for CallSubDelayed or IsPaused.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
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
public com.alreren.jarvis.go.primaryvoices _primaryvoices = null;
public com.alreren.jarvis.go.process_text _process_text = null;
public com.alreren.jarvis.go.train _train = null;
public com.alreren.jarvis.go.vr_widget _vr_widget = null;
public com.alreren.jarvis.go.httputils2service _httputils2service = null;
/**
 * Handles an uncaught error by attaching recent logcat output to the stack trace and passing the
 * result to the crash reporter; it returns true.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
 // give the logcat reader a moment to deliver the last lines
new anywheresoftware.b4j.object.JavaObject().InitializeStatic("java.lang.Thread").RunMethod("sleep",new Object[]{(Object)(500L)});
// Logcat is stopped before the trace is appended, so no further logcat data lands in the buffer
// after the trace.
_logcat.LogCatStop();
_logbuffer.Append(_stacktrace);
// The message is the recent log text (trimmed to at most 5000 characters by _logcat_logcatdata)
// followed by the stack trace.
_crashreporter._logmessage(BA.ObjectToString(_logbuffer));
if (true) return true;
return false;
}
/**
 * Maps AppCompat's default night mode to "light", "dark" or "auto"; _setthemecolors uses it to
 * resolve the auto theme.
 */
public static String  _getcurrentthememode() throws Exception{
anywheresoftware.b4j.object.JavaObject _ctx = null;
int _themevalue = 0;
_ctx = new anywheresoftware.b4j.object.JavaObject();
// The context comes from processBA, and CheckCurentMode is looked up by name through reflection,
// so renaming that method sends every call into the catch and returns "auto".
_ctx.InitializeContext(processBA);
try {
 // any mode other than light or night gives "auto"
_themevalue = (int) (BA.ObjectToNumber(_ctx.RunMethod("CheckCurentMode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
if (_themevalue==AppCompatDelegate.MODE_NIGHT_NO) { 
if (true) return "light";
 }else if(_themevalue==AppCompatDelegate.MODE_NIGHT_YES) { 
if (true) return "dark";
 }else 
{if (true) return "auto";
 }} 
       catch (Exception e9) {
			// Any reflection or conversion failure is stored as the last exception and treated as
			// "auto", so callers fall back to the hour-of-day rule.
			processBA.setLastException(e9); if (true) return "auto";
 };
return "";
}
/**
 * Callback given to the database helper; it acts only on responses tagged "custom commands" and
 * rebuilds _commandmap from them, ignoring other tags such as "user data".
 */
public static String  _fibadb_return(anywheresoftware.b4a.objects.collections.Map _response) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _responsemap = null;
anywheresoftware.b4a.objects.collections.Map _res = null;
int _i = 0;
try {
// switchObjectToInt gives 0 when the tag equals "custom commands" and -1 otherwise, so only that
// tag reaches case 0; a missing tag fails in equals and ends in the catch.
switch (BA.switchObjectToInt(true,(_response.Get((Object)("Job.Tag"))).equals((Object)("custom commands")))) {
case 0: {
_commandjson = BA.ObjectToString(_response.Get((Object)("Job.info")));
// Responses without the GET_cc wrapper are left in _commandjson and not parsed.
if (_commandjson.contains("GET_cc")) { 
 // strip the JSONP wrapper around the payload
_commandjson = _commandjson.replace("/**/ GET_cc(","");
_commandjson = _commandjson.substring((int) (0),(int) (_commandjson.length()-2));
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_commandjson);
_responsemap = new anywheresoftware.b4a.objects.collections.Map();
_responsemap = _jp.NextObject();
// The map is cleared before refilling, so commands removed on the server disappear locally.
_commandmap.Clear();
{
final int step75 = 1;
// For an empty response map the limit is -1 and the loop body does not run, which leaves
// _commandmap empty.
final int limit75 = (int) (_responsemap.getSize()-1);
for (_i = (int) (0) ; (step75 > 0 && _i <= limit75) || (step75 < 0 && _i >= limit75); _i = ((int)(0 + _i + step75)) ) {
_res = new anywheresoftware.b4a.objects.collections.Map();
// Each top-level value must itself be a map; the cast fails for any other JSON value, and the
// catch stops the loop, leaving the commands added so far.
_res = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_responsemap.GetValueAt(_i))));
anywheresoftware.b4a.keywords.Common.LogImpl("","Key: "+BA.ObjectToString(_res.GetKeyAt((int) (0))),0);
anywheresoftware.b4a.keywords.Common.LogImpl("","value: "+BA.ObjectToString(_res.GetValueAt((int) (0))),0);
// Only the first key and value of each inner map are kept. Example: {"x":{"hello":"open app"}}
// puts hello -> open app; a later duplicate key overwrites the earlier value.
_commandmap.Put(_res.GetKeyAt((int) (0)),_res.GetValueAt((int) (0)));
 }
};
 };
 break; }
}
;
 } 
       catch (Exception e18) {
			// Errors are logged and not rethrown, so a bad payload leaves _commandmap as far as it
			// was filled.
			processBA.setLastException(e18); anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
/**
 * Turns a saved theme color name into an RGB accent. switchObjectToInt gives each listed name its
 * index (empty string 0, amber 1 up to grey 8), and any unknown name falls to the default.
 */
public static int  _colorfromname(String _colorname) throws Exception{
switch (BA.switchObjectToInt(_colorname,(""),("amber"),("blue"),("red"),("green"),("deeporange"),("magenta"),("lightgreen"),("grey"))) {
case 0: {
// An empty name gets its own color, RGB(129,211,249), which differs from the default.
if (true) return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (129),(int) (211),(int) (249));
 break; }
case 1: {
if (true) return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (183),(int) (78));
 break; }
case 2: {
if (true) return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (62),(int) (130),(int) (247));
 break; }
case 3: {
if (true) return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (113),(int) (112));
 break; }
case 4: {
if (true) return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (229),(int) (118));
 break; }
case 5: {
if (true) return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (87),(int) (34));
 break; }
case 6: {
if (true) return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (124),(int) (78),(int) (255));
 break; }
case 7: {
if (true) return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (139),(int) (195),(int) (74));
 break; }
case 8: {
if (true) return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (121),(int) (145),(int) (157));
 break; }
default: {
// Unknown names give RGB(62,130,247), the same value as "blue" and as the starting _accentcolor in
// _process_globals.
if (true) return anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (62),(int) (130),(int) (247));
 break; }
}
;
return 0;
}
/**
 * Starts ResumableSub_loadSavedGPS, which returns at its first WaitFor, so the caller continues at
 * once.
 */
public static void  _loadsavedgps() throws Exception{
ResumableSub_loadSavedGPS rsub = new ResumableSub_loadSavedGPS(null);
rsub.resume(processBA, null);
}
/**
 * Empty on purpose; the connection event is received by the WaitFor inside
 * ResumableSub_loadSavedGPS.
 */
public static void  _fusedlocationprovider1_connectionsuccess() throws Exception{
}
public static void  _fusedlocationprovider1_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
}
/**
 * Stores the latest coordinates in weather.txt; nothing is written unless that file already
 * exists.
 */
public static String  _savecoordinates(double _lat,double _lon) throws Exception{
anywheresoftware.b4a.objects.collections.Map _weather = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"weather.txt")) { 
 // only refresh when the saved weather data is from an earlier day
if ((anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.File.LastModified(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"weather.txt"))).equals(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())) == false) { 
_weather = new anywheresoftware.b4a.objects.collections.Map();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"weather.txt")) { 
_weather = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"weather.txt");
 }else {
_weather.Initialize();
 };
// The value has the form "Lat51.5 Lon-0.12", built from the two numbers as strings.
_weather.Put((Object)("coordinates"),(Object)("Lat"+BA.NumberToString(_lat)+" Lon"+BA.NumberToString(_lon)));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"weather.txt",_weather);
 };
 };
return "";
}
/**
 * Hands a signed-in user to whichever screen is active: the tutorial first, then main. If both are
 * paused the sign-in is not forwarded. Only the tutorial path also uploads the name and email.
 */
public static String  _gmsauth_signedin(anywheresoftware.b4a.objects.FirebaseAuthWrapper.FirebaseUserWrapper _user) throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._tutorial.getObject()) == false) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._tutorial.getObject(),"gmsAuth_SignedIn",(Object)(_user));
_uploademailtortbd(_user.getDisplayName(),_user.getEmail());
 }else if(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject()) == false) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._main.getObject(),"gmsAuth_SignedIn",(Object)(_user));
 };
return "";
}
public static String  _listener_authtoken(String _token) throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_token),false);
return "";
}
/**
 * Starts ResumableSub_Listener_IdToken, which fetches the user info for this token and then
 * forwards it like _gmsauth_signedin does.
 */
public static void  _listener_idtoken(String _token) throws Exception{
ResumableSub_Listener_IdToken rsub = new ResumableSub_Listener_IdToken(null,_token);
rsub.resume(processBA, null);
}
/**
 * Empty on purpose; the finished job is received by the WaitFor in ResumableSub_Listener_IdToken,
 * which filters on its own job.
 */
public static void  _jobdone(com.alreren.jarvis.go.httpjob _job) throws Exception{
}
public static String  _logcat_logcatdata(byte[] _buffer,int _length) throws Exception{
// Each chunk is decoded as UTF-8 from the first _length bytes of the buffer.
_logbuffer.Append(anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_length,"utf8"));
 // keep only the most recent part of the log
if (_logbuffer.getLength()>5000) { 
// Once the text passes 5000 characters, it is cut back to the newest 4000. Example: at 5300
// characters, the first 1300 are removed.
_logbuffer.Remove((int) (0),(int) (_logbuffer.getLength()-4000));
 };
return "";
}
/**
 * On reconnect, posts a notification for a search saved under the "search" setting and then
 * deletes that setting, so the reminder shows once.
 */
public static String  _pe_connectivitychanged(String _networktype,String _state,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
try {
if ((_state).equals("CONNECTED")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("","pe_ConnectivityChanged: CONNECTED",0);
// A missing "search" key means nothing was queued and no notification is shown.
if (anywheresoftware.b4a.keywords.Common.Not(_settings.Get((Object)("search"))==null)) { 
 // remind the user of the search that was saved while offline
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
_notification.Initialize();
_notification.setAutoCancel(true);
_notification.setSound(false);
_notification.setOnGoingEvent(false);
_notification.setVibrate(false);
_notification.setIcon("notif");
_notification.SetInfo2New(processBA,BA.ObjectToCharSequence("Search query"),BA.ObjectToCharSequence(_settings.Get((Object)("search"))),BA.ObjectToCharSequence(_settings.Get((Object)("search"))),mostCurrent._main.getObject());
// The fixed id 100 means a newer reminder replaces an older one still shown.
_notification.Notify((int) (100));
_settings.Remove((Object)("search"));
// The settings file is rewritten at once, so the removal survives a process restart.
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt",_settings);
 };
 };
 } 
       catch (Exception e) {
			// Failures, such as writing the settings file, are logged and swallowed so the phone
			// events listener keeps receiving events.
			processBA.setLastException(e); anywheresoftware.b4a.keywords.Common.LogImpl("","pe_ConnectivityChanged: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
/**
 * Passes the text-to-speech finish event to main and to assist; each one gets it independently,
 * and only if it is not paused.
 */
public static String  _pe_texttospeechfinish(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject()))) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._main.getObject(),"TextToSpeechFinish");
 };
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._assist.getObject()))) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._assist.getObject(),"traganimrateStop");
 };
return "";
}
/**
 * Gives the process globals their starting values; the theme colors here equal the light theme
 * except the surface color, and the accent matches _colorfromname's default.
 */
public static String  _process_globals() throws Exception{
_auth = new anywheresoftware.b4a.objects.FirebaseAuthWrapper();
_userinfo = new anywheresoftware.b4a.objects.collections.Map();
_database = new com.alreren.jarvis.go.fibadbhelp();
_settings = new anywheresoftware.b4a.objects.collections.Map();
_customcommands = new anywheresoftware.b4a.objects.collections.Map();
_commandmap = new anywheresoftware.b4a.objects.collections.Map();
_isdarktheme = false;
_backgroundcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (254),(int) (254));
_surfacecolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (235),(int) (236),(int) (236));
_accentcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (62),(int) (130),(int) (247));
_textcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (56),(int) (72),(int) (80));
_phoneevents = new anywheresoftware.b4a.phone.PhoneEvents();
_permissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_gps = new anywheresoftware.b4a.gps.GPS();
_analytics = new anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper();
_sessiontext = "";
_crashreporter = new com.alreren.jarvis.go.crashlytics();
_consentmanager = new anywheresoftware.b4a.admobwrapper.ConsentManager();
// The project id comes from main.decodeString and is later used to build the database root URL in
// ResumableSub_Service_Create.
_projectid = main.decodeString(new byte[]{}, 581521);
_commandjson = "";
_idtoken = "";
// Created here but must be initialized by ResumableSub_Service_Create before logcat data is
// appended.
_logbuffer = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_logcat = new anywheresoftware.b4a.phone.Phone.LogCat();
return "";
}
/**
 * Raised from onCreate; it returns as soon as the resumable sub reaches its first WaitFor.
 */
public static void  _service_create() throws Exception{
ResumableSub_Service_Create rsub = new ResumableSub_Service_Create(null);
rsub.resume(processBA, null);
}
/**
 * Empty on purpose; ResumableSub_Service_Create waits for this event and reads its success flag.
 */
public static void  _consent_infoupdated(boolean _success) throws Exception{
}
public static String  _service_destroy() throws Exception{
_phoneevents.StopListening();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Clears main's _flag2 when the user removes the app's task.
 */
public static String  _service_taskremoved() throws Exception{
mostCurrent._main._flag2 = false;
return "";
}
/**
 * Sets the four theme colors and _isdarktheme for "light", "dark" or "auto"; any other name
 * changes nothing. _settings must be initialized first because it is read for the saved accent.
 */
public static String  _setthemecolors(String _themename) throws Exception{
if ((_themename).equals("light")) { 
_backgroundcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (254),(int) (254));
_surfacecolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (248),(int) (248),(int) (248));
// Without a saved themecolor the accent keeps its previous value, so switching themes does not
// reset a custom accent.
if (_settings.ContainsKey((Object)("themecolor"))) { 
_accentcolor = _colorfromname(BA.ObjectToString(_settings.Get((Object)("themecolor"))));
 };
_textcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (56),(int) (72),(int) (80));
_isdarktheme = false;
 }else if((_themename).equals("dark")) { 
_backgroundcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (56),(int) (72),(int) (80));
_surfacecolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (38),(int) (50),(int) (56));
if (_settings.ContainsKey((Object)("themecolor"))) { 
_accentcolor = _colorfromname(BA.ObjectToString(_settings.Get((Object)("themecolor"))));
 };
_textcolor = anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (254),(int) (254),(int) (254));
_isdarktheme = true;
 }else if((_themename).equals("auto")) { 
// _getcurrentthememode may run twice here, once for each comparison; each run calls through
// reflection.
if ((_getcurrentthememode()).equals("light")) { 
_setthemecolors("light");
 }else if((_getcurrentthememode()).equals("dark")) { 
_setthemecolors("dark");
 }else 
{ // without a system preference, light by day and dark by night
// Hours 7 through 18 give light and all others dark. Example: at 06:59 GetHour is 6, so the theme
// is dark; at 07:00 it is light, and at 19:00 it is dark again.
if (anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow())>6 && anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow())<19) { 
_setthemecolors("light");
_isdarktheme = false;
 }else {
_setthemecolors("dark");
_isdarktheme = true;
 };
 };
 };
return "";
}
/**
 * Starts ResumableSub_uploadEmailToRTBD; the write happens later, after the token event arrives.
 */
public static void  _uploademailtortbd(String _displayname,String _email) throws Exception{
ResumableSub_uploadEmailToRTBD rsub = new ResumableSub_uploadEmailToRTBD(null,_displayname,_email);
rsub.resume(processBA, null);
}
/**
 * Empty on purpose; the user, success flag and token reach ResumableSub_uploadEmailToRTBD through
 * its WaitFor, which unpacks them in order.
 */
public static void  _auth_tokenavailable(anywheresoftware.b4a.objects.FirebaseAuthWrapper.FirebaseUserWrapper _user,boolean _success,String _tokenid) throws Exception{
}
/**
 * Returns AppCompat's default night mode for the app, not the system's current dark-mode state,
 * and logs the value; _getcurrentthememode calls it by name.
 */
public int CheckCurentMode() {
int defaultNightMode = AppCompatDelegate.getDefaultNightMode();
BA.Log("Current System night mode settings value " + defaultNightMode);
return defaultNightMode;
}
/**
 * Gets a token for the current user, then writes the given name and email to the database under
 * "user data". States: 0 requests and waits, 5 unpacks the event, 1 checks success, 3 writes, 4
 * ends.
 */
public static class ResumableSub_uploadEmailToRTBD extends BA.ResumableSub {
public ResumableSub_uploadEmailToRTBD(com.alreren.jarvis.go.starter parent,String _displayname,String _email) {
this.parent = parent;
this._displayname = _displayname;
this._email = _email;
}
com.alreren.jarvis.go.starter parent;
String _displayname;
String _email;
anywheresoftware.b4a.objects.FirebaseAuthWrapper.FirebaseUserWrapper _user = null;
boolean _success = false;
String _tokenid = "";
anywheresoftware.b4a.objects.collections.Map _mapuserdata = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The false argument asks for the cached token instead of forcing a refresh.
_auth.GetUserTokenId(processBA,_auth.getCurrentUser(),false);
anywheresoftware.b4a.keywords.Common.WaitFor("auth_tokenavailable", processBA, this, null);
// The next state is set after WaitFor registers the wait; resume is called later with the event's
// arguments, starting at state 5.
this.state = 5;
return;
case 1:
this.state = 4;
if (_success) { 
this.state = 3;
}break;

case 3:
this.state = 4;
_idtoken = _tokenid;
// Overwrites the shared _projectid before the URL is built, which also changes it for every later
// use in the process.
_projectid = "your-project-id";
_mapuserdata = new anywheresoftware.b4a.objects.collections.Map();
_mapuserdata.Initialize();
// A new helper replaces the shared _database, with fibadb_return as its callback; that callback
// ignores the "user data" tag.
_database = new com.alreren.jarvis.go.fibadbhelp();
_database._initialize(processBA,starter.getObject(),"https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_projectid))+".firebaseio.com/","fibadb_return");
_mapuserdata = new anywheresoftware.b4a.objects.collections.Map();
_mapuserdata.Initialize();
_mapuserdata.Put((Object)("name"),(Object)(_displayname));
_mapuserdata.Put((Object)("email"),(Object)(_email));
_database._writedata("user data",_mapuserdata,"user data");
break;

case 4:
this.state = -1;
break;

case 5:
this.state = 1;
// The result array holds the event's arguments in declaration order: user, success, token.
_user = (anywheresoftware.b4a.objects.FirebaseAuthWrapper.FirebaseUserWrapper) result[0];
_success = (Boolean) result[1];
_tokenid = (String) result[2];
break;
default:
break;
            }
        }
    }
}
/**
 * Loads saved settings and custom commands, applies the saved theme, initializes logging, sign-in,
 * database, ads, GPS, phone events and crash reporting, waits for the consent update, and may
 * refresh location. States 1 to 17 cover the settings, 18 to 22 the commands, 23 to 29 the setup,
 * 40 and 30 to 33 consent, and 34 to 36 location.
 */
public static class ResumableSub_Service_Create extends BA.ResumableSub {
public ResumableSub_Service_Create(com.alreren.jarvis.go.starter parent) {
this.parent = parent;
}
com.alreren.jarvis.go.starter parent;
b4x.push.demo.Push _push = null;
anywheresoftware.b4a.admobwrapper.AdViewWrapper.MobileAdsWrapper _mobileads = null;
anywheresoftware.b4j.object.JavaObject _context = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 18;
// Without a settings file, _settings is only initialized empty and nothing is written, so the
// starting colors stay in effect.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt")) { 
this.state = 3;
}else {
this.state = 17;
}break;

case 3:
this.state = 4;
_settings = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"basic settings.txt");
break;

case 4:
this.state = 15;
if (_settings.ContainsKey((Object)("isDarkMode"))) { 
this.state = 6;
}break;

case 6:
this.state = 7;
break;

case 7:
this.state = 14;
// Values are compared as strings: "0" is light, "1" is dark, "auto" follows the system. Any other
// value skips to state 14 with the colors unchanged.
if ((_settings.Get((Object)("isDarkMode"))).equals((Object)("0"))) { 
this.state = 9;
}else if((_settings.Get((Object)("isDarkMode"))).equals((Object)("1"))) { 
this.state = 11;
}else if((_settings.Get((Object)("isDarkMode"))).equals((Object)("auto"))) { 
this.state = 13;
}break;

case 9:
this.state = 14;
_setthemecolors("light");
break;

case 11:
this.state = 14;
_setthemecolors("dark");
break;

case 13:
this.state = 14;
_setthemecolors("auto");
break;

case 14:
this.state = 15;
break;

case 15:
this.state = 18;
break;

case 17:
this.state = 18;
_settings.Initialize();
break;

case 18:
this.state = 23;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"custom commands.txt")) { 
this.state = 20;
}else {
this.state = 22;
}break;

case 20:
this.state = 23;
_customcommands = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"custom commands.txt");
break;

case 22:
this.state = 23;
// A missing file leaves an empty, initialized map, so later reads do not fail.
_customcommands.Initialize();
break;

case 23:
this.state = 24;
_analytics.Initialize();
// The buffer is initialized before logcat starts, so the first logcat_LogCatData event can append
// to it.
_logbuffer.Initialize();
// The "logcat" event prefix routes output to _logcat_logcatdata.
_logcat.LogCatStart(processBA,new String[]{"","","",""},"logcat");
_push = new b4x.push.demo.Push();
_push.initPush(processBA);
break;

case 24:
this.state = 29;
 // Huawei devices sign in through HMS, the others through Firebase
if (_push.isHmsAvailable(processBA)) { 
this.state = 26;
}else {
this.state = 28;
}break;

case 26:
this.state = 29;
_userinfo.Initialize();
break;

case 28:
this.state = 29;
// With the "auth" prefix, this object's auth_TokenAvailable event is the one the uploadEmailToRTBD
// wait depends on.
_auth.Initialize(processBA,"auth");
break;

case 29:
this.state = 30;
// The root URL is built from _projectid as loaded by _process_globals; fibadb_return handles the
// responses.
_database._initialize(processBA,starter.getObject(),"https://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_projectid))+".firebaseio.com/","fibadb_return");
_commandmap.Initialize();
_mobileads = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.MobileAdsWrapper();
_mobileads.Initialize(processBA);
_gps.Initialize("GPS1");
// The "pe" prefix routes connectivity and text-to-speech events to _pe_connectivitychanged and
// _pe_texttospeechfinish.
_phoneevents.Initialize(processBA,"pe");
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(processBA);
_crashreporter._initialize(processBA,_context);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._firebasemessaging.getObject(),"SubscribeToTopics");
_consentmanager.Initialize(processBA,"consent");
_consentmanager.RequestInfoUpdate(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("")}));
// Execution stops here until consent_infoupdated fires; state 40 then stores its success flag and
// continues at 30.
anywheresoftware.b4a.keywords.Common.WaitFor("consent_infoupdated", processBA, this, null);
this.state = 40;
return;
case 30:
this.state = 33;
if (_success==false) { 
this.state = 32;
}break;

case 32:
this.state = 33;
anywheresoftware.b4a.keywords.Common.LogImpl("","Error getting consent state: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",anywheresoftware.b4a.keywords.Common.LastException(processBA).getObject()),0);
break;

case 33:
this.state = 34;
anywheresoftware.b4a.keywords.Common.LogImpl("","Consent state: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_consentmanager.getConsentState())),0);
anywheresoftware.b4a.keywords.Common.LogImpl("",""+BA.ObjectToString(_consentmanager.getIsRequestLocationInEeaOrUnknown()),0);
// Main is notified through CallSubDelayed, so this call also works when main is not yet running.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._main.getObject(),"ConsentStateAvailable");
break;

case 34:
this.state = 39;
 // refresh the location only when the saved weather data is outdated
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"weather.txt") && (anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.File.LastModified(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"weather.txt"))).equals(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())) == false) { 
this.state = 36;
}break;

case 36:
this.state = 39;
_loadsavedgps();
break;

case 39:
this.state = -1;
break;

case 40:
this.state = 30;
_success = (Boolean) result[0];
break;
default:
break;
            }
        }
    }
}
/**
 * Posts the token to the token-info endpoint, parses the JSON reply into _userinfo, releases the
 * job, then forwards the info to the tutorial or main. States: 0 posts and waits, 11 receives the
 * job, 1 checks it, 3 parses, 4 releases, 5 to 9 forward.
 */
public static class ResumableSub_Listener_IdToken extends BA.ResumableSub {
public ResumableSub_Listener_IdToken(com.alreren.jarvis.go.starter parent,String _token) {
this.parent = parent;
this._token = _token;
}
com.alreren.jarvis.go.starter parent;
String _token;
com.alreren.jarvis.go.httpjob _job1 = null;
anywheresoftware.b4a.objects.collections.JSONParser _jsondecode = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_job1 = new com.alreren.jarvis.go.httpjob();
_job1._initialize(processBA,"Job",starter.getObject());
_job1._tag = "user info";
// The token goes in the query string and the POST body is empty; the content type is set on the
// same request object before the wait.
_job1._poststring("https://oauth-login.cloud.huawei.com/oauth2/v3/tokeninfo?id_token="+_token,"");
_job1._getrequest().SetContentType("application/x-www-form-urlencoded");
// Passing _job1 as the sender filter means only this job's jobdone resumes the sub.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job1));
this.state = 11;
return;
case 1:
this.state = 4;
// A failed or differently tagged job skips parsing, so _userinfo keeps its earlier value, which is
// still forwarded below.
if ((_job1._tag).equals("user info") && _job1._success) { 
this.state = 3;
}break;

case 3:
this.state = 4;
_jsondecode = new anywheresoftware.b4a.objects.collections.JSONParser();
_jsondecode.Initialize(_job1._getstring());
_userinfo = _jsondecode.NextObject();
break;

case 4:
this.state = 5;
// The job is released on both the success and the failure path, before the result is forwarded.
_job1._release();
break;

case 5:
this.state = 10;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._tutorial.getObject()) == false) { 
this.state = 7;
}else if(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject()) == false) { 
this.state = 9;
}break;

case 7:
this.state = 10;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._tutorial.getObject(),"hmsAuth_SignedIn",(Object)(_userinfo));
// As in _gmsauth_signedin, only the tutorial path uploads the name and email; the values are read
// from the "name" and "email" keys of the reply.
_uploademailtortbd(BA.ObjectToString(_userinfo.Get((Object)("name"))),BA.ObjectToString(_userinfo.Get((Object)("email"))));
break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,mostCurrent._main.getObject(),"hmsAuth_SignedIn",(Object)(_userinfo));
break;

case 10:
this.state = -1;
break;

case 11:
this.state = 1;
_job1 = (com.alreren.jarvis.go.httpjob) result[0];
break;
default:
break;
            }
        }
    }
}
/**
 * Requests one location fix and saves it through _savecoordinates. It runs only when the GPS
 * toggle is on and fine location permission is granted; otherwise it ends at state 4 without
 * connecting.
 */
public static class ResumableSub_loadSavedGPS extends BA.ResumableSub {
public ResumableSub_loadSavedGPS(com.alreren.jarvis.go.starter parent) {
this.parent = parent;
}
com.alreren.jarvis.go.starter parent;
com.rootsoft.togglelibrary.ToggleLibrary _toggle = null;
uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper _fusedlocationprovider1 = null;
uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest _locationrequest1 = null;
anywheresoftware.b4a.gps.LocationWrapper _location1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_toggle = new com.rootsoft.togglelibrary.ToggleLibrary();
_toggle.Initialize(processBA);
break;

case 1:
this.state = 4;
if (_toggle.getGPS() && _permissions.Check(_permissions.PERMISSION_ACCESS_FINE_LOCATION)) { 
this.state = 3;
}break;

case 3:
this.state = 4;
_fusedlocationprovider1 = new uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper();
_fusedlocationprovider1.Initialize(processBA,"FusedLocationProvider1");
_fusedlocationprovider1.Connect();
// Waits until the fused provider reports a connection; state 5 then builds the request.
anywheresoftware.b4a.keywords.Common.WaitFor("fusedlocationprovider1_connectionsuccess", processBA, this, null);
this.state = 5;
return;
case 4:
this.state = -1;
break;

case 5:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("","FusedLocationProvider1_ConnectionSuccess",0);
_locationrequest1 = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest();
_locationrequest1.Initialize();
// Updates are asked for every 1000 ms, for at most 10000 ms, and only after moving at least 1000
// meters.
_locationrequest1.SetInterval((long) (1000));
_locationrequest1.SetExpirationDuration((long) (10000));
 // 100 = high accuracy
_locationrequest1.SetPriority((int) (100));
_locationrequest1.SetSmallestDisplacement((float) (1000));
_fusedlocationprovider1.RequestLocationUpdates(_locationrequest1.getObject());
// Only the first location change resumes the sub; it saves that fix and disconnects, which ends
// further updates.
anywheresoftware.b4a.keywords.Common.WaitFor("fusedlocationprovider1_locationchanged", processBA, this, null);
this.state = 6;
return;
case 6:
this.state = 4;
_location1 = (anywheresoftware.b4a.gps.LocationWrapper) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("","FusedLocationProvider1_LocationChanged",0);
_savecoordinates(_location1.getLatitude(),_location1.getLongitude());
_fusedlocationprovider1.Disconnect();
break;
default:
break;
            }
        }
    }
}
}
