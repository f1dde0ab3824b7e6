/*
 * Starts notificationservice the way Android would, completes its TTS set-up, and posts a
 * notification from an enabled app. The spoken text must have the sender's phone number replaced.
 * The static helpers here build packages, notifications and the started service, and
 * NotificationserviceRulesTest reuses them.
 */
package com.alreren.jarvis.go;

import android.app.Notification;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.speech.tts.TextToSpeech;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: a posted WhatsApp notification of an enabled app is spoken by the device TTS, its number hidden. */
@RunWith(RobolectricTestRunner.class)
public class NotificationserviceTest {
	/**
	 * Installs a package with a plain label so that the service can name the app; no flags are
	 * set, so it is not a system app.
	 */
	static void install(String pkg, String label) {
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = pkg;
		p.applicationInfo.nonLocalizedLabel = label;
		shadowOf(AppHost.app().getPackageManager()).installPackage(p);
	}

	/**
	 * Builds a posted notification from the given ticker, title and text; a non-null bigText adds
	 * a BigTextStyle. The id is fixed at 1 with no tag, and uid, pid and post time are all 0.
	 */
	static StatusBarNotification sbn(String pkg, String ticker, String title, String text, String bigText) {
		Notification.Builder b = new Notification.Builder(AppHost.app(), "c").setTicker(ticker).setContentTitle(title)
				.setContentText(text);
		if (bigText != null)
			b.setStyle(new Notification.BigTextStyle().bigText(bigText));
		return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, b.build(), Process.myUserHandle(), null, 0);
	}

	/** Boots, creates the listener as Android does and makes its TTS ready. */
	static notificationservice listen(AppHost host) throws Exception {
		host.boot();
		notificationservice s = Robolectric.buildService(notificationservice.class).create().get();
		TextToSpeech tts = notificationservice._tts.getObject();
		// Calling onInit with SUCCESS makes the TTS ready before any notification arrives; the
		// short run lets the service handle that.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		host.run(Duration.ofMillis(100));
		return s;
	}

	@Test
	public void whatsAppNotificationIsSpokenWithItsNumberHidden() throws Exception {
		AppHost host = new AppHost();
		AppHost.writeFile("basic settings.txt", "language=\n");
		AppHost.writeFile("notification speaker settings.txt", "com.whatsapp=1\n");
		install("com.whatsapp", "WhatsApp");
		notificationservice s = listen(host);
		// The number appears in both the ticker and the title. The spoken ticker has the number
		// swapped for someone, with a space left on each side.
		s.onNotificationPosted(sbn("com.whatsapp", "Message from +49 176 12345678", "+49 176 12345678", "hi", null));
		host.run(Duration.ofMillis(2500));
		ShadowTextToSpeech tts = shadowOf(notificationservice._tts.getObject());
		assertEquals("Message from  someone ", tts.getLastSpokenText());
	}
}
