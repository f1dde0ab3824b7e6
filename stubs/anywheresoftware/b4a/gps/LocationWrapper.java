// Stand-in for the B4A runtime's LocationWrapper (anywheresoftware.b4a.gps): own code written from its callers.
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Wraps an android.location.Location. */
public class LocationWrapper extends AbsObjectWrapper<Location> {
	public double getLatitude() {
		return getObject().getLatitude();
	}

	public double getLongitude() {
		return getObject().getLongitude();
	}
}
