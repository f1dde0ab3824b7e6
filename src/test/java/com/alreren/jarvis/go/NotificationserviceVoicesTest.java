/*
 * Drives the notification service through three phases that share one AppHost, one listener
 * instance and the settings file, which each phase rewrites before acting: phone-state broadcasts
 * for a known number, a news notification after the language is switched, and a mail notification
 * after the cloud voice is switched on. Contacts answers the contact lookup. phone sends a state
 * broadcast and lets the host run. spoken reads what the shadowed text-to-speech engine has
 * received, so every assertion works on that one growing list.
 */
package com.alreren.jarvis.go;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.objects.streams.File;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.alreren.jarvis.go.NotificationserviceTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: calls announced with contact names, translation into the set language, and the cloud voice. */
@RunWith(RobolectricTestRunner.class)
public class NotificationserviceVoicesTest {
	/**
	 * Stub contacts provider registered under the contacts authority. It returns a cursor with the
	 * caller's projection and adds the single name row only when the first selection argument
	 * equals 555, so any other number resolves to an empty cursor.
	 */
	public static class Contacts extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(p);
			if (a != null && a[0].equals("555"))
				c.addRow(new Object[] {"Mum"});
			return c;
		}
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * The incoming number is always 555, matching the stub provider. The 200 ms run lets the
	 * service's receiver handle the state change before the next broadcast.
	 */
	private static void phone(AppHost host, String state) throws Exception {
		AppHost.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "555"));
		host.run(Duration.ofMillis(200));
	}

	/**
	 * The list accumulates across the whole test, which is why later phases index into it or
	 * compare its size.
	 */
	private static List<String> spoken() {
		return shadowOf(notificationservice._tts.getObject()).getSpokenTextList();
	}

	@Test
	public void callsTranslationAndCloudVoice() throws Exception {
		localservers.LocalServers.start();
		AppHost host = new AppHost();
		// Registered before any call broadcast, so the number 555 resolves to a name.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		// Starts with an empty language and the cloud voice off, so the first phase speaks English
		// through the local engine.
		AppHost.writeFile("basic settings.txt", "language=\nregisteredprimaryvoice=0\nprimaryvoice=0\n");
		// Enables both test packages and the incoming-call speaker; the spaces in the last key are
		// written escaped with backslashes.
		AppHost.writeFile("notification speaker settings.txt", "com.outlook=1\ncom.news=1\nIncoming\\ Call\\ Speaker=1\n");
		install("com.outlook", "Outlook");
		install("com.news", "News");
		// Mobile data is marked as connected before the service starts listening.
		shadowOf((TelephonyManager) AppHost.app().getSystemService(Context.TELEPHONY_SERVICE))
				.setDataState(TelephonyManager.DATA_CONNECTED);
		notificationservice s = listen(host);

		// Ringing followed by idle, with no off-hook between them, must produce both an incoming
		// announcement and a missed-call announcement.
		phone(host, TelephonyManager.EXTRA_STATE_RINGING);
		phone(host, TelephonyManager.EXTRA_STATE_IDLE);
		host.run(Duration.ofSeconds(3));
		assertEquals(List.of("Incoming call from Mum", "Missed call from Mum"), spoken());

		// The next notification is expected in Spanish, so the language is read from this file
		// when the notification arrives, not at start.
		AppHost.writeFile("basic settings.txt", "language=es\nregisteredprimaryvoice=0\nprimaryvoice=0\n");
		s.onNotificationPosted(sbn("com.news", "t", "Storm", "Rain, then sun", null));
		host.run(Duration.ofSeconds(3));
		// Up to 300 rounds of a 100 ms real sleep plus 100 ms of host time, about 30 s of wall
		// clock, stopping once a third utterance exists; the real sleep gives work done off the
		// host's clock time to finish.
		for (int i = 0; i < 300 && spoken().size() < 3; i++) {
			Thread.sleep(100);
			host.run(Duration.ofMillis(100));
		}
		// Index 2, because the two call announcements come first; the title and the text are
		// joined with ". " after translation.
		assertEquals("Tormenta. Lluvia, entonces sol", spoken().get(2));

		// Switches to a named cloud voice, so the next announcement should leave the local
		// engine's list untouched.
		AppHost.writeFile("basic settings.txt", "language=\nregisteredprimaryvoice=1\nprimaryvoice=1\n"
				+ "primaryvoicename=en-US-Standard-B\nprimaryvoicegender=MALE\n");
		s.onNotificationPosted(sbn("com.outlook", "t", "x", "y", null));
		host.run(Duration.ofSeconds(3));
		// Waits for cloudtts's speech log file instead of the spoken list, which is not expected
		// to grow.
		for (int i = 0; i < 300 && !File.Exists(File.getDirInternal(), "cloudtts speech log.txt"); i++) {
			Thread.sleep(100);
			host.run(Duration.ofMillis(100));
		}
		// Still three: the mail went through cloudtts as a fixed phrase, not as its title or body.
		assertEquals(3, spoken().size());
		assertEquals("Mail received", notificationservice._cloudtts._lasttext);
		assertTrue(File.ReadMap(File.getDirInternal(), "cloudtts speech log.txt").ContainsKey("Mail received"));
	}
}
