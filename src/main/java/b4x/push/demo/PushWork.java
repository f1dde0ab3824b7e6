/*
 * Does the HMS work behind Push: it reads the AAID, checks whether HMS is available and fetches a
 * push token on a background thread. The token is reported as an event through Push.ba. It can
 * also register the assets configuration overlay.
 */
package b4x.push.demo;

import android.content.Context;

import anywheresoftware.b4a.BA;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.common.ApiException;

import java.io.IOException;
import java.io.InputStream;

@BA.ShortName("PushWork")
public class PushWork {
	
	/**
	 * This is the prefix of every raised event name; handlers are named with it plus _newtoken,
	 * _messagereceived, _messagesent or _senderror.
	 */
	public static String eventName = "listener";
	
	public static String getAAID(Context context) {
		HmsInstanceId inst = HmsInstanceId.getInstance(context);
		return inst.getId();
	}

	public static void getPushToken(Context context) {
		// getToken runs off the calling thread, so the token is never returned here and is
		// delivered only as an event.
		new Thread() {
			public void run() {
				try {
					HmsInstanceId instanceId = HmsInstanceId.getInstance(context);
					String appId = "";
					String tokenScope = "HCM";
					String token = instanceId.getToken(appId, tokenScope);
					// A null or empty token is not treated as an error; the token is then expected
					// later through MyPushService.onNewToken.
					if (!("").equals(token) && token != null) {
						BA.Log("Get token success");
						// Inside the anonymous Thread, this refers to the Thread object, which
						// becomes the event sender.
						Push.ba.raiseEventFromUI(this, eventName + "_newtoken", token);
					} else {
						BA.Log("Check MyPushService.onNewToken()");
					}
				} catch (ApiException e) {
					e.printStackTrace();
					BA.Log(e.toString());
				}
			}
		}.start();
	}
	
	public static void init(Context context) {
		AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(context);
		config.overlayWith(new LazyInputStream(context) {
			public InputStream get(Context context) {
				InputStream inputStream = null;
				try {
					inputStream = context.getAssets().open("agconnect-services.json");
				} catch (IOException e) {
					e.printStackTrace();
					BA.Log(e.toString());
				}
				return inputStream;
			}
		});
	}
	
	public static boolean isHmsAvailable(Context context) {
		// A null context short-circuits to false without calling HuaweiApiAvailability.
		boolean b = context != null && HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == ConnectionResult.SUCCESS;
		BA.Log("isHmsAvailable: " + b);
		return b;
	}

}
