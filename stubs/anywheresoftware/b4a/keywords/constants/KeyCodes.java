// Stand-in for the B4A runtime's KeyCodes (anywheresoftware.b4a.keywords.constants): own code written from its callers.
package anywheresoftware.b4a.keywords.constants;

/** Key code constants (android.view.KeyEvent values). */
public class KeyCodes {
	public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
}
