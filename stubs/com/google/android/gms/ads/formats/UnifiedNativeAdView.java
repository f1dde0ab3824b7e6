// Stand-in for the ads SDK's native ad view (com.google.android.gms.ads.formats.UnifiedNativeAdView):
// own code written from its callers (reached through JavaObject). A FrameLayout; the asset views and ad it
// is given are not kept.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
	public UnifiedNativeAdView(Context context) {
		super(context);
	}

	public void setHeadlineView(View v) {
	}

	public void setBodyView(View v) {
	}

	public void setCallToActionView(View v) {
	}

	public void setMediaView(MediaView v) {
	}

	public void setNativeAd(UnifiedNativeAd ad) {
	}
}
