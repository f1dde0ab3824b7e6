/*
 * Wraps an HTTP text-to-speech service. Requests are built as JSON maps and posted through
 * httpjob, and the base64 audio in each reply is decoded into an MP3 that a MediaPlayerWrapper
 * plays or that is written to a file the caller names. Results reach the owner object as delayed
 * calls to subs named from the event prefix plus _onComplete, _onError, _StartedSpeaking or
 * _AvailableVoices. _initialize must run before any other call, since it sets the owner, prefix,
 * key and player. Speak replies and voice lists arrive in _jobdone through callSub, told apart by
 * job name, while _converttomp3 waits for its own job inside a resumable state machine.
 */
package com.alreren.jarvis.go;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the runtime can route named events to this instance's subs through
 * callSub.
 */
public class cloudtts extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Maps sub names to methods. It is filled once from this class by reflection and shared by all
     * instances through the static field.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is built only on the first call for each instance, and later calls reuse
        // it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.alreren.jarvis.go.cloudtts");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is invoked by reflection, and otherwise it is raised as an
        // event. Either way every field goes back to its default.
        if (BA.isShellModeRuntimeCheck(ba))
			getClass().getMethod("_class_globals", com.alreren.jarvis.go.cloudtts.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Plays the synthesized MP3. Its events use the prefix audio, so the end of playback arrives at
 * _audio_complete.
 */
public anywheresoftware.b4a.objects.MediaPlayerWrapper _mediaplayer = null;
/**
 * The owner object and event prefix build every callback name: with prefix tts, errors go to
 * tts_onError.
 */
public Object _cloudtts_parent = null;
public String _cloudtts_event_name = "";
public String _api_key = "";
public boolean _cloudtts_isinitialized = false;
/**
 * Text of the latest request, used as the speech log key and in the cache file name.
 */
public String _lasttext = "";
public String _languagecode = "";
public String _voicename = "";
public String _gender = "";
/**
 * Constants for the ssmlGender values, with _female below.
 */
public String _male = "";
public String _female = "";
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
public com.alreren.jarvis.go.vr_widget _vr_widget = null;
public com.alreren.jarvis.go.httputils2service _httputils2service = null;

/**
 * Called when playback ends, and passes that on to the owner as the prefix plus _onComplete.
 */
public String  _audio_complete() throws Exception{
__c.CallSubDelayed(ba,_cloudtts_parent,_cloudtts_event_name+"_onComplete");
return "";
}
public String  _class_globals() throws Exception{
_mediaplayer = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_cloudtts_parent = new Object();
_cloudtts_event_name = "";
_api_key = "";
_cloudtts_isinitialized = __c.False;
_lasttext = "";
// The default language code is the start of the default voice name, the same split that _setvoice
// makes.
_languagecode = "en-US";
_voicename = "en-US-Standard-B";
_gender = "MALE";
_male = "MALE";
_female = "FEMALE";
return "";
}
/**
 * Starts the resumable sub and returns at its first wait, so the file is written later and
 * failures arrive only as _onError.
 */
public void  _converttomp3(String _tospeak,String _filedir,String _filename) throws Exception{
ResumableSub_ConvertToMP3 rsub = new ResumableSub_ConvertToMP3(this,_tospeak,_filedir,_filename);
rsub.resume(ba, null);
}
/**
 * State machine for ConvertToMP3. state holds where resume continues, and catchState names the
 * state that handles an exception, with 0 meaning rethrow.
 */
public static class ResumableSub_ConvertToMP3 extends BA.ResumableSub {
public ResumableSub_ConvertToMP3(com.alreren.jarvis.go.cloudtts parent,String _tospeak,String _filedir,String _filename) {
this.parent = parent;
this._tospeak = _tospeak;
this._filedir = _filedir;
this._filename = _filename;
}
com.alreren.jarvis.go.cloudtts parent;
String _tospeak;
String _filedir;
String _filename;
anywheresoftware.b4a.objects.collections.Map _mapreq = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json = null;
com.alreren.jarvis.go.httpjob _job = null;
anywheresoftware.b4a.objects.collections.JSONParser _jsonparser = null;
String _straudio = "";
anywheresoftware.b4a.objects.StringUtils _su = null;
byte[] _decoded = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
parent._lasttext = _tospeak;
// The body has audioConfig, input and voice objects, and the voice comes from the shared language,
// name and gender fields at call time.
_mapreq = new anywheresoftware.b4a.objects.collections.Map();
_mapreq.Initialize();
_mapreq.Put((Object)("audioConfig"),(Object)(parent.__c.createMap(new Object[]{(Object)("audioEncoding"),(Object)("MP3")}).getObject()));
_mapreq.Put((Object)("input"),(Object)(parent.__c.createMap(new Object[]{(Object)("text"),(Object)(_tospeak)}).getObject()));
_mapreq.Put((Object)("voice"),(Object)(parent.__c.createMap(new Object[]{(Object)("languageCode"),(Object)(parent._languagecode),(Object)("name"),(Object)(parent._voicename),(Object)("ssmlGender"),(Object)(parent._gender)}).getObject()));
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_json.Initialize(_mapreq);
_job = new com.alreren.jarvis.go.httpjob();
_job._initialize(ba,"speak",parent);
_job._jobname /*String*/ = "speak";
_job._poststring /*String*/ ("https://texttospeech.googleapis.com/v1/text:synthesize?key="+parent._api_key /*String*/ ,_json.ToString());
_job._getrequest /*anywheresoftware.b4j.HttpJob.MyHttpRequest*/ ().SetContentType("application/json; charset=utf-8");
// wait for the job to finish; resumes at state 13 with the finished job
parent.__c.WaitFor("jobdone", ba, this, (Object)(_job));
this.state = 13;
return;
case 13:
this.state = 1;
_job = (com.alreren.jarvis.go.httpjob) result[0];
;
if (true) break;

case 1:
this.state = 12;
// A successful job goes on to parsing in state 3, and a failed one goes to state 11, which reports
// the job's error message.
if (_job._success /*boolean*/ ) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
// catchState 8 is set before entering state 6, so an exception while parsing, decoding or writing
// is routed to state 8.
this.catchState = 8;
this.state = 6;
if (true) break;

case 6:
this.state = 9;
this.catchState = 8;
_jsonparser = new anywheresoftware.b4a.objects.collections.JSONParser();
_jsonparser.Initialize(_job._getstring /*String*/ ());
_straudio = BA.ObjectToString(_jsonparser.NextObject().Get((Object)("audioContent")));
_su = new anywheresoftware.b4a.objects.StringUtils();
_decoded = _su.DecodeBase64(_straudio);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The append flag is false, so an existing file is overwritten.
_out = parent.__c.File.OpenOutput(_filedir,_filename,parent.__c.False);
_out.WriteBytes(_decoded,(int) (0),_decoded.length);
_out.Close();
if (true) break;

case 8:
this.state = 9;
this.catchState = 0;
// Reports the message of the exception that the catch block recorded with setLastException.
parent.__c.CallSubDelayed2(ba,parent._cloudtts_parent,parent._cloudtts_event_name+"_onError",(Object)(parent.__c.LastException(parent.getActivityBA()).getMessage()));
if (true) break;

case 9:
this.state = 12;
this.catchState = 0;
;
 if (true) break;

case 11:
this.state = 12;
parent.__c.CallSubDelayed2(ba,parent._cloudtts_parent,parent._cloudtts_event_name+"_onError",(Object)(_job._errormessage /*String*/ ));
 if (true) break;

// All branches meet here, so the job is released once and the machine ends at state -1.
case 12:
this.state = -1;
;
_job._release /*String*/ ();
if (true) break;
}
}
catch (Exception e) {
	// Outside a guarded state the exception propagates. Inside one, the next loop pass runs
	// catchState.
	if (catchState == 0)
		throw e;
	this.state = catchState;
	ba.setLastException(e);
}
        }
}
}
/**
 * Removes the characters | ? * < > : / and backslash so the text can be used in a cache file name.
 * For example, "what?" becomes "what".
 */
