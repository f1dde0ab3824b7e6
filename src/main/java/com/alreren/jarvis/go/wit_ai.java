/*
 * Wraps the Wit.ai HTTP API for the app. After _initialize stores an API version and a bearer key,
 * each request method builds an HttpJob GET or POST, suspends on the jobdone event, parses the
 * JSON reply and resolves its ResumableSubWrapper with a list, map, string or Null. Each request
 * is a nested ResumableSub whose resume method is a switch over numbered states, so the method
 * returns at WaitFor and continues in the matching case when the job finishes. _isactioncommand
 * and _hasnetworkconnection are synchronous checks that decide whether a phrase should go online.
 * _initialize must run before any request, because the class globals reset the key and version to
 * empty.
 */
package com.alreren.jarvis.go;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class wit_ai extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table filled by reflection once and shared by every instance, since it is static;
     * later instances pass the already filled table into their new BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only on the first call but runs _class_globals on every call, by
     * reflection in shell mode and as the class_globals event otherwise; because that resets the
     * key and version, callers must assign them afterwards, as _initialize does.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.alreren.jarvis.go.wit_ai");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", com.alreren.jarvis.go.wit_ai.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
 /**
  * The version goes into the v query parameter of every request, and the access key becomes the
  * Bearer token in the Authorization header; both stay empty until _initialize assigns them.
  */
 public String _api_version = "";
public String _access_key = "";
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
 * True only with a network connection, at least one action keyword, and none of the exclusion
 * words. A phrase like "play music" passes; "what song is this" fails on its "what " prefix.
 * Matching is case-sensitive.
 */
