/*
 * Wraps the platform SpeechRecognizer through JavaObject reflection and forwards its listener
 * callbacks to subs on a parent object named EventName_onX. Calls are expected in this order:
 * Initialize creates the recognizer, prepareRecognition builds the intent and installs the
 * listener, startListening and stopListening run a session, and destroySpeechRecognizer releases
 * the recognizer. Two flags gate these steps: started means the intent and listener are in place,
 * and listening means startListening succeeded and no result or error has arrived since. Every
 * listener callback arrives in speechrecognizer_event, which on an error rebuilds the recognizer
 * and prepares it again.
 */
package b4a.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class xspeechrecognizer extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Static class handle, used to create recognizers and to read the ERROR_ constants.
     */
    public anywheresoftware.b4j.object.JavaObject speechRecognizerClass = null;
    public anywheresoftware.b4j.object.JavaObject speechRecognizer = null;
    public anywheresoftware.b4a.objects.IntentWrapper recognizerIntent = null;
    public boolean _speechrecognizer_initialized = false;
    public boolean _speechrecognizer_started = false;
    public Object _speechrecognizer_parent = null;
    public String _speechrecognizer_event_name = "";
    /**
     * Sent in the intent as the minimum speech input length in milliseconds.
     */
    public int _speech_input_minimum_length_millis = 0;
    public boolean _gen_speech_listening = false;
    
    private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "b4a.example.xspeechrecognizer");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", xspeechrecognizer.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

public String  _class_globals() throws Exception{
speechRecognizerClass = new anywheresoftware.b4j.object.JavaObject();
speechRecognizer = new anywheresoftware.b4j.object.JavaObject();
recognizerIntent = new anywheresoftware.b4a.objects.IntentWrapper();
_speechrecognizer_initialized = false;
_speechrecognizer_started = false;
_speechrecognizer_parent = new Object();
_speechrecognizer_event_name = "";
_speech_input_minimum_length_millis = 0;
_gen_speech_listening = false;
return "";
}
/**
 * This will destroy the SpeechRecognizer object if it was already set.
 * If not, then it will do nothing.
 */
