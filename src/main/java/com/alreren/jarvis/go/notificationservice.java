/*
 * Runs as an Android notification-listener service that turns posted notifications and phone-call
 * state changes into spoken announcements. Each posted notification is checked against per-app
 * flags in a settings file and reduced to a short sentence in the shared _pendingalerts list.
 * After a two-second pause the queue is spoken as one summary; if it keeps growing, a
 * fifteen-minute mute is stored in the basic settings file instead. Speech either goes out as a
 * translation request whose reply is spoken in _jobdone, or goes to the cloud voice or the device
 * TTS engine. _service_create must run before any event arrives, because it initializes the
 * listener, TTS objects and queue that _process_globals only allocates.
 */
package com.alreren.jarvis.go;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.phone.PhoneEvents;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.contactsutils;
import b4a.example.dateutils;


/**
 * The methods are static and share the static fields below, so every callback and every running
 * resumable sub works on the same queue, TTS engines and call-tracking state.
 */
public class notificationservice extends anywheresoftware.b4a.objects.NotificationListenerWrapper {
	/**
	 * Set in onCreate and cleared in onDestroy; _service_create and SpeakText reach the
	 * ServiceHelper through it, so they fail with a null reference if they run while no instance
	 * exists.
	 */
	static notificationservice mostCurrent;
	/**
	 * Created once per process in onCreate and reused by later instances; every event raise, sleep
	 * and exception record goes through it.
	 */
	public static BA processBA;

