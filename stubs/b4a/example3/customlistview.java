// Stand-in for the xCustomListView library's customlistview class (b4a.example3): own code written from its callers.
package b4a.example3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * A list of panels, each with a value. The list view (AsView) holds a scroll view (_sv) that fills
 * it. Vertical lists stack the items from the top, each as tall as its panel was when added and as
 * wide as the list; horizontal lists (designer property "orientation": "horizontal") put them side
 * by side, each as wide as its panel and as tall as the list. A tap on an item raises
 * <event>_itemclick(index, value).
 */
public class customlistview {
	public B4XViewWrapper _sv;
	private BA ba;
	private String eventName;
	private boolean horizontal;
	private ListBase base;
	private FrameLayout scroll;
	private PanelWrapper.ScrollPanel inner;
	private final ArrayList<ViewGroup> items = new ArrayList<ViewGroup>();
	private final ArrayList<Object> values = new ArrayList<Object>();
	private int total;

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		base = new ListBase(ba.context);
		_sv = new B4XViewWrapper();
		makeScroll(false);
		return "";
	}

	private void makeScroll(boolean horizontal) {
		if (scroll != null)
			base.removeView(scroll);
		this.horizontal = horizontal;
		scroll = horizontal ? new HorizontalScrollView(ba.context) : new ScrollView(ba.context);
		inner = new PanelWrapper.ScrollPanel(ba.context);
		scroll.addView(inner, horizontal ? new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
				: new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		base.addView(scroll, new BALayout.LayoutParams(0, 0, 0, 0));
		_sv.setObject(scroll);
	}

	/** Takes the place (position, size, colour, visibility) of the designer's base view. */
	public String _designercreateview(Object baseView, LabelWrapper lbl, Map props) {
		if ("horizontal".equals(String.valueOf(props.Get("orientation")).toLowerCase(BA.cul)))
			makeScroll(true);
		View b = (View) (baseView instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) baseView).getObject() : baseView);
		ViewGroup.LayoutParams lp = b.getLayoutParams();
		ViewGroup parent = (ViewGroup) b.getParent();
		int index = parent.indexOfChild(b);
		parent.removeView(b);
		base.setBackground(b.getBackground());
		base.setVisibility(b.getVisibility());
		parent.addView(base, index, lp);
		resize(lp.width, lp.height);
		return "";
	}

	public B4XViewWrapper _asview() {
		B4XViewWrapper w = new B4XViewWrapper();
		w.setObject(base);
		return w;
	}

	public String _base_resize(double width, double height) {
		resize((int) width, (int) height);
		base.requestLayout();
		return "";
	}

	private void resize(int width, int height) {
		ViewGroup.LayoutParams lp = scroll.getLayoutParams();
		if (lp.width == width && lp.height == height)
			return;
		lp.width = width;
		lp.height = height;
		for (ViewGroup item : items) {
			if (horizontal) {
				item.getLayoutParams().height = height;
			} else {
				item.getLayoutParams().width = width;
				item.getChildAt(0).getLayoutParams().width = width;
			}
		}
	}

	public String _add(B4XViewWrapper panel, Object value) {
		View v = (View) panel.getObject();
		int w = horizontal ? panel.getWidth() : scroll.getLayoutParams().width;
		int h = horizontal ? scroll.getLayoutParams().height : panel.getHeight();
		if (v.getParent() instanceof ViewGroup)
			((ViewGroup) v.getParent()).removeView(v);
		final BALayout item = new BALayout(ba.context);
		item.addView(v, new BALayout.LayoutParams(0, 0, w, horizontal ? panel.getHeight() : h));
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int index = items.indexOf(item);
				if (index >= 0 && ba.subExists(eventName + "_itemclick"))
					ba.raiseEvent(item, eventName + "_itemclick", index, values.get(index));
			}
		});
		// Items touch here with no gap. xCustomListView puts a divider (DividerSize) between
		// items.
		if (horizontal) {
			inner.addView(item, new BALayout.LayoutParams(total, 0, w, h));
			total += w;
			inner.getLayoutParams().width = total;
		} else {
			inner.addView(item, new BALayout.LayoutParams(0, total, w, h));
			total += h;
			inner.getLayoutParams().height = total;
		}
		items.add(item);
		values.add(value);
		inner.requestLayout();
		return "";
	}

	public String _clear() {
		inner.removeAllViews();
		items.clear();
		values.clear();
		total = 0;
		if (horizontal)
			inner.getLayoutParams().width = 0;
		else
			inner.getLayoutParams().height = 0;
		inner.requestLayout();
		return "";
	}

	public int _getsize() {
		return items.size();
	}

	public Object _getvalue(int index) {
		return values.get(index);
	}

	/** The panel given to _add for this item. */
	public B4XViewWrapper _getpanel(int index) {
		B4XViewWrapper w = new B4XViewWrapper();
		w.setObject(items.get(index).getChildAt(0));
		return w;
	}

	/** The index of the item holding the view (any view inside an item's panel). */
	public int _getitemfromview(B4XViewWrapper view) {
		View v = (View) view.getObject();
		while (v.getParent() != inner)
			v = (View) v.getParent();
		return items.indexOf(v);
	}

	/** Makes the scroll view fill the list view whenever the list view is measured. */
	class ListBase extends BALayout {
		ListBase(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			resize(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
