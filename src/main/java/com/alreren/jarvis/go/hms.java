/*
 * Reports whether Google Play services or Huawei Mobile Services are available on the device, by
 * calling their availability classes through reflection with JavaObject. _initialize must run
 * first, because both checks build their context from the ba field it sets. The static htSubs
 * table is built by the first instance and reused by later ones.
 */
package com.alreren.jarvis.go;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class hms extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A second _initialize call keeps the existing BA. htSubs is loaded only when the static
        // table is still null.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.alreren.jarvis.go.hms");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as an
        // event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.alreren.jarvis.go.hms.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public java.lang.Object callSub(String sub, java.lang.Object sender, java.lang.Object[] args) throws java.lang.Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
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
public boolean  _isgoogleplayavailable() throws Exception{
anywheresoftware.b4j.object.JavaObject _ga = null;
anywheresoftware.b4j.object.JavaObject _context = null;
_ga = new anywheresoftware.b4j.object.JavaObject();
_ga = _ga.InitializeStatic("com.google.android.gms.common.GoogleApiAvailability");
// getInstance is a static call with no arguments; its result is wrapped in a new JavaObject so
// that instance methods can be run on it.
_ga = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _ga.RunMethod("getInstance",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(ba);
// A result code of 0 means the services are available
if ((_ga.RunMethod("isGooglePlayServicesAvailable",new Object[]{_context.getObject()})).equals((Object)(0))) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
// For any nonzero code, it asks the library to make the services available, ignores that call's
// result and still returns false, so the caller must check again later.
_ga.RunMethod("makeGooglePlayServicesAvailable",new Object[]{(Object)(_context.getObject())});
return anywheresoftware.b4a.keywords.Common.False;
 }
}
public boolean  _ishuaweiservicesavailable() throws Exception{
anywheresoftware.b4j.object.JavaObject _hms = null;
anywheresoftware.b4j.object.JavaObject _context = null;
_hms = new anywheresoftware.b4j.object.JavaObject();
// The class is looked up through reflection by its full name. The check does not ask the
// user to install anything; it only reports.
_hms = _hms.InitializeStatic("com.huawei.hms.api.HuaweiApiAvailability");
_hms = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _hms.RunMethod("getInstance",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(ba);
// A result code of 0 means the services are available
if ((_hms.RunMethod("isHuaweiMobileServicesAvailable",new Object[]{_context.getObject()})).equals((Object)(0))) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * The class declares no globals of its own, so there is nothing to set up.
 */
public String  _class_globals() throws Exception{
return "";
}
/**
 * Entry point for callers; it must be called before either availability check.
 */
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
return "";
}
}
