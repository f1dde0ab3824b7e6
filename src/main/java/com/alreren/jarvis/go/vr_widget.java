/*
 * Runs a home-screen voice widget as an Android service on the B4A runtime. A broadcast receiver
 * forwards each widget intent to the service, and the service's lifecycle methods set up the
 * shared process BA and then raise the service_create, service_start and service_destroy subs by
 * name. Widget state lives in two static fields: the remote views wrapper _rv and the _islistening
 * flag, which the click and set-image handlers keep in step with the mic icon. A new greeting is
 * written on each update request. The mic button passes listening on to the hot_word component
 * through CallSubDelayed. Only _service_create binds _rv to the widget layout, so it must run
 * before any widget handler.
 */
package com.alreren.jarvis.go;

import android.app.Notification;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class vr_widget extends android.app.Service {
	/**
	 * Takes the widget's broadcasts and starts the service, nesting the original broadcast under
	 * the "b4a_internal_intent" extra so the start request carries it.
	 */
	public static class vr_widget_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (vr_widget) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, vr_widget.class);
            // A null broadcast intent still starts the service, just without the nested extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
                (context, in, false, BA.class);
        }

	}
    /**
     * Points at the live service instance from onCreate until onDestroy; the static subs reach
     * _service and the module fields through it.
     */
    static vr_widget mostCurrent;
	/**
	 * Shared by all static subs. It is created once per process in onCreate and kept when the
	 * service is recreated, so the setup block below runs only for the first instance.
	 */
	public static BA processBA;
    /**
     * Owns the automatic foreground notification and the start-intent handling for this instance.
     */
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return vr_widget.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.alreren.jarvis.go", "com.alreren.jarvis.go.vr_widget");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Finds the main class by package name at run time and invokes its
                // initializeProcessGlobals. Any failure is rethrown unchecked, which aborts
                // service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Indexes this class's subs by name; handleStart reads this table to find
            // service_start.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        // A new helper is made for every instance, even when processBA is reused, and
        // processBA.service is repointed at this instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.alreren.jarvis.go.vr_widget", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper allows it, service_create is raised here. Otherwise
        // onStartCommand raises it later from its wait-for-layout runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (vr_widget) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy onStart entry point is routed into onStartCommand with zero flags and a zero
		// start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper accepts the start, it runs handleStart through this runnable. The
    	// empty statement after the condition means nothing else happens here in that case.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			// Otherwise creation was deferred. The queued runnable raises service_create before
			// handleStart, keeping create-before-start order, then clears the wait.
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (vr_widget) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service after it is killed unless new
		// start intents are pending.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Looks up service_start in the sub table and passes a wrapped start intent only when that sub
     * declares a parameter. If the sub is absent, only the log line runs.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (vr_widget) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// _service_start below takes one IntentWrapper, so this branch is the one taken here.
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
        BA.LogInfo("** Service (vr_widget) Destroy **");
		// service_destroy is raised before processBA.service and mostCurrent are cleared, so the
		// sub can still reach the instance.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		// Marks the process BA paused, the reverse of setActivityPaused(false) on create and
		// start.
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Holds the widget's remote views. Handlers write to it, and a change reaches the home screen only
 * when UpdateWidget is called.
 */
public static anywheresoftware.b4a.objects.RemoteViewsWrapper _rv = null;
/**
 * True while the mic button shows the recording icon. The go click handler flips it, and the two
 * set-image handlers force it.
 */
public static boolean _islistening = false;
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
public com.alreren.jarvis.go.starter _starter = null;
public com.alreren.jarvis.go.train _train = null;
public com.alreren.jarvis.go.httputils2service _httputils2service = null;

/**
 * Writes one greeting into the VR_Widget_usertalk view but does not push it; _rv_requestupdate
 * calls UpdateWidget afterwards. Draws 10 to 13 and 24 to 26 insert a contact name from
 * _pickrandomcontactname, and draws 3, 4, 25 and 26 vary with the hour.
 */
