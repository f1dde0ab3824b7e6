// Stand-in for the B4A runtime's NotificationListenerWrapper (anywheresoftware.b4a.objects): own code written from its callers.
package anywheresoftware.b4a.objects;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * The notification listener service (the app's listener module extends it). Posted and removed
 * notifications are raised as prefix_notificationposted / prefix_notificationremoved
 * (StatusBarNotificationWrapper) on the BA given to NotificationListener.Initialize.
 */
public class NotificationListenerWrapper extends NotificationListenerService {
	static anywheresoftware.b4a.objects.NotificationListenerWrapper running;
	static BA listenerBA;
	static String listenerEvent;

	@Override
	public void onCreate() {
		super.onCreate();
		running = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (running == this)
			running = null;
	}

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		raise(sbn, "_notificationposted");
	}

	@Override
	public void onNotificationRemoved(StatusBarNotification sbn) {
		raise(sbn, "_notificationremoved");
	}

	private static void raise(StatusBarNotification sbn, String event) {
		if (listenerBA == null)
			return;
		StatusBarNotificationWrapper w = new StatusBarNotificationWrapper();
		w.setObject(sbn);
		listenerBA.raiseEvent(sbn, listenerEvent + event, w);
	}

	public static class NotificationListener {
		public void Initialize(BA ba, String eventName) {
			listenerBA = ba;
			listenerEvent = eventName.toLowerCase(BA.cul);
		}

		/** Dismisses all the notifications the listener can see. */
		public void ClearAll() {
			if (running != null)
				running.cancelAllNotifications();
		}
	}

	public static class StatusBarNotificationWrapper extends AbsObjectWrapper<StatusBarNotification> {
		public String getPackageName() {
			return getObject().getPackageName();
		}

		public String getTickerText() {
			CharSequence t = getObject().getNotification().tickerText;
			return t == null ? "" : t.toString();
		}

		public NotificationWrapper getNotification() {
			NotificationWrapper n = new NotificationWrapper();
			n.setObject(getObject().getNotification());
			return n;
		}
	}
}
