// Stand-in for Google Play services' availability check (com.google.android.gms.common.GoogleApiAvailability):
// own code written from its callers (reached through JavaObject). Answers as a device without Play services;
// a test may change `result`.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
	/** 0 = SUCCESS, 1 = SERVICE_MISSING. */
	public static int result = 1;
	private static final GoogleApiAvailability instance = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() {
		return instance;
	}

	public int isGooglePlayServicesAvailable(Context context) {
		return result;
	}

	/** Would ask the user to install Play services; nothing to install here. */
	public void makeGooglePlayServicesAvailable(Context context) {
	}
}
