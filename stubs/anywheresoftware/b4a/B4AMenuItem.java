// Stand-in for the B4A runtime's B4AMenuItem (anywheresoftware.b4a): own code written from its callers.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

/** A menu item added from code: its title, icon, whether it goes to the action bar, and its event prefix. */
public class B4AMenuItem {
	public final String title;
	public final Drawable drawable;
	public final String eventName;
	public final boolean addToBar;

	public B4AMenuItem(String title, Drawable drawable, String eventName, boolean addToBar) {
		this.title = title;
		this.drawable = drawable;
		this.eventName = eventName;
		this.addToBar = addToBar;
	}
}
