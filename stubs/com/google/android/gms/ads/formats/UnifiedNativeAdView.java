// Stand-in for the ads SDK's native ad view (com.google.android.gms.ads.formats.UnifiedNativeAdView):
// own code written from its callers (reached through JavaObject). A FrameLayout that remembers its asset
// views and the ad shown.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
	public View headlineView, bodyView, callToActionView;
	public MediaView mediaView;
	public UnifiedNativeAd nativeAd;

	public UnifiedNativeAdView(Context context) {
		super(context);
	}

	public void setHeadlineView(View v) {
		headlineView = v;
	}

	public void setBodyView(View v) {
		bodyView = v;
	}

	public void setCallToActionView(View v) {
		callToActionView = v;
	}

	public void setMediaView(MediaView v) {
		mediaView = v;
	}

	public void setNativeAd(UnifiedNativeAd ad) {
		nativeAd = ad;
	}
}
