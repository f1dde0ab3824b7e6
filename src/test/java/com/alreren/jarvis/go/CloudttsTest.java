/*
 * Boots with the local servers, opens primaryvoices and waits for its voice list before building a
 * cloudtts bound to that screen's BA with main's API key. The test speaks once and follows it
 * through started speaking, the MP3 left in the files directory and completion.
 */
package com.alreren.jarvis.go;

import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 14: cloudtts speaks a text: the synthesised MP3 is played, then its end is reported. */
@RunWith(RobolectricTestRunner.class)
public class CloudttsTest {
	/**
	 * Shared with CloudttsCallsTest; waiting for the voice list lets primaryvoices finish its own
	 * start first.
	 */
	static cloudtts open(AppHost host) throws Exception {
		localservers.LocalServers.start();
		host.boot();
		host.startActivity(new Intent(AppHost.app(), primaryvoices.class));
		host.waitFor("ctts_availablevoices", primaryvoices.processBA, null);
		cloudtts t = new cloudtts();
		t._initialize(primaryvoices.processBA, primaryvoices.getObject(), "ctts", main._api_key);
		return t;
	}

	@Test
	public void aSpokenTextIsPlayedToTheEnd() throws Exception {
		AppHost host = new AppHost();
		cloudtts t = open(host);
		t._speak("Good morning");
		host.waitFor("ctts_startedspeaking", primaryvoices.processBA, null);
		assertTrue(t._isplaying());
		// The synthesised audio is written to CloudTTS.mp3 in the files directory before it plays.
		byte[] mp3 = java.nio.file.Files.readAllBytes(new File(AppHost.app().getFilesDir(), "CloudTTS.mp3").toPath());
		assertTrue(mp3.length > 1000);
		host.waitFor("ctts_oncomplete", primaryvoices.processBA, null);
		assertFalse(t._isplaying());
	}
}
