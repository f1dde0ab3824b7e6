// Stand-in for the ads SDK's AdLoader (com.google.android.gms.ads.AdLoader): own code written from its
// callers (reached through JavaObject). There is no ad service here, so loadAd never delivers an ad by
// itself; a test may hand one over with lastLoading.deliverForTest(ad).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
	/** The loader whose loadAd ran last (null before any load). */
	public static AdLoader lastLoading;

	public final String adUnitId;
	public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;

	AdLoader(String adUnitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener) {
		this.adUnitId = adUnitId;
		this.unifiedListener = unifiedListener;
	}

	public void loadAd(AdRequest request) {
		lastLoading = this;
	}

	/** For tests: answers the last load with the given ad, as the ad service would. */
	public void deliverForTest(UnifiedNativeAd ad) {
		unifiedListener.onUnifiedNativeAdLoaded(ad);
	}

	public static class Builder {
		private final String adUnitId;
		private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;

		public Builder(Context context, String adUnitId) {
			// The context is dropped here, while the SDK's builder keeps it to load ads.
			this.adUnitId = adUnitId;
		}

		public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
			unifiedListener = listener;
			return this;
		}

		public AdLoader build() {
			return new AdLoader(adUnitId, unifiedListener);
		}
	}
}
