// Stand-in for the B4A AdMob wrapper (anywheresoftware.b4a.admobwrapper.AdViewWrapper): own code written
// from its callers. Only the nested helpers the code uses; no ad service exists here.
package anywheresoftware.b4a.admobwrapper;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.google.android.gms.ads.AdRequest;

public class AdViewWrapper {

	/** The mobile ads SDK start: nothing to start here. */
	public static class MobileAdsWrapper {
		public void Initialize(BA ba) {
		}
	}

	public static class AdRequestBuilderWrapper extends AbsObjectWrapper<AdRequest.Builder> {
		/** Marks the request as non-personalized ("npa" = "1"). */
		public void NonPersonalizedAds() {
			getObject().putExtra("npa", "1");
		}
	}
}
