// Stand-in for Huawei Mobile Services' availability check (com.huawei.hms.api.HuaweiApiAvailability): own
// code written from its callers. Answers as a device without HMS; a test may change `result`.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
	public static int result = ConnectionResult.SERVICE_MISSING;
	private static final HuaweiApiAvailability instance = new HuaweiApiAvailability();

	public static HuaweiApiAvailability getInstance() {
		return instance;
	}

	public int isHuaweiMobileServicesAvailable(Context context) {
		return result;
	}
}
