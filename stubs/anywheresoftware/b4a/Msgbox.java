// Stand-in for the B4A runtime's Msgbox (anywheresoftware.b4a): own code written from its callers.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

/** Keeps the dialogs shown by Common (message boxes, progress dialog) so a pausing activity can close them. */
public class Msgbox {
	public static boolean isDismissing;
	static final ArrayList<Dialog> open = new ArrayList<Dialog>();
	/** Closed because the activity paused: no result event for these. */
	static final java.util.WeakHashMap<Dialog, Boolean> closedOnPause = new java.util.WeakHashMap<Dialog, Boolean>();

	public static void register(Dialog d) {
		open.add(d);
	}

	public static void unregister(Dialog d) {
		open.remove(d);
	}

	public static boolean dismissedOnPause(Dialog d) {
		return closedOnPause.remove(d) != null;
	}

	/** Dismisses every open dialog (the activity is pausing). */
	public static void dismiss(boolean includeProgressDialog) {
		isDismissing = true;
		for (Dialog d : new ArrayList<Dialog>(open)) {
			if (!includeProgressDialog && d instanceof android.app.ProgressDialog)
				continue;
			open.remove(d);
			closedOnPause.put(d, Boolean.TRUE);
			try {
				d.dismiss();
			} catch (Exception e) {
				BA.LogError("dismiss: " + e);
			}
		}
	}
}
