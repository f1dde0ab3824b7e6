/*
 * Draws a siriview wave onto a canvas backed by a 200 by 100 panel and inspects that panel's
 * bitmap after advancing the host clock. drawnAtRow reports whether any pixel in a row is
 * non-transparent, and bitmap copies compared with sameAs show whether frames still change. The
 * order matters: nothing is drawn before start, speed 0 freezes the picture, a negative amplitude
 * leaves a flat middle line, and stop keeps the last frame on screen.
 */
package com.alreren.jarvis.go;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;

/** Job 21: the animated wave: start, amplitude, speed, stop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SiriviewTest {
	/**
	 * Returns on the first pixel with nonzero alpha. Row 10 is near the top edge and row 50 is the
	 * vertical middle of the 100 pixel panel.
	 */
	private static boolean drawnAtRow(Bitmap b, int y) {
		for (int x = 0; x < b.getWidth(); x++)
			if (Color.alpha(b.getPixel(x, y)) != 0)
				return true;
		return false;
	}

	@Test
	public void waveIsDrawnMovesFlattensAndStops() throws Exception {
		AppHost host = new AppHost();
		main m = host.boot();
		PanelWrapper panel = new PanelWrapper();
		panel.Initialize(m.activityBA, "");
		m._activity.AddView(panel.getObject(), 0, 0, 200, 100);
		B4XCanvas canvas = new B4XCanvas();
		canvas.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel.getObject()));
		// The bitmap of the panel's first view is the surface the canvas paints into, and b is
		// read live for the rest of the test.
		Bitmap b = ((BitmapDrawable) ((ImageView) panel.GetView(0).getObject()).getDrawable()).getBitmap();
		siriview wave = new siriview();
		wave._initialize(m.activityBA, 20);
		wave._initwave(canvas, 200, 100, 1, 1, 0.2f, 6, 0.1f, 0.1f, 255, 255, 255, false);
		host.run(Duration.ofMillis(100));
		// Before siriwave_start nothing is drawn, not even on the middle row.
		assertFalse(drawnAtRow(b, 50));
		wave._siriwave_start();
		host.run(Duration.ofMillis(100));
		assertTrue(drawnAtRow(b, 10));
		// A copy is needed because b keeps changing under the wave; a changed frame 100 ms later
		// proves the wave moves.
		Bitmap before = b.copy(Bitmap.Config.ARGB_8888, false);
		host.run(Duration.ofMillis(100));
		assertFalse(before.sameAs(b));
		wave._siriwave_setspeed(0);
		// The longer run gives the speed change time to take effect before the snapshot is taken.
		host.run(Duration.ofMillis(300));
		before = b.copy(Bitmap.Config.ARGB_8888, false);
		host.run(Duration.ofMillis(100));
		assertTrue(before.sameAs(b));
		// A negative amplitude is accepted and flattens the wave: nothing on row 10, something on
		// row 50.
		wave._siriwave_setamplitude(-3);
		host.run(Duration.ofMillis(500));
		assertFalse(drawnAtRow(b, 10));
		assertTrue(drawnAtRow(b, 50));
		wave._siriwave_setamplitude(7);
		wave._siriwave_setspeed(0.2f);
		host.run(Duration.ofMillis(500));
		// After stop the frames no longer change, and the last wave drawn at amplitude 7 still
		// reaches row 10.
		wave._siriwave_stop();
		host.run(Duration.ofMillis(100));
		before = b.copy(Bitmap.Config.ARGB_8888, false);
		host.run(Duration.ofMillis(200));
		assertTrue(before.sameAs(b));
		assertTrue(drawnAtRow(b, 10));
	}
}
