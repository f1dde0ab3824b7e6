/*
 * Runs hot_word through the calls its callers make: start listening, stop, start again, reload the
 * model after the setting changes, and finally a detection that hands control to main. The audio
 * level, the recognizer and the model files come from AppHost and are set up before boot, so the
 * service finds them when it starts. With the jarvis setting at 0 the service loads hotword.pmdl;
 * after the setting turns to 1 and reinitialize_snowboy runs, it loads jarvis.umdl.
 */
package com.alreren.jarvis.go;

import anywheresoftware.b4a.keywords.Common;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import smm.snowboypackage.snowboyWrapper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: hot_word listens, stops, reloads its model and opens main to listen on the hotword, as its callers use it. */
@RunWith(RobolectricTestRunner.class)
public class Hot_wordTest {
	@Test
	public void listensStopsReloadsAndOpensMainOnTheHotword() throws Exception {
		AppHost.hearAudio();
		AppHost host = new AppHost();
		AppHost.addRecognizer();
		new File(AppHost.app().getFilesDir(), "snowboy").mkdirs();
		AppHost.writeFile("snowboy/jarvis.umdl", "model");
		// The value 0 makes hot_word pick hotword.pmdl even though jarvis.umdl exists, which the
		// first ACTIVE_UMDL check relies on.
		AppHost.writeFile("basic settings.txt", "use jarvis hotword=0\nhotwordsensitivity=0.9\n");
		host.boot();
		Common.CallSubDelayed(null, hot_word.getObject(), "startlistening");
		host.run(Duration.ofMillis(200));
		assertNotNull(hot_word.mostCurrent);
		assertTrue(hot_word._snowboyactive);
		assertEquals("hotword.pmdl", snowboyWrapper.ACTIVE_UMDL);
		assertEquals(1, hot_word._snowboy.NumHotwords());

		// CallSubNew runs stop_snowboy at once, so the flag can be checked without running the
		// looper. The CallSubDelayed calls only take effect after host.run.
		Common.CallSubNew(null, hot_word.getObject(), "stop_snowboy");
		assertFalse(hot_word._snowboyactive);
		Common.CallSubDelayed(null, hot_word.getObject(), "startlistening");
		host.run(Duration.ofMillis(100));
		assertTrue(hot_word._snowboyactive);
		starter._settings.Put("use jarvis hotword", "1");
		Common.CallSubNew(null, hot_word.getObject(), "reinitialize_snowboy");
		assertEquals("jarvis.umdl", snowboyWrapper.ACTIVE_UMDL);
		assertTrue(hot_word._snowboyactive);

		// A loud audio level makes the detector fire. The loop idles the main looper up to 100
		// times, 20 ms apart, until main holds usertalk_Click as its pending command.
		AppHost.audioLevel = 8000;
		for (int i = 0; i < 100 && !"usertalk_Click".equals(main._pendingcommand); i++) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("usertalk_Click", main._pendingcommand);
		assertFalse(hot_word._snowboyactive);
		main first = main.mostCurrent;
		// A detection stops the detector and starts a new main activity, which then starts speech
		// recognition.
		host.run(Duration.ofMillis(200));
		assertNotSame(first, host.lastActivity);
		assertSame(main.mostCurrent, host.lastActivity);
		assertNotNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());

		Common.CallSubDelayed(null, hot_word.getObject(), "startlistening");
		host.run(Duration.ofMillis(100));
		Common.CallSubDelayed(null, hot_word.getObject(), "stoplistening");
		host.run(Duration.ofMillis(100));
		assertFalse(hot_word._snowboyactive);
	}
}
