// Stand-in for the fused location provider library's FusedLocationProviderWrapper (uk.co.martinpearman.b4a.fusedlocationprovider): own code written from its callers.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;

/**
 * Location updates from Android's LocationManager (the fused provider when the device has it, else
 * gps). Connect answers prefix_connectionsuccess after the current sub returns; each location is
 * raised as prefix_locationchanged(LocationWrapper).
 */
public class FusedLocationProviderWrapper {
	private BA ba;
	private String ev;
	private LocationManager lm;
	private LocationListener listener;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.ev = eventName.toLowerCase(BA.cul);
		lm = (LocationManager) ba.context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * This always raises connectionsuccess and never reports a failed connection, unlike the
	 * library, which can raise connectionfailed.
	 */
	public void Connect() {
		BA.handler.post(new Runnable() {
			@Override
			public void run() {
				ba.raiseEvent(FusedLocationProviderWrapper.this, ev + "_connectionsuccess");
			}
		});
	}

	public void RequestLocationUpdates(android.location.LocationRequest request) {
		if (listener == null) {
			listener = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					LocationWrapper w = new LocationWrapper();
					w.setObject(location);
					ba.raiseEvent(FusedLocationProviderWrapper.this, ev + "_locationchanged", w);
				}
			};
		}
		String provider = lm.hasProvider(LocationManager.FUSED_PROVIDER) ? LocationManager.FUSED_PROVIDER
				: LocationManager.GPS_PROVIDER;
		lm.requestLocationUpdates(provider, request, ba.context.getMainExecutor(), listener);
	}

	public void Disconnect() {
		if (listener != null)
			lm.removeUpdates(listener);
	}
}
