// Stand-in for the B4A runtime's GPS (anywheresoftware.b4a.gps): own code written from its callers.
package anywheresoftware.b4a.gps;

/** The GPS object of a module; the app only gives it its event name. */
public class GPS {
	/**
	 * The event name is ignored in this stub; B4A's GPS raises its LocationChanged event under
	 * that name.
	 */
	public void Initialize(String eventName) {
	}
}
