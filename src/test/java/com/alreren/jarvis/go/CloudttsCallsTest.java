/*
 * Takes a ready cloudtts from CloudttsTest.open and exercises its cache, playback controls, voice
 * listing, voice choice, MP3 output and an empty-text error. Every asynchronous step waits for its
 * event on primaryvoices.processBA.
 */
package com.alreren.jarvis.go;

import anywheresoftware.b4a.objects.collections.Map;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 14: cloudtts' cache of often spoken texts, voice lists, MP3 file (not played), pause/resume/stop, voice and errors. */
@RunWith(RobolectricTestRunner.class)
public class CloudttsCallsTest {
	@Test
	public void cacheListsFileControlsVoiceAndErrors() throws Exception {
		AppHost host = new AppHost();
		cloudtts t = CloudttsTest.open(host);
		// The cache file name is the text with "/" and "?" removed, then the language and voice
		// names.
		File dir = AppHost.app().getFilesDir(), cached = new File(dir, "Readyset en-US-en-US-Standard-B.mp3");
		// Speaking the same text seven times: the cache file is absent before each of the first
		// six speaks and present before the seventh.
		for (int i = 1; i <= 7; i++) {
			assertEquals(i > 6, cached.exists());
			t._speak("Ready/set?");
			host.waitFor("ctts_startedspeaking", primaryvoices.processBA, null);
		}
		// The speech log keeps a count per text, which reads "6" after the seventh speak.
		assertEquals("6", anywheresoftware.b4a.keywords.Common.File.ReadMap(dir.getPath(), "cloudtts speech log.txt").Get("Ready/set?"));

		t._pause2();
		assertFalse(t._isplaying());
		t._resume2();
		assertTrue(t._isplaying());
		t._stop();
		assertFalse(t._isplaying());

		t._listallvoices();
		java.util.List<?> all = (java.util.List<?>) ((Map) host.waitFor("ctts_availablevoices", primaryvoices.processBA, null)[0]).Get("voices");
		// The "es-*" filter returns a non-empty subset whose names all start with "es-".
		t._listvoicesforlanguage("es-*");
		java.util.List<?> es = (java.util.List<?>) ((Map) host.waitFor("ctts_availablevoices", primaryvoices.processBA, null)[0]).Get("voices");
		assertTrue(all.size() > es.size() && es.size() > 0);
		for (Object v : es)
			assertTrue(((java.util.Map<?, ?>) v).get("name").toString().startsWith("es-"));

		java.util.Map<?, ?> voice = (java.util.Map<?, ?>) es.get(0);
		t._setvoice(voice.get("name").toString(), "MALE");
		// Choosing a voice sets the language code to the first of that voice's language codes.
		assertEquals(((java.util.List<?>) voice.get("languageCodes")).get(0), t._languagecode);
		t._converttomp3("Hola", dir.getPath(), "hola.mp3");
		// Waits until the written file passes 1000 bytes, then checks that converting neither
		// played it nor logged the text.
		host.runUntil(() -> new File(dir, "hola.mp3").length() > 1000);
		assertFalse(t._isplaying() || anywheresoftware.b4a.keywords.Common.File.ReadMap(dir.getPath(), "cloudtts speech log.txt").ContainsKey("Hola"));

		t._speak(" ");
		// A blank text comes back as an error event whose message contains "input.text is empty".
		assertTrue(host.waitFor("ctts_onerror", primaryvoices.processBA, null)[0].toString().contains("input.text is empty"));
	}
}
