// Stand-in for the B4A runtime's Phone (anywheresoftware.b4a.phone): own code written from its callers.
package anywheresoftware.b4a.phone;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

/** Device information. */
public class Phone {
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** DISCONNECTED, CONNECTING, CONNECTED or SUSPENDED. */
	public static String GetDataState() {
		TelephonyManager tm = (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
		switch (tm.getDataState()) {
		case TelephonyManager.DATA_CONNECTING:
			return "CONNECTING";
		case TelephonyManager.DATA_CONNECTED:
			return "CONNECTED";
		case TelephonyManager.DATA_SUSPENDED:
			return "SUSPENDED";
		default:
			return "DISCONNECTED";
		}
	}

	/** A system setting by name (Settings.System, then Settings.Global), "" when unset. */
	public static String GetSettings(String name) {
		String s = Settings.System.getString(BA.applicationContext.getContentResolver(), name);
		if (s == null)
			s = Settings.Global.getString(BA.applicationContext.getContentResolver(), name);
		return s == null ? "" : s;
	}

	/** 0 silent, 1 vibrate, 2 normal. */
	public static int GetRingerMode() {
		AudioManager am = (AudioManager) BA.applicationContext.getSystemService(Context.AUDIO_SERVICE);
		return am.getRingerMode();
	}

	/** Marks a PhoneEvents that also listens to the phone state. */
	public static class PhoneId {
	}

	/**
	 * Runs the logcat command and raises prefix_logcatdata(buffer, length) with its output, from the
	 * reading thread through the main looper.
	 */
	public static class LogCat {
		private volatile Process process;
		private Thread thread;

		public void LogCatStart(final BA ba, String[] args, String eventName) {
			LogCatStop();
			final String ev = eventName.toLowerCase(BA.cul) + "_logcatdata";
			final ArrayList<String> cmd = new ArrayList<String>();
			cmd.add("logcat");
			for (String a : args) {
				if (a != null && a.length() > 0)
					cmd.add(a);
			}
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
						InputStream in = process.getInputStream();
						while (true) {
							byte[] buffer = new byte[4096];
							int n = in.read(buffer);
							if (n < 0)
								break;
							ba.raiseEventFromDifferentThread(null, null, 0, ev, false, new Object[] { buffer, n });
						}
					} catch (IOException e) {
						BA.LogInfo("logcat: " + e);
					}
				}
			}, "logcat");
			thread.setDaemon(true);
			thread.start();
		}

		public void LogCatStop() {
			if (process != null)
				process.destroy();
			process = null;
			if (thread != null)
				thread.interrupt();
			thread = null;
		}
	}
}
