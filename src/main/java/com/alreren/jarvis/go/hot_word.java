/*
 * Wraps an Android service whose static subs drive the hotword detector. service_create builds the
 * detector from the starter's settings, service_destroy stops it, and the detector's detected and
 * error events come back as snowboy_ subs through processBA. The static _snowboyactive flag
 * records whether recording is on, and each start and stop goes through it, so recording is never
 * started or stopped twice. On detection it stops recording, sets the widget's mic to recording,
 * and hands main the "usertalk_Click" command through main's static _pendingcommand before
 * starting main.
 */
package com.alreren.jarvis.go;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * The hotword service: runs the detector with the model chosen in the settings and tells the
 * widget when it stops or hears the hotword.
 */
public class hot_word extends android.app.Service {
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach the starter, main and widget
     * modules through it.
     */
    static hot_word mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return hot_word.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The first creation in the process builds the BA, runs every module's process globals
        // through main, and loads the subs.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.alreren.jarvis.go", "com.alreren.jarvis.go.hot_word");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.alreren.jarvis.go.hot_word", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper returns true.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (hot_word) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The old onStart entry point is routed to onStartCommand with zero flags and a zero start
		// id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// When the helper does not take the start, the start waits for the starter. The
			// runnable then raises service_create and service_start, in that order, and removes
			// the wait.
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (hot_word) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: if the system kills the service, it is not recreated until something
		// starts it again.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (hot_word) Start **");
    	// service_start is raised only if such a sub was loaded. A sub that takes a parameter gets
    	// the start intent wrapped; a sub without one gets nothing.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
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
        BA.LogInfo("** Service (hot_word) Destroy **");
		// Raised before service is cleared, so service_destroy can still stop recording.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind; the service can only be started.
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static boolean _hotwordenabled = false;
public static boolean _hotwordscreenenabled = false;
/**
 * True while the detector records; only startlistening sets it and only stop_snowboy clears it.
 */
public static boolean _snowboyactive = false;
public static smm.snowboypackage.snowboyWrapper _snowboy = null;
public com.alreren.jarvis.go.main _main = null;
public com.alreren.jarvis.go.starter _starter = null;
public com.alreren.jarvis.go.vr_widget _vr_widget = null;
public static String  _process_globals() throws Exception{
_hotwordenabled = false;
_hotwordscreenenabled = false;
_snowboyactive = false;
// Only created here; reinitialize_snowboy, called from service_create, gives it a model and a
// sensitivity.
_snowboy = new smm.snowboypackage.snowboyWrapper();
return "";
}
public static String  _service_create() throws Exception{
_reinitialize_snowboy();
return "";
}
public static String  _service_destroy() throws Exception{
_stop_snowboy();
return "";
}
/**
 * Builds the detector again from the settings: the second model when "use jarvis hotword" is "1"
 * and jarvis.umdl is in File.DirInternal/snowboy, else the default model. The saved
 * "hotwordsensitivity" ("0.5" when none) is given once per hotword, and the second model has two.
 * A detector that was listening listens again.
 */
public static String  _reinitialize_snowboy() throws Exception{
boolean _wasactive = false;
String _sensitivity = "";
// Read before stop_snowboy clears the flag, so a detector that was recording starts again at the
// end.
_wasactive = _snowboyactive;
_stop_snowboy();
// Example: with "hotwordsensitivity" saved as "0.6", the second model gets "0.6,0.6" and the
// default model gets "0.6".
_sensitivity = "0.5";
if (mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("hotwordsensitivity"))!= null) { 
_sensitivity = BA.ObjectToString(mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("hotwordsensitivity")));};
if ((BA.ObjectToString(mostCurrent._starter._settings /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)("use jarvis hotword")))).equals("1") && anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/snowboy","jarvis.umdl")) { 
// ACTIVE_UMDL is a static of the wrapper and is set before Initialize, which receives the same
// name as its one-element model list.
smm.snowboypackage.snowboyWrapper.ACTIVE_UMDL = "jarvis.umdl";
_snowboy.Initialize(processBA,"snowboy",new String[]{smm.snowboypackage.snowboyWrapper.ACTIVE_UMDL});
_snowboy.SetSensitivity(_sensitivity+","+_sensitivity);
 }else {
smm.snowboypackage.snowboyWrapper.ACTIVE_UMDL = "hotword.pmdl";
_snowboy.Initialize(processBA,"snowboy",new String[]{smm.snowboypackage.snowboyWrapper.ACTIVE_UMDL});
_snowboy.SetSensitivity(_sensitivity);
 };
if (_wasactive) { 
_startlistening();};
return "";
}
public static String  _startlistening() throws Exception{
// Guards against starting recording twice.
if (_snowboyactive==anywheresoftware.b4a.keywords.Common.False) { 
_snowboy.startRecording();
_snowboyactive = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Stops the detector and puts the widget's mic back to idle.
 */
public static String  _stoplistening() throws Exception{
_stop_snowboy();
// CallSubDelayed queues the call on the widget module rather than making it at once.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._vr_widget.getObject()),"VR_Widget_go_setImageMic");
return "";
}
/**
 * Frees the microphone, e.g. for the speech recogniser of train.
 */
public static String  _stop_snowboy() throws Exception{
if (_snowboyactive) { 
_snowboy.stopRecording();
_snowboyactive = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * The hotword frees the microphone, shows the recording mic on the widget and opens main to
 * listen, as the widget's usertalk does.
 */
public static String  _snowboy_detected(String _result) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("0","hotword detected: "+_result,0);
_stop_snowboy();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._vr_widget.getObject()),"VR_Widget_go_setImageMicRec");
// The command is set before StartActivity, so main finds it in showleftcommand, which both its
// activity_create and its activity_resume run.
mostCurrent._main._pendingcommand /*String*/  = "usertalk_Click";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
public static String  _snowboy_error(String _message) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("0","hotword error: "+_message,0);
// Unlike stop_snowboy alone, this also resets the widget's mic.
_stoplistening();
return "";
}
}
