/*
 * Runs the starter's background duties in sequence on one booted host. The weather file is
 * backdated, and the location permission and GPS provider are granted before boot, so the first
 * simulated fix is written into that file. A connectivity broadcast turns the saved search into a
 * notification and removes it. A TTS-queue broadcast is forwarded as a log line. For an uncaught
 * exception, the tail of the logcat data is put at the front of the crash report.
 */
package com.alreren.jarvis.go;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the starter's search reminder, TTS-finished forwarding, daily GPS save and crash log tail. */
@RunWith(RobolectricTestRunner.class)
public class StarterTest {
	@Test
	public void starterRemindsForwardsSavesCoordinatesAndReportsCrashes() throws Exception {
		AppHost host = new AppHost();
		AppHost.writeFile("basic settings.txt", "search=weather in Paris\n");
		AppHost.writeFile("weather.txt", "city=Paris\n");
		File weather = new File(AppHost.app().getFilesDir(), "weather.txt");
		// Backdated two days (2 × 86,400,000 ms), so the daily coordinate save is due.
		weather.setLastModified(System.currentTimeMillis() - 2 * 86400000L);
		shadowOf(AppHost.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		host.boot();

		// Uses the fused provider when the manager has one and GPS otherwise.
		Location here = new Location(lm.hasProvider(LocationManager.FUSED_PROVIDER) ? LocationManager.FUSED_PROVIDER : LocationManager.GPS_PROVIDER);
		here.setLatitude(48.85);
		here.setLongitude(2.35);
		shadowOf(lm).simulateLocation(here);
		host.run(Duration.ofMillis(300));
		String saved = new String(Files.readAllBytes(weather.toPath()), "UTF-8");
		// The coordinates are written as Lat48.85 Lon2.35, and the existing city line is kept.
		assertTrue(saved, saved.contains("coordinates=Lat48.85 Lon2.35") && saved.contains("city=Paris"));
		// A second save straight after leaves the file byte for byte unchanged, because the file
		// is now fresh.
		starter._savecoordinates(1, 2);
		assertEquals(saved, new String(Files.readAllBytes(weather.toPath()), "UTF-8"));

		NotificationManager nm = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
		AppHost.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.run(Duration.ofMillis(200));
		// The reminder is posted under notification id 100.
		Notification n = shadowOf(nm).getNotification(100);
		assertEquals("Search query", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("weather in Paris", n.extras.getString(Notification.EXTRA_TEXT));
		// The search is removed both from the in-memory map and from the settings file.
		assertFalse(starter._settings.ContainsKey("search"));
		assertFalse(new String(Files.readAllBytes(new File(AppHost.app().getFilesDir(), "basic settings.txt").toPath()), "UTF-8").contains("search"));
		// After the cancel, a second broadcast posts nothing, because the search key is gone.
		nm.cancelAll();
		AppHost.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.run(Duration.ofMillis(200));
		assertEquals(0, shadowOf(nm).size());

		AppHost.app().sendBroadcast(new Intent(TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED));
		host.run(Duration.ofMillis(200));
		assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals("TextToSpeechFinish")));

		// 6000 bytes: 5990 x's plus the 10-character last line. The report must start with only
		// the final 4000 of them (3990 x's plus the line), so older data is cut from the front.
		byte[] tail = ("x".repeat(5990) + "LAST LINE\n").getBytes("UTF-8");
		starter.processBA.raiseEvent(null, "logcat_logcatdata", tail, tail.length);
		// Left uncaught on its own thread; exactly one Crashlytics log must result, and it must
		// include the exception text.
		Thread t = new Thread(() -> { throw new IllegalStateException("boom"); });
		t.start();
		t.join();
		assertEquals(1, Crashlytics.logs.size());
		String log = Crashlytics.logs.get(0);
		assertTrue(log.startsWith("x".repeat(3990) + "LAST LINE\n"));
		assertTrue(log.contains("java.lang.IllegalStateException: boom"));
	}
}
