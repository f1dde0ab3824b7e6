/*
 * Walks hotwordsettings through a boot with saved options. It covers a slider change made before
 * hot_word starts, restoring the checkboxes, slider and radio buttons on a fresh screen, the
 * record-audio permission flow, the help list with its back handling, and the model purchase path.
 * Settings are read back from basic settings.txt as a properties file. The running detector's
 * sensitivity is read by reflection, so each change is confirmed in hot_word as well as on disk.
 * Every new screen instance restores what the earlier one saved.
 */
package com.alreren.jarvis.go;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import smm.snowboypackage.snowboyWrapper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: hotwordsettings restores, saves and applies the hotword options, shows its help and buys the model. */
@RunWith(RobolectricTestRunner.class)
public class HotwordsettingsTest {
	/**
	 * Reads one key straight from the file, so the test sees what was written to disk; it returns
	 * null when the key is absent.
	 */
	static String saved(String key) throws Exception {
		Properties p = new Properties();
		p.load(new FileReader(new File(AppHost.app().getFilesDir(), "basic settings.txt")));
		return p.getProperty(key);
	}

	/**
	 * Reads the private sensitivity of the detector held in hot_word's wrapper; it is only called
	 * after hot_word has been started.
	 */
	static double detectorSensitivity() throws Exception {
		java.lang.reflect.Field f = snowboyWrapper.class.getDeclaredField("detector");
		f.setAccessible(true);
		Object d = f.get(hot_word._snowboy);
		java.lang.reflect.Field s = d.getClass().getDeclaredField("sensitivity");
		s.setAccessible(true);
		return s.getDouble(d);
	}

	@Test
	public void optionsAreRestoredSavedAndApplied() throws Exception {
		AppHost host = new AppHost();
		AppHost.writeFile("basic settings.txt", "chkcommand=0\nchkcommandscr=1\nhotwordsensitivity=0.15\n");
		host.boot();
		// The slider moved before hot_word has started saves the value, which hot_word applies when it starts.
		hotwordsettings first = (hotwordsettings) host.startActivity(new Intent(AppHost.app(), hotwordsettings.class));
		host.run(Duration.ofMillis(300));
		// One right-arrow press moves the slider 5 points, from 15 (0.15) to 20, which is saved as
		// 0.2.
		first._skhotwordsensitivity.getObject().onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals("0.2", saved("hotwordsensitivity"));
		host.startService(new Intent(AppHost.app(), hot_word.class));
		host.run(Duration.ofMillis(200));
		assertEquals(0.2, detectorSensitivity(), 1e-9);
		hotwordsettings h = (hotwordsettings) host.startActivity(new Intent(AppHost.app(), hotwordsettings.class));
		host.run(Duration.ofMillis(300));
		assertFalse(h._chkcommand.getChecked());
		assertTrue(h._chkcommandscr.getChecked());
		// The screen option restored as checked is also pushed into hot_word's screen flag.
		assertTrue(hot_word._hotwordscreenenabled);
		assertEquals(20, h._skhotwordsensitivity.getObject().getProgress());
		assertEquals("Hotword sensitivity: 20%", h._lblhotwordsensitivity.getText());
		// With no jarvis.umdl file, the extreme option is selected, the jarvis option is disabled
		// and 0 is saved for it.
		assertTrue(h._rbextreme.getChecked());
		assertEquals("0", saved("use jarvis hotword"));
		assertFalse(h._rbjarvis.getObject().isEnabled());

		// The purchase does not complete, so only the not-purchased toast appears.
		h._btnbuyjarvis.getObject().performClick();
		host.run(Duration.ofMillis(100));
		assertEquals("The hotword was not purchased", ShadowToast.getTextOfLatestToast());

		// Checking the box without the permission asks for RECORD_AUDIO. The option is saved as 1
		// and turned on in hot_word only once the granted result arrives, and that also enables
		// the screen option.
		h._chkcommand.getObject().performClick();
		assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(h).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(AppHost.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		h.onRequestPermissionsResult(1, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_GRANTED});
		host.run(Duration.ofMillis(100));
		assertEquals("1", saved("chkcommand"));
		assertTrue(hot_word._hotwordenabled);
		assertTrue(h._chkcommandscr.getObject().isEnabled());
		// The screen option saves on each tap. Unchecking the main option afterwards also unchecks
		// the screen option and clears hot_word's screen flag.
		h._chkcommandscr.getObject().performClick();
		assertEquals("0", saved("chkcommandscr"));
		h._chkcommandscr.getObject().performClick();
		h._chkcommand.getObject().performClick();
		assertFalse(h._chkcommandscr.getChecked());
		assertFalse(hot_word._hotwordscreenenabled);

		SeekBar sk = h._skhotwordsensitivity.getObject();
		// A second press moves from 20 to 25, updating the file, the label and the running
		// detector together.
		sk.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals("0.25", saved("hotwordsensitivity"));
		assertEquals("Hotword sensitivity: 25%", h._lblhotwordsensitivity.getText());
		assertEquals(0.25, detectorSensitivity(), 1e-9);

		h._btnhotword.getObject().performClick();
		assertTrue(h._clvhotword._asview().getVisible());
		assertFalse(h._pnlhotword.getVisible());
		assertEquals(3, h._clvhotword._getsize());
		// The first help link refuses until the package set up below has a launcher activity.
		// After that, it copies a link to the clipboard and starts that package.
		h._btnhotwordlink1.getObject().performClick();
		assertEquals("Please complete Step 1 first", ShadowToast.getTextOfLatestToast());
		ComponentName ff = new ComponentName("org.mozilla.firefox", "org.mozilla.firefox.App");
		shadowOf(AppHost.app().getPackageManager()).addActivityIfNotPresent(ff);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(AppHost.app().getPackageManager()).addIntentFilterForActivity(ff, launcher);
		h._btnhotwordlink1.getObject().performClick();
		ClipboardManager cm = (ClipboardManager) AppHost.app().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("https://example.org/hotword", cm.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("org.mozilla.firefox", shadowOf(AppHost.app()).getNextStartedActivity().getPackage());
		// The first back press closes the help list and shows the options panel again; only the
		// second back press finishes the activity.
		CommandsTest.back(host, h);
		assertFalse(h._clvhotword._asview().getVisible());
		assertTrue(h._pnlhotword.getVisible());
		assertFalse(h.isFinishing());
		CommandsTest.back(host, h);
		assertTrue(h.isFinishing());

		// Once the model file exists, a new screen enables the jarvis option and hides the buy
		// button. Choosing that option saves 1, switches hot_word to jarvis.umdl and keeps the
		// sensitivity at 0.25.
		new File(AppHost.app().getFilesDir(), "snowboy").mkdirs();
		AppHost.writeFile("snowboy/jarvis.umdl", "model");
		h = (hotwordsettings) host.startActivity(new Intent(AppHost.app(), hotwordsettings.class));
		host.run(Duration.ofMillis(300));
		assertEquals(25, h._skhotwordsensitivity.getObject().getProgress());
		assertTrue(h._rbjarvis.getObject().isEnabled());
		assertFalse(h._btnbuyjarvis.getVisible());
		h._rbjarvis.getObject().performClick();
		assertEquals("1", saved("use jarvis hotword"));
		assertFalse(h._rbextreme.getChecked());
		assertEquals("jarvis.umdl", snowboyWrapper.ACTIVE_UMDL);
		assertEquals(0.25, detectorSensitivity(), 1e-9);
	}
}
