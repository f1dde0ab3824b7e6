/*
 * Provides open and value, which TrainPhrasesTest shares, and a test of the full flow. An analysed
 * command shows the detected intent and its entity, the phrases switch when another intent is
 * picked, and after training wit_ai answers with full confidence. The fake wit.ai server is seeded
 * through Wit_aiTest.trained with two utterances, so the spinner item after play_music is the
 * timer intent.
 */
package com.alreren.jarvis.go;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.alreren.jarvis.go.Wit_aiTest.*;
import static org.junit.Assert.*;

/** Job 6: train sends a typed command to wit.ai, shows its intent and entity (another intent's on choosing it), and trains it. */
@RunWith(RobolectricTestRunner.class)
public class TrainTest {
	/**
	 * Seeds the fake server, opens train, types the command and fires IME_ACTION_DONE to start the
	 * analysis. Callers must then wait until btntrain is visible.
	 */
	static train open(AppHost host, String command) throws Exception {
		trained(host, utterance("play jazz on spotify", "play_music", "genre:genre", "jazz"),
				utterance("set a timer for ten minutes", "set_timer", "duration:duration", "ten minutes"));
		train t = (train) host.startActivity(new Intent(AppHost.app(), train.class));
		host.run(java.time.Duration.ofMillis(200));
		EditText et = (EditText) t._txtcommand.getObject();
		et.setText(command);
		et.onEditorAction(EditorInfo.IME_ACTION_DONE);
		return t;
	}

	/**
	 * Child 1 of a phrase row is its editable value.
	 */
	static EditText value(train t, int row) {
		return (EditText) ((ViewGroup) t._clvphrases._getpanel(row).getObject()).getChildAt(1);
	}

	@Test
	public void aCommandIsAnalysedAndTrained() throws Exception {
		AppHost host = new AppHost();
		train t = open(host, "play rock on spotify");
		host.runUntil(() -> t._btntrain.getVisible());
		Spinner s = (Spinner) t._sprintent.getObject();
		assertEquals("play_music", s.getSelectedItem());
		// Selecting the next item, the timer intent, replaces the list with that intent's entity
		// once it loads.
		s.setSelection(s.getSelectedItemPosition() + 1);
		host.run(java.time.Duration.ofMillis(100));
		host.runUntil(() -> t._clvphrases._getsize() > 0);
		assertEquals("duration:duration", t._clvphrases._getvalue(0));
		s.setSelection(s.getSelectedItemPosition() - 1);
		host.run(java.time.Duration.ofMillis(100));
		host.runUntil(() -> t._clvphrases._getsize() > 0);
		// Going back shows only the play_music entity, whose value rock comes from the typed
		// command and not from the trained jazz.
		assertEquals(1, t._clvphrases._getsize());
		assertEquals("genre:genre", t._clvphrases._getvalue(0));
		assertEquals("rock", value(t, 0).getText().toString());
		((android.view.View) t._btntrain.getObject()).performClick();
		host.runUntil(() -> !t._btntrain.getVisible());
		// A finished training clears the command field.
		assertEquals("", t._txtcommand.getText());
		wit_ai w = new wit_ai();
		// A separate wit_ai instance queries the same fake server. A confidence of 1.0 (delta 0)
		// for the exact trained text shows that the training reached it.
		w._initialize(main.processBA, "2018060", "YOUR_WIT_AI_TOKEN");
		assertEquals(1.0f, (Float) ((anywheresoftware.b4a.objects.collections.Map) call(host, w._getresults("play rock on spotify"))).Get("confidence"), 0);
	}
}
