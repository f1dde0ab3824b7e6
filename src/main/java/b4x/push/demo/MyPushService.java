/*
 * Receives HMS push callbacks and forwards each one to B4A code as an event. Each event name is
 * PushWork.eventName plus a suffix, and each event is raised on the BA stored in Push.ba, so
 * Push.initPush must have run before any callback arrives. A received message is also written to
 * the log as multi-line text and handed to B4A wrapped in RemoteMessageWrapper. The two nested
 * wrappers expose RemoteMessage and its Notification to B4A under short names, and each getter
 * reads straight from the wrapped object.
 */
package b4x.push.demo;

import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.Arrays;
import java.util.Map;

@BA.Hide
public class MyPushService extends HmsMessageService {

	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);
		BA.Log("Get token success in onNewToken()");
		// With the default eventName this raises listener_newtoken carrying the token string.
		// PushWork.getPushToken raises the same event when the token comes back directly.
		Push.ba.raiseEventFromUI(this, PushWork.eventName + "_newtoken", token);
	}
	
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);
		BA.Log("onMessageReceived");
		// This text is built only for the log; the B4A event receives the wrapped message, not
		// this string.
		String data = "\nFrom: " + remoteMessage.getFrom();
		data += "\nTo: " + remoteMessage.getTo();
		data += "\nMessageId: " + remoteMessage.getMessageId();
		data += "\nMessageType: " + remoteMessage.getMessageType();
		data += "\nOriginalPriority: " + remoteMessage.getOriginalUrgency();
		data += "\nPriority: " + remoteMessage.getUrgency();
		data += "\nSentTime: " + remoteMessage.getSentTime();
		data += "\nTtl: " + remoteMessage.getTtl();
		data += "\nCollapseKey: " + remoteMessage.getCollapseKey();
		// The payload line is appended only when the data string is non-empty.
		if (remoteMessage.getData().length() > 0) {
			data += "\nMessage data payload: " + remoteMessage.getData();
		}
		// When getNotification returns null because the message has no notification part, this
		// whole block is skipped.
		if (remoteMessage.getNotification() != null) {
			data += "\nNotification";
			data += "\nWhen: " + remoteMessage.getNotification().getWhen();
			data += "\nBody: " + remoteMessage.getNotification().getBody();
			data += "\nBodyLocalizationArgs: " + Arrays.toString(remoteMessage.getNotification().getBodyLocalizationArgs());
			data += "\nBodyLocalizationKey: " + remoteMessage.getNotification().getBodyLocalizationKey();
			data += "\nNotifyId: " + remoteMessage.getNotification().getNotifyId();
			data += "\nTitle: " + remoteMessage.getNotification().getTitle();
			data += "\nTitleLocalizationArgs: " + Arrays.toString(remoteMessage.getNotification().getTitleLocalizationArgs());
			data += "\nTitleLocalizationKey: " + remoteMessage.getNotification().getTitleLocalizationKey();
			data += "\nChannelId: " + remoteMessage.getNotification().getChannelId();
			data += "\nClickAction: " + remoteMessage.getNotification().getClickAction();
			data += "\nColor: " + remoteMessage.getNotification().getColor();
			data += "\nIcon: " + remoteMessage.getNotification().getIcon();
			data += "\nImageUrl: " + remoteMessage.getNotification().getImageUrl();
			data += "\nLink: " + remoteMessage.getNotification().getLink();
			data += "\nSound: " + remoteMessage.getNotification().getSound();
			data += "\nTag: " + remoteMessage.getNotification().getTag();
		}
		BA.Log(data);
		// ConvertToWrapper places the RemoteMessage in a new RemoteMessageWrapper, so the handler
		// receives a typed HmsRemoteMessage object.
		Push.ba.raiseEventFromUI(this, PushWork.eventName + "_messagereceived", AbsObjectWrapper.ConvertToWrapper(new RemoteMessageWrapper(), remoteMessage));
	}

	@Override
	public void onMessageSent(String msgId) {
		super.onMessageSent(msgId);
		BA.Log(msgId);
		// Under the default eventName this raises listener_messagesent with the message ID.
		Push.ba.raiseEventFromUI(this, PushWork.eventName + "_messagesent", msgId);
	}
	
	@Override
	public void onSendError(String msgId, Exception exception) {
		super.onSendError(msgId, exception);
		BA.Log(msgId);
		// Only the message ID reaches the B4A handler; the exception is passed to super and goes
		// no further.
		Push.ba.raiseEventFromUI(this, PushWork.eventName + "_senderror", msgId);
	}

	/**
	 * Exposed to B4A as HmsNotification. It holds no state of its own, and every getter reads
	 * directly from the wrapped RemoteMessage.Notification.
	 */
	@BA.ShortName("HmsNotification")
	public static class HmsNotificationWrapper extends AbsObjectWrapper<RemoteMessage.Notification> {

		public String getTitle() {
			return this.getObject().getTitle();
		}

		public String getTitleLocalizationKey() {
			return this.getObject().getTitleLocalizationKey();
		}

		public String[] getTitleLocalizationArgs() {
			return this.getObject().getTitleLocalizationArgs();
		}

		public String getBody() {
			return this.getObject().getBody();
		}

		public String getBodyLocalizationKey() {
			return this.getObject().getBodyLocalizationKey();
		}

		public String[] getBodyLocalizationArgs() {
			return this.getObject().getBodyLocalizationArgs();
		}

		public String getIcon() {
			return this.getObject().getIcon();
		}

		public Uri getImageUrl() {
			return this.getObject().getImageUrl();
		}

		public String getSound() {
			return this.getObject().getSound();
		}

		public String getTag() {
			return this.getObject().getTag();
		}

		public String getColor() {
			return this.getObject().getColor();
		}

		public String getClickAction() {
			return this.getObject().getClickAction();
		}

		public String getIntentUri() {
			return this.getObject().getIntentUri();
		}

		public String getChannelId() {
			return this.getObject().getChannelId();
		}

		public Uri getLink() {
			return this.getObject().getLink();
		}

		public int getNotifyId() {
			return this.getObject().getNotifyId();
		}

		public boolean isDefaultLight() {
			return this.getObject().isDefaultLight();
		}

		public boolean isDefaultSound() {
			return this.getObject().isDefaultSound();
		}

		public boolean isDefaultVibrate() {
			return this.getObject().isDefaultVibrate();
		}

		public Long getWhen() {
			return this.getObject().getWhen();
		}

		public int[] getLightSettings() {
			return this.getObject().getLightSettings();
		}

		public boolean isLocalOnly() {
			return this.getObject().isLocalOnly();
		}

		public Integer getBadgeNumber() {
			return this.getObject().getBadgeNumber();
		}

		public boolean isAutoCancel() {
			return this.getObject().isAutoCancel();
		}

		public Integer getImportance() {
			return this.getObject().getImportance();
		}

		public String getTicker() {
			return this.getObject().getTicker();
		}

		public long[] getVibrateConfig() {
			return this.getObject().getVibrateConfig();
		}

		public Integer getVisibility() {
			return this.getObject().getVisibility();
		}

	}

	/**
	 * Exposed to B4A as HmsRemoteMessage, the type of the argument raised by onMessageReceived.
	 */
	@BA.ShortName("HmsRemoteMessage")
	public static class RemoteMessageWrapper extends AbsObjectWrapper<RemoteMessage> {

		public String getFrom() {
			return this.getObject().getFrom();
		}

		public String getTo() {
			return this.getObject().getTo();
		}

		/**
		 * Returns the raw payload string, the same one onMessageReceived logs; getDataOfMap
		 * returns the payload as key/value pairs.
		 */
		public String getData() {
			return this.getObject().getData();
		}

		public Map<String, String> getDataOfMap() {
			return this.getObject().getDataOfMap();
		}

		public String getCollapseKey() {
			return this.getObject().getCollapseKey();
		}

		public String getMessageId() {
			return this.getObject().getMessageId();
		}

		public String getMessageType() {
			return this.getObject().getMessageType();
		}

		public long getSentTime() {
			return this.getObject().getSentTime();
		}

		public int getTtl() {
			return this.getObject().getTtl();
		}

		public int getOriginalUrgency() {
			return this.getObject().getOriginalUrgency();
		}

		public int getUrgency() {
			return this.getObject().getUrgency();
		}

		public String getToken() {
			return this.getObject().getToken();
		}

		/**
		 * Each call creates a fresh wrapper around whatever getNotification returns. That value is
		 * null for a message without a notification part, the case onMessageReceived checks for.
		 */
		public HmsNotificationWrapper getNotification() {
			HmsNotificationWrapper result = new HmsNotificationWrapper();
			result.setObject(getObject().getNotification());
			return result;
		}

	}
	
}
