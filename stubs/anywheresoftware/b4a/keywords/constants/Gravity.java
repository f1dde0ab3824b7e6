// Stand-in for the B4A runtime's Gravity (anywheresoftware.b4a.keywords.constants): own code written from its callers.
package anywheresoftware.b4a.keywords.constants;

/** Gravity constants (android.view.Gravity values). */
public class Gravity {
	public static final int CENTER = android.view.Gravity.CENTER;
}
