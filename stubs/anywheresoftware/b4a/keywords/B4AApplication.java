// Stand-in for the B4A runtime's B4AApplication (anywheresoftware.b4a.keywords): own code written from its callers.
package anywheresoftware.b4a.keywords;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

/** The application's own package: label, version name and code, package name. */
public class B4AApplication {
	private static PackageInfo info() {
		try {
			return BA.applicationContext.getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public static String getLabelName() {
		return String.valueOf(BA.applicationContext.getPackageManager().getApplicationLabel(BA.applicationContext.getApplicationInfo()));
	}

	public static String getVersionName() {
		return info().versionName;
	}

	@SuppressWarnings("deprecation")
	public static int getVersionCode() {
		return info().versionCode;
	}

	public static String getPackageName() {
		return BA.applicationContext.getPackageName();
	}
}
