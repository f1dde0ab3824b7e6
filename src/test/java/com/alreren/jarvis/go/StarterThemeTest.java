/*
 * Checks how setthemecolors maps isDarkMode and themecolor to the starter's colour fields. With
 * auto, the theme follows AppCompat's default night mode, and the accent comes from the themecolor
 * name, with an empty name giving the light default accent. Night mode is set before boot so the
 * first theming already sees it, and main's saying list must take the computed background.
 */
package com.alreren.jarvis.go;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 1: the theme rules of the starter: isDarkMode "auto" follows the night mode, themecolor names pick the accent. */
@RunWith(RobolectricTestRunner.class)
public class StarterThemeTest {
	@Test
	public void themeFollowsTheNightModeAndThemecolorNames() throws Exception {
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
		AppHost.writeFile("basic settings.txt", "isDarkMode=auto\nthemecolor=magenta\n");
		main m = new AppHost().boot();
		assertTrue(starter._isdarktheme);
		assertEquals(Color.rgb(56, 72, 80), starter._backgroundcolor);
		assertEquals(Color.rgb(254, 254, 254), starter._textcolor);
		assertEquals(Color.rgb(124, 78, 255), starter._accentcolor);
		assertEquals(Color.rgb(56, 72, 80), ((ColorDrawable) ((android.view.View) m._clvsaying._asview().getObject()).getBackground()).getColor());

		// Calling setthemecolors directly reapplies the rules without a reboot; the light palette
		// swaps the dark palette's background and text colours.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
		starter._settings.Put("themecolor", "");
		starter._setthemecolors("auto");
		assertFalse(starter._isdarktheme);
		assertEquals(Color.rgb(254, 254, 254), starter._backgroundcolor);
		assertEquals(Color.rgb(56, 72, 80), starter._textcolor);
		assertEquals(Color.rgb(129, 211, 249), starter._accentcolor);

		starter._settings.Put("themecolor", "purple");
		// An explicit dark mode with purple gives rgb(62, 130, 247), so the names map to a palette
		// rather than to literal colours.
		starter._setthemecolors("dark");
		assertEquals(Color.rgb(62, 130, 247), starter._accentcolor);
	}
}