public static String  _showrandomgreeting() throws Exception{
int _randomnumber = 0;
anywheresoftware.b4a.objects.EditTextWrapper _et = null;
int _hour = 0;
_randomnumber = 0;
// picks one of the 40 greetings below
_randomnumber = anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (41));
_et = new anywheresoftware.b4a.objects.EditTextWrapper();
_hour = 0;
_et.Initialize(processBA,"");
// the current hour is converted to a number through the text field
_et.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow())));
// For example, at 14:30 the hour text is "14", which parses to 14.0, casts to 14 and selects the
// afternoon variants.
_hour = (int)(Double.parseDouble(_et.getText()));
if (_randomnumber==1) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Hi there!"));
 }else if(_randomnumber==2) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Knock knock"));
 }else if(_randomnumber==3) { 
// Hours 2 to 11 count as morning and 12 to 16 as afternoon. Every other hour, including 0 and 1,
// takes the evening branch.
if (_hour>1 && _hour<12) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Good morning!"));
 }else if(_hour>=12 && _hour<17) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Good afternoon!"));
 }else {
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Good evening!"));
 };
 }else if(_randomnumber==4) { 
// Uses the same hour bands as greeting 3: hour 9 gives the day wish, hour 15 the tired question,
// and hour 20 or 0 the evening question.
if (_hour>1 && _hour<12) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Have a great day, "));
 }else if(_hour>=12 && _hour<17) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Tired yet?"));
 }else {
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("How was your day?"));
 };
 }else if(_randomnumber==5) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Hello sunshine!"));
 }else if(_randomnumber==6) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Hello"));
 }else if(_randomnumber==7) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("What's up?"));
 }else if(_randomnumber==8) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Howdy partner!"));
 }else if(_randomnumber==9) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("News?"));
 }else if(_randomnumber==10) { 
// Each contact hint calls _pickrandomcontactname once, so the suggested name can change between
// updates.
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Try: 'Call "+_pickrandomcontactname()+"'"));
 }else if(_randomnumber==11) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Try: 'Text "+_pickrandomcontactname()+" i am home'"));
 }else if(_randomnumber==12) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Try: 'Text "+_pickrandomcontactname()+" are you free today?'"));
 }else if(_randomnumber==13) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Try: 'Text "+_pickrandomcontactname()+" Hi!'"));
 }else if(_randomnumber==14) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("What can I do for you?"));
 }else if(_randomnumber==15) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("What would you like me to do?"));
 }else if(_randomnumber==16) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Need anything?"));
 }else if(_randomnumber==17) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Can i be of any assistance?"));
 }else if(_randomnumber==18) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Anything special?"));
 }else if(_randomnumber==19) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("How can i help?"));
 }else if(_randomnumber==20) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Try: 'Take a selfie'"));
 }else if(_randomnumber==21) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Try: 'Take a picture'"));
 }else if(_randomnumber==22) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Try: 'Navigate to nearest restaurant'"));
 }else if(_randomnumber==23) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Try: 'Remember my pin is 2048"));
 }else if(_randomnumber==24) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Try: 'Skype "+_pickrandomcontactname()+"'"));
 }else if(_randomnumber==25) { 
if (_hour>1 && _hour<12) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Try: 'Text "+_pickrandomcontactname()+" Good morning!'"));
 }else if(_hour>=12 && _hour<17) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Try: 'Text "+_pickrandomcontactname()+" Good afternoon!'"));
 }else {
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Try: 'Text "+_pickrandomcontactname()+" Good evening!'"));
 };
 }else if(_randomnumber==26) { 
if (_hour>1 && _hour<12) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Try: 'Whatsapp "+_pickrandomcontactname()+" Good morning!'"));
 }else if(_hour>=12 && _hour<17) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Try: 'Whatsapp "+_pickrandomcontactname()+" Good afternoon!'"));
 }else {
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Try: 'Whatsapp "+_pickrandomcontactname()+" Good evening!'"));
 };
 }else if(_randomnumber==27) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Hey howdy hi!"));
 }else if(_randomnumber==28) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Peek-a-boo!"));
 }else if(_randomnumber==29) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Howdy-doody!"));
 }else if(_randomnumber==30) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Hey there freshman!"));
 }else if(_randomnumber==31) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("I come in peace!"));
 }else if(_randomnumber==32) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Put that cookie down!"));
 }else if(_randomnumber==33) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Ahoy matey!"));
 }else if(_randomnumber==34) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("What’s crackin’?"));
 }else if(_randomnumber==35) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("I'm Batman."));
 }else if(_randomnumber==36) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Yo!"));
 }else if(_randomnumber==37) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Whaddup"));
 }else if(_randomnumber==38) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Greetings and salutations!"));
 }else if(_randomnumber==39) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Bonjour"));
 }else if(_randomnumber==40) { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Hola"));
 };
