// Stand-in for Huawei AppGallery Connect's AGConnectServicesConfig (com.huawei.agconnect.config.AGConnectServicesConfig):
// own code written from its callers. Keeps the overlay the app gives it; nothing here reads the settings.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
	private static final AGConnectServicesConfig instance = new AGConnectServicesConfig();
	/** The last overlay given (null before any). */
	public LazyInputStream overlay;

	public static AGConnectServicesConfig fromContext(Context context) {
		return instance;
	}

	public void overlayWith(LazyInputStream stream) {
		overlay = stream;
	}
}
