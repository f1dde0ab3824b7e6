// Stand-in for the B4A runtime's NotificationWrapper (anywheresoftware.b4a.objects): own code written from its callers.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * A status bar notification: the options are set first, then SetInfo builds the Notification (on a
 * channel made from the importance, sound and vibration options) and Notify shows it.
 */
public class NotificationWrapper extends AbsObjectWrapper<Notification> {
	private int importance = NotificationManager.IMPORTANCE_DEFAULT;
	private String icon = "icon";
	private boolean ongoing, sound = true, vibrate = true, autoCancel;

	public void Initialize() {
		Initialize2(NotificationManager.IMPORTANCE_DEFAULT);
	}

	public void Initialize2(int importanceLevel) {
		importance = importanceLevel;
	}

	public void setIcon(String name) {
		icon = name;
	}

	public void setOnGoingEvent(boolean value) {
		ongoing = value;
	}

	public void setSound(boolean value) {
		sound = value;
	}

	public void setVibrate(boolean value) {
		vibrate = value;
	}

	public void setAutoCancel(boolean value) {
		autoCancel = value;
	}

	public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
		SetInfo2New(ba, title, body, null, activity);
	}

	/** activity: the module (Class) started when the notification is touched; tag goes in "Notification_Tag". */
	public void SetInfo2New(BA ba, CharSequence title, CharSequence body, CharSequence tag, Object activity) {
		Context ctx = ba.context;
		NotificationManager nm = manager();
		String channelId = "channel_" + importance + (sound ? "_s" : "") + (vibrate ? "_v" : "");
		NotificationChannel ch = new NotificationChannel(channelId, "Notifications", importance);
		if (!sound)
			ch.setSound(null, null);
		ch.enableVibration(vibrate);
		nm.createNotificationChannel(ch);
		Notification.Builder b = new Notification.Builder(ctx, channelId).setSmallIcon(iconId(ctx))
				.setContentTitle(title).setContentText(body).setOngoing(ongoing).setAutoCancel(autoCancel);
		// Touching the notification starts nothing here when the activity is a String: only a
		// Class gets a content intent. B4A's Notification also takes an empty string, which starts
		// the current activity when called from an activity module.
		if (activity instanceof Class) {
			Class<?> cls = (Class<?>) activity;
			Intent in = new Intent(ctx, cls);
			if (tag != null)
				in.putExtra("Notification_Tag", tag.toString());
			int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
			PendingIntent pi;
			if (Service.class.isAssignableFrom(cls)) {
				pi = PendingIntent.getService(ctx, 0, in, flags);
			} else {
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				pi = PendingIntent.getActivity(ctx, 0, in, flags);
			}
			b.setContentIntent(pi);
		}
		setObject(b.build());
	}

	private int iconId(Context ctx) {
		int id = ctx.getResources().getIdentifier(icon, "drawable", ctx.getPackageName());
		if (id == 0)
			id = ctx.getApplicationInfo().icon;
		if (id == 0)
			id = android.R.drawable.sym_def_app_icon;
		return id;
	}

	private static NotificationManager manager() {
		return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void Notify(int id) {
		manager().notify(id, getObject());
	}

	public void Cancel(int id) {
		manager().cancel(id);
	}
}
