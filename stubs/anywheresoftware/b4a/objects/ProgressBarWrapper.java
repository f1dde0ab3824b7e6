// Stand-in for the runtime's ProgressBarWrapper (anywheresoftware.b4a.objects): own code written from its callers.
package anywheresoftware.b4a.objects;

import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;

/** Android's (round) ProgressBar. */
public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
	@Override
	protected void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		if (!keepOldObject)
			setObject(new ProgressBar(ba.context));
		super.innerInitialize(ba, eventName, true);
	}

	public void setIndeterminate(boolean indeterminate) {
		getObject().setIndeterminate(indeterminate);
	}
}