public boolean  _isactioncommand(String _str) throws Exception{
// Action keywords count only when the text is not a question, a call/open request or a calculation
if (_hasnetworkconnection() && ((_str.contains("play ") || _str.contains("listen to") || _str.contains("song") || _str.contains(" album ") || _str.contains("weather") || _str.contains("sms") || _str.contains("text ") || _str.contains("message ") || _str.contains("timer") || _str.contains("navigate") || _str.contains("go to") || _str.contains("way to") || (_str.contains("time") && _str.contains("in")) || _str.contains("remind") || (_str.contains("add") && _str.contains("event"))) && anywheresoftware.b4a.keywords.Common.Not(_str.contains("open ") || _str.contains("call ") || _str.contains("briefing") || _str.startsWith("what ") || _str.startsWith("which ") || _str.startsWith("when ") || _str.startsWith("define ") || _str.startsWith("how ") || _str.startsWith("who ") || _str.contains("convert ") || _str.contains(" day") || _str.contains(" date") || _str.contains("solve") || _str.contains("+") || _str.contains(" - ") || _str.contains(" x ") || _str.contains("*") || _str.contains("/") || _str.contains("plus") || _str.contains("minus") || _str.contains("into") || _str.contains("mutiplied") || _str.contains("divide") || _str.contains("convert ")))) { 
// The && short-circuits, so the network check runs first and keyword tests happen only when
// online. For example, "remind me to call mom" matches "remind" but also "call ", so it returns
// False; "weather in paris" matches "weather" and no exclusion, so it returns True.
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Judges connectivity from the device's local addresses and data state rather than by contacting
 * any server, so it answers quickly but does not prove a route to the Wit.ai host.
 */
public boolean  _hasnetworkconnection() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _ss = null;
_p = new anywheresoftware.b4a.phone.Phone();
_ss = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
try { 
// The socket is opened on port 0 only to read the device's addresses; it is never used to listen,
// and is closed once they are logged.
_ss.Initialize(ba,(int) (0),"");
// Logs the data state, the wifi_on setting and both addresses, which helps explain a False result
// when debugging.
anywheresoftware.b4a.keywords.Common.LogImpl("037945348","mobile data state: "+_p.GetDataState()+" wifi_on: "+_p.GetSettings("wifi_on")+" server ip: "+_ss.GetMyIP()+anywheresoftware.b4a.keywords.Common.CRLF+"wifi ip: "+_ss.GetMyWifiIP(),(int) (0));
_ss.Close();
// A loopback address means there is no usable network interface
if ((_ss.GetMyIP()).equals("127.0.0.1") || anywheresoftware.b4a.keywords.Common.Not(_p.GetDataState().equalsIgnoreCase("CONNECTED")) && (_ss.GetMyWifiIP()).equals("127.0.0.1")) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
} 
       catch (Exception e) {
			// Any failure while opening the socket or reading phone state is recorded as the last
			// exception and counted as offline.
			ba.setLastException(e);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Runs inside innerInitialize on every _initialize call, before the new version and key are
 * assigned, so those assignments must come after it.
 */
public String  _class_globals() throws Exception{
_api_version = "";
_access_key = "";
return "";
}
/**
 * Runs the state machine synchronously up to its first WaitFor, then hands back a wrapper that the
 * caller waits on for the final value.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getentities(String _strintent) throws Exception{
ResumableSub_getEntities rsub = new ResumableSub_getEntities(this,_strintent);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Every local of getEntities is a field, so values survive between the first resume and the one
 * triggered by jobdone; the state field selects where resume continues.
 */
public static class ResumableSub_getEntities extends BA.ResumableSub {
public ResumableSub_getEntities(com.alreren.jarvis.go.wit_ai parent,String _strintent) {
this.parent = parent;
this._strintent = _strintent;
}
com.alreren.jarvis.go.wit_ai parent;
String _strintent;
com.alreren.jarvis.go.httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.List _lstentities = null;
anywheresoftware.b4a.objects.collections.List _lstintentsreturn = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _mapintent = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;
case 0:
this.state = 1;
_j = new com.alreren.jarvis.go.httpjob();
_j._initialize(ba,"",parent);
// The intent name is appended as a path segment. The request goes out only after the header is set
// below, once the sub yields.
_j._download("https://api.wit.ai/intents/"+_strintent+"?v="+parent._api_version);
_j._getrequest().SetHeader("Authorization","Bearer "+parent._access_key);
// Registers this sub for the jobdone event raised for _j and returns; the next resume arrives in
// state 11 with the finished job in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 11;
return;
case 11:
this.state = 1;
// The job delivered by the event replaces _j, so the later cases read that response.
_j = (com.alreren.jarvis.go.httpjob) result[0];
;
if (true) break;

case 1:
//if
this.state = 10;
// _success is false for an HTTP error or a failed connection, and that leads to case 9, which
// releases the job and resolves to Null.
if (_j._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_j._getstring());
_lstentities = new anywheresoftware.b4a.objects.collections.List();
// The reply is read as one JSON object, and its entities array is wrapped as a List whose items
// are maps.
_lstentities = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_jp.NextObject().Get((Object)("entities"))));
_lstintentsreturn = new anywheresoftware.b4a.objects.collections.List();
_lstintentsreturn.Initialize();
if (true) break;

case 4:
//for
this.state = 7;
step = 1;
// Unrolled For loop from 0 to size-1. With three entities, limit is 2 and _i takes 0, 1 and 2;
// with none, limit is -1 and state 12 goes straight to 7.
limit = (int) (_lstentities.getSize()-1);
_i = (int) (0) ;
this.state = 12;
if (true) break;

case 12:
this.state = 7;
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 6;
if (true) break;

case 13:
this.state = 12;
_i = ((int)(0 + _i + step)) ;
if (true) break;

case 6:
this.state = 13;
_mapintent = new anywheresoftware.b4a.objects.collections.Map();
_mapintent = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_lstentities.Get(_i)));
// Collects each entity's name field into _lstintentsreturn.
_lstintentsreturn.Add(_mapintent.Get((Object)("name")));
 if (true) break;
;

case 7:
this.state = 10;
_j._release();
// The job is released before resolving, and the sub resolves with the parsed entities list.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _lstentities);
return;

case 9:
this.state = 10;
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.Null);
return;

case 10:
this.state = -1;
;
if (true) break;
            }
        }
    }
int step;
int limit;

}
/**
 * Left empty. Each resumable sub waits for jobdone with its own job as sender, so finished jobs go
 * to the waiting sub rather than being handled here.
 */
