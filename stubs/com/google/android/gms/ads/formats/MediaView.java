// Stand-in for the ads SDK's media view (com.google.android.gms.ads.formats.MediaView): own code written
// from its callers (reached through JavaObject). An empty FrameLayout.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
	public MediaView(Context context) {
		super(context);
	}
}