public String  _sanitizefilename(String _name) throws Exception{
String _sanitized = "";
String[] _invalidchars = null;
int _i = 0;
int _n = 0;
_sanitized = _name;
// Nine entries. Entry 1 is two backslash characters and entry 5 is a single backslash.
_invalidchars = new String[(int) (9)];
java.util.Arrays.fill(_invalidchars,"");
_invalidchars[(int) (0)] = "|";
_invalidchars[(int) (1)] = "\\\\";
_invalidchars[(int) (2)] = "?";
_invalidchars[(int) (3)] = "*";
_invalidchars[(int) (4)] = "<";
_invalidchars[(int) (5)] = "\\";
_invalidchars[(int) (6)] = ":";
_invalidchars[(int) (7)] = ">";
_invalidchars[(int) (8)] = "/";
{
final int step8 = 1;
final int limit8 = (int) (_invalidchars.length-1);
// Counting loop over indexes 0 to 8 with step 1.
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
// String.replace removes every occurrence of the character found, so each one is fully stripped
// after one pass of this loop.
while (_sanitized.contains(_invalidchars[_i])) {
_n = _sanitized.indexOf(_invalidchars[_i]);
// Only the first character of the entry is removed, which matters for the two-backslash entry. For
// the text a, two backslashes, b, contains matches and replacing the single backslash character
// leaves ab.
_sanitized = _sanitized.replace(_sanitized.substring(_n,(int) (_n+1)),BA.ObjectToString(""));
 }
}
};
return _sanitized;
}
/**
 * innerInitialize resets every field through class_globals first, so each call stores the
 * parent, event prefix and key anew.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _cloudtts_parent_obj_ref,String _cloudtts_event,String _api_key_obj) throws Exception{
innerInitialize(_ba);
if (_cloudtts_isinitialized==__c.False) { 
_cloudtts_parent = _cloudtts_parent_obj_ref;
_cloudtts_event_name = _cloudtts_event;
_api_key = _api_key_obj;
// Registers the audio event prefix, so the end of playback calls _audio_complete.
_mediaplayer.Initialize2(ba,"audio");
_cloudtts_isinitialized = __c.True;
 };
return "";
}
/**
 * Returns the player's current state, so it is false while paused as well as when stopped.
 */
