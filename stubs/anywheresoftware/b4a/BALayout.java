// Stand-in for the B4A runtime's BALayout (anywheresoftware.b4a): own code written from its callers.
package anywheresoftware.b4a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The absolute layout used by activities and panels: each child sits at its LayoutParams' left/top
 * with its width/height in pixels (MATCH_PARENT fills the rest of the parent from left/top,
 * WRAP_CONTENT takes the child's measured size).
 */
public class BALayout extends ViewGroup {

	public BALayout(Context context) {
		super(context);
	}

	/** The display density; Common.Density follows it. */
	public static void setDeviceScale(float scale) {
		anywheresoftware.b4a.keywords.Common.Density = scale;
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int left;
		public int top;

		public LayoutParams(int left, int top, int width, int height) {
			super(width, height);
			this.left = left;
			this.top = top;
		}

		public LayoutParams() {
			this(0, 0, WRAP_CONTENT, WRAP_CONTENT);
		}
	}

	private int childSpec(int size, int start, int parentSize) {
		if (size >= 0)
			return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		if (size == ViewGroup.LayoutParams.MATCH_PARENT && parentSize > 0)
			return MeasureSpec.makeMeasureSpec(Math.max(0, parentSize - start), MeasureSpec.EXACTLY);
		return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int pw = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(widthMeasureSpec);
		int ph = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(heightMeasureSpec);
		int maxRight = 0, maxBottom = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			LayoutParams lp = params(child);
			child.measure(childSpec(lp.width, lp.left, pw), childSpec(lp.height, lp.top, ph));
			maxRight = Math.max(maxRight, lp.left + child.getMeasuredWidth());
			maxBottom = Math.max(maxBottom, lp.top + child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(maxRight, widthMeasureSpec), resolveSize(maxBottom, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			LayoutParams lp = params(child);
			child.layout(lp.left, lp.top, lp.left + child.getMeasuredWidth(), lp.top + child.getMeasuredHeight());
		}
	}

	private static LayoutParams params(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p instanceof LayoutParams)
			return (LayoutParams) p;
		LayoutParams lp = new LayoutParams(0, 0, p == null ? LayoutParams.WRAP_CONTENT : p.width,
				p == null ? LayoutParams.WRAP_CONTENT : p.height);
		child.setLayoutParams(lp);
		return lp;
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams();
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(0, 0, p.width, p.height);
	}
}
