/*
 * Loads a native ad through mwfirebaseadmobnative into a panel on main and checks the layout it
 * builds. The ad view sits at the given top and the logo ends 5 dip short of the ad width. The
 * headline is at most 22 and the body smaller than the headline, and the call-to-action label
 * takes the starter's accent colour. Nothing appears until the test delivers an ad to the last
 * AdLoader; after that, the callback's receive event must have fired. Removing the ad empties the
 * panel.
 */
package com.alreren.jarvis.go;

import android.view.ViewGroup;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;

/** Job 20: a native ad loaded into a panel with the NativeUnifiedAd layout, texts fitted, then removed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MwfirebaseadmobnativeTest {
	/**
	 * A minimal class module that owns the nativead_receivead sub the ad raises; loadHtSubs
	 * registers its subs so the event can find them.
	 */
	public static class Callback extends B4AClass.ImplB4AClass {
		boolean received;

		Callback(BA parent) {
			ba = new BA(parent, this, null, "callback");
			ba.loadHtSubs(Callback.class);
		}

		public void _nativead_receivead() {
			received = true;
		}
	}

	@Test
	public void aDeliveredAdIsShownFittedAndRemoved() throws Exception {
		AppHost host = new AppHost();
		main m = host.boot();
		Callback cb = new Callback(m.activityBA);
		PanelWrapper panel = new PanelWrapper();
		panel.Initialize(m.activityBA, "");
		m._activity.AddView(panel.getObject(), 0, 0, 320, 300);
		mwfirebaseadmobnative ad = new mwfirebaseadmobnative();
		// The 20 given here becomes the ad view's top in the panel, which the check below
		// confirms.
		ad._initialize(m.activityBA, cb, "my-unit", 10, 20, 300, 120, panel, true);
		ad._loadunifiednativead();
		// The loader gets a fixed unit id rather than my-unit, and the panel stays empty until an
		// ad is delivered.
		assertEquals("ca-app-pub-3940256099942544/2247696110", AdLoader.lastLoading.adUnitId);
		assertEquals(0, panel.getNumberOfViews());
		// The long body text forces that label's text size below the headline's.
		AdLoader.lastLoading.deliverForTest(new UnifiedNativeAd("Headline", "A long body text that must shrink to fit its label", "Install"));
		host.run(Duration.ofMillis(300));
		assertTrue(cb.received);
		assertEquals(1, panel.getNumberOfViews());
		assertEquals(20, panel.GetView(0).getTop());
		assertEquals(ad._adwidth - anywheresoftware.b4a.keywords.Common.DipToCurrent(5), ad._logoimage.getLeft() + ad._logoimage.getWidth());
		assertEquals("Headline", ad._headline.getText());
		assertEquals("Install", ad._calltoactionlabel.getText());
		assertTrue(ad._headline.getTextSize() <= 22);
		assertTrue(ad._body.getTextSize() < ad._headline.getTextSize());
		assertEquals(starter._accentcolor, ((android.graphics.drawable.ColorDrawable) ad._calltoactionlabel.getObject().getBackground()).getColor());
		ad._removenativeadview();
		assertEquals(0, panel.getNumberOfViews());
	}
}