public boolean  _isplaying() throws Exception{
if (_mediaplayer.IsPlaying()) { 
return __c.True;
 }else {
return __c.False;
 }
}
public String  _jobdone(com.alreren.jarvis.go.httpjob _job) throws Exception{
String _straudio = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
anywheresoftware.b4a.objects.StringUtils _sp = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
String _audiofile = "";
int _repeats = 0;
byte[] _audio = null;
anywheresoftware.b4a.objects.collections.Map _xchangemap = null;
anywheresoftware.b4a.objects.collections.Map _audiomap = null;
// Both voice-list methods use this job name, so their replies take one path.
if ((_job._jobname /*String*/ ).equals("ListAllAvailableVoices")) { 
if (_job._success /*boolean*/ ==__c.True) { 
try {
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_job._getstring /*String*/ ());
_xchangemap = new anywheresoftware.b4a.objects.collections.Map();
_xchangemap = _parser.NextObject();
// Passes the parsed reply map. A parse failure or a failed job passes Null instead, so the handler
// must check for it.
__c.CallSubDelayed2(ba,_cloudtts_parent,_cloudtts_event_name+"_AvailableVoices",(Object)(_xchangemap));
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.CallSubDelayed2(ba,_cloudtts_parent,_cloudtts_event_name+"_AvailableVoices",__c.Null);
 };
 }else {
__c.CallSubDelayed2(ba,_cloudtts_parent,_cloudtts_event_name+"_AvailableVoices",__c.Null);
 };
 }else if((_job._jobname /*String*/ ).equals("speak")) { 
// The text of this request, which a later _speak or _converttomp3 may have replaced in _lasttext.
_lasttext = BA.ObjectToString(_job._tag);
if (_job._success /*boolean*/ ==__c.True) { 
try {
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
_json.Initialize(_job._getstring /*String*/ ());
_straudio = BA.ObjectToString(_json.NextObject().Get((Object)("audioContent")));
_sp = new anywheresoftware.b4a.objects.StringUtils();
_audio = _sp.DecodeBase64(_straudio);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Default target, overwritten by each reply that is not cached.
_audiofile = "CloudTTS.mp3";
// short texts are counted; once spoken more than 5 times they are kept in their own cache file
if (_lasttext.length()<100) { 
// Texts of 100 characters or more are never logged or cached.
if (__c.File.Exists(__c.File.getDirInternal(),"cloudtts speech log.txt")) { 
_audiomap = new anywheresoftware.b4a.objects.collections.Map();
_audiomap = __c.File.ReadMap(__c.File.getDirInternal(),"cloudtts speech log.txt");
if (_audiomap.ContainsKey((Object)(_lasttext))) { 
_repeats = (int)(BA.ObjectToNumber(_audiomap.Get((Object)(_lasttext))));
_audiomap.Put((Object)(_lasttext),(Object)(_repeats+1));
__c.File.WriteMap(__c.File.getDirInternal(),"cloudtts speech log.txt",_audiomap);
// The log holds how many replies have arrived for each text. With a stored count of 5, _repeats is
// 5 and the count becomes 6, and since 5 > 4 the audio goes to a file such as hello
// en-US-en-US-Standard-B.mp3, which _speak then plays without a request.
if (_repeats>4) { 
_audiofile = _sanitizefilename(_lasttext)+" "+_languagecode+"-"+_voicename+".mp3";
_out = __c.File.OpenOutput(__c.File.getDirInternal(),_audiofile,__c.False);
 }else {
_out = __c.File.OpenOutput(__c.File.getDirInternal(),_audiofile,__c.False);
 };
 }else {
// When the text first appears in an existing log, its count starts at 1.
_audiomap.Put((Object)(_lasttext),(Object)(1));
__c.File.WriteMap(__c.File.getDirInternal(),"cloudtts speech log.txt",_audiomap);
_out = __c.File.OpenOutput(__c.File.getDirInternal(),_audiofile,__c.False);
 };
 }else {
// With no log yet, a new one is created holding this text at count 1.
_audiomap = new anywheresoftware.b4a.objects.collections.Map();
_audiomap.Initialize();
_audiomap.Put((Object)(_lasttext),(Object)(1));
__c.File.WriteMap(__c.File.getDirInternal(),"cloudtts speech log.txt",_audiomap);
_out = __c.File.OpenOutput(__c.File.getDirInternal(),_audiofile,__c.False);
 };
 }else {
_out = __c.File.OpenOutput(__c.File.getDirInternal(),_audiofile,__c.False);
 };
// A failure to write or play the file is reported as _onError.
_out.WriteBytes(_audio,(int) (0),_audio.length);
_out.Close();
// Loads the internal file just written, either the cache file or the default one.
_mediaplayer.Load(__c.File.getDirInternal(),_audiofile);
_mediaplayer.Play();
__c.CallSubDelayed(ba,_cloudtts_parent,_cloudtts_event_name+"_StartedSpeaking");
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.CallSubDelayed2(ba,_cloudtts_parent,_cloudtts_event_name+"_onError",(Object)(__c.LastException(getActivityBA()).getMessage()));
 };
 }else {
// A failed speak job reports the job's own error message.
__c.CallSubDelayed2(ba,_cloudtts_parent,_cloudtts_event_name+"_onError",(Object)(_job._errormessage /*String*/ ));
 };
 };
