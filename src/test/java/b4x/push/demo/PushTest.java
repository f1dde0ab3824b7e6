/*
 * Checks HMS availability as HuaweiApiAvailability.result reports it, that the AAID is non-empty
 * and stable across calls, that a token request raises no event here, and that PushWork.init and
 * the account demo's MainApplication each put back the AGConnect config overlay holding the
 * package name.
 */
package b4x.push.demo;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import anywheresoftware.b4a.BA;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: Push/PushWork report HMS, the AAID and the token; both MainApplications overlay the config. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Test
	public void hmsAvailabilityAaidTokenAndConfigOverlay() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ArrayList<String> events = new ArrayList<>();
		BA ba = new BA(new BA(app, null, null, "com.alreren.jarvis.go", "app"), (BA.SubDelegator) (sub, sender, args) -> events.add(sub), null, "app");
		Push.initPush(ba);
		// Availability is false until result is set to SUCCESS.
		assertFalse(Push.isHmsAvailable(ba));
		HuaweiApiAvailability.result = ConnectionResult.SUCCESS;
		assertTrue(Push.isHmsAvailable(ba));
		// PushWork given a null context reports false even with SUCCESS set.
		assertFalse(PushWork.isHmsAvailable(null));

		String aaid = Push.getAAID(ba);
		assertTrue(aaid.length() > 0);
		assertEquals(aaid, Push.getAAID(ba));
		Push.getPushToken(ba);
		// The token request is answered off the main thread, so it sleeps 300 ms and idles the
		// looper before checking that no event came.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(events.isEmpty());

		AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(app);
		assertTrue(read(config, app).contains("com.alreren.jarvis.go"));
		// The overlay is cleared before each step, so each later read proves that step installed
		// it again.
		config.overlay = null;
		PushWork.init(app);
		assertTrue(read(config, app).contains("com.alreren.jarvis.go"));
		config.overlay = null;
		// attachBaseContext is protected in ContextWrapper, so it is reached through reflection.
		Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
		attach.setAccessible(true);
		attach.invoke(new b4x.account.demo.MainApplication(), app.getBaseContext());
		assertTrue(read(config, app).contains("com.alreren.jarvis.go"));
	}

	/**
	 * Opens the overlay's stream for the context and decodes it as UTF-8; try-with-resources
	 * closes it.
	 */
	private static String read(AGConnectServicesConfig config, Context context) throws Exception {
		try (InputStream in = config.overlay.get(context)) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
