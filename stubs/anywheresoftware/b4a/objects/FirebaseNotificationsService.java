// Replacement for the B4A Firebase messaging library (anywheresoftware.b4a.objects.FirebaseNotificationsService):
// own code written from its callers. Works locally: a push message is an intent whose extras are the
// message data; HandleIntent turns it into a RemoteMessageWrapper and raises <prefix>_messagearrived.
// Subscribed topics are kept (static, readable by tests); the token is made on the device.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseNotificationsService {

	public static class FirebaseMessageWrapper {
		/** The topics subscribed to in this process, in order. */
		public static final Set<String> subscribedTopics = new LinkedHashSet<>();
		private static final String token = UUID.randomUUID().toString();

		private BA ba;
		private String eventName;

		public void Initialize(BA ba, String eventName) {
			this.ba = ba;
			this.eventName = eventName.toLowerCase(BA.cul);
		}

		/**
		 * Reads the message data from the intent's extras (an intent forwarded by a receiver in the
		 * extra "b4a_internal_intent" is read instead) and raises <prefix>_messagearrived (Message).
		 * Returns false when the intent carries no extras.
		 */
		public boolean HandleIntent(Intent intent) {
			Bundle extras = intent.getExtras();
			if (extras != null && extras.get("b4a_internal_intent") instanceof Intent)
				extras = ((Intent) extras.get("b4a_internal_intent")).getExtras();
			if (extras == null || extras.isEmpty())
				return false;
			java.util.Map<String, String> data = new LinkedHashMap<>();
			for (String key : extras.keySet()) {
				Object v = extras.get(key);
				if (v != null)
					data.put(key, String.valueOf(v));
			}
			RemoteMessageWrapper message = new RemoteMessageWrapper();
			message.setObject(data);
			ba.raiseEvent(null, eventName + "_messagearrived", message);
			return true;
		}

		public void SubscribeToTopic(String topic) {
			subscribedTopics.add(topic);
		}

		public String getToken() {
			return token;
		}
	}

	/** A received message: its data as key/value texts. */
	public static class RemoteMessageWrapper extends AbsObjectWrapper<java.util.Map<String, String>> {
		/** A new B4A Map with the message data. */
		public Map GetData() {
			Map m = new Map();
			m.Initialize();
			for (java.util.Map.Entry<String, String> e : getObject().entrySet())
				m.Put(e.getKey(), e.getValue());
			return m;
		}
	}
}
