/*
 * Feeds posted notifications to the running notificationservice and checks what its TTS speaks,
 * using the install, sbn and listen helpers from NotificationserviceTest. It covers per-app rules,
 * an app switched off, two alerts arriving together being joined into one phrase, the screen
 * option that silences speech, and the mute saved after a burst of alerts. Settings are rewritten
 * on disk between steps, and the service picks up the changes for later posts.
 */
package com.alreren.jarvis.go;

import anywheresoftware.b4a.objects.streams.File;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.alreren.jarvis.go.NotificationserviceTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: each app's rule, several alerts at once, the screen option and the 15-minute mute. */
@RunWith(RobolectricTestRunner.class)
public class NotificationserviceRulesTest {
	/**
	 * These base settings are written for every step; only chknotifscreen is added or removed
	 * between steps.
	 */
	static final String SETTINGS = "language=\nregisteredprimaryvoice=0\nprimaryvoice=0\n";

	/**
	 * Spoken phrases from the service's shared TTS, in order.
	 */
	private static List<String> spoken() {
		return shadowOf(notificationservice._tts.getObject()).getSpokenTextList();
	}

	@Test
	public void appRulesScreenOptionAndMute() throws Exception {
		AppHost host = new AppHost();
		AppHost.writeFile("basic settings.txt", SETTINGS);
		AppHost.writeFile("notification speaker settings.txt",
				"com.instagram=1\ncom.outlook=1\ncom.gmail=1\ncom.news=1\ncom.other=0\n");
		install("com.instagram", "Instagram");
		install("com.outlook", "Outlook");
		install("com.gmail", "Gmail");
		install("com.news", "News");
		install("com.other", "Other");
		notificationservice s = listen(host);
		// Each row holds the package, ticker, title, text and big text. Each post gets 2.5 s to be
		// spoken before the next one.
		String[][] posts = {
				{"com.instagram", "john_doe liked your_photo", "x", "y", null},
				{"com.outlook", "t", "x", "y", null},
				{"com.news", "t", "Storm", "Rain at noon", null},
				{"com.news", "t", "Storm", "short", "A long text that goes on and on, far beyond fifty-five letters"},
				{"com.gmail", "Ann", "Ann", null, null},
				{"com.news", "t", null, "Sunny", null},
				{"com.other", "t", "Other", "not enabled", null}};
		for (String[] p : posts) {
			s.onNotificationPosted(sbn(p[0], p[1], p[2], p[3], p[4]));
			host.run(Duration.ofMillis(2500));
		}
		// Seven posts give six phrases, because the package saved as 0 is never spoken.
		assertEquals(List.of("johndoe liked yourphoto", "Mail received", "Storm. Rain at noon", "News", "Email from Ann", "Sunny"), spoken());

		// Two posts made before the looper runs are spoken as one phrase joined by and.
		s.onNotificationPosted(sbn("com.gmail", "t", "Ann", "Lunch?", null));
		s.onNotificationPosted(sbn("com.outlook", "t", "x", "y", null));
		host.run(Duration.ofMillis(2500));
		assertEquals("Lunch? and Mail received", spoken().get(spoken().size() - 1));

		// With chknotifscreen=1 this post is not spoken, so the count stays at 7.
		AppHost.writeFile("basic settings.txt", SETTINGS + "chknotifscreen=1\n");
		s.onNotificationPosted(sbn("com.outlook", "t", "x", "y", null));
		host.run(Duration.ofMillis(2500));
		assertEquals(7, spoken().size());

		AppHost.writeFile("basic settings.txt", SETTINGS);
		// Five quick posts make the service save a temporary mute key, and a post made afterwards
		// speaks nothing.
		for (int i = 0; i < 5; i++)
			s.onNotificationPosted(sbn("com.outlook", "t", "x", "y", null));
		host.run(Duration.ofMillis(4500));
		assertTrue(File.ReadMap(File.getDirInternal(), "basic settings.txt").ContainsKey("temporary mute"));
		int before = spoken().size();
		s.onNotificationPosted(sbn("com.outlook", "t", "x", "y", null));
		host.run(Duration.ofMillis(2500));
		assertEquals(before, spoken().size());
	}
}
