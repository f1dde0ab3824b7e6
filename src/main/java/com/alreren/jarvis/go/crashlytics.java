/*
 * Wraps a Crashlytics kit object that is driven by method name through JavaObject, so the app can
 * log messages and attach key/value strings to crash reports. _initialize must run first. It sets
 * up the BA context and runs the class globals, which create an empty wrapper. It then
 * instantiates the kit into that wrapper, builds a Fabric instance holding it and passes that
 * instance to Fabric.with. _logmessage and _setcrashlyticstring then forward their arguments to
 * that same kit instance.
 */
package com.alreren.jarvis.go;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class crashlytics extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by all instances: filled once from the class on the first initialization and reused,
     * so later instances skip the method scan.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public JavaObject crashlyticsInstance = null;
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
        // Only the first call on an instance builds its BA; repeated calls keep the existing
        // context.
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.alreren.jarvis.go.crashlytics");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // The class globals run on every _initialize call, so calling it again resets the fields
        // before the kit is rebuilt.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", crashlytics.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _class_globals() throws Exception {
        crashlyticsInstance = new JavaObject();
        return "";
    }

    public String _logmessage(String message) throws Exception {
        // Before _initialize the field is still null, so this call cannot succeed until the kit
        // has been created.
        crashlyticsInstance.RunMethod("log", new Object[]{message});
        return "";
    }

    public String _initialize(BA ba, JavaObject context) throws Exception {
        innerInitialize(ba);
        JavaObject builder = new JavaObject();
        // The kit is created with no constructor arguments and kept in the field, so later log and
        // setString calls reach the very instance passed to Fabric.
        crashlyticsInstance.InitializeNewInstance("com.crashlytics.android.Crashlytics", (Object[]) Common.Null);
        JavaObject kits = new JavaObject();
        // The Fabric builder's kits method takes a Kit array, so the single instance is wrapped in
        // a one-element array of that type.
        kits.InitializeArray("io.fabric.sdk.android.Kit", new Object[]{crashlyticsInstance.getObject()});
        // Fabric.Builder(context).kits(kits)
        JavaObject configuredBuilder = builder.InitializeNewInstance("io.fabric.sdk.android.Fabric.Builder",
                new Object[]{context.getObject()}).RunMethodJO("kits", new Object[]{kits.getObject()});
        // The raw result of build is wrapped so its underlying object can be handed to the static
        // with call.
        JavaObject myFabric = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                configuredBuilder.RunMethod("build", (Object[]) Common.Null));
        // InitializeStatic targets the Fabric class itself rather than an instance, so with is
        // called as a static method.
        new JavaObject().InitializeStatic("io.fabric.sdk.android.Fabric")
                .RunMethod("with", new Object[]{myFabric.getObject()});
        return "";
    }

    public String _setcrashlyticstring(String key, String value) throws Exception {
        // Key and value are passed in that order to setString on the same kit instance.
        crashlyticsInstance.RunMethod("setString", new Object[]{key, value});
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender, then reports every sub name as not found, so nothing is dispatched
        // through this path.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
