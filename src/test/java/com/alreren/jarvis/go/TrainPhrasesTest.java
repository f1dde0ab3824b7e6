/*
 * Uses TrainTest.open to analyse a command, then edits the first phrase row. A value that is not
 * in the command text brings an Invalid Data dialog and leaves the command unchanged. Clearing the
 * value lets training go ahead and hides the train button, and a BACK key finishes the activity.
 */
package com.alreren.jarvis.go;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: a phrase missing from the command is refused, a cleared phrase is left out, BACK closes. */
@RunWith(RobolectricTestRunner.class)
public class TrainPhrasesTest {
	@Test
	public void phrasesMustBeInTheCommandAndBackCloses() throws Exception {
		AppHost host = new AppHost();
		train t = TrainTest.open(host, "play rock on spotify");
		host.runUntil(() -> t._btntrain.getVisible());
		// metal does not occur in "play rock on spotify".
		TrainTest.value(t, 0).setText("metal");
		((View) t._btntrain.getObject()).performClick();
		host.run(java.time.Duration.ofMillis(300));
		assertEquals("Invalid Data", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("play rock on spotify", t._txtcommand.getText());
		((ViewGroup) t._clvphrases._getpanel(0).getObject()).getChildAt(2).performClick();
		// The click on the row's child 2 emptied the value field, which is child 1.
		assertEquals("", TrainTest.value(t, 0).getText().toString());
		((View) t._btntrain.getObject()).performClick();
		// Training is complete once the train button is hidden again.
		host.runUntil(() -> !t._btntrain.getVisible());
		assertEquals("I am training now on your data!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		t.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.run(java.time.Duration.ofMillis(100));
		assertTrue(t.isFinishing());
	}
}
