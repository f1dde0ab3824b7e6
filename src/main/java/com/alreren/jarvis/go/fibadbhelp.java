/*
 * Sends HTTP requests to a database base URL and reports each finished request back to a
 * caller-chosen module as a Map. _initialize must run first to store the base URL, which is forced
 * to end with a slash, along with the callback module and event name. Each request method builds
 * the URL as base + path + ".json?auth=" + starter._idtoken. It creates an httpjob whose target is
 * this object and stores the caller's jobName in the job's tag. When the runtime calls the JOBDONE
 * sub here, callSub routes it to _jobdone. _jobdone packs the outcome into a map, queues it to the
 * callback if that sub exists, and releases the job.
 */
package com.alreren.jarvis.go;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class fibadbhelp extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public String _databaseurl = "";
    public String _eventname = "";
    /**
     * The module whose sub named _eventname receives each result map; assigned in _initialize.
     */
    public Object _callbackmodule = null;
    public dateutils dateUtils = null;
    public main mainModule = null;
    public assist assistModule = null;
    public buyprimaryvoices buyPrimaryVoicesModule = null;
    public commands commandsModule = null;
    public tutorial tutorialModule = null;
    public feedback feedbackModule = null;
    public hot_word _hot_word = null;
    public notificationservice notificationServiceModule = null;
    public hotwordsettings hotWordSettingsModule = null;
    public firebasemessaging firebaseMessagingModule = null;
    public mark_widget _mark_widget = null;
    public notif_manager _notif_manager = null;
    public notificationmanager notificationManagerModule = null;
    public primaryvoices primaryVoicesModule = null;
    public process_text _process_text = null;
    public starter starterModule = null;
    public train trainModule = null;
    public vr_widget _vr_widget = null;
    public httputils2service httpUtils2ServiceModule = null;

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.alreren.jarvis.go.fibadbhelp");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", fibadbhelp.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _class_globals() throws Exception {
        _databaseurl = "";
        _eventname = "";
        // A placeholder so the field is non-null before _initialize assigns the real callback
        // module.
        _callbackmodule = new Object();
        return "";
    }

    public String _deletedata(String path, String jobName) throws Exception {
        httpjob job = new httpjob();
        // The second argument is the job's name, and the caller's jobName goes into the tag, which
        // _jobdone returns as Job.Tag so the callback can tell requests apart.
        job._initialize(ba, "FiBaDb_delete", this);
        job._tag = jobName;
        // Example: base "B/" and path "users/1" give "B/users/1.json?auth=" followed by the token.
        // A path starting with a slash would therefore produce a double slash.
        job._delete(_databaseurl + path + ".json?auth=" + starter._idtoken);
        return "";
    }

    public String _readdata(String path, String jobName) throws Exception {
        httpjob job = new httpjob();
        job._initialize(ba, "FiBaDb_read", this);
        job._tag = jobName;
        // On success the downloaded body reaches the callback as both Job.Getstring and Job.info.
        job._download(_databaseurl + path + ".json?auth=" + starter._idtoken);
        return "";
    }

    public String _get_cb(String path, String jobName, String callbackValue) throws Exception {
        httpjob job = new httpjob();
        job._initialize(ba, "FiBaDb_read", this);
        job._tag = jobName;
        // Same request as _readdata, with a callback query parameter appended after the auth
        // parameter exactly as given.
        job._download(_databaseurl + path + ".json?auth=" + starter._idtoken + "&callback=" + callbackValue);
        return "";
    }

    public String _get_dl(String path, String jobName, String format) throws Exception {
        httpjob job = new httpjob();
        job._initialize(ba, "FiBaDb_read", this);
        job._tag = jobName;
        // Same request as _readdata, with a download parameter carrying the given format appended
        // after the auth parameter.
        job._download(_databaseurl + path + ".json?auth=" + starter._idtoken + "&download=" + format);
        return "";
    }

    public String _initialize(BA ba, Object callbackModule, String dbInstanceUrl, String eventName) throws Exception {
        innerInitialize(ba);
        _callbackmodule = callbackModule;
        _eventname = eventName;
        // the database url must end with a slash
        if (dbInstanceUrl.endsWith("/")) {
            _databaseurl = dbInstanceUrl;
        } else {
            // Example: "X" becomes "X/" while "X/" is kept as is, so request URLs never need a
            // separator added between base and path.
            _databaseurl = dbInstanceUrl + "/";
        }
        return "";
    }

    /**
     * Always builds the same six keys, whatever the outcome. On success Job.Getstring and
     * Job.info hold the response body and Job.ErrorMessage is empty. On failure Job.Getstring is
     * empty and both Job.info and Job.ErrorMessage hold the error.
     */
    public String _jobdone(httpjob job) throws Exception {
        // The map is built before the callback check, so it is created even when no callback sub
        // exists.
        Map result = new Map();
        result.Initialize();
        result.Put("Job.JobName", job._jobname);
        result.Put("Job.Success", job._success);
        result.Put("Job.Tag", job._tag);
        if (job._success) {
            result.Put("Job.Getstring", job._getstring());
            result.Put("Job.ErrorMessage", "");
            result.Put("Job.info", job._getstring());
        } else {
            result.Put("Job.Getstring", "");
            result.Put("Job.ErrorMessage", job._errormessage);
            result.Put("Job.info", job._errormessage);
        }
        // CallSubDelayed2 queues the call instead of running it now, so the callback runs after
        // _jobdone returns and receives the map as its single argument.
        if (Common.SubExists(ba, _callbackmodule, _eventname)) {
            Common.CallSubDelayed2(ba, _callbackmodule, _eventname, result);
        }
        // Released whether or not a callback ran. The response text was already read into the map
        // above, so releasing here loses nothing.
        job._release();
        return "";
    }

    public String _writedata(String path, Map json, String jobName) throws Exception {
        // Serialises the caller's map to JSON text, which becomes the request body.
        JSONParser.JSONGenerator jsonGenerator = new JSONParser.JSONGenerator();
        jsonGenerator.Initialize(json);
        httpjob job = new httpjob();
        job._initialize(ba, "FiBaDb_write", this);
        job._tag = jobName;
        // Differs from _writejson in using _putstring instead of _poststring and in setting no
        // explicit content type.
        job._putstring(_databaseurl + path + ".json?auth=" + starter._idtoken, jsonGenerator.ToString());
        return "";
    }

    public String _writejson(String path, Map json, String jobName) throws Exception {
        JSONParser.JSONGenerator jsonGenerator = new JSONParser.JSONGenerator();
        jsonGenerator.Initialize(json);
        String jsonString = jsonGenerator.ToString();
        httpjob job = new httpjob();
        job._initialize(ba, "FiBaDb_write", this);
        job._tag = jobName;
        job._poststring(_databaseurl + path + ".json?auth=" + starter._idtoken, jsonString);
        // Set after _poststring, on the request that call prepared, marking the body as JSON.
        job._getrequest().SetContentType("application/json");
        return "";
    }

    public String _writejsonbytes(String path, Map json, String jobName) throws Exception {
        JSONParser.JSONGenerator jsonGenerator = new JSONParser.JSONGenerator();
        jsonGenerator.Initialize(json);
        String jsonString = jsonGenerator.ToString();
        httpjob job = new httpjob();
        job._initialize(ba, "FiBaDb_write", this);
        job._tag = jobName;
        // Same JSON as _writejson, but sent as UTF-8 bytes through _postbytes and without the
        // content-type call.
        job._postbytes(_databaseurl + path + ".json?auth=" + starter._idtoken, jsonString.getBytes("UTF8"));
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        // Only JOBDONE is dispatched, and args[0] is the finished job; any other name reports not
        // found.
        return BA.fastSubCompare(sub, "JOBDONE") ? _jobdone((httpjob) args[0]) : BA.SubDelegator.SubNotFound;
    }
}
