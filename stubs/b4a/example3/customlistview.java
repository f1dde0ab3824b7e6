// Stand-in for the xCustomListView library's customlistview class (b4a.example3): own code written from its callers.
package b4a.example3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * A vertical list of panels, each with a value. The list view (AsView) holds a ScrollView (_sv)
 * that fills it; items are stacked from the top, each as tall as its panel was when added and as
 * wide as the list. A tap on an item raises <event>_itemclick(index, value).
 */
public class customlistview {
	public B4XViewWrapper _sv;
	private BA ba;
	private String eventName;
	private ListBase base;
	private ScrollView scroll;
	private PanelWrapper.ScrollPanel inner;
	private final ArrayList<ViewGroup> items = new ArrayList<ViewGroup>();
	private final ArrayList<Object> values = new ArrayList<Object>();
	private int total;

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		base = new ListBase(ba.context);
		scroll = new ScrollView(ba.context);
		inner = new PanelWrapper.ScrollPanel(ba.context);
		scroll.addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		base.addView(scroll, new BALayout.LayoutParams(0, 0, 0, 0));
		_sv = new B4XViewWrapper();
		_sv.setObject(scroll);
		return "";
	}

	/** Takes the place (position, size, colour, visibility) of the designer's base view. */
	public String _designercreateview(Object baseView, LabelWrapper lbl, Map props) {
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
			item.getLayoutParams().width = width;
			item.getChildAt(0).getLayoutParams().width = width;
		}
	}

	public String _add(B4XViewWrapper panel, Object value) {
		View v = (View) panel.getObject();
		int h = panel.getHeight();
		int w = scroll.getLayoutParams().width;
		if (v.getParent() instanceof ViewGroup)
			((ViewGroup) v.getParent()).removeView(v);
		final BALayout item = new BALayout(ba.context);
		item.addView(v, new BALayout.LayoutParams(0, 0, w, h));
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int index = items.indexOf(item);
				if (index >= 0 && ba.subExists(eventName + "_itemclick"))
					ba.raiseEvent(item, eventName + "_itemclick", index, values.get(index));
			}
		});
		inner.addView(item, new BALayout.LayoutParams(0, total, w, h));
		items.add(item);
		values.add(value);
		total += h;
		inner.getLayoutParams().height = total;
		inner.requestLayout();
		return "";
	}

	public String _clear() {
		inner.removeAllViews();
		items.clear();
		values.clear();
		total = 0;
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

	/** Makes the ScrollView fill the list view whenever the list view is measured. */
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
