// Stand-in for the fused location provider library's LocationRequest (uk.co.martinpearman.b4a.fusedlocationprovider): own code written from its callers.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Builds an android.location.LocationRequest (priorities 100/102/104 are Android's quality values). */
public class LocationRequest extends AbsObjectWrapper<android.location.LocationRequest> {
	private android.location.LocationRequest.Builder b() {
		return new android.location.LocationRequest.Builder(getObject());
	}

	public void Initialize() {
		setObject(new android.location.LocationRequest.Builder(1000).build());
	}

	public void SetInterval(long millis) {
		setObject(b().setIntervalMillis(millis).build());
	}

	public void SetExpirationDuration(long millis) {
		setObject(b().setDurationMillis(millis).build());
	}

	public void SetPriority(int priority) {
		setObject(b().setQuality(priority).build());
	}

	public void SetSmallestDisplacement(float meters) {
		setObject(b().setMinUpdateDistanceMeters(meters).build());
	}
}
