/*
 * Builds a BA for the starter service without booting, initialises crashlytics with a context
 * JavaObject and checks that Fabric registered exactly its instance. Logging a message and setting
 * a string key must then reach the static logs list and strings map of Crashlytics.
 */
package com.alreren.jarvis.go;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 17: crashlytics initialises the kit, logs a message and sets a key. */
@RunWith(RobolectricTestRunner.class)
public class CrashlyticsTest {
	@Test
	public void initialisesTheKitLogsAndSetsKeys() throws Exception {
		BA ba = new BA(AppHost.app(), null, null, "com.alreren.jarvis.go", "com.alreren.jarvis.go.starter");
		crashlytics reporter = new crashlytics();
		reporter._initialize(ba, new JavaObject().InitializeContext(ba));
		// The registered kits must be this one instance and nothing else.
		assertArrayEquals(new Object[] {reporter.crashlyticsInstance.getObject()}, Fabric.singleton.kits);

		reporter._logmessage("train: wit.ai failed");
		reporter._setcrashlyticstring("language", "en-GB");
		assertEquals(Arrays.asList("train: wit.ai failed"), Crashlytics.logs);
		assertEquals("en-GB", Crashlytics.strings.get("language"));
	}
}
