// Stand-in for Huawei Mobile Services' ConnectionResult (com.huawei.hms.api.ConnectionResult): own code
// written from its callers. Only the result codes.
package com.huawei.hms.api;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
}
