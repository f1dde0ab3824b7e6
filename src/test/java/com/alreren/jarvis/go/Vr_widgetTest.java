/*
 * Binds widget id 7 to the vr_widget receiver and drives it through broadcasts and clicks on the
 * views that ShadowAppWidgetManager renders. Each step fetches the view for id 7 again so it sees
 * the latest update, and shows compares the mic button's bitmap with an asset to tell which icon
 * is set. The steps build on one another, from the first update to the disable broadcast that
 * stops the service.
 */
package com.alreren.jarvis.go;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the home-screen widget: greeting, mic toggling the hotword, mark opens main, usertalk makes it listen, settext, disabled. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Vr_widgetTest {
	/**
	 * The widget's nested broadcast receiver; the update and disable broadcasts are aimed at it
	 * explicitly.
	 */
	static final ComponentName BR = new ComponentName("com.alreren.jarvis.go", "com.alreren.jarvis.go.vr_widget$vr_widget_BR");

	@Test
	public void widgetGreetsTogglesTheMicOpensMainAndStops() throws Exception {
		AppHost host = new AppHost();
		AppHost.addRecognizer();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(AppHost.app()));
		widgets.bindAppWidgetId(7, BR);
		AppHost.app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(BR));
		host.run(Duration.ofMillis(300));
		View w = widgets.getViewFor(7);
		TextView talk = w.findViewById(R.id.vr_widget_usertalk);
		// The greeting must be neither Hello nor empty.
		assertNotEquals("Hello", talk.getText().toString());
		assertNotEquals("", talk.getText().toString());

		// The first click starts the hotword detector and shows the recording icon, and the second
		// click stops it and restores the plain mic.
		w.findViewById(R.id.vr_widget_go).performClick();
		host.run(Duration.ofMillis(300));
		assertTrue(hot_word._snowboyactive);
		assertTrue(shows(widgets, "VR_Widget_mic-rec.png"));
		widgets.getViewFor(7).findViewById(R.id.vr_widget_go).performClick();
		host.run(Duration.ofMillis(300));
		assertFalse(hot_word._snowboyactive);
		assertTrue(shows(widgets, "VR_Widget_mic.png"));
		// the recording mic that hot_word shows on a hotword is stopped by the next click
		anywheresoftware.b4a.keywords.Common.CallSubDelayed(null, vr_widget.getObject(), "VR_Widget_go_setImageMicRec");
		host.run(Duration.ofMillis(300));
		assertTrue(shows(widgets, "VR_Widget_mic-rec.png"));
		widgets.getViewFor(7).findViewById(R.id.vr_widget_go).performClick();
		host.run(Duration.ofMillis(300));
		assertFalse(hot_word._snowboyactive);
		assertTrue(shows(widgets, "VR_Widget_mic.png"));

		vr_widget._vr_widget_usertalk_settext("Say hi");
		assertEquals("Say hi", ((TextView) widgets.getViewFor(7).findViewById(R.id.vr_widget_usertalk)).getText().toString());

		widgets.getViewFor(7).findViewById(R.id.vr_widget_mark).performClick();
		host.run(Duration.ofMillis(300));
		// The mark click brings main up with an empty saying list.
		assertEquals(0, ((main) host.lastActivity)._clvsaying._getsize());
		widgets.getViewFor(7).findViewById(R.id.vr_widget_usertalk).performClick();
		host.run(Duration.ofMillis(300));
		// main listens instead of showing the sub's name
		assertEquals(0, ((main) host.lastActivity)._clvsaying._getsize());
		// A recogniser intent exists, so the usertalk click started listening.
		assertNotNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());

		AppHost.app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(BR));
		host.run(Duration.ofMillis(300));
		// The disable broadcast stops the vr_widget service.
		assertEquals(vr_widget.class.getName(), shadowOf(AppHost.app()).getNextStoppedService().getComponent().getClassName());
	}

	/**
	 * Decodes the asset afresh on each call and compares pixels with sameAs, which needs the
	 * class's native graphics mode.
	 */
	private static boolean shows(ShadowAppWidgetManager widgets, String asset) throws Exception {
		ImageView go = widgets.getViewFor(7).findViewById(R.id.vr_widget_go);
		return ((BitmapDrawable) go.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(AppHost.app().getAssets().open(asset)));
	}
}
