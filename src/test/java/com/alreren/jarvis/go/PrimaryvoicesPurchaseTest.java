/*
 * Opens the voices screen with an empty settings file and checks the unpaid path. Every listed
 * voice id starts with en-, the sample button speaks the English sample through cloudtts, and both
 * Apply and the switch hand over to buyprimaryvoices.
 */
package com.alreren.jarvis.go;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 5: with no language and no purchase flag saved, English voices are listed and play; apply and the switch open buyprimaryvoices. */
@RunWith(RobolectricTestRunner.class)
public class PrimaryvoicesPurchaseTest {
	@Test
	public void unpaidApplyAndSwitchOpenThePurchase() throws Exception {
		AppHost host = new AppHost();
		primaryvoices p = PrimaryvoicesTest.open(host, "");
		assertFalse(p._swprimaryvoices.getChecked());
		for (int i = 0; i < p._clvprimaryvoices._getsize(); i++)
			assertTrue(((String) p._clvprimaryvoices._getvalue(i)).startsWith("en-"));
		// Child 1 of the first row is its sample button and child 2 its Apply button, as
		// PrimaryvoicesTest.row reads them.
		PrimaryvoicesTest.row(p, 0, 1).performClick();
		assertEquals("Hi! If you like this voice, click Apply", p._cloudtts._lasttext);
		PrimaryvoicesTest.row(p, 0, 2).performClick();
		host.run(java.time.Duration.ofMillis(100));
		assertTrue(p.isFinishing());
		assertTrue(host.lastActivity instanceof buyprimaryvoices);
		// Cleared so the next assertion proves that the switch itself opened the purchase screen
		// again.
		host.lastActivity = null;
		((android.view.View) p._swprimaryvoices.getObject()).performClick();
		host.run(java.time.Duration.ofMillis(100));
		// When unpaid, the switch click leaves both the switch and the saved flag off.
		assertFalse(p._swprimaryvoices.getChecked());
		assertEquals("0", starter._settings.Get("primaryvoice"));
		assertTrue(host.lastActivity instanceof buyprimaryvoices);
	}
}
