// Stand-in for the B4A runtime's RuntimePermissions (anywheresoftware.b4a.objects): own code written from its callers.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

/**
 * Dangerous permissions. CheckAndRequest answers with activity_permissionresult(permission, result) on
 * the given BA: at once (posted) when granted or when there is no activity to ask from, else through
 * the activity's onRequestPermissionsResult.
 */
public class RuntimePermissions {
	public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
	private static int requestCode = 1;

	public boolean Check(String permission) {
		return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public void CheckAndRequest(BA ba, String permission) {
		Activity act = ba.getActivityBA().activity;
		boolean granted = Check(permission);
		if (granted || act == null) {
			ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", false,
					new Object[] { permission, granted });
			return;
		}
		act.requestPermissions(new String[] { permission }, requestCode++);
	}

	/** A folder of the app on the external storage (no permission needed), created if missing. */
	public String GetSafeDirDefaultExternal(String subFolder) {
		// Unlike B4A, which returns File.DirInternal when there is no external storage, this stub
		// never falls back.
		java.io.File f = new java.io.File(BA.applicationContext.getExternalFilesDir(null), subFolder);
		f.mkdirs();
		return f.toString();
	}
}