	public static anywheresoftware.b4a.objects.NotificationListenerWrapper.NotificationListener _listener = null;
	public static TTS _tts = null;
	public static cloudtts _cloudtts = null;
	/**
	 * Alert sentences added by the notification handler; _speakpendingalerts, the mute path and
	 * _clearall empty it.
	 */
	public static List _pendingalerts = null;
	public static PhoneEvents _phoneevents = null;
	public static Phone.PhoneId _phoneid = null;
	/**
	 * Set to the current time on RINGING and on an OFFHOOK that did not follow RINGING; this code
	 * only writes it.
	 */
	public static long _callstarttime = 0L;
	public static long _callendtime = 0L;
	/**
	 * True from RINGING until an OFFHOOK that did not follow RINGING, so an IDLE after an answered
	 * incoming call takes the _wasringing branch.
	 */
	public static boolean _wasringing = false;
	/**
	 * Previous call state, compared by the phone handler to detect transitions and by
	 * _speakpendingalerts to stay quiet during a call ("OFFHOOK").
	 */
	public static String _lastphonestate = "";
	/**
	 * Per-instance helper that holds the automatic foreground notification set in _service_create
	 * and released by SpeakText.
	 */
	private ServiceHelper _service;
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public assist _assist = null;
	public buyprimaryvoices _buyprimaryvoices = null;
	public commands _commands = null;
	public tutorial _tutorial = null;
	public feedback _feedback = null;
	public hot_word _hot_word = null;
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
	 * Passed as the callback target to httpjob and cloudtts, so their results reach the static
	 * _jobdone and ctts_ methods of this class.
	 */
	public static Class<?> getObject() {
		return notificationservice.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
		// Process-wide setup runs only for the first instance; later instances reuse processBA and
		// the event table.
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.alreren.jarvis.go", "com.alreren.jarvis.go.notificationservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
			try {
                // Runs the main module's global initialization by reflection before any event is
                // raised; any failure is rethrown unchecked and aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// Builds the event-name-to-method table that raiseEvent and handleStart look up.
			processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
		}
		_service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA))
            processBA.raiseEvent2(null, true, "CREATE", true, "com.alreren.jarvis.go.notificationservice", processBA, _service, Common.Density);
        // The create event is raised here only when the starter helper allows it now; otherwise it
        // is raised by the deferred runnable in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				processBA.setActivityPaused(false);
                BA.LogInfo("*** Service (notificationservice) Create ***");
                processBA.raiseEvent(null, "service_create");
            }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper cannot run the start now, a deferred runnable raises the create
    	// event and then the start, so service_create always precedes service_start.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
                @Override
                public void run() {
                    handleStart(intent);
                }
            })) {
    		ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				@Override
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (notificationservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system is not asked to restart the service after it is killed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Looks up the start handler in the event table and passes an intent wrapper only when the
     * handler takes a parameter; _service_start takes one, so that path is used.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (notificationservice) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	@Override
	public void onDestroy() {
        // service_destroy is raised while processBA.service and mostCurrent are still set, so its
        // handler can still reach them before they are cleared.
        super.onDestroy();
		BA.LogInfo("** Service (notificationservice) Destroy **");
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Reports an uncaught error as a long toast showing the exception text.
 */
public static boolean _application_error(B4AException _error, String _stacktrace) throws Exception {
	Common.ToastMessageShow(BA.ObjectToCharSequence("Error: " + BA.ObjectToString(_error)), true);
	return true;
}

/**
 * Opens a server socket on port 0 only to read the device addresses, and reports a network when
 * there is a device IP and either mobile data is CONNECTED or a Wi-Fi IP exists.
 */
public static boolean _isnetworkavailable() throws Exception {
	boolean _available = false;
	SocketWrapper.ServerSocketWrapper _ss = new SocketWrapper.ServerSocketWrapper();
	try {
		_ss.Initialize(processBA, 0, "");
		Common.LogImpl("", "mobile data state: " + Phone.GetDataState() + " wifi_on: " + Phone.GetSettings("wifi_on") + " server ip: " + _ss.GetMyIP() + "" + _ss.GetMyWifiIP(), 0);
		// Example: Wi-Fi connected with mobile data off gives a non-empty device IP and Wi-Fi IP,
		// so the result is true; no IP at all gives false whatever the data state.
		if (!_ss.GetMyIP().equals("") && (Phone.GetDataState().equalsIgnoreCase("CONNECTED") || !_ss.GetMyWifiIP().equals(""))) {
			_available = true;
		}
		_ss.Close();
	} catch (Exception e) {
		// Any failure, including socket setup, leaves the result false; the socket is not closed
		// on that path.
		processBA.setLastException(e);
	}
	return _available;
}

/**
 * Removes all notifications through the listener and drops every queued alert.
 */
public static String _clearall() throws Exception {
	_listener.ClearAll();
	_pendingalerts.Clear();
	return "";
}

/**
 * Called when the cloud voice fails; repeats the cloud voice's last text on the device engine and
 * clears the device engine's queue first.
 */
public static String _ctts_onerror(String _error) throws Exception {
	try {
		_tts.Speak(_cloudtts._lasttext, true);
	} catch (Exception e) {
		processBA.setLastException(e);
		Common.LogImpl("", BA.ObjectToString(Common.LastException(processBA)), 0);
	}
	return "";
}

/**
 * Reads the notification's extras Bundle by reflection and copies five standard text keys into a
 * map; keys missing from the Bundle are stored with a null value.
 */
public static Map _getnotificationinfo(anywheresoftware.b4a.objects.NotificationListenerWrapper.StatusBarNotificationWrapper _sbn) throws Exception {
	Map _mapnotifinfo = new Map();
	_mapnotifinfo.Initialize();
	// Below API 19 the map stays empty, which the notification handler treats as no text and falls
	// back to the ticker text.
	if (Phone.getSdkVersion() >= 19) {
		JavaObject _notification = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _sbn.getNotification().getObject());
		JavaObject _extras = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _notification.GetField("extras"));
		_extras.RunMethod("size", (Object[]) Common.Null);
		Common.LogImpl("", "Title = " + BA.ObjectToString(_extras.RunMethod("get", new Object[]{"android.title"})), Colors.Gray);
		List _purposeofinfo = new List();
		_purposeofinfo.Initialize();
		_purposeofinfo.AddAll(Common.ArrayToList(new String[]{"android.title", "android.text", "android.subText", "android.bigText", "android.infoText"}));
		// Inclusive upper bound, so the loop visits all five keys: indices 0 to 4.
		final int limit = _purposeofinfo.getSize() - 1;
		for (int _i = 0; _i <= limit; _i++) {
			Common.LogImpl("", " " + Common.SmartStringFormatter("", _purposeofinfo.Get(_i)) + " = " + Common.SmartStringFormatter("", _extras.RunMethod("get", new Object[]{_purposeofinfo.Get(_i)})) + " ", Colors.Gray);
			_mapnotifinfo.Put(_purposeofinfo.Get(_i), _extras.RunMethod("get", new Object[]{_purposeofinfo.Get(_i)}));
		}
	}
	return _mapnotifinfo;
}

/**
 * Asks the PowerManager system service, looked up by its "power" name, whether the screen is on.
 */
public static boolean _isscreenon() throws Exception {
	Reflection _r = new Reflection();
	_r.Target = _r.GetContext(processBA);
	_r.Target = _r.RunMethod2("getSystemService", "power", "java.lang.String");
	return BA.ObjectToBoolean(_r.RunMethod("isScreenOn"));
}

/**
 * Only successful jobs named "xlate", started by _translate, are handled; the translated segments
 * are joined with newlines and spoken on the device engine.
 */
public static String _jobdone(httpjob _job) throws Exception {
	try {
		if (_job._success && _job._jobname.equals("xlate")) {
			String _jobresult = _job._getstring();
			Common.LogImpl("", _jobresult, 0);
			int _foundlength = 0;
			int _i = 0;
			List _translatedlist = _parsetranslation(_jobresult);
			Common.LogImpl("", BA.NumberToString(_translatedlist.getSize()), 0);
			String _say = "";
			final int size = _translatedlist.getSize();
			for (_i = 0; _i < size; _i++) {
				String[] _b = (String[]) _translatedlist.Get(_i);
				if (_b.length > 0) {
					if (_b.length > 0) {
						if (!_say.equals("")) {
							_say = _say + "\n";
						}
						_say = _say + _b[0];
					}
				}
			}
			if (_tts.IsInitialized()) {
				// Drops everything from the first "(" to the last ")", e.g. "Hi (Ann) there"
				// becomes "Hi  there"; the check skips a ")" that comes before the first "(".
				if (_say.contains("(") && _say.contains(")")) {
					_i = _say.indexOf("(");
					_foundlength = _say.lastIndexOf(")");
					if (_i < _foundlength) {
						_say = _say.substring(0, _i) + _say.substring(_foundlength + 1);
					}
				}
				_tts.Speak(_say, true);
				// Pitch and rate are set after Speak, so they affect later utterances.
				_tts.setPitch(1.0F);
				_tts.setSpeechRate(1.0F);
			}
		}
	} catch (Exception e) {
		processBA.setLastException(e);
		Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(processBA).getMessage()), false);
	}
	return "";
}

/**
 * Every posted notification gets its own resumable sub, so several can be paused at once while
 * sharing _pendingalerts.
 */
public static void _listener_notificationposted(anywheresoftware.b4a.objects.NotificationListenerWrapper.StatusBarNotificationWrapper _sbn) throws Exception {
	ResumableSub_Listener_NotificationPosted rsub = new ResumableSub_Listener_NotificationPosted(null, _sbn);
	rsub.resume(processBA, null);
}

/**
 * Returns a list of one-element String arrays, one per segment, holding only the translated text.
 */
