/*
 * Opens notificationmanager with saved settings and three installed packages, then checks what it
 * restores and what each switch saves. Only non-system apps get a row, and their switches start
 * from notification speaker settings.txt. The list ends with an Incoming Call Speaker row that
 * needs READ_PHONE_STATE. The two service checkboxes write to basic settings.txt. Turning the
 * notification option off opens the listener settings and shows a dialog. Each save is checked by
 * reading the file back from disk.
 */
package com.alreren.jarvis.go;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: notificationmanager restores and saves the speaker switches and the per-app list. */
@RunWith(RobolectricTestRunner.class)
public class NotificationmanagerTest {
	/**
	 * Loads a whole settings file as properties; a missing file makes the load throw.
	 */
	static Properties saved(String file) throws Exception {
		Properties p = new Properties();
		p.load(new FileReader(new File(AppHost.app().getFilesDir(), file)));
		return p;
	}

	/**
	 * Registers a package with the shadow package manager. The label is what the app list shows,
	 * and the flags decide whether the package counts as a system app.
	 */
	static void install(String pkg, String label, int flags) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = label;
		pi.applicationInfo.flags = flags;
		shadowOf(AppHost.app().getPackageManager()).installPackage(pi);
	}

	/**
	 * Finds the first view whose text equals the label and returns the first Switch under that
	 * view's parent, or null when no view shows the label. This relies on each label sharing a
	 * parent with its switch.
	 */
	static Switch row(notificationmanager n, String label) {
		ArrayList<View> out = new ArrayList<>();
		CommandsTest.find(n.getWindow().getDecorView(), v -> v instanceof TextView && label.equals(((TextView) v).getText().toString()), out);
		if (out.isEmpty())
			return null;
		ArrayList<View> sw = new ArrayList<>();
		CommandsTest.find((ViewGroup) out.get(0).getParent(), v -> v instanceof Switch, sw);
		return (Switch) sw.get(0);
	}

	/**
	 * Returns the message of the most recent alert dialog.
	 */
	static String lastMessage() {
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void switchesAndAppListAreRestoredAndSaved() throws Exception {
		AppHost host = new AppHost();
		AppHost.writeFile("basic settings.txt", "chknotif=1\nchknotifscreen=1\n");
		install("com.whatsapp", "WhatsApp", 0);
		install("org.notes", "Notes", 0);
		install("com.system.tool", "Tool", ApplicationInfo.FLAG_SYSTEM);
		host.boot();
		notificationmanager n = (notificationmanager) host.startActivity(new Intent(AppHost.app(), notificationmanager.class));
		// The 1.5 s run lets the app list fill before the test reads it.
		host.run(Duration.ofMillis(1500));
		assertTrue(n._chknotif.getChecked());
		assertTrue(n._chknotifscreen.getChecked());
		assertTrue(row(n, "WhatsApp").isChecked());
		assertFalse(row(n, "Notes").isChecked());
		assertNull(row(n, "Tool"));
		assertEquals("Incoming Call Speaker", n._clvnotifappschooser._getvalue(n._clvnotifappschooser._getsize() - 1));
		// Opening the screen has already written this package's state to the file as 1.
		assertEquals("1", saved("notification speaker settings.txt").getProperty("com.whatsapp"));

		// Each switch saves as soon as it is tapped, so the two rows swap to 1 and 0.
		row(n, "Notes").performClick();
		row(n, "WhatsApp").performClick();
		host.run(Duration.ofMillis(100));
		Properties p = saved("notification speaker settings.txt");
		assertEquals("1", p.getProperty("org.notes"));
		assertEquals("0", p.getProperty("com.whatsapp"));

		Switch call = row(n, "Incoming Call Speaker");
		// Without the permission, the switch asks for it. A denied result saves 0, leaves the
		// switch off and explains why in a dialog. Once the permission is granted, a tap saves 1
		// without asking.
		call.performClick();
		assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(n).getLastRequestedPermission().requestedPermissions[0]);
		n.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_DENIED});
		host.run(Duration.ofMillis(100));
		assertEquals("0", saved("notification speaker settings.txt").getProperty("Incoming Call Speaker"));
		assertEquals("I will not be able to report phone calls until you accept the permission!", lastMessage());
		assertFalse(call.isChecked());
		shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		call.performClick();
		host.run(Duration.ofMillis(100));
		assertEquals("1", saved("notification speaker settings.txt").getProperty("Incoming Call Speaker"));

		// Unchecking opens the system listener settings, saves 0 and shows a dialog telling the
		// user what to do there.
		n._chknotif.getObject().performClick();
		assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(AppHost.app()).getNextStartedActivity().getAction());
		assertEquals("0", saved("basic settings.txt").getProperty("chknotif"));
		assertEquals("Uncheck the Notification Service tab in the settings screen in next form", lastMessage());
		n._chknotifscreen.getObject().performClick();
		assertEquals("0", saved("basic settings.txt").getProperty("chknotifscreen"));
	}
}
