package com.alreren.jarvis.go;

import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Folder whose files can be shared; empty until _initialize picks it.
     */
    public String _shareddirectory = "";
    /**
     * Chooses between content URIs from FileProvider (true) and plain file URIs (false).
     */
    public boolean _usefileprovider = false;
    public RuntimePermissions _rp = null;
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
            this.ba = new BA(ba, this, htSubs, "com.alreren.jarvis.go.fileprovider");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", fileprovider.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _class_globals() throws Exception {
        _shareddirectory = "";
        _usefileprovider = false;
        _rp = new RuntimePermissions();
        return "";
    }

    public Object _getfileuri(String fileName) throws Exception {
        Object uri;
        if (!_usefileprovider) {
            JavaObject jo = new JavaObject().InitializeStatic("android.net.Uri");
            uri = jo.RunMethod("parse", new Object[]{"file://" + File.Combine(_shareddirectory, fileName)});
        } else {
            JavaObject file = new JavaObject();
            // java.io.File(parent, child) built from the same folder and file name.
            file.InitializeNewInstance("java.io.File", new Object[]{_shareddirectory, fileName});
            JavaObject provider = new JavaObject();
            JavaObject context = new JavaObject();
            context.InitializeContext(ba);
            provider.InitializeStatic("androidx.core.content.FileProvider");
            // The authority is the package name plus ".provider" and has to match the provider
            // declared for the app. FileProvider throws IllegalArgumentException for a file
            // outside the paths that provider exposes.
            uri = provider.RunMethod("getUriForFile",
                    new Object[]{context.getObject(), B4AApplication.getPackageName() + ".provider", file.getObject()});
        }
        return uri;
    }

    public String _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        if (Phone.getSdkVersion() < 24 && File.getExternalWritable()) {
            _usefileprovider = false;
            _shareddirectory = _rp.GetSafeDirDefaultExternal("shared");
        } else {
            _usefileprovider = true;
            _shareddirectory = File.Combine(File.getDirInternal(), "shared");
            // The internal folder is created here so files can be written into it before sharing.
            File.MakeDir("", _shareddirectory);
        }
        // Logs which mode was chosen.
        Common.LogImpl("026411018", "Using FileProvider? " + Common.SmartStringFormatter("", _usefileprovider), 0);
        return "";
    }

    public String _attachfiletointent(IntentWrapper intent, String fileName) throws Exception {
        JavaObject joIntent = new JavaObject();
        // Wraps the caller's own intent object, so setData below changes that intent directly.
        joIntent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), intent.getObject());
        joIntent.RunMethod("setData", new Object[]{_getfileuri(fileName)});
        // ORs the read-grant flag into the existing flags, keeping any already set, so the
        // receiving app may read the URI.
        intent.setFlags(Bit.Or(intent.getFlags(), Intent.FLAG_GRANT_READ_URI_PERMISSION));
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender and reports every sub name as not found.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