public static List _parsetranslation(String _text) throws Exception {
	List _result = new List();
	_result.Initialize();
	// the reply's first element lists the segments, each starting with its translated text
	anywheresoftware.b4a.objects.collections.JSONParser _jp = new anywheresoftware.b4a.objects.collections.JSONParser();
	_jp.Initialize(_text);
	// Example: a reply of [[["Hola","Hello"],["amigo","friend"]]] gives two arrays, "Hola" and
	// "amigo".
	for (Object _segment : (java.util.List<?>) _jp.NextArray().Get(0)) {
		_result.Add(new String[]{BA.ObjectToString(((java.util.List<?>) _segment).get(0))});
	}
	return _result;
}

public static String _pe_phonestatechanged(String _state, String _incomingnumber, IntentWrapper _intent) throws Exception {
	// Repeated reports of the same state are ignored; the settings file is re-read on every
	// change, so edits apply without a restart.
	if (!_state.equals(_lastphonestate)) {
		Map _mapdata = new Map();
		if (File.Exists(File.getDirInternal(), "notification speaker settings.txt")) {
			_mapdata = File.ReadMap(File.getDirInternal(), "notification speaker settings.txt");
		} else {
			_mapdata.Initialize();
		}
		// Announcements and state tracking happen only in ringer mode 2, Android's normal mode; in
		// silent or vibrate mode _lastphonestate is not updated either.
		if (Phone.GetRingerMode() == 2) {
			// RINGING maps to 0, OFFHOOK to 1 and IDLE to 2; any other string matches no case.
			switch (BA.switchObjectToInt(_state, "RINGING", "OFFHOOK", "IDLE")) {
			case 0: {
				_wasringing = true;
				_callstarttime = DateTime.getNow();
				// The flag counts as on whether the settings file stored it as the number 1 or the
				// text "1".
				if (_mapdata.ContainsKey("Incoming Call Speaker") && (_mapdata.Get("Incoming Call Speaker").equals(1) || _mapdata.Get("Incoming Call Speaker").equals("1"))) {
					// The contact lookup can run up to three times here; the "null" text check
					// covers a number with no matching contact.
					if (_getcontactname(_incomingnumber) != null && !_getcontactname(_incomingnumber).equals("null")) {
						_speaktext("Incoming call from " + _getcontactname(_incomingnumber), true);
					} else {
						_speaktext("Incoming call", true);
					}
				}
				break; }
			case 1: {
				// OFFHOOK right after RINGING is an answered incoming call and is not announced;
				// any other OFFHOOK starts an outgoing call and clears _wasringing.
				if (!_lastphonestate.equals("RINGING")) {
					_wasringing = false;
					_callstarttime = DateTime.getNow();
					if (_mapdata.ContainsKey("Incoming Call Speaker") && (_mapdata.Get("Incoming Call Speaker").equals(1) || _mapdata.Get("Incoming Call Speaker").equals("1"))) {
						_speaktext("Call Started", true);
					}
				}
				break; }
			case 2: {
				// IDLE directly after RINGING means the call was never answered, so it is
				// announced as missed and _callendtime is reset to 0.
				if (_lastphonestate.equals("RINGING")) {
					_callendtime = 0L;
					if (_mapdata.ContainsKey("Incoming Call Speaker") && (_mapdata.Get("Incoming Call Speaker").equals(1) || _mapdata.Get("Incoming Call Speaker").equals("1"))) {
						if (_getcontactname(_incomingnumber) != null && !_getcontactname(_incomingnumber).equals("null")) {
							_speaktext("Missed call from " + _getcontactname(_incomingnumber), true);
						} else {
							_speaktext("Missed call", true);
						}
					}
				} else if (_wasringing) {
					_callendtime = DateTime.getNow();
					if (_mapdata.ContainsKey("Incoming Call Speaker") && (_mapdata.Get("Incoming Call Speaker").equals(1) || _mapdata.Get("Incoming Call Speaker").equals("1"))) {
						_speaktext("Call ended", true);
					}
				} else {
					_callendtime = DateTime.getNow();
					if (_mapdata.ContainsKey("Incoming Call Speaker") && (_mapdata.Get("Incoming Call Speaker").equals(1) || _mapdata.Get("Incoming Call Speaker").equals("1"))) {
						_speaktext("Call ended", true);
					}
				}
				break; }
			default:
				break;
			}
			// Updated only inside the normal-ringer branch, so a change made in silent mode is
			// compared against an older state later.
			_lastphonestate = _state;
		}
	}
	return "";
}

/**
 * Allocates the shared objects; they stay unusable until _service_create initializes them.
 */
public static String _process_globals() throws Exception {
	_listener = new anywheresoftware.b4a.objects.NotificationListenerWrapper.NotificationListener();
	_tts = new TTS();
	_cloudtts = new cloudtts();
	_pendingalerts = new List();
	_phoneevents = new PhoneEvents();
	_phoneid = new Phone.PhoneId();
	_callstarttime = 0L;
	_callendtime = 0L;
	_wasringing = false;
	_lastphonestate = main.decodeString(new byte[]{}, 871692);
	return "";
}

/**
 * Looks up contacts by phone number; when several match, the last one's display name wins.
 */
public static String _getcontactname(String _phonenumber) throws Exception {
	String _contactname;
	if (_phonenumber != null && !_phonenumber.equals("")) {
		contactsutils _cu = new contactsutils();
		_cu._initialize(processBA);
		// Starts from the text form of Common.Null, which callers compare against "null" to detect
		// no match.
		_contactname = BA.ObjectToString(Common.Null);
		BA.IterableList group = _cu._findcontactsbyphone(_phonenumber, true, true);
		int groupLen = group.getSize();
		for (int index = 0; index < groupLen; index++) {
			_contactname = ((contactsutils._cucontact) group.Get(index)).DisplayName;
		}
	} else {
		_contactname = BA.ObjectToString(Common.Null);
	}
	return _contactname;
}

