// Stand-in for the ScrollView2D library's ScrollView2DWrapper (flm.b4a.scrollview2d): own code written from its callers.
package flm.b4a.scrollview2d;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * Scrolls a panel both ways: a vertical ScrollView holding a HorizontalScrollView holding the panel.
 * The panel is as large as the scroll view until its Width/Height are set.
 */
public class ScrollView2DWrapper extends ViewWrapper<ScrollView> {
	@Override
	protected void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		if (!keepOldObject) {
			ScrollView sv = new ScrollView(ba.context);
			HorizontalScrollView hsv = new HorizontalScrollView(ba.context);
			hsv.addView(new PanelWrapper.ScrollPanel(ba.context), new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			sv.addView(hsv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			setObject(sv);
		}
		super.innerInitialize(ba, eventName, true);
	}

	private HorizontalScrollView horizontal() {
		return (HorizontalScrollView) getObject().getChildAt(0);
	}

	public PanelWrapper getPanel() {
		PanelWrapper p = new PanelWrapper();
		p.setObject((ViewGroup) horizontal().getChildAt(0));
		return p;
	}

	public void SmoothScrollTo(int x, int y) {
		getObject().smoothScrollTo(0, y);
		horizontal().smoothScrollTo(x, 0);
	}
}
