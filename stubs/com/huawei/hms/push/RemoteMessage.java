// Stand-in for Huawei push's RemoteMessage (com.huawei.hms.push.RemoteMessage): own code written from its
// callers. A message read from a Bundle: "from", "to", "message_id", "message_type", "collapse_key",
// "token", "sent_time" (long), "ttl", "urgency", "original_urgency" (int), "data" (a JSON object as text)
// and an optional Bundle "notification" whose keys are named after the Notification getters
// ("title", "body", "channel_id", "notify_id", "when", ...).
package com.huawei.hms.push;

import android.net.Uri;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {
	private final Bundle b;

	public RemoteMessage(Bundle bundle) {
		this.b = bundle;
	}

	public String getFrom() { return b.getString("from"); }
	public String getTo() { return b.getString("to"); }
	public String getMessageId() { return b.getString("message_id"); }
	public String getMessageType() { return b.getString("message_type"); }
	public String getCollapseKey() { return b.getString("collapse_key"); }
	public String getToken() { return b.getString("token"); }
	public long getSentTime() { return b.getLong("sent_time"); }
	public int getTtl() { return b.getInt("ttl"); }
	public int getUrgency() { return b.getInt("urgency"); }
	public int getOriginalUrgency() { return b.getInt("original_urgency"); }

	/** The data payload as JSON text ("" when there is none). */
	public String getData() {
		return b.getString("data", "");
	}

	public Map<String, String> getDataOfMap() {
		Map<String, String> m = new LinkedHashMap<>();
		if (getData().length() == 0)
			return m;
		try {
			JSONObject o = new JSONObject(getData());
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				m.put(k, o.optString(k));
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return m;
	}

	/** null for a data-only message. */
	public Notification getNotification() {
		Bundle n = b.getBundle("notification");
		return n == null ? null : new Notification(n);
	}

	public static class Notification {
		private final Bundle n;

		Notification(Bundle n) {
			this.n = n;
		}

		private Uri uri(String key) {
			String s = n.getString(key);
			return s == null ? null : Uri.parse(s);
		}

		private Integer integer(String key) {
			return n.containsKey(key) ? n.getInt(key) : null;
		}

		public String getTitle() { return n.getString("title"); }
		public String getTitleLocalizationKey() { return n.getString("title_loc_key"); }
		public String[] getTitleLocalizationArgs() { return n.getStringArray("title_loc_args"); }
		public String getBody() { return n.getString("body"); }
		public String getBodyLocalizationKey() { return n.getString("body_loc_key"); }
		public String[] getBodyLocalizationArgs() { return n.getStringArray("body_loc_args"); }
		public String getIcon() { return n.getString("icon"); }
		public Uri getImageUrl() { return uri("image_url"); }
		public String getSound() { return n.getString("sound"); }
		public String getTag() { return n.getString("tag"); }
		public String getColor() { return n.getString("color"); }
		public String getClickAction() { return n.getString("click_action"); }
		public String getIntentUri() { return n.getString("intent_uri"); }
		public String getChannelId() { return n.getString("channel_id"); }
		public Uri getLink() { return uri("link"); }
		public int getNotifyId() { return n.getInt("notify_id"); }
		public boolean isDefaultLight() { return n.getBoolean("default_light"); }
		public boolean isDefaultSound() { return n.getBoolean("default_sound"); }
		public boolean isDefaultVibrate() { return n.getBoolean("default_vibrate"); }
		public Long getWhen() { return n.containsKey("when") ? n.getLong("when") : null; }
		public int[] getLightSettings() { return n.getIntArray("light_settings"); }
		public boolean isLocalOnly() { return n.getBoolean("local_only"); }
		public Integer getBadgeNumber() { return integer("badge_number"); }
		public boolean isAutoCancel() { return n.getBoolean("auto_cancel"); }
		public Integer getImportance() { return integer("importance"); }
		public String getTicker() { return n.getString("ticker"); }
		public long[] getVibrateConfig() { return n.getLongArray("vibrate_config"); }
		public Integer getVisibility() { return integer("visibility"); }
	}
}