return "";
}
/**
 * Resets the process-wide widget state. _rv is an empty wrapper until _service_create binds it to
 * the layout.
 */
public static String  _process_globals() throws Exception{
_rv = new anywheresoftware.b4a.objects.RemoteViewsWrapper();
_islistening = false;
return "";
}
/**
 * Copies every contact's display name from contactsutils into a list, then returns one chosen at
 * random by index.
 */
public static String  _pickrandomcontactname() throws Exception{
String _result = "";
b4a.example.contactsutils _cu = null;
anywheresoftware.b4a.objects.collections.List _contacts = null;
b4a.example.contactsutils._cucontact _c = null;
// falls back to "Mike" when the contacts cannot be read or none exist
try { 
_result = "Mike";
_cu = new b4a.example.contactsutils();
_cu._initialize(processBA);
_contacts = new anywheresoftware.b4a.objects.collections.List();
_contacts.Initialize();
{
// findallcontacts is called with True, and the loop keeps only each entry's DisplayName.
final anywheresoftware.b4a.BA.IterableList group2 = _cu._findallcontacts(anywheresoftware.b4a.keywords.Common.True);
final int groupLen2 = group2.getSize()
;int index2 = 0;
;
for (; index2 < groupLen2;index2++){
_c = (b4a.example.contactsutils._cucontact)(group2.Get(index2));
_contacts.Add((Object)(_c.DisplayName));
 }
};
// Rnd(0, size) yields an index from 0 to size minus 1; with three contacts it is 0, 1 or 2.
// Because _result is set to "Mike" before anything in the try can throw, the catch path returns
// that name.
_result = BA.ObjectToString(_contacts.Get(anywheresoftware.b4a.keywords.Common.Rnd((int) (0),_contacts.getSize())));
return _result;
 } 
       catch (Exception e) {
			// The exception is stored and logged, and the method then returns whatever _result
			// held.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("037289995",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
return _result;
}
/**
 * Handles the widget's Disabled event by stopping this service.
 */
public static String  _rv_disabled() throws Exception{
anywheresoftware.b4a.keywords.Common.StopService(processBA,vr_widget.getObject());
return "";
}
/**
 * Draws a new greeting and then pushes the views. The order matters because SetText alone does not
 * reach the home screen.
 */
public static String  _rv_requestupdate() throws Exception{
_showrandomgreeting();
_rv.UpdateWidget(processBA);
return "";
}
/**
 * Binds _rv to the vr_widget_layout resource with the event prefix "rv", which routes widget
 * events to the rv_requestupdate and rv_disabled subs.
 */
public static String  _service_create() throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _not = null;
_rv = anywheresoftware.b4a.objects.RemoteViewsWrapper.createRemoteViews(processBA,(int) (R.layout.vr_widget_layout),"VR_Widget","rv");
try { 
_islistening = anywheresoftware.b4a.keywords.Common.False;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("036569103",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
// Builds the ongoing, silent notification that the service helper shows while the service runs in
// the foreground.
_not = new anywheresoftware.b4a.objects.NotificationWrapper();
_not.Initialize2(1);
_not.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.True);
_not.setSound(anywheresoftware.b4a.keywords.Common.False);
_not.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_not.setIcon("icon");
_not.SetInfoNew(processBA,BA.ObjectToCharSequence("Extreme widget"),BA.ObjectToCharSequence("Extreme widget service is running"),vr_widget.getObject());
// Assigned through mostCurrent. This works because onCreate sets mostCurrent before it raises
// service_create.
mostCurrent._service.AutomaticForegroundNotification = (Notification)(_not.getObject());
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Starts the resumable sub, which returns at its Sleep(0) and finishes on a later resume.
 */
public static void  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
/**
 * State machine for service_start: state 0 dispatches the widget event and yields, state 1 leaves
 * automatic foreground mode, and -1 ends it.
 */
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(com.alreren.jarvis.go.vr_widget parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
com.alreren.jarvis.go.vr_widget parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// handle the widget event, then leave the foreground state after yielding once
this.state = -1;
parent._rv.HandleWidgetEvents(processBA,_startingintent.getObject());
// Sleep(0) schedules a resume of this sub, so resume returns here and the next call enters state 1
// after pending messages run.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
// Leaving the foreground only after the widget event is handled keeps the service in the
// foreground while that handler runs.
parent.mostCurrent._service.StopAutomaticForeground();
break;

            }
        }
    }
}
/**
 * Toggles listening. It asks hot_word to start or stop through CallSubDelayed, swaps the mic icon
 * loaded from the assets folder, flips _islistening, then pushes the change once at the end.
 */
