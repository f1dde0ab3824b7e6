// Stand-in for the B4A runtime's B4AActivity (anywheresoftware.b4a): own code written from its callers.
package anywheresoftware.b4a;

/** Implemented by the activity modules: menu items added from code are shown by onCreateOptionsMenu. */
public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
