// Stand-in for Huawei push's HmsMessageService (com.huawei.hms.push.HmsMessageService): own code written
// from its callers. A plain Service whose callbacks do nothing; subclasses override them, and tests call
// them directly (no push service delivers anything here).
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
	public void onNewToken(String token) {
	}

	public void onMessageReceived(RemoteMessage message) {
	}

	public void onMessageSent(String msgId) {
	}

	public void onSendError(String msgId, Exception exception) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
