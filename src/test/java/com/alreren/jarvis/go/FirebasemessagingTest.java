/*
 * Feeds push intents straight into the messaging broadcast receiver and checks the notification
 * each one produces. After boot it checks the list of subscribed topics. It then pushes four
 * payload shapes in turn: a message with a key, a title and body with a key, a title and body
 * without a key, and a bare text. Each push leaves exactly one notification, under id 30. The
 * content intent of that notification carries a tag taken from the key or, when there is no key,
 * from one of the shown texts.
 */
package com.alreren.jarvis.go;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: push messages become notification 30 in each of its four forms; the topics are subscribed. */
@RunWith(RobolectricTestRunner.class)
public class FirebasemessagingTest {
	private AppHost host = new AppHost();

	@Test
	public void pushMessagesBecomeNotification30AndTopicsAreSubscribed() throws Exception {
		host.boot();
		// Booting alone subscribes these topics, in this order.
		assertEquals(Arrays.asList("general", "1.0", "1"), new java.util.ArrayList<>(FirebaseMessageWrapper.subscribedTopics));

		Notification n = push("Message", "Hello", "key", "k1");
		assertEquals("Voice Assistant", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Hello", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("k1", tag(n));

		n = push("title", "News", "body", "Rain today", "key", "k2");
		assertEquals("News", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Rain today", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("k2", tag(n));

		n = push("title", "Update", "body", "Version 2");
		assertEquals("Update", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Version 2", n.extras.getString(Notification.EXTRA_TEXT));
		// With no key the tag is either the title or the body; the test does not fix which one.
		assertTrue(tag(n).equals("Update") || tag(n).equals("Version 2"));

		n = push("text", "Hi there");
		assertEquals("Voice Assistant", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Hi there", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Hi there", tag(n));
	}

	/**
	 * Takes key and value strings in alternating order, so an odd count would index past the end
	 * of the array. It runs the looper for 200 ms so that the message can be turned into a
	 * notification, then requires that exactly one notification is present.
	 */
	private Notification push(String... data) throws Exception {
		Intent i = new Intent("com.google.android.c2dm.intent.RECEIVE");
		for (int k = 0; k < data.length; k += 2)
			i.putExtra(data[k], data[k + 1]);
		new firebasemessaging.firebasemessaging_BR().onReceive(AppHost.app(), i);
		host.run(java.time.Duration.ofMillis(200));
		NotificationManager nm = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		return shadowOf(nm).getNotification(30);
	}

	/**
	 * The tag travels as the Notification_Tag extra of the intent saved in the notification's
	 * PendingIntent.
	 */
	private static String tag(Notification n) {
		return shadowOf(n.contentIntent).getSavedIntent().getStringExtra("Notification_Tag");
	}
}