/**
 * The event prefixes "listener", "tts", "ctts" and "pe" route callbacks to
 * _listener_notificationposted, _tts_ready, _ctts_onerror and _pe_phonestatechanged.
 */
public static String _service_create() throws Exception {
	_listener.Initialize(processBA, "listener");
	_pendingalerts.Initialize();
	_tts.Initialize(processBA, "tts");
	_cloudtts._initialize(processBA, getObject(), "ctts", main._api_key);
	// Starting at IDLE means the first real state the phone reports is seen as a change.
	_lastphonestate = "IDLE";
	_phoneevents.InitializeWithPhoneState(processBA, "pe", _phoneid);
	NotificationWrapper _foregroundnotification = new NotificationWrapper();
	_foregroundnotification.Initialize2(1);
	_foregroundnotification.setOnGoingEvent(true);
	_foregroundnotification.setSound(false);
	_foregroundnotification.setVibrate(false);
	_foregroundnotification.setIcon("icon");
	_foregroundnotification.SetInfoNew(processBA, BA.ObjectToCharSequence("Extreme"), BA.ObjectToCharSequence("Extreme is syncing Notifications"), getObject());
	// Registered as the automatic foreground notification; SpeakText stops the automatic
	// foreground after each speech attempt.
	mostCurrent._service.AutomaticForegroundNotification = (Notification) _foregroundnotification.getObject();
	return "";
}

/**
 * Stops phone-state callbacks so _pe_phonestatechanged is not raised after the service is gone.
 */
public static String _service_destroy() throws Exception {
	_phoneevents.StopListening();
	return "";
}

public static String _service_start(IntentWrapper _startingintent) throws Exception {
	return "";
}

/**
 * Starts a resumable sub so the one-second wait for an uninitialized TTS engine does not block the
 * caller.
 */
public static void _speaktext(String _say, boolean _clearqueue) throws Exception {
	ResumableSub_SpeakText rsub = new ResumableSub_SpeakText(null, _say, _clearqueue);
	rsub.resume(processBA, null);
}

/**
 * Speaks the queued alerts as one summary and always empties the queue afterwards, even when
 * nothing was spoken.
 */
public static String _speakpendingalerts() throws Exception {
	// Re-reads the basic settings so a mute or option written by another path is seen.
	if (File.Exists(File.getDirInternal(), "basic settings.txt")) {
		starter._settings = File.ReadMap(File.getDirInternal(), "basic settings.txt");
	}
	// With the screen on and "chknotifscreen" set to 1 (number or text), the queue is discarded,
	// so nothing is spoken.
	if (_isscreenon() && starter._settings.ContainsKey("chknotifscreen")) {
		if (starter._settings.Get("chknotifscreen").equals("1")) {
			_pendingalerts.Clear();
		} else if (starter._settings.Get("chknotifscreen").equals(1)) {
			_pendingalerts.Clear();
		}
	}
	// During a call nothing is spoken, but the queue is still cleared below.
	if (!_lastphonestate.equals("OFFHOOK")) {
		if (_pendingalerts.getSize() == 1) {
			_speaktext(BA.ObjectToString(_pendingalerts.Get(0)), true);
		} else if (_pendingalerts.getSize() == 2) {
			// Two identical alerts, for example the same message posted twice, are spoken only
			// once.
			if (_pendingalerts.Get(0).equals(_pendingalerts.Get(1))) {
				_speaktext(BA.ObjectToString(_pendingalerts.Get(0)), true);
			} else {
				_speaktext(BA.ObjectToString(_pendingalerts.Get(0)) + " and " + BA.ObjectToString(_pendingalerts.Get(1)), true);
			}
		} else if (_pendingalerts.getSize() > 5) {
			_speaktext(BA.NumberToString(_pendingalerts.getSize() - 1) + " new alerts", true);
		} else if (_pendingalerts.getSize() > 2) {
			// Rnd excludes its upper bound, so this picks one of the seven phrases, 1 to 7.
			int _i = Common.Rnd(1, 8);
			if (_i == 1) {
				_speaktext(starter._sessiontext + ", you have some notifications", true);
			} else if (_i == 2) {
				_speaktext(starter._sessiontext + ", you have alerts from " + BA.ObjectToString(_pendingalerts.Get(0)) + " and " + BA.NumberToString(_pendingalerts.getSize() - 1) + " more.", true);
			} else if (_i == 3) {
				_speaktext(BA.NumberToString(_pendingalerts.getSize()) + " notifications pending", true);
			} else if (_i == 4) {
				_speaktext("Notifications from " + BA.ObjectToString(_pendingalerts.Get(0)) + " and " + BA.NumberToString(_pendingalerts.getSize() - 1) + " more.", true);
			} else if (_i == 5) {
				_speaktext(BA.NumberToString(_pendingalerts.getSize()) + " new notifications", true);
			} else if (_i == 6) {
				_speaktext(starter._sessiontext + ", you have " + BA.NumberToString(_pendingalerts.getSize()) + " new notifications", true);
			} else if (_i == 7) {
				_speaktext(starter._sessiontext + ", you have " + BA.NumberToString(_pendingalerts.getSize()) + " new updates", true);
			}
		}
	}
	_pendingalerts.Clear();
	return "";
}

/**
 * Requests a translation from English into _lang; the reply arrives in _jobdone under the "xlate"
 * job name.
 */
