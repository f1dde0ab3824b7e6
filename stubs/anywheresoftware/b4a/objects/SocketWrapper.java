// Stand-in for the B4A runtime's SocketWrapper (anywheresoftware.b4a.objects): own code written from its callers.
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.ServerSocket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.wifi.WifiManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class SocketWrapper {
	/** A listening socket; used by the app for the device's addresses. */
	public static class ServerSocketWrapper extends AbsObjectWrapper<ServerSocket> {
		/**
		 * This stub ignores eventName. In B4A it names the NewConnection event that Listen raises.
		 */
		public void Initialize(BA ba, int port, String eventName) throws IOException {
			setObject(new ServerSocket(port));
		}

		public void Close() throws IOException {
			if (IsInitialized())
				getObject().close();
		}

		/** The first non-loopback IPv4 address of the device's active network, else 127.0.0.1. */
		public String GetMyIP() throws IOException {
			ConnectivityManager cm = (ConnectivityManager) BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			LinkProperties lp = cm == null ? null : cm.getLinkProperties(cm.getActiveNetwork());
			if (lp != null) {
				for (LinkAddress la : lp.getLinkAddresses()) {
					InetAddress a = la.getAddress();
					if (!a.isLoopbackAddress() && a instanceof Inet4Address)
						return a.getHostAddress();
				}
			}
			return "127.0.0.1";
		}

		/** The address on the wifi network, or "" when not connected to one. */
		public String GetMyWifiIP() {
			WifiManager wm = (WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE);
			int ip = wm == null || wm.getConnectionInfo() == null ? 0 : wm.getConnectionInfo().getIpAddress();
			if (ip == 0)
				return "";
			return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
		}
	}
}