public String  _destroyspeechrecognizer() throws Exception{
// Returns early unless prepared, and stops listening before destroy. A failure in destroy is
// logged and ignored, and the started flag is cleared either way.
if (__c.Not(_speechrecognizer_started)) { 
return "";};
_stoplistening();
try {
speechRecognizer.RunMethod("destroy",(Object[])(__c.Null));
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("11572876",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
_speechrecognizer_started = __c.False;
return "";
}
/**
 * User can display the message of Error returned to this Sub.
 */
public String  _get_error_msg(int _error_code) throws Exception{
String _mgstring = "";
_mgstring = "";
// The error code is compared with the platform's ERROR_ constants read at run time, so Initialize
// must have run. switchObjectToInt returns the position of the first match: a code equal to
// ERROR_NO_MATCH gives position 5 and "No match".
switch (BA.switchObjectToInt(_error_code,(int)(BA.ObjectToNumber(speechRecognizerClass.GetField("ERROR_AUDIO"))),(int)(BA.ObjectToNumber(speechRecognizerClass.GetField("ERROR_CLIENT"))),(int)(BA.ObjectToNumber(speechRecognizerClass.GetField("ERROR_INSUFFICIENT_PERMISSIONS"))),(int)(BA.ObjectToNumber(speechRecognizerClass.GetField("ERROR_NETWORK"))),(int)(BA.ObjectToNumber(speechRecognizerClass.GetField("ERROR_NETWORK_TIMEOUT"))),(int)(BA.ObjectToNumber(speechRecognizerClass.GetField("ERROR_NO_MATCH"))),(int)(BA.ObjectToNumber(speechRecognizerClass.GetField("ERROR_RECOGNIZER_BUSY"))),(int)(BA.ObjectToNumber(speechRecognizerClass.GetField("ERROR_SERVER"))),(int)(BA.ObjectToNumber(speechRecognizerClass.GetField("ERROR_SPEECH_TIMEOUT"))))) {
case 0: {
_mgstring = "Audio error";
 break; }
case 1: {
_mgstring = "Client error";
 break; }
case 2: {
_mgstring = "Insufficient permissions";
 break; }
case 3: {
_mgstring = "Network error";
 break; }
case 4: {
_mgstring = "Network timeout";
 break; }
case 5: {
_mgstring = "No match";
 break; }
case 6: {
_mgstring = "Recognizer busy";
 break; }
case 7: {
_mgstring = "Server error";
 break; }
case 8: {
_mgstring = "Speech timeout";
 break; }
default: {
// For example, a code of 42 that matches no constant gives "Unknown error (code 42)".
_mgstring = "Unknown error (code "+BA.NumberToString(_error_code)+")";
 break; }
}
;
return _mgstring;
}
/**
 * Initializing the SpeechRecognizer with the minimum length of the speech input in milliseconds.
 * How to use : Dim SR As xSpeechRecognizer
 *                    SR.Initialize(Me, "SpRe", 1500)
 * Then when the user press a button call this sub
 * How to use : SR.prepareRecognition
 *                    SR.startListening
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _parent,String _event_name,int _min_speech_length_millis) throws Exception{
// innerInitialize runs class_globals first, which resets all flags to false before the guard below
// is checked.
innerInitialize(_ba);
if (__c.Not(_speechrecognizer_initialized)) { 
_speechrecognizer_parent = _parent;
_speechrecognizer_event_name = _event_name;
speechRecognizerClass.InitializeStatic("android.speech.SpeechRecognizer");
speechRecognizer.setObject(speechRecognizerClass.RunMethod("createSpeechRecognizer",new Object[]{(Object)(speechRecognizer.InitializeContext(ba).getObject())}));
_speech_input_minimum_length_millis = _min_speech_length_millis;
_speechrecognizer_initialized = __c.True;
 };
return "";
}
/**
 * To check if the SpeechRecognition is available or not
 */
public boolean  _isrecognitionavailable() throws Exception{
anywheresoftware.b4j.object.JavaObject _brc = null;
// Returns false before Initialize. After that it asks the platform, passing a context.
if (__c.Not(_speechrecognizer_initialized)) { 
return __c.False;
 }else {
_brc = new anywheresoftware.b4j.object.JavaObject();
_brc.InitializeContext(ba);
return BA.ObjectToBoolean(speechRecognizer.RunMethod("isRecognitionAvailable",new Object[]{(Object)(_brc.getObject())}));
 }
}
/**
 * This is the Event coming from the SpeechRecognizer_Handler which handle all the Events
 * for the SpeechRecognizer Object.
 */
public String  _speechrecognizer_event(String _methodname,Object[] _args) throws Exception{
anywheresoftware.b4j.object.JavaObject _rb = null;
anywheresoftware.b4a.objects.collections.List _resultslist = null;
byte[] _buffer = null;
float _rms = 0f;
// Maps the listener method name to a position; names not listed do nothing. Each case forwards
// only when the parent has the matching sub, and CallSubDelayed runs that sub later from the
// message queue.
switch (BA.switchObjectToInt(_methodname,"onReadyForSpeech","onBeginningOfSpeech","onEndOfSpeech","onError","onPartialResults","onResults","onBufferReceived","onRmsChanged")) {
case 0: {
if (__c.SubExists(ba,_speechrecognizer_parent,_speechrecognizer_event_name+"_onReadyForSpeech")) {
__c.CallSubDelayed(ba,_speechrecognizer_parent,_speechrecognizer_event_name+"_onReadyForSpeech");
 };
 break; }
case 1: {
if (__c.SubExists(ba,_speechrecognizer_parent,_speechrecognizer_event_name+"_onBeginningOfSpeech")) {
__c.CallSubDelayed(ba,_speechrecognizer_parent,_speechrecognizer_event_name+"_onBeginningOfSpeech");
 };
 break; }
case 2: {
if (__c.SubExists(ba,_speechrecognizer_parent,_speechrecognizer_event_name+"_onEndOfSpeech")) {
__c.CallSubDelayed(ba,_speechrecognizer_parent,_speechrecognizer_event_name+"_onEndOfSpeech");
 };
 break; }
case 3: {
// After an error the recognizer is destroyed, a new one is created and the started flag is cleared.
// This lets prepareRecognition pass its started guard and set up the intent and listener again.
_gen_speech_listening = __c.False;
try {
// A failed destroy is logged, and the rebuild still continues.
speechRecognizer.RunMethod("destroy",(Object[])(__c.Null));
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("11638449",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
speechRecognizer.setObject(speechRecognizerClass.RunMethod("createSpeechRecognizer",new Object[]{(Object)(speechRecognizer.InitializeContext(ba).getObject())}));
_speechrecognizer_started = __c.False;
// Listening is cleared and prepare has run, so a startListening call from the parent's onError sub
// goes through.
_preparerecognition();
if (__c.SubExists(ba,_speechrecognizer_parent,_speechrecognizer_event_name+"_onError")) {
// args[0] is the error code, passed along with its message.
__c.CallSubDelayed3(ba,_speechrecognizer_parent,_speechrecognizer_event_name+"_onError",(int) ((BA.ObjectToNumber(_args[(int) (0)]))),_get_error_msg((int) ((BA.ObjectToNumber(_args[(int) (0)])))));
 };
 break; }
case 4: {
if (__c.SubExists(ba,_speechrecognizer_parent,_speechrecognizer_event_name+"_onPartialResults")) {
_rb = new anywheresoftware.b4j.object.JavaObject();
// args[0] is the result Bundle, and the recognized strings are read under the
// "results_recognition" key.
_rb.setObject(_args[(int) (0)]);
_resultslist = new anywheresoftware.b4a.objects.collections.List();
_resultslist.setObject((java.util.List)(_rb.RunMethod("getStringArrayList",new Object[]{(Object)("results_recognition")})));
// The partial results list is forwarded, as onResults does.
__c.CallSubDelayed2(ba,_speechrecognizer_parent,_speechrecognizer_event_name+"_onPartialResults",(Object)(_resultslist));
 };
 break; }
case 5: {
// Listening is cleared on final results only, not on partial results, so the next startListening
// can pass.
_gen_speech_listening = __c.False;
if (__c.SubExists(ba,_speechrecognizer_parent,_speechrecognizer_event_name+"_onResults")) {
_rb = new anywheresoftware.b4j.object.JavaObject();
_rb.setObject(_args[(int) (0)]);
_resultslist = new anywheresoftware.b4a.objects.collections.List();
_resultslist.setObject((java.util.List)(_rb.RunMethod("getStringArrayList",new Object[]{(Object)("results_recognition")})));
__c.CallSubDelayed2(ba,_speechrecognizer_parent,_speechrecognizer_event_name+"_onResults",(Object)(_resultslist));
 };
 break; }
case 6: {
if (__c.SubExists(ba,_speechrecognizer_parent,_speechrecognizer_event_name+"_onBufferReceived")) {
// The audio buffer is forwarded as the byte array it arrives as.
_buffer = (byte[]) (_args[(int) (0)]);
__c.CallSubDelayed2(ba,_speechrecognizer_parent,_speechrecognizer_event_name+"_onBufferReceived",(Object)(_buffer));
 };
 break; }
case 7: {
if (__c.SubExists(ba,_speechrecognizer_parent,_speechrecognizer_event_name+"_onRmsChanged")) {
_rms = (float) (BA.ObjectToNumber(_args[(int) (0)]));
__c.CallSubDelayed2(ba,_speechrecognizer_parent,_speechrecognizer_event_name+"_onRmsChanged",(Object)(_rms));
 };
 break; }
}
;
return "";
}
/**
 * Configuring the SpeechRecognizer (Intent) Object, and to use it without using
 * the Activity_Result (Sub).
 */
public String  _preparerecognition() throws Exception{
// Returns without change if not initialized, already prepared, or recognition is unavailable.
if (__c.Not(_speechrecognizer_initialized)) { 
return "";};
if (_speechrecognizer_started) { 
return "";};
if (__c.Not(_isrecognitionavailable())) { 
return "";};
recognizerIntent.Initialize("android.speech.action.VOICE_SEARCH_HANDS_FREE",BA.ObjectToString(__c.Null));
// Uses the hands-free voice search action, with calling_package set to this app's package name.
recognizerIntent.PutExtra("calling_package",__c.Application.getPackageName());
recognizerIntent.PutExtra("android.speech.extra.LANGUAGE_MODEL","free_form");
// One result is requested.
recognizerIntent.PutExtra("android.speech.extra.MAX_RESULTS",(Object)(1));
// Partial results are requested so that onPartialResults fires, and silence of 3000 ms is marked
// as possibly complete input.
recognizerIntent.PutExtra("android.speech.extra.PARTIAL_RESULTS",(Object)(__c.True));
recognizerIntent.PutExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS",(Object)(_speech_input_minimum_length_millis));
recognizerIntent.PutExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS",(Object)(3000));
// CreateEvent builds a RecognitionListener proxy that raises SpeechRecognizer_Event with the
// method name and arguments, which reaches speechrecognizer_event.
final Object _listener = speechRecognizer.CreateEvent(ba,"android.speech.RecognitionListener","SpeechRecognizer","");
speechRecognizer.RunMethod("setRecognitionListener",new Object[]{_listener});
_speechrecognizer_started = __c.True;
return "";
}
/**
 * Start listening for user's speech.
 */
public String  _startlistening() throws Exception{
// Needs prepareRecognition to have run, and does nothing while a session is already listening.
if (__c.Not(_speechrecognizer_started)) { 
return "";};
if (_gen_speech_listening) { 
return "";};
try {
speechRecognizer.RunMethod("startListening",new Object[]{(Object)(recognizerIntent.getObject())});
// Set only once startListening succeeded, so a failed start does not block the next one.
_gen_speech_listening = __c.True;
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("11441803",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
return "";
}
/**
 * Stops listening for user's speech.
 */
public String  _stoplistening() throws Exception{
if (__c.Not(_speechrecognizer_started)) { 
return "";};
if (__c.Not(_gen_speech_listening)) { 
return "";};
try {
// A failed stop is logged, and listening is still cleared afterwards.
speechRecognizer.RunMethod("stopListening",(Object[])(__c.Null));
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("11507342",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
_gen_speech_listening = __c.False;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender for Sender lookups and returns SubNotFound for every name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
