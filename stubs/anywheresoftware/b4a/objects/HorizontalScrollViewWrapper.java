// Stand-in for the runtime's HorizontalScrollViewWrapper (anywheresoftware.b4a.objects): own code written from its callers.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import anywheresoftware.b4a.BA;

/** A HorizontalScrollView holding one panel whose width is the scrollable width. */
public class HorizontalScrollViewWrapper extends ViewWrapper<HorizontalScrollView> {

	public void Initialize(BA ba, int width, String eventName) {
		HorizontalScrollView hsv = new HorizontalScrollView(ba.context);
		PanelWrapper.ScrollPanel panel = new PanelWrapper.ScrollPanel(ba.context);
		hsv.addView(panel, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		setObject(hsv);
		innerInitialize(ba, eventName.toLowerCase(BA.cul), true);
	}

	public PanelWrapper getPanel() {
		PanelWrapper p = new PanelWrapper();
		p.setObject((ViewGroup) getObject().getChildAt(0));
		return p;
	}

	public void setScrollPosition(int x) {
		getObject().scrollTo(x, 0);
	}
}
