/*
 * Runs an Android service that receives Firebase data messages and turns each one into a
 * status-bar notification that opens the main activity. The nested receiver forwards any broadcast
 * to the service, and every start passes through handleStart, which raises service_start.
 * _service_start then hands the intent to the Firebase wrapper, which raises the message event
 * handled by _fm_messagearrived. State is shared through the statics processBA, mostCurrent and
 * the wrapper. _process_globals must run before _service_create, because it creates the wrapper
 * that _service_create initializes.
 */
package com.alreren.jarvis.go;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

public class firebasemessaging extends  android.app.Service{
	/**
	 * Puts the received intent inside a new service intent under "b4a_internal_intent". When the
	 * broadcast intent is null, the service still starts, but without that extra.
	 */
	public static class firebasemessaging_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (firebasemessaging) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, firebasemessaging.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. _fm_messagearrived and _service_destroy
     * dereference it, so they need a live service instance.
     */
    static firebasemessaging mostCurrent;
	/**
	 * Shared by the whole process and created only on the first onCreate. onDestroy clears only
	 * its service field, so later creations reuse it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return firebasemessaging.class;
	}
	 public static FirebaseNotificationsService.FirebaseMessageWrapper _firebasemessagewrapper = null;
	@Override
	public void onCreate() {
        super.onCreate();
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.alreren.jarvis.go", "com.alreren.jarvis.go.firebasemessaging");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			// Calls initializeProcessGlobals on the package's main class by reflection. Any
			// failure becomes a RuntimeException, which aborts service creation.
			try {
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Fills the htSubs table that handleStart reads to find service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
		}
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.alreren.jarvis.go.firebasemessaging", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here. The deferred runnable in
        // onStartCommand raises it before the first start is handled.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (firebasemessaging) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Older platform entry point; it forwards to onStartCommand with flags and startId both
		// set to 0.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }
        }))
            ;
        else {
			// Defers create-then-start until the helper runs the runnable, then unregisters it.
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				@Override
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (firebasemessaging) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not recreate this service by itself after killing it; only a new start
		// intent brings it back.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (firebasemessaging) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The handler's parameter count decides whether an IntentWrapper is built; without a
    		// parameter, the intent is not passed on.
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
        BA.LogInfo("** Service (firebasemessaging) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
	}
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public assist _assist = null;
public buyprimaryvoices _buyprimaryvoices = null;
public commands _commands = null;
public tutorial _tutorial = null;
public feedback _feedback = null;
public hot_word _hot_word = null;
public notificationservice _notificationservice = null;
public hotwordsettings _hotwordsettings = null;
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
 * Picks one of four notification layouts from the data keys. With {Message:"Hi", key:"x"}, the
 * title is the app label, the body is "Hi" and the tag is "x". With {title, body, key:"y"}, the
 * second branch runs. With {title, body} alone, the third branch runs. Anything else uses the
 * value at index 0 as both body and tag.
 */
public static String  _fm_messagearrived(FirebaseNotificationsService.RemoteMessageWrapper message) throws Exception{
String _k = "";
anywheresoftware.b4a.objects.NotificationWrapper _notif = null;
anywheresoftware.b4a.keywords.Common.LogImpl("026935297","Message arrived",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
anywheresoftware.b4a.keywords.Common.LogImpl("026935298","Message data: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(message.GetData().getObject())),anywheresoftware.b4a.keywords.Common.Colors.Magenta);
String _key = "";
// Take the value stored under "key" in the message data, if there is one
final anywheresoftware.b4a.BA.IterableList keyList = message.GetData().Keys();
final int keyCount = keyList.getSize()
;int index = 0;
;
// If no key equals "key", _key stays "", which sends the message past the second branch.
for (; index < keyCount;index++){
_k = BA.ObjectToString(keyList.Get(index));
if ((_k).equals("key")) { 
_key = BA.ObjectToString(message.GetData().Get((Object)(_k)));
 };
 }
;
if (message.GetData().ContainsKey((Object)("Message")) && message.GetData().ContainsKey((Object)("key"))) { 
_notif = new anywheresoftware.b4a.objects.NotificationWrapper();
_notif.Initialize();
_notif.setIcon("icon");
// Only this branch sets auto-cancel, so notifications from the other branches stay after being
// tapped.
_notif.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_notif.SetInfo2New(processBA,BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()),BA.ObjectToCharSequence(message.GetData().Get((Object)("Message"))),BA.ObjectToCharSequence(_key),(Object)(mostCurrent._main.getObject()));
// All branches use id 30, so a new message cancels and replaces the notification shown before it.
_notif.Cancel((int)(30));
_notif.Notify((int)(30));
 }else if((_key).equals("") == false) { 
_notif = new anywheresoftware.b4a.objects.NotificationWrapper();
_notif.Initialize();
_notif.setIcon("icon");
_notif.SetInfo2New(processBA,BA.ObjectToCharSequence(message.GetData().Get((Object)("title"))),BA.ObjectToCharSequence(message.GetData().Get((Object)("body"))),BA.ObjectToCharSequence(_key),(Object)(mostCurrent._main.getObject()));
_notif.Cancel((int)(30));
_notif.Notify((int)(30));
 }else if((message.GetData().Get((Object)("title")))!= null && (message.GetData().Get((Object)("body")))!= null) { 
_notif = new anywheresoftware.b4a.objects.NotificationWrapper();
_notif.Initialize();
_notif.setIcon("icon");
// The tag is the value at index 0, which depends on the map's ordering.
_notif.SetInfo2New(processBA,BA.ObjectToCharSequence(message.GetData().Get((Object)("title"))),BA.ObjectToCharSequence(message.GetData().Get((Object)("body"))),BA.ObjectToCharSequence(message.GetData().GetValueAt((int)(0))),(Object)(mostCurrent._main.getObject()));
_notif.Cancel((int)(30));
_notif.Notify((int)(30));
 }else {
 // Any exception thrown while building this fallback notification, such as one from reading the
 // value at index 0, is logged and not rethrown.
 try { 
_notif = new anywheresoftware.b4a.objects.NotificationWrapper();
_notif.Initialize();
_notif.setIcon("icon");
_notif.SetInfo2New(processBA,BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()),BA.ObjectToCharSequence(message.GetData().GetValueAt((int)(0))),BA.ObjectToCharSequence(message.GetData().GetValueAt((int)(0))),(Object)(mostCurrent._main.getObject()));
_notif.Cancel((int)(30));
_notif.Notify((int)(30));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("026935340",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
anywheresoftware.b4a.keywords.Common.LogImpl("026935341","Error: Firebase Message return data null",0);
 };
 };
// Ends any automatic foreground state once the message is handled; _service_destroy does the same.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _process_globals() throws Exception{
// Creates the wrapper that _service_create, _service_start and _subscribetotopics all use.
_firebasemessagewrapper = new anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper();
return "";
}
public static String  _service_create() throws Exception{
// "fm" is the event prefix, which matches the _fm_messagearrived handler name.
_firebasemessagewrapper.Initialize(processBA,"fm");
return "";
}
public static String  _service_destroy() throws Exception{
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper startingIntent) throws Exception{
// An uninitialized wrapper means there was no starting intent, so nothing is handed on.
if (startingIntent.IsInitialized()) { 
// Hand the starting intent to the Firebase wrapper
_firebasemessagewrapper.HandleIntent((android.content.Intent)(startingIntent.getObject()));
 };
return "";
}
public static String  _subscribetotopics() throws Exception{
// Subscribes to three topics: "general", the version name, and the version code as text (code 12
// gives topic "12"). A failure skips the remaining steps.
try { _firebasemessagewrapper.SubscribeToTopic("general");
_firebasemessagewrapper.SubscribeToTopic(anywheresoftware.b4a.keywords.Common.Application.getVersionName());
_firebasemessagewrapper.SubscribeToTopic(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Application.getVersionCode()));
String _token = _firebasemessagewrapper.getToken();
// Logs only whether a token exists, never the token itself.
anywheresoftware.b4a.keywords.Common.LogImpl("026804229","Firebase Messaging Token: "+((_token == null || _token.length() == 0) ? "none" : "received"),0);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("026804231","Firebase messanging SubscribeToTopics Error- "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return "";
}
}
