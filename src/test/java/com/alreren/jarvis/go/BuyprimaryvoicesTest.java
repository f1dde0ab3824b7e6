/*
 * Starts the local servers, leaves a settings file marking the primary voice unregistered, boots
 * and opens primaryvoices, then polls for its "Use this voice" button. Clicking it must finish
 * primaryvoices and make buyprimaryvoices the current activity, whose layout, centred picture,
 * unpaid buy button and BACK handling are then checked.
 */
package com.alreren.jarvis.go;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 7: buyprimaryvoices opens from primaryvoices' buy path with its layout, picture and buy button (unpaid: nothing unlocked); BACK closes it. */
@RunWith(RobolectricTestRunner.class)
public class BuyprimaryvoicesTest {
	@Test
	public void anUnpaidVoiceOpensThePurchaseScreen() throws Exception {
		localservers.LocalServers.start();
		AppHost host = new AppHost();
		// Written before boot, so the setting is present when the app starts.
		AppHost.writeFile("basic settings.txt", "registeredprimaryvoice=0\n");
		host.boot();
		primaryvoices p = (primaryvoices) host.startActivity(new Intent(AppHost.app(), primaryvoices.class));
		java.util.List<View> buttons = new ArrayList<>();
		// Each round runs 50 ms of looper and sleeps 20 ms real time for answers from other
		// threads; it stops once a button is found or after 300 rounds.
		for (int i = 0; i < 300 && buttons.isEmpty(); i++) {
			host.run(Duration.ofMillis(50));
			Thread.sleep(20);
			CommandsTest.find(p.getWindow().getDecorView(), v -> v instanceof Button && "Use this voice".equals(((Button) v).getText().toString()), buttons);
		}
		buttons.get(0).performClick();
		host.run(Duration.ofMillis(300));
		assertTrue(p.isFinishing());
		buyprimaryvoices b = (buyprimaryvoices) host.lastActivity;
		assertSame(b, buyprimaryvoices.mostCurrent);
		int w = b._pnldesc.getWidth();
		assertTrue(w > 0);
		View img = CommandsTest.find(b._pnldesc.getObject(), v -> v instanceof android.widget.ImageView, new ArrayList<>()).get(0);
		// The picture is centred in the panel: its left equals half the panel width minus half its
		// own width, within 1 pixel of rounding.
		assertEquals(w / 2 - img.getLayoutParams().width / 2, ((anywheresoftware.b4a.BALayout.LayoutParams) img.getLayoutParams()).left, 1);
		assertNotNull(((android.widget.ImageView) img).getDrawable());
		CommandsTest.texts(b, "Buy primary voices").get(0).performClick();
		// Unpaid, the purchase only shows a toast and the registered flag stays "0".
		assertEquals("The primary voices were not purchased", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals("0", starter._settings.Get("registeredprimaryvoice"));
		CommandsTest.back(host, b);
		assertTrue(b.isFinishing());
	}
}
