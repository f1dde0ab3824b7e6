// Stand-in for the runtime's SwitchWrapper (anywheresoftware.b4a.objects): own code written from its callers.
package anywheresoftware.b4a.objects;

import android.widget.Switch;

import anywheresoftware.b4a.BA;

/** An Android Switch; <event>_checkedchange(checked) like a check box. */
public class SwitchWrapper extends CompoundButtonWrapper<Switch> {
	@Override
	protected void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		if (!keepOldObject)
			setObject(new Switch(ba.context));
		super.innerInitialize(ba, eventName, true);
	}
}
