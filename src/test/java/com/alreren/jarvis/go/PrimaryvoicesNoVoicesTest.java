/*
 * Opens the voices screen for a language the local voice server has no voices for, while the saved
 * flags say the cloud voice is bought and on. It checks that the list stays empty, that the switch
 * and the saved flag drop to off, and that a message view is appended, and then that a click on
 * the switch restores both without closing the screen.
 */
package com.alreren.jarvis.go;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 5: a language without voices shows the message and turns the switch off; paid, the switch turns on. */
@RunWith(RobolectricTestRunner.class)
public class PrimaryvoicesNoVoicesTest {
	@Test
	public void noVoicesTurnTheSwitchOffAndPaidItTurnsOn() throws Exception {
		AppHost host = new AppHost();
		primaryvoices p = PrimaryvoicesTest.open(host, "language=xx\nregisteredprimaryvoice=1\nprimaryvoice=1\n");
		assertEquals(0, p._clvprimaryvoices._getsize());
		assertFalse(p._swprimaryvoices.getChecked());
		assertEquals("0", starter._settings.Get("primaryvoice"));
		// The message is found as the root's last child, so it has to be added after every other
		// view.
		ViewGroup root = (ViewGroup) p._activity.getObject();
		android.view.View last = root.getChildAt(root.getChildCount() - 1);
		assertTrue(((TextView) last).getText().toString().startsWith("Sorry, no Voices"));
		((android.view.View) p._swprimaryvoices.getObject()).performClick();
		assertTrue(p._swprimaryvoices.getChecked());
		assertEquals("1", starter._settings.Get("primaryvoice"));
		assertFalse(p.isFinishing());
	}
}
