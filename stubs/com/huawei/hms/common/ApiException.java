// Stand-in for Huawei Mobile Services' ApiException (com.huawei.hms.common.ApiException): own code written
// from its callers. A checked exception whose message starts with the status code.
package com.huawei.hms.common;

public class ApiException extends Exception {
	public ApiException(int statusCode, String message) {
		super(statusCode + ": " + message);
	}
}