// Released for every job name, including names that match neither branch.
_job._release /*String*/ ();
return "";
}
public String  _listallvoices() throws Exception{
com.alreren.jarvis.go.httpjob _listallvoices = null;
_listallvoices = new com.alreren.jarvis.go.httpjob();
_listallvoices._initialize(ba,"ListAllAvailableVoices",this);
_listallvoices._jobname /*String*/ = "ListAllAvailableVoices";
// GET of the full voice list. The reply arrives in _jobdone under ListAllAvailableVoices.
_listallvoices._download /*String*/ ("https://texttospeech.googleapis.com/v1/voices?key="+_api_key);
return "";
}
public String  _listvoicesforlanguage(String _languagecode) throws Exception{
com.alreren.jarvis.go.httpjob _job = null;
_job = new com.alreren.jarvis.go.httpjob();
_job._initialize(ba,"ListAllAvailableVoices",this);
_job._jobname /*String*/ = "ListAllAvailableVoices";
// Same job name as _listallvoices, filtered by languageCode. The parameter shadows the field, so
// the stored language stays unchanged.
_job._download /*String*/ ("https://texttospeech.googleapis.com/v1/voices?key="+_api_key+"&languageCode="+_languagecode);
return "";
}
public String  _pause2() throws Exception{
if (_mediaplayer.IsPlaying()) { 
_mediaplayer.Pause();
 };
return "";
}
public String  _resume2() throws Exception{
// Play runs whenever the player is not playing, whether it is paused, stopped or finished.
if (_mediaplayer.IsPlaying()==__c.False) { 
_mediaplayer.Play();
 };
return "";
}
/**
 * Sets only the language code used by later requests and cache names. The voice name and gender
 * stay as they are.
 */
