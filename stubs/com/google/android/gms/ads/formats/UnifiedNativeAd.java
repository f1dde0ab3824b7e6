// Stand-in for the ads SDK's native ad (com.google.android.gms.ads.formats.UnifiedNativeAd): own code
// written from its callers (reached through JavaObject). A plain value: headline, body, call to action
// and images.
package com.google.android.gms.ads.formats;

import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAd {
	private final String headline, body, callToAction;
	private final List<Object> images = new ArrayList<>();

	public UnifiedNativeAd(String headline, String body, String callToAction) {
		this.headline = headline;
		this.body = body;
		this.callToAction = callToAction;
	}

	public String getHeadline() {
		return headline;
	}

	public String getBody() {
		return body;
	}

	public String getCallToAction() {
		return callToAction;
	}

	public List<Object> getImages() {
		return images;
	}

	public interface OnUnifiedNativeAdLoadedListener {
		void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
	}
}
