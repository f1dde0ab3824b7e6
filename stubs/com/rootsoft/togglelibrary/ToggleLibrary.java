// Stand-in for the Toggle library's ToggleLibrary (com.rootsoft.togglelibrary): own code written from its callers.
package com.rootsoft.togglelibrary;

import android.content.Context;
import android.location.LocationManager;

import anywheresoftware.b4a.BA;

/** Reads system toggles; GPS is whether the GPS location provider is on. */
public class ToggleLibrary {
	private Context context;

	public void Initialize(BA ba) {
		context = ba.context;
	}

	public boolean getGPS() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
