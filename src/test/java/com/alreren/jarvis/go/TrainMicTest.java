/*
 * Starts the hotword listener, opens train, clicks its mic and checks that the hotword flag drops
 * and that a speech recogniser is created with an intent. Partial results are fed through the
 * shadow recogniser, and the first candidate, not the whole list, becomes the command text.
 */
package com.alreren.jarvis.go;

import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;

import anywheresoftware.b4a.keywords.Common;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the mic stops the hotword detector, then runs the speech recogniser, whose words fill the command. */
@RunWith(RobolectricTestRunner.class)
public class TrainMicTest {
	@Test
	public void micStopsTheHotwordThenListens() throws Exception {
		AppHost host = new AppHost();
		host.boot();
		// Started through a delayed call, so the 200 ms run is what sets snowboyactive.
		Common.CallSubDelayed(null, hot_word.getObject(), "startlistening");
		host.run(Duration.ofMillis(200));
		assertTrue(hot_word._snowboyactive);
		// Registers a recognition service before train opens, so that a recogniser can be created.
		AppHost.addRecognizer();
		train t = (train) host.startActivity(new Intent(AppHost.app(), train.class));
		host.run(Duration.ofMillis(200));

		((View) t._mic.getObject()).performClick();
		host.run(Duration.ofMillis(500));
		assertFalse(hot_word._snowboyactive);
		SpeechRecognizer r = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		assertNotNull(shadowOf(r).getLastRecognizerIntent());
		// Ready-for-speech comes before the results, in the order a recogniser reports them.
		shadowOf(r).triggerOnReadyForSpeech(new Bundle());
		Bundle words = new Bundle();
		words.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("play jazz", "play chess")));
		shadowOf(r).triggerOnPartialResults(words);
		host.run(Duration.ofMillis(100));
		assertEquals("play jazz", t._txtcommand.getText());
	}
}