public void  _jobdone(com.alreren.jarvis.go.httpjob _j) throws Exception{
}
/**
 * Same start-and-wrap pattern as _getentities; the caller waits on the wrapper for the list of
 * intent names or for Null.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getintents() throws Exception{
ResumableSub_getIntents rsub = new ResumableSub_getIntents(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_getIntents extends BA.ResumableSub {
public ResumableSub_getIntents(com.alreren.jarvis.go.wit_ai parent) {
this.parent = parent;
}
com.alreren.jarvis.go.wit_ai parent;
com.alreren.jarvis.go.httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.List _lstintents = null;
anywheresoftware.b4a.objects.collections.List _lstintentsreturn = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _mapintent = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;
case 0:
this.state = 1;
_j = new com.alreren.jarvis.go.httpjob();
_j._initialize(ba,"",parent);
// Requests the full intent list. The reply is expected as a top-level JSON array, which is why
// NextArray is used below.
_j._download("https://api.wit.ai/intents?v="+parent._api_version);
_j._getrequest().SetHeader("Authorization","Bearer "+parent._access_key);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 11;
return;
case 11:
this.state = 1;
_j = (com.alreren.jarvis.go.httpjob) result[0];
;
if (true) break;

case 1:
//if
this.state = 10;
if (_j._success) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_j._getstring());
_lstintents = new anywheresoftware.b4a.objects.collections.List();
// NextArray fails if the body is a JSON object instead of an array, and that exception escapes
// resume.
_lstintents = _jp.NextArray();
_lstintentsreturn = new anywheresoftware.b4a.objects.collections.List();
_lstintentsreturn.Initialize();
if (true) break;

case 4:
//for
this.state = 7;
step = 1;
// With an empty array, limit is -1 and the loop body never runs, so the result is an initialized
// but empty list rather than Null.
limit = (int) (_lstintents.getSize()-1);
_i = (int) (0) ;
this.state = 12;
if (true) break;

case 12:
this.state = 7;
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 6;
if (true) break;

case 13:
this.state = 12;
_i = ((int)(0 + _i + step)) ;
if (true) break;

case 6:
this.state = 13;
_mapintent = new anywheresoftware.b4a.objects.collections.Map();
_mapintent = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_lstintents.Get(_i)));
// Keeps only each intent's name; two intent objects named play_music and get_weather yield the
// list [play_music, get_weather].
_lstintentsreturn.Add(_mapintent.Get((Object)("name")));
 if (true) break;
;

case 7:
this.state = 10;
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _lstintentsreturn);
return;

case 9:
this.state = 10;
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.Null);
return;

case 10:
this.state = -1;
;
if (true) break;
            }
        }
    }
int step;
int limit;

}
/**
 * Sends free text to the message endpoint and resolves to a map with entities, intent and
 * confidence, or to Null on failure or when no intent came back.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getresults(String _strquery) throws Exception{
ResumableSub_getResults rsub = new ResumableSub_getResults(this,_strquery);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_getResults extends BA.ResumableSub {
public ResumableSub_getResults(com.alreren.jarvis.go.wit_ai parent,String _strquery) {
this.parent = parent;
this._strquery = _strquery;
}
com.alreren.jarvis.go.wit_ai parent;
String _strquery;
anywheresoftware.b4j.object.JavaObject _timezone = null;
com.alreren.jarvis.go.httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _response = null;
anywheresoftware.b4a.objects.collections.Map _entities = null;
anywheresoftware.b4a.objects.collections.List _lstintent = null;
anywheresoftware.b4a.objects.collections.Map _intent = null;
float _confidence = 0f;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;
case 0:
this.state = 1;
_timezone = new anywheresoftware.b4j.object.JavaObject();
// Gets the device's default java.util.TimeZone through JavaObject reflection; its ID, such as
// Europe/Paris, is sent as the timezone parameter.
_timezone = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _timezone.InitializeStatic("java.util.TimeZone").RunMethod("getDefault",(Object[]) (anywheresoftware.b4a.keywords.Common.Null)));
_j = new com.alreren.jarvis.go.httpjob();
_j._initialize(ba,"",parent);
if (true) break;

case 1:
//if
this.state = 6;
// If getID returns null, case 5 sends the same request without the timezone parameter.
if (_timezone.RunMethod("getID",(Object[]) (anywheresoftware.b4a.keywords.Common.Null))!= null) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// The query text is encoded for the URL.
_j._download("https://api.wit.ai/message?v="+parent._api_version+"&timezone="+BA.ObjectToString(_timezone.RunMethod("getID",(Object[]) (anywheresoftware.b4a.keywords.Common.Null)))+"&q="+new anywheresoftware.b4a.objects.StringUtils().EncodeUrl(_strquery,"UTF8"));
_j._getrequest().SetHeader("Authorization","Bearer "+parent._access_key);
 if (true) break;

case 5:
this.state = 6;
_j._download("https://api.wit.ai/message?v="+parent._api_version+"&q="+new anywheresoftware.b4a.objects.StringUtils().EncodeUrl(_strquery,"UTF8"));
_j._getrequest().SetHeader("Authorization","Bearer "+parent._access_key);
 if (true) break;

case 6:
this.state = 7;
;
// Both URL branches meet here, so a single wait serves either request.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 19;
return;
case 19:
this.state = 7;
_j = (com.alreren.jarvis.go.httpjob) result[0];
;
if (true) break;

case 7:
//if
this.state = 18;
if (_j._success) { 
this.state = 9;
}else {
this.state = 17;
}if (true) break;

case 9:
this.state = 10;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_j._getstring());
_response = new anywheresoftware.b4a.objects.collections.Map();
// _response keeps the whole parsed reply, both for the log below and for reading entities and
// intents.
_response = _jp.NextObject();
_entities = new anywheresoftware.b4a.objects.collections.Map();
_entities = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_response.Get((Object)("entities"))));
_lstintent = new anywheresoftware.b4a.objects.collections.List();
// The intents array may be missing, in which case this wrapper holds null and counts as not
// initialized.
_lstintent = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_response.Get((Object)("intents"))));
if (true) break;

case 10:
//if
this.state = 15;
// IsInitialized covers a reply without an intents key, and the size check covers an empty array;
// both lead to case 14.
if (_lstintent.IsInitialized() && _lstintent.getSize()>0) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
_intent = new anywheresoftware.b4a.objects.collections.Map();
// Only the first listed intent is used and confidences are not compared. For intents [{name: a,
// confidence: 0.91}, {name: b, confidence: 0.4}], the result carries a and 0.91.
_intent = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_lstintent.Get((int) (0))));
// Confidence is narrowed to float, so 0.9134 becomes roughly 0.9134f.
_confidence = (float) (BA.ObjectToNumber(_intent.Get((Object)("confidence"))));
 if (true) break;

case 14:
this.state = 15;
// With no intents, the job is released and this resolves to Null, returning directly from here.
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.Null);
return;

case 15:
this.state = 18;
anywheresoftware.b4a.keywords.Common.LogImpl("037552167","Wit_ai result: ",(int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("037552168",BA.ObjectToString(_response),(int) (0));
_j._release();
// getObject unwraps the maps, so callers receive the underlying map objects under the keys
// entities, intent and confidence.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("entities"),(Object)(_entities.getObject()),(Object)("intent"),(Object)(_intent.getObject()),(Object)("confidence"),(Object)(_confidence)}));
return;

case 17:
this.state = 18;
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.Null);
return;

case 18:
this.state = -1;
;
if (true) break;
            }
        }
    }

}
/**
 * Asks the message endpoint for a local_search_query entity in the text and resolves to its value,
 * or to an empty string.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getsubject(String _strconvo) throws Exception{
ResumableSub_getSubject rsub = new ResumableSub_getSubject(this,_strconvo);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_getSubject extends BA.ResumableSub {
public ResumableSub_getSubject(com.alreren.jarvis.go.wit_ai parent,String _strconvo) {
this.parent = parent;
this._strconvo = _strconvo;
}
com.alreren.jarvis.go.wit_ai parent;
String _strconvo;
String _strsubject = "";
com.alreren.jarvis.go.httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _entities = null;
anywheresoftware.b4a.objects.collections.Map _value = null;
anywheresoftware.b4a.objects.collections.List _listvalue = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;
case 0:
this.state = 1;
_strsubject = "";
_j = new com.alreren.jarvis.go.httpjob();
_j._initialize(ba,"getSubject",parent);
// Unlike getResults, no timezone parameter is sent here.
_j._download("https://api.wit.ai/message?v="+parent._api_version+"&q="+new anywheresoftware.b4a.objects.StringUtils().EncodeUrl(_strconvo,"UTF8"));
_j._getrequest().SetHeader("Authorization","Bearer "+parent._access_key);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 11;
return;
case 11:
this.state = 1;
_j = (com.alreren.jarvis.go.httpjob) result[0];
;
if (true) break;

case 1:
//if
this.state = 10;
// There is no else branch: on failure, state stays 10, so the job is released and the sub resolves
// to the empty string set in case 0, never to Null.
if (_j._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
_jp.Initialize(_j._getstring());
_entities = new anywheresoftware.b4a.objects.collections.Map();
_entities = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_jp.NextObject().Get((Object)("entities"))));
_value = new anywheresoftware.b4a.objects.collections.Map();
if (true) break;

case 4:
//if
this.state = 9;
// All three checks must hold, which means the entities map exists, has the key, and the value is
// non-null; otherwise case 8 only logs and the subject stays empty.
if (_entities.IsInitialized() && _entities.ContainsKey((Object)("local_search_query")) && _entities.Get((Object)("local_search_query"))!= null) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_listvalue = new anywheresoftware.b4a.objects.collections.List();
_listvalue = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_entities.Get((Object)("local_search_query"))));
// The first local_search_query entry supplies the subject; for entities {local_search_query:
// [{value: pizza}]} the result is pizza.
_value = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_listvalue.Get((int) (0))));
_strsubject = BA.ObjectToString(_value.Get((Object)("value")));
anywheresoftware.b4a.keywords.Common.LogImpl("037748758","Subject: "+_strsubject,anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("037748760","No Subject",anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 if (true) break;

case 9:
this.state = 10;
;
if (true) break;

case 10:
this.state = -1;
;
// Every path of this sub ends in this case, so the release and the return happen once for both
// success and failure.
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _strsubject);
return;
            }
        }
    }

}
/**
 * Must be called before any request method. innerInitialize runs first because its class globals
 * would otherwise overwrite the two values with empty strings.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _apiversion,String _accesskey) throws Exception{
innerInitialize(_ba);
_api_version = _apiversion;
_access_key = _accesskey;
return "";
}
/**
 * Posts the given list as training utterances and resolves to the parsed reply map, or to Null if
 * the job fails.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _traindata(anywheresoftware.b4a.objects.collections.List _lstdata) throws Exception{
ResumableSub_trainData rsub = new ResumableSub_trainData(this,_lstdata);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_trainData extends BA.ResumableSub {
public ResumableSub_trainData(com.alreren.jarvis.go.wit_ai parent,anywheresoftware.b4a.objects.collections.List _lstdata) {
this.parent = parent;
this._lstdata = _lstdata;
}
com.alreren.jarvis.go.wit_ai parent;
anywheresoftware.b4a.objects.collections.List _lstdata;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jg = null;
com.alreren.jarvis.go.httpjob _j = null;
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("037814274","Training Data to send:",(int) (0));
anywheresoftware.b4a.keywords.Common.LogImpl("037814275",BA.ObjectToString(_lstdata),(int) (0));
_jg = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
// Initialize2 takes a List, so the body is a JSON array; a list of two utterance maps becomes
// [{...},{...}].
_jg.Initialize2(_lstdata);
_j = new com.alreren.jarvis.go.httpjob();
_j._initialize(ba,"",parent);
// The body is built before the request and the Authorization header is set right after, before the
// sub yields at WaitFor.
_j._poststring("https://api.wit.ai/utterances?v="+parent._api_version,_jg.ToString());
_j._getrequest().SetHeader("Authorization","Bearer "+parent._access_key);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 7;
return;
case 7:
this.state = 1;
_j = (com.alreren.jarvis.go.httpjob) result[0];
;
if (true) break;

case 1:
//if
this.state = 6;
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
// The response string is read before _release frees the job's resources.
_jp.Initialize(_j._getstring());
_j._release();
// Resolves to the reply parsed as a JSON object; a body that is not an object makes NextObject
// throw.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _jp.NextObject());
return;

case 5:
this.state = 6;
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.Null);
return;

case 6:
this.state = -1;
;
if (true) break;
            }
        }
    }

}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender for the current thread and reports every name as not found, so no sub is
// dispatched through this method.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
