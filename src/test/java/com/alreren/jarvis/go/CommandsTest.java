/*
 * Helpers search a view tree, find TextViews by exact text, tap by climbing to a clickable
 * ancestor and press BACK. The test lists command groups and sets, opens a set and returns, sends
 * a command to main, then reopens the screen with HMS reported available to check that Web search
 * disappears.
 */
package com.alreren.jarvis.go;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 2: commands lists the groups and sets of commands.json, opens a set and hands a command to main. */
@RunWith(RobolectricTestRunner.class)
public class CommandsTest {
	/**
	 * Depth first, including the root itself; matches are appended to out, which is returned so
	 * calls can chain.
	 */
	static List<View> find(View v, Predicate<View> p, List<View> out) {
		if (p.test(v))
			out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				find(((ViewGroup) v).getChildAt(i), p, out);
		return out;
	}

	static List<View> texts(Activity a, String s) {
		return find(a.getWindow().getDecorView(), v -> v instanceof TextView && s.equals(((TextView) v).getText().toString()), new ArrayList<>());
	}

	/**
	 * Text rows sit inside clickable panels, so it climbs from the view to the first ancestor with
	 * a click listener.
	 */
	static void tap(View v) {
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
	}

	/**
	 * Sends both halves of a key press, then runs the looper 100 ms so the screen can react.
	 */
	static void back(AppHost host, Activity a) throws Exception {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		host.run(Duration.ofMillis(100));
	}

	@Test
	public void aSetOpensItsCommandsAndACommandGoesToMain() throws Exception {
		AppHost host = new AppHost();
		host.boot();
		commands c = (commands) host.startActivity(new Intent(AppHost.app(), commands.class));
		host.run(Duration.ofMillis(300));
		// Two groups; each group and set name below appears exactly once.
		assertEquals(2, c._clvcommandgroup._getsize());
		for (String s : new String[] {"Communication", "Everyday", "Calls", "Messages", "Apps", "Web search"})
			assertEquals(s, 1, texts(c, s).size());

		tap(texts(c, "Calls").get(0));
		assertEquals("Communication", c._toolbar.getObject().getTitle().toString());
		assertTrue(c._clvcommands._asview().getVisible());
		assertEquals(1, texts(c, "Call Mike on speaker").size());
		assertEquals(3, c._clvcommands._getsize());
		// BACK from an open set hides its list and restores the title, but the screen stays open.
		back(host, c);
		assertFalse(c._clvcommands._asview().getVisible());
		assertEquals("Explore Commands", c._toolbar.getObject().getTitle().toString());
		assertFalse(c.isFinishing());

		tap(texts(c, "Apps").get(0));
		// The Apps set shows one "Open " command, and no "{" remains, so any placeholder in it was
		// filled in.
		List<View> open = find(c.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("Open "), new ArrayList<>());
		assertEquals(1, open.size());
		String cmd = ((TextView) open.get(0)).getText().toString();
		assertFalse(cmd.contains("{"));
		// The button is found by its tag equal to the command text; clicking it hands the text to
		// main._pendingcommand and finishes commands.
		View btn = find(c.getWindow().getDecorView(), v -> cmd.equals(v.getTag()), new ArrayList<>()).get(0);
		btn.performClick();
		assertEquals(cmd, main._pendingcommand);
		assertTrue(c.isFinishing());

		// With HMS reported available, Web search is no longer listed, and BACK from the group
		// list closes the screen.
		HuaweiApiAvailability.result = ConnectionResult.SUCCESS;
		c = (commands) host.startActivity(new Intent(AppHost.app(), commands.class));
		host.run(Duration.ofMillis(300));
		assertEquals(1, texts(c, "Calls").size());
		assertEquals(1, texts(c, "Apps").size());
		assertEquals(0, texts(c, "Web search").size());
		back(host, c);
		assertTrue(c.isFinishing());
	}
}
