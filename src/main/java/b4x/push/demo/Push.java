/*
 * A B4A facade: initPush stores the BA that MyPushService and PushWork raise events on, and the
 * other methods pass that BA's context to PushWork.
 */
package b4x.push.demo;

import anywheresoftware.b4a.BA;

@BA.ShortName("Push")
@BA.Version(1.00f)
public class Push {

	public static BA ba;

	public static String getAAID(BA ba) {
		return PushWork.getAAID(ba.context);
	}
	
	public static void getPushToken(BA ba) {
		PushWork.getPushToken(ba.context);
	}
	
	public static void initPush(BA ba) {
		Push.ba = ba;
	}
	
	public static boolean isHmsAvailable(BA ba) {
		return PushWork.isHmsAvailable(ba.context); 
	}

}