public static String _translate(String _lang, String _text) throws Exception {
	httpjob _job1 = new httpjob();
	_job1._initialize(processBA, "xlate", getObject());
	_job1._tag = "xlate";
	// The text is URL-encoded as UTF-8 so spaces and punctuation survive the query string.
	_job1._download("https://Translate.googleapis.com/translate_a/single?client=gtx&sl=en&tl=" + _lang + "&dt=t&q=" + new StringUtils().EncodeUrl(_text, "UTF8"));
	return "";
}

/**
 * Once the device engine is ready, sets both voices to the saved language; if the device engine
 * rejects it, the default language is used.
 */
public static String _tts_ready(boolean _success) throws Exception {
	if (_success) {
		try {
			if (starter._settings.Get("language").equals("")) {
				_tts.SetLanguage("", "");
			} else {
				// The cloud voice is given the saved language with a male voice.
				_cloudtts._setlanguageandgender(BA.ObjectToString(starter._settings.Get("language")), "MALE");
				if (!_tts.SetLanguage(BA.ObjectToString(starter._settings.Get("language")), "")) {
					_tts.SetLanguage("", "");
				}
			}
		} catch (Exception e) {
			// A failure here, including a missing "language" setting, is only logged, and the
			// engine keeps its current language.
			processBA.setLastException(e);
			Common.LogImpl("", "Voice initialization failed", 0);
		}
	}
	return "";
}

/**
 * State machine behind _speaktext: it translates, uses the cloud voice or uses the device engine,
 * and always releases the automatic foreground at the end.
 */
public static class ResumableSub_SpeakText extends BA.ResumableSub {
	notificationservice parent;
	String _say;
	boolean _clearqueue;

	public ResumableSub_SpeakText(notificationservice parent, String _say, boolean _clearqueue) {
		this.parent = parent;
		this._say = _say;
		this._clearqueue = _clearqueue;
	}

	@Override
	public void resume(BA ba, Object[] result) throws Exception {
		while (true) {
			try {
				switch (state) {
				case -1:
					return;
				case 0:
					state = 1;
					continue;
				case 1:
					state = 30;
					// Every step from here to the end shares error state 29, which logs the
					// exception and still reaches the cleanup in state 30.
					catchState = 29;
					state = 3;
					continue;
				case 3:
					state = 4;
					catchState = 29;
					continue;
				case 4:
					state = 27;
					// When a language is set and the network is up, the text is only sent for
					// translation and is spoken later by _jobdone, skipping the cloud and device
					// branches below.
					if (starter._settings.Get("language") != null && !starter._settings.Get("language").equals("") && _isnetworkavailable()) {
						state = 6;
						continue;
					}
					state = 8;
					continue;
				case 6:
					state = 27;
					_translate(BA.ObjectToString(starter._settings.Get("language")), _say);
					continue;
				case 8:
					state = 9;
					continue;
				case 9:
					state = 14;
					if (_say.contains("(") && _say.contains(")")) {
						state = 11;
					}
					continue;
				case 11:
					state = 14;
					// Same parenthesis removal as in _jobdone: first "(" to last ")" is cut out.
					_say = _say.substring(0, _say.indexOf("(")) + _say.substring(_say.lastIndexOf(")") + 1);
					continue;
				case 14:
					state = 15;
					continue;
				case 15:
					state = 26;
					// use the cloud voice when a primary voice is registered or configured
					if (_isnetworkavailable() && starter._settings.ContainsKey("registeredprimaryvoice") && starter._settings.Get("registeredprimaryvoice").equals("1")) {
						state = 17;
						continue;
					}
					// Any one of these three checks leads to the cloud voice; the second and third
					// do not require a network.
					if ("1".equals(starter._settings.Get("registeredprimaryvoice")) && starter._settings.ContainsKey("primaryvoice") && starter._settings.Get("primaryvoice").equals("1")) {
						state = 17;
						continue;
					}
					if ("1".equals(starter._settings.Get("primaryvoice")) && starter._settings.ContainsKey("primaryvoicename") && starter._settings.Get("primaryvoicename") != null && !starter._settings.Get("primaryvoicename").equals("null") && starter._settings.ContainsKey("primaryvoicegender") && starter._settings.Get("primaryvoicegender") != null && !starter._settings.Get("primaryvoicegender").equals("null")) {
						state = 17;
						continue;
					}
					state = 19;
					continue;
				case 17:
					state = 26;
					// The cloud voice is configured from the saved name and gender on every call
					// before speaking.
					_cloudtts._setvoice(BA.ObjectToString(starter._settings.Get("primaryvoicename")), BA.ObjectToString(starter._settings.Get("primaryvoicegender")));
					_cloudtts._speak(_say);
					continue;
				case 19:
					state = 20;
					continue;
				case 20:
					state = 25;
					// If the device engine is not ready yet, the sub waits one second once and
					// then speaks anyway.
					if (!_tts.IsInitialized()) {
						state = 22;
					}
					continue;
				case 22:
					state = 25;
					// Sleep schedules a later resume; state 31 leads back to the speak step.
					Common.Sleep(processBA, this, 1000);
					state = 31;
					return;
				case 25:
					state = 26;
					_tts.Speak(_say, _clearqueue);
					continue;
				case 26:
					state = 27;
					continue;
				case 27:
					state = 30;
					continue;
				case 29:
					state = 30;
					catchState = 0;
					Common.LogImpl("", "SpeakOut: " + BA.ObjectToString(Common.LastException(processBA)), 0);
					continue;
				case 30:
					state = -1;
					catchState = 0;
					// Runs after success and after a logged failure alike.
					mostCurrent._service.StopAutomaticForeground();
					continue;
				case 31:
					state = 25;
					continue;
				default:
					continue;
				}
			} catch (Exception e) {
				// With no catch state active the exception propagates; otherwise control jumps to
				// the recorded catch state.
				if (catchState == 0) {
					throw e;
				}
				state = catchState;
				processBA.setLastException(e);
			}
		}
	}
}

