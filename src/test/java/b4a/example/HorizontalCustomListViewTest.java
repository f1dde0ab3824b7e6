/*
 * Boots the app to borrow main's activity BA, puts a horizontal list into a 300 by 100 slot of its
 * layout and drives it through add, insert, remove, jump, click and clear, checking panel
 * positions against fixed spacing. The Callback receives the list's item click because its sub is
 * named with the "hclv" prefix passed to _initialize.
 */
package b4a.example;

import android.view.View;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

import com.alreren.jarvis.go.AppHost;
import com.alreren.jarvis.go.main;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 22: the horizontal list: add, insert, remove, panels, values, jump, item click. */
@RunWith(RobolectricTestRunner.class)
public class HorizontalCustomListViewTest {
	public static class Callback extends B4AClass.ImplB4AClass {
		Object clicked;

		Callback(BA parent) {
			ba = new BA(parent, this, null, "callback");
			ba.loadHtSubs(Callback.class);
		}

		public void _hclv_itemclick(Object index, Object value) {
			clicked = index + "=" + value;
		}
	}

	private static PanelWrapper item(BA ba) {
		PanelWrapper p = new PanelWrapper();
		p.Initialize(ba, "");
		return p;
	}

	/**
	 * Wraps the i-th raw panel from _getpanels only to read its left edge.
	 */
	private static int left(horizontalcustomlistview h, int i) throws Exception {
		PanelWrapper p = new PanelWrapper();
		p.setObject((android.view.ViewGroup) h._getpanels().Get(i));
		return p.getLeft();
	}

	@Test
	public void itemsAreAddedInsertedRemovedJumpedToAndClicked() throws Exception {
		AppHost host = new AppHost();
		host.boot();
		BA ba = main.processBA.sharedProcessBA.activityBA.get();
		Callback cb = new Callback(ba);
		horizontalcustomlistview h = new horizontalcustomlistview();
		h._initialize(ba, cb, "hclv");
		ba.vg.addView(h._asview().getObject(), new BALayout.LayoutParams(0, 0, 300, 100));
		PanelWrapper b = item(ba);
		h._add(item(ba), 200, "a");
		h._add(b, 200, "b");
		h._add(item(ba), 200, "c");
		// Each left edge is the previous left plus that item's width plus 2, and the first is at
		// 2: here 2 + 200 + 2 = 204.
		assertEquals(204, left(h, 1));
		h._insertat(1, item(ba), 100, "x");
		// After inserting a 100-wide item at 1, b moves to 204 + 100 + 2 = 306.
		assertEquals(306, left(h, 2));
		h._removeat(0);
		// Runs the looper so any work the removal posted has finished before sizes and positions
		// are read.
		host.run(Duration.ofMillis(100));
		assertEquals(3, h._getsize());
		assertEquals("x", h._getvalue(0));
		assertEquals(2, left(h, 0));
		assertEquals(104, left(h, 1));
		assertEquals(306, left(h, 2));
		// The inner panel ends 2 past the last item: 306 + 200 + 2 = 508.
		assertEquals(508, h._hsv.getPanel().getWidth());
		assertSame(b.getObject(), h._getpanel(1).getObject());
		h._jumptoitem(1);
		// Jumping to item 1 scrolls to its left edge of 104 less the 2-pixel gap.
		assertEquals(102, h._hsv.getObject().getScrollX());
		((View) h._getpanels().Get(2)).performClick();
		host.run(Duration.ofMillis(100));
		// The callback joins the index and value, so clicking the third panel gives "2=c".
		assertEquals("2=c", cb.clicked);
		assertEquals(1, h._getitemfromview((anywheresoftware.b4a.objects.ConcreteViewWrapper)
				anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), b.getObject())));
		h._clear();
		assertEquals(0, h._getsize());
		// Clear empties both the item count and the inner panel's child views.
		assertEquals(0, h._hsv.getPanel().getNumberOfViews());
	}
}
