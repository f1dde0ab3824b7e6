/*
 * Drives an autolinkwrapper on the booted host's activity and checks three things: only the
 * enabled modes become clickable spans, a mode colour reaches the span's paint, and a click raises
 * the link event on a callback object. A second wrapper with an empty event name checks that a
 * click then raises nothing. Callback acts as a class-module instance whose BA finds _link_click
 * through loadHtSubs.
 */
package smm.autolinkwrapperp;

import android.graphics.Color;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import com.alreren.jarvis.go.AppHost;
import com.alreren.jarvis.go.main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 26: the auto-link text view: modes, colours, text, click event. */
@RunWith(RobolectricTestRunner.class)
public class AutolinkwrapperTest {
	public static class Callback extends B4AClass.ImplB4AClass {
		String clicked;

		Callback(BA parent) {
			// eventsTarget is this instance, so raiseEvent invokes the non-static _link_click on
			// it.
			ba = new BA(parent, this, null, "callback");
			ba.loadHtSubs(Callback.class);
		}

		public void _link_click(String mode, String text) {
			clicked = mode + ":" + text;
		}
	}

	@Test
	public void modeLinksAreColouredAndClickRaisesModeAndText() throws Exception {
		new AppHost().boot();
		Callback cb = new Callback(main.processBA.sharedProcessBA.activityBA.get());
		autolinkwrapper a = new autolinkwrapper();
		a.Initialize(cb.getBA(), "Link");
		// The unknown "Nothing" mode is passed too, yet the text below must still give exactly two
		// spans.
		a.addMode(new String[] {autolinkwrapper.MODE_URL, autolinkwrapper.MODE_HASHTAG, "Nothing"});
		a.setHashtagModeColor(Color.RED);
		a.setAutoLinkText("see www.example.com or #tag");
		// 99 reaches past the end of the 27-character text, so every span is collected.
		ClickableSpan[] spans = ((Spanned) a.getObject().getText()).getSpans(0, 99, ClickableSpan.class);
		assertEquals(2, spans.length);
		TextPaint paint = new TextPaint();
		// The test relies on spans[1] being the #tag link.
		spans[1].updateDrawState(paint);
		assertEquals(Color.RED, paint.getColor());
		spans[1].onClick(a.getObject());
		assertEquals("Hashtag:#tag", cb.clicked);

		autolinkwrapper silent = new autolinkwrapper();
		silent.Initialize(cb.getBA(), "");
		silent.addMode(new String[] {autolinkwrapper.MODE_URL});
		silent.setAutoLinkText("www.example.org");
		cb.clicked = null;
		((Spanned) silent.getObject().getText()).getSpans(0, 99, ClickableSpan.class)[0].onClick(silent.getObject());
		// With no event name, the click must not reach _link_click.
		assertNull(cb.clicked);
	}
}
