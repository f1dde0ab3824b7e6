// Stand-in for the B4A Firebase analytics wrapper (anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper):
// own code written from its callers. No analytics service exists here, so nothing is sent.
package anywheresoftware.b4a.objects;

public class FirebaseAnalyticsWrapper {
	public void Initialize() {
	}
}