public String  _setlanguage(String _languageselection) throws Exception{
_languagecode = _languageselection;
return "";
}
public String  _setlanguageandgender(String _language,String _voicegender) throws Exception{
_languagecode = _language;
_gender = _voicegender;
return "";
}
public String  _setvoice(String _voice,String _gender) throws Exception{
_voicename = _voice;
// this is needed because the parameter shadows the field.
this._gender = _gender;
// the language code is the voice name up to its second dash
_setlanguage(_voicename.substring((int) (0),_voicename.indexOf("-",_voicename.indexOf("-")+1)));
return "";
}
public String  _speak(String _speechtext) throws Exception{
anywheresoftware.b4a.objects.collections.Map _mapreq = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json = null;
com.alreren.jarvis.go.httpjob _job = null;
_lasttext = _speechtext;
// play a cached recording of this text if one exists
if (__c.File.Exists(__c.File.getDirInternal(),_sanitizefilename(_lasttext)+" "+_languagecode+"-"+_voicename+".mp3")) { 
_mediaplayer.Load(__c.File.getDirInternal(),_sanitizefilename(_lasttext)+" "+_languagecode+"-"+_voicename+".mp3");
_mediaplayer.Play();
__c.CallSubDelayed(ba,_cloudtts_parent,_cloudtts_event_name+"_StartedSpeaking");
 }else {
_mapreq = new anywheresoftware.b4a.objects.collections.Map();
_mapreq.Initialize();
_mapreq.Put((Object)("audioConfig"),(Object)(__c.createMap(new Object[]{(Object)("audioEncoding"),(Object)("MP3")}).getObject()));
_mapreq.Put((Object)("input"),(Object)(__c.createMap(new Object[]{(Object)("text"),(Object)(_speechtext)}).getObject()));
_mapreq.Put((Object)("voice"),(Object)(__c.createMap(new Object[]{(Object)("languageCode"),(Object)(_languagecode),(Object)("name"),(Object)(_voicename),(Object)("ssmlGender"),(Object)(_gender)}).getObject()));
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_json.Initialize(_mapreq);
_job = new com.alreren.jarvis.go.httpjob();
_job._initialize(ba,"speak",this);
_job._jobname /*String*/ = "speak";
// The tag carries the text to _jobdone, which restores _lasttext from it.
_job._tag = _speechtext;
_job._poststring /*String*/ ("https://texttospeech.googleapis.com/v1/text:synthesize?key="+_api_key,_json.ToString());
_job._getrequest /*anywheresoftware.b4j.HttpJob.MyHttpRequest*/ ().SetContentType("application/json; charset=utf-8");
 };
return "";
}
public String  _stop() throws Exception{
if (_mediaplayer.IsPlaying()) { 
_mediaplayer.Stop();
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender so that the called sub can read it.
BA.senderHolder.set(sender);
// Only JOBDONE is routed here, and any other name reports SubNotFound to the runtime.
if (BA.fastSubCompare(sub, "JOBDONE"))
	return _jobdone((com.alreren.jarvis.go.httpjob) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
