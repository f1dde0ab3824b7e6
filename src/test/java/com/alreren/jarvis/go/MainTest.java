/*
 * Checks main's two entry points. The Speak button stops the hotword detector, starts speech
 * recognition and lists the top recognized phrase. Each row of the toolbar's settings list starts
 * one screen. The hotword is started first so that the test can see Speak turn it off. Back then
 * hides the settings list without finishing main, and the separate hotword button leads to the
 * hotword screen.
 */
package com.alreren.jarvis.go;

import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.ImageButton;

import anywheresoftware.b4a.keywords.Common;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: Speak frees the microphone from the hotword and listens; the settings list leads to each screen. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Test
	public void speakShowsWhatWasSaidAndTheSettingsOpenEachScreen() throws Exception {
		AppHost host = new AppHost();
		AppHost.addRecognizer();
		main m = host.boot();
		Common.CallSubDelayed(null, hot_word.getObject(), "startlistening");
		host.run(Duration.ofMillis(200));
		CommandsTest.texts(m, "Speak").get(0).performClick();
		assertFalse(hot_word._snowboyactive);
		SpeechRecognizer r = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		assertNotNull(shadowOf(r).getLastRecognizerIntent());
		Bundle words = new Bundle();
		// Two candidates are delivered, and only the first one is added to the list of sayings.
		words.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("what time is it", "what time is in")));
		shadowOf(r).triggerOnResults(words);
		host.run(Duration.ofMillis(100));
		assertEquals(1, m._clvsaying._getsize());
		assertEquals("what time is it", m._clvsaying._getvalue(0));

		// The first ImageButton found in the toolbar is the one that opens the settings list.
		CommandsTest.find(m._toolbar.getObject(), v -> v instanceof ImageButton, new ArrayList<>()).get(0).performClick();
		assertTrue(m._settings.getVisible());
		ShadowApplication app = shadowOf(AppHost.app());
		// Rows and screen classes pair by index, and each tap must start exactly the matching
		// activity.
		String[] rows = {"Explore Commands", "Hotword", "Notification Speaker", "Primary Voices", "Train"};
		Class<?>[] screens = {commands.class, hotwordsettings.class, notificationmanager.class, primaryvoices.class, train.class};
		for (int i = 0; i < rows.length; i++) {
			CommandsTest.tap(CommandsTest.texts(m, rows[i]).get(0));
			assertEquals(screens[i].getName(), app.getNextStartedActivity().getComponent().getClassName());
		}
		CommandsTest.back(host, m);
		assertFalse(m._settings.getVisible());
		assertFalse(m.isFinishing());
		// This button leads to the same screen as the Hotword row.
		CommandsTest.texts(m, "Set up the hotword").get(0).performClick();
		assertEquals(hotwordsettings.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
	}
}
