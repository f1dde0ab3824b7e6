/*
 * Points Push at a BA whose sub delegator appends the sub name and first argument of each raised
 * event, so every event adds two entries. One new token and two received messages then give six
 * entries once the main looper idles.
 */
package b4x.push.demo;

import android.os.Bundle;
import android.os.Looper;

import anywheresoftware.b4a.BA;

import com.huawei.hms.push.RemoteMessage;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: MyPushService raises a new token and received messages (with or without notification) through Push.ba. */
@RunWith(RobolectricTestRunner.class)
public class MyPushServiceTest {
	@Test
	public void tokenAndMessagesRaiseTheirEvents() throws Exception {
		ArrayList<Object> events = new ArrayList<>();
		BA app = new BA(RuntimeEnvironment.getApplication(), null, null, "com.alreren.jarvis.go", "app");
		// Each event adds its sub name and args[0], in that order.
		Push.initPush(new BA(app, (BA.SubDelegator) (sub, sender, args) -> events.addAll(Arrays.asList(sub, args[0])), null, "app"));
		MyPushService service = Robolectric.buildService(MyPushService.class).create().get();

		service.onNewToken("token-1");
		Bundle b = new Bundle();
		b.putString("data", "{\"text\":\"hi\"}");
		RemoteMessage dataOnly = new RemoteMessage(b);
		service.onMessageReceived(dataOnly);
		Bundle n = new Bundle();
		n.putString("title", "News");
		// Bundle b is reused: the second message has the same data plus a notification bundle
		// titled "News".
		b.putBundle("notification", n);
		RemoteMessage withNotification = new RemoteMessage(b);
		service.onMessageReceived(withNotification);
		// Events are raised through the main looper, so it idles before the list is counted.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(6, events.size());
		assertEquals(Arrays.asList("listener_newtoken", "token-1", "listener_messagereceived"), events.subList(0, 3));
		// The wrapper holds the very RemoteMessage handed to onMessageReceived.
		assertSame(dataOnly, ((MyPushService.RemoteMessageWrapper) events.get(3)).getObject());
		assertEquals("listener_messagereceived", events.get(4));
		assertEquals("News", ((MyPushService.RemoteMessageWrapper) events.get(5)).getNotification().getTitle());
	}
}