public static String  _vr_widget_go_click() throws Exception{
if (_islistening==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._hot_word.getObject()),"startlistening");
_rv.SetImage(processBA,"VR_Widget_go",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"VR_Widget_mic-rec.png").getObject()));
_islistening = anywheresoftware.b4a.keywords.Common.True;
 }else if(_islistening==anywheresoftware.b4a.keywords.Common.True) { 
try { 
// If queuing the stop call fails, the error is logged, and the icon and flag are still reset to
// idle.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._hot_word.getObject()),"stoplistening");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("036896778","VR_Widget_go_Click: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
_rv.SetImage(processBA,"VR_Widget_go",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"VR_Widget_mic.png").getObject()));
_islistening = anywheresoftware.b4a.keywords.Common.False;
 };
_rv.UpdateWidget(processBA);
return "";
}
/**
 * Shows the idle icon, pushes it and clears the flag without calling hot_word, so only the
 * widget's display and flag change.
 */
public static String  _vr_widget_go_setimagemic() throws Exception{
_rv.SetImage(processBA,"VR_Widget_go",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"VR_Widget_mic.png").getObject()));
_rv.UpdateWidget(processBA);
_islistening = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Counterpart of the idle handler: shows the recording icon and sets the flag, again without
 * calling hot_word.
 */
public static String  _vr_widget_go_setimagemicrec() throws Exception{
_rv.SetImage(processBA,"VR_Widget_go",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"VR_Widget_mic-rec.png").getObject()));
_rv.UpdateWidget(processBA);
_islistening = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Opens the main activity.
 */
public static String  _vr_widget_mark_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
/**
 * Requests the main activity and then stores "usertalk_Click" in main's _pendingcommand field.
 */
public static String  _vr_widget_usertalk_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
mostCurrent._main._pendingcommand /*String*/  = "usertalk_Click";
return "";
}
/**
 * Sets the talk text and pushes it. If SetText throws, the fixed hint is shown instead and the
 * error is logged.
 */
public static String  _vr_widget_usertalk_settext(String _text) throws Exception{
try { 
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence(_text));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_rv.SetText(processBA,"VR_Widget_usertalk",BA.ObjectToCharSequence("Say: 'Hey Extreme' or 'Jarvis'"));
anywheresoftware.b4a.keywords.Common.LogImpl("036962309",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 };
// Runs on both paths, so either the given text or the fallback hint reaches the home screen.
_rv.UpdateWidget(processBA);
return "";
}
}
