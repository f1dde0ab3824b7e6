// Stand-in for Huawei Mobile Services' HmsInstanceId (com.huawei.hms.aaid.HmsInstanceId): own code written
// from its callers. The app instance id is made on the device (a random id kept for the process); a push
// token needs HMS, which is missing here, so getToken fails as on a device without HMS.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
	private static final String id = UUID.randomUUID().toString().replace("-", "");
	private static final HmsInstanceId instance = new HmsInstanceId();

	public static HmsInstanceId getInstance(Context context) {
		return instance;
	}

	public String getId() {
		return id;
	}

	public String getToken(String appId, String scope) throws ApiException {
		// 907135000: the "HMS Core is missing" status
		throw new ApiException(907135000, "HMS Core is not installed");
	}
}