/**
 * State machine behind _listener_notificationposted; its fields keep their values across the
 * sleeps, and each notification gets its own instance.
 */
public static class ResumableSub_Listener_NotificationPosted extends BA.ResumableSub {
	PackageManagerWrapper _pm = null;
	Map _mapdata = null;
	Phone _p = null;
	Map _mapnotifinfo = null;
	int _i = 0;
	String _s = "";
	String _strnotification = "";
	long _ticks = 0L;
	notificationservice parent;
	anywheresoftware.b4a.objects.NotificationListenerWrapper.StatusBarNotificationWrapper _sbn;

	public ResumableSub_Listener_NotificationPosted(notificationservice parent, anywheresoftware.b4a.objects.NotificationListenerWrapper.StatusBarNotificationWrapper _sbn) {
		this.parent = parent;
		this._sbn = _sbn;
	}

	@Override
	public void resume(BA ba, Object[] result) throws Exception {
		while (true) {
			try {
				switch (state) {
				case -1:
					return;
				case 0:
					state = 1;
					continue;
				case 1:
					state = 148;
					// A notification wrapper that is not initialized ends the sub at once.
					if (_sbn.IsInitialized()) {
						state = 3;
					}
					continue;
				case 3:
					state = 4;
					_pm = new PackageManagerWrapper();
					continue;
				case 4:
					state = 147;
					catchState = 146;
					state = 6;
					continue;
				case 6:
					state = 7;
					catchState = 146;
					_mapdata = new Map();
					continue;
				case 7:
					state = 12;
					if (File.Exists(File.getDirInternal(), "notification speaker settings.txt")) {
						state = 9;
						continue;
					}
					state = 11;
					continue;
				case 9:
					state = 12;
					_mapdata = File.ReadMap(File.getDirInternal(), "notification speaker settings.txt");
					continue;
				case 11:
					state = 12;
					_mapdata.Initialize();
					continue;
				case 12:
					state = 144;
					// Only packages flagged 1 (number or text) in the speaker settings file are
					// announced.
					if (_mapdata.ContainsKey(_sbn.getPackageName()) && (_mapdata.Get(_sbn.getPackageName()).equals(1) || _mapdata.Get(_sbn.getPackageName()).equals("1"))) {
						state = 14;
					}
					continue;
				case 14:
					state = 15;
					_p = new Phone();
					continue;
				case 15:
					state = 143;
					// Only in ringer mode 2, Android's normal mode, are notifications announced.
					if (Phone.GetRingerMode() == 2) {
						state = 17;
					}
					continue;
				case 17:
					state = 18;
					_mapnotifinfo = new Map();
					_mapnotifinfo = _getnotificationinfo(_sbn);
					continue;
				case 18:
					state = 23;
					// A notification titled "WhatsApp Web" ends the sub with nothing queued.
					if ("WhatsApp Web".equals(_mapnotifinfo.Get("android.title"))) {
						state = 20;
					}
					continue;
				case 20:
					state = 23;
					return;
				case 23:
					state = 24;
					continue;
				case 24:
					state = 103;
					// The branch is chosen by the app's visible label; a "+" in the ticker for
					// these three apps means a phone number is shown instead of a name.
					if (_sbn.getTickerText().contains("+") && (_pm.GetApplicationLabel(_sbn.getPackageName()).equals("WhatsApp") || _pm.GetApplicationLabel(_sbn.getPackageName()).equals("hike") || _pm.GetApplicationLabel(_sbn.getPackageName()).equals("Truecaller"))) {
						state = 26;
						continue;
					}
					if (_pm.GetApplicationLabel(_sbn.getPackageName()).equals("WhatsApp")) {
						state = 34;
						continue;
					}
					if (_pm.GetApplicationLabel(_sbn.getPackageName()).equals("Instagram")) {
						state = 42;
						continue;
					}
					if (_pm.GetApplicationLabel(_sbn.getPackageName()).equals("Gmail")) {
						state = 48;
						continue;
					}
					if (_pm.GetApplicationLabel(_sbn.getPackageName()).equals("Outlook")) {
						state = 58;
						continue;
					}
					state = 60;
					continue;
				case 26:
					state = 27;
					_i = _sbn.getTickerText().indexOf("+");
					continue;
				case 27:
					state = 32;
					// A ticker that starts with "+" gives index 0 and queues nothing.
					if (_i > 0) {
						state = 29;
						continue;
					}
					if (_i == -1 && !_sbn.getTickerText().equals("WhatsApp")) {
						state = 31;
					}
					continue;
				case 29:
					state = 32;
					// replace the phone number with a neutral word
					_pendingalerts.Add(_sbn.getTickerText().replaceAll("\\+[\\d\\s()-]*\\d", " someone "));
					continue;
				case 31:
					state = 32;
					_pendingalerts.Add(_sbn.getTickerText());
					continue;
				case 32:
					state = 103;
					continue;
				case 34:
					state = 35;
					continue;
				case 35:
					state = 40;
					// WhatsApp alerts read as "title, text" unless the text is missing or just
					// "WhatsApp", in which case the ticker is used.
					if (_mapnotifinfo.ContainsKey("android.text") && _mapnotifinfo.Get("android.text") != null && !_mapnotifinfo.Get("android.text").equals("WhatsApp")) {
						state = 37;
						continue;
					}
					state = 39;
					continue;
				case 37:
					state = 40;
					_pendingalerts.Add(BA.ObjectToString(_mapnotifinfo.Get("android.title")) + ", " + BA.ObjectToString(_mapnotifinfo.Get("android.text")));
					continue;
				case 39:
					state = 40;
					_pendingalerts.Add(_sbn.getTickerText());
					continue;
				case 40:
					state = 103;
					continue;
				case 42:
					state = 43;
					_s = _sbn.getTickerText();
					continue;
				case 43:
					state = 46;
					// Underscores are stripped from the Instagram ticker; one replace removes them
					// all, so the loop passes once.
					if (_s.contains("_")) {
						state = 45;
					}
					continue;
				case 45:
					state = 43;
					_s = _s.replace("_", "");
					continue;
				case 46:
					state = 103;
					_pendingalerts.Add(_s);
					continue;
				case 48:
					state = 49;
					continue;
				case 49:
					state = 56;
					// Gmail prefers the body text, then "Email from" plus the ticker, then a
					// generic "new email" phrase.
					if (_mapnotifinfo.ContainsKey("android.text") && !"null".equals(_mapnotifinfo.Get("android.text")) && _mapnotifinfo.Get("android.text") != null) {
						state = 51;
						continue;
					}
					if (_sbn.getTickerText().length() > 0) {
						state = 53;
						continue;
					}
					state = 55;
					continue;
				case 51:
					state = 56;
					_pendingalerts.Add(_mapnotifinfo.Get("android.text"));
					continue;
				case 53:
					state = 56;
					_pendingalerts.Add("Email from " + _sbn.getTickerText());
					continue;
				case 55:
					state = 56;
					_pendingalerts.Add(starter._sessiontext + ", new email");
					continue;
				case 56:
					state = 103;
					continue;
				case 58:
					state = 103;
					_pendingalerts.Add("Mail received");
					continue;
				case 60:
					state = 61;
					continue;
				case 61:
					state = 102;
					// Other apps use bigText, else text: up to 55 characters it is queued with the
					// title as prefix; longer or empty text is replaced by the app label.
					if (_mapnotifinfo.getSize() > 0) {
						state = 63;
						continue;
					}
					state = 95;
					continue;
				case 63:
					state = 64;
					continue;
				case 64:
					state = 93;
					if (_mapnotifinfo.ContainsKey("android.bigText") && _mapnotifinfo.Get("android.bigText") != null) {
						state = 66;
						continue;
					}
					if (_mapnotifinfo.ContainsKey("android.text") && _mapnotifinfo.Get("android.text") != null) {
						state = 80;
					}
					continue;
				case 66:
					state = 67;
					_strnotification = BA.ObjectToString(_mapnotifinfo.Get("android.bigText"));
					continue;
				case 67:
					state = 78;
					// Example: a 40-character bigText with title "Bank" is queued as "Bank. " plus
					// the text; an 80-character one queues only the app label.
					if (!_strnotification.equals("") && _strnotification.length() <= 55) {
						state = 69;
						continue;
					}
					state = 77;
					continue;
				case 69:
					state = 70;
					continue;
				case 70:
					state = 75;
					if (_mapnotifinfo.ContainsKey("android.title") && _mapnotifinfo.Get("android.title") != null) {
						state = 72;
						continue;
					}
					state = 74;
					continue;
				case 72:
					state = 75;
					_pendingalerts.Add(BA.ObjectToString(_mapnotifinfo.Get("android.title")) + ". " + _strnotification);
					continue;
				case 74:
					state = 75;
					_pendingalerts.Add(_strnotification);
					continue;
				case 75:
					state = 78;
					continue;
				case 77:
					state = 78;
					_pendingalerts.Add(_pm.GetApplicationLabel(_sbn.getPackageName()));
					continue;
				case 78:
					state = 93;
					continue;
				case 80:
					state = 81;
					_strnotification = BA.ObjectToString(_mapnotifinfo.Get("android.text"));
					continue;
				case 81:
					state = 92;
					if (!_strnotification.equals("") && _strnotification.length() <= 55) {
						state = 83;
						continue;
					}
					state = 91;
					continue;
				case 83:
					state = 84;
					continue;
				case 84:
					state = 89;
					if (_mapnotifinfo.ContainsKey("android.title") && _mapnotifinfo.Get("android.title") != null) {
						state = 86;
						continue;
					}
					state = 88;
					continue;
				case 86:
					state = 89;
					_pendingalerts.Add(BA.ObjectToString(_mapnotifinfo.Get("android.title")) + ". " + _strnotification);
					continue;
				case 88:
					state = 89;
					_pendingalerts.Add(_strnotification);
					continue;
				case 89:
					state = 92;
					continue;
				case 91:
					state = 92;
					_pendingalerts.Add(_pm.GetApplicationLabel(_sbn.getPackageName()));
					continue;
				case 92:
					state = 93;
					continue;
				case 93:
					state = 102;
					continue;
				case 95:
					state = 96;
					continue;
				case 96:
					state = 101;
					// Without extras, a non-empty ticker of up to 55 characters is used; otherwise
					// "Notification from" plus the app label.
					if (!_sbn.getTickerText().equals("") && _sbn.getTickerText().length() <= 55) {
						state = 98;
						continue;
					}
					state = 100;
					continue;
				case 98:
					state = 101;
					_pendingalerts.Add(_sbn.getTickerText());
					continue;
				case 100:
					state = 101;
					_pendingalerts.Add("Notification from " + _pm.GetApplicationLabel(_sbn.getPackageName()));
					continue;
				case 101:
					state = 102;
					continue;
				case 102:
					state = 103;
					continue;
				case 103:
					state = 114;
					catchState = 113;
					state = 105;
					continue;
				case 105:
					state = 106;
					catchState = 113;
					continue;
				case 106:
					state = 111;
					// an expired mute is removed, an active one ends the handling here
					if (starter._settings.ContainsKey("temporary mute") && BA.ObjectToNumber(starter._settings.Get("temporary mute")) < DateTime.getNow()) {
						state = 108;
						continue;
					}
					if (starter._settings.ContainsKey("temporary mute")) {
						state = 110;
					}
					continue;
				case 108:
					state = 111;
					starter._settings.Remove("temporary mute");
					continue;
				case 110:
					state = 111;
					// While muted the alert stays in the queue and is spoken with a later summary.
					return;
				case 111:
					state = 114;
					continue;
				case 113:
					state = 114;
					catchState = 146;
					Common.LogImpl("", BA.ObjectToString(Common.LastException(processBA)), 0);
					continue;
				case 114:
					state = 115;
					catchState = 146;
					// The two-second wait lets notifications arriving close together join the
					// queue; the first sub to resume speaks and clears it, so later subs find it
					// empty or smaller.
					Common.Sleep(processBA, this, 2000);
					state = 149;
					return;
				case 115:
					state = 142;
					// More than three alerts earns one more second of waiting, and more than four
					// after that triggers the mute; at most four after the wait are spoken
					// normally.
					if (_pendingalerts.getSize() > 3) {
						state = 117;
						continue;
					}
					state = 141;
					continue;
				case 117:
					state = 118;
					Common.Sleep(processBA, this, 1000);
					state = 150;
					return;
				case 118:
					state = 139;
					if (_pendingalerts.getSize() > 4) {
						state = 120;
						continue;
					}
					state = 138;
					continue;
				case 120:
					state = 121;
					Common.Sleep(processBA, this, 1000);
					state = 151;
					return;
				case 121:
					state = 130;
					if (_i == 1) {
						state = 123;
						continue;
					}
					if (_i == 2) {
						state = 125;
						continue;
					}
					if (_i == 3) {
						state = 127;
						continue;
					}
					if (_i == 4) {
						state = 129;
					}
					continue;
				case 123:
					state = 130;
					// The phrase is picked by the random value set in state 151 just before this
					// step.
					_speaktext("Because you have many notifications, I will mute for 15 minutes.", true);
					continue;
				case 125:
					state = 130;
					_speaktext("Going on mute for 15 minutes.", true);
					continue;
				case 127:
					state = 130;
					_speaktext("I will not speak for 15 minutes.", true);
					continue;
				case 129:
					state = 130;
					_speaktext("Muting for 15 minutes.", true);
					continue;
				case 130:
					state = 131;
					// The queued alerts are dropped without being spoken.
					_pendingalerts.Clear();
					_ticks = 0L;
					continue;
				case 131:
					state = 136;
					// Computes a time fifteen minutes ahead with the same seconds; a minute of 45
					// or more moves to the next hour, e.g. 10:50 becomes 11:05.
					if (DateTime.GetMinute(DateTime.getNow()) >= 45) {
						state = 133;
						continue;
					}
					if (DateTime.GetMinute(DateTime.getNow()) < 45) {
						state = 135;
					}
					continue;
				case 133:
					state = 136;
					_ticks = dateutils._setdateandtime(processBA, DateTime.GetYear(DateTime.getNow()), DateTime.GetMonth(DateTime.getNow()), DateTime.GetDayOfMonth(DateTime.getNow()), DateTime.GetHour(DateTime.getNow()) + 1, DateTime.GetMinute(DateTime.getNow()) - 45, DateTime.GetSecond(DateTime.getNow()));
					continue;
				case 135:
					state = 136;
					_ticks = dateutils._setdateandtime(processBA, DateTime.GetYear(DateTime.getNow()), DateTime.GetMonth(DateTime.getNow()), DateTime.GetDayOfMonth(DateTime.getNow()), DateTime.GetHour(DateTime.getNow()), DateTime.GetMinute(DateTime.getNow()) + 15, DateTime.GetSecond(DateTime.getNow()));
					continue;
				case 136:
					state = 139;
					starter._settings.Put("temporary mute", _ticks);
					// The mute is written to the basic settings file so _speakpendingalerts and
					// later notifications see it.
					File.WriteMap(File.getDirInternal(), "basic settings.txt", starter._settings);
					return;
				case 138:
					state = 139;
					_speakpendingalerts();
					continue;
				case 139:
					state = 142;
					continue;
				case 141:
					state = 142;
					_speakpendingalerts();
					continue;
				case 142:
					state = 143;
					continue;
				case 143:
					state = 144;
					continue;
				case 144:
					state = 147;
					continue;
				case 146:
					state = 147;
					catchState = 0;
					Common.LogImpl("", BA.ObjectToString(Common.LastException(processBA)), 0);
					continue;
				case 147:
					state = 148;
					catchState = 0;
					continue;
				case 148:
					state = -1;
					continue;
				case 149:
					state = 115;
					continue;
				case 150:
					state = 118;
					continue;
				case 151:
					state = 121;
					// Rnd excludes its upper bound, so _i is 1 to 4 and picks one of the four mute
					// phrases.
					_i = Common.Rnd(1, 5);
					continue;
				default:
					continue;
				}
			} catch (Exception e) {
				if (catchState == 0) {
					throw e;
				}
				state = catchState;
				processBA.setLastException(e);
			}
		}
	}
}

/**
 * Forwards any broadcast to the service as a start request, carrying the original intent as the
 * "b4a_internal_intent" extra when there is one.
 */
public static class notificationservice_BR extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		BA.LogInfo("** Receiver (notificationservice) OnReceive **");
		Intent in = new Intent(context, notificationservice.class);
		if (intent != null) {
			in.putExtra("b4a_internal_intent", intent);
		}
		ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
	}
}
}
