// Stand-in for the B4A ad consent manager (anywheresoftware.b4a.admobwrapper.ConsentManager): own code
// written from its callers. There is no consent service here: the update "succeeds" with the state left
// UNKNOWN and the location treated as EEA-or-unknown, so ads are requested non-personalized.
package anywheresoftware.b4a.admobwrapper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class ConsentManager {
	private BA ba;
	private String eventName;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	/** Raises <prefix>_infoupdated (Success) on the main thread, after the caller's Wait For is set. */
	public void RequestInfoUpdate(List publisherIds) {
		ba.raiseEventFromUI(this, eventName + "_infoupdated", true);
	}

	public String getConsentState() {
		return "UNKNOWN";
	}

	public boolean getIsRequestLocationInEeaOrUnknown() {
		return true;
	}
}
