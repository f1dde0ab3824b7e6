/*
 * Checks that hms reports Google Play services and Huawei mobile services as unavailable by
 * default. Both must be reported as available once the static result fields that the availability
 * classes return are set to success.
 */
package com.alreren.jarvis.go;

import anywheresoftware.b4a.BA;

import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 19: hms reports whether Google Play services and Huawei services are available. */
@RunWith(RobolectricTestRunner.class)
public class HmsTest {
	@Test
	public void reportsPlayServicesAndHuaweiServices() throws Exception {
		hms services = new hms();
		services._initialize(new BA(AppHost.app(), null, null, "com.alreren.jarvis.go", "com.alreren.jarvis.go.commands"));
		assertFalse(services._isgoogleplayavailable());
		assertFalse(services._ishuaweiservicesavailable());

		// These fields are set after _initialize, so hms reads them on each call rather than
		// keeping the value it saw at start. Zero is the success code for the Google check.
		GoogleApiAvailability.result = 0;
		HuaweiApiAvailability.result = ConnectionResult.SUCCESS;
		assertTrue(services._isgoogleplayavailable());
		assertTrue(services._ishuaweiservicesavailable());
	}
}
