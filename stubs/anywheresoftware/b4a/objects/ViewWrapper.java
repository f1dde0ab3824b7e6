// Stand-in for the runtime's ViewWrapper (anywheresoftware.b4a.objects): own code written from its callers.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/**
 * Wraps an Android view. Sizes and positions are pixels kept in the view's layout params, so they
 * can be read back before the view is laid out.
 */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	public void Initialize(BA ba, String eventName) {
		innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
	}

	/**
	 * Subclasses create their view when keepOldObject is false and then call this with true.
	 * Listeners are attached only for the subs that exist.
	 */
	@SuppressWarnings("unchecked")
	protected void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		this.ba = ba;
		this.eventName = eventName;
		if (!keepOldObject)
			setObject((T) new View(ba.context));
		final View v = getObject();
		if (v.getId() == View.NO_ID)
			v.setId(++lastId);
		if (hasSub("_click")) {
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					raise("_click");
				}
			});
		}
		if (hasSub("_longclick")) {
			v.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					raise("_longclick");
					return true;
				}
			});
		}
	}

	protected boolean hasSub(String suffix) {
		return ba != null && eventName != null && eventName.length() > 0 && ba.subExists(eventName + suffix);
	}

	protected Object raise(String suffix, Object... params) {
		return ba.raiseEvent(getObject(), eventName + suffix, params);
	}

	private BALayout.LayoutParams baParams() {
		View v = getObject();
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp instanceof BALayout.LayoutParams)
			return (BALayout.LayoutParams) lp;
		return null;
	}

	private ViewGroup.LayoutParams params() {
		View v = getObject();
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp == null) {
			lp = new BALayout.LayoutParams(0, 0, 0, 0);
			v.setLayoutParams(lp);
		}
		return lp;
	}

	public int getLeft() {
		BALayout.LayoutParams lp = baParams();
		if (lp != null)
			return lp.left;
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		if (p instanceof ViewGroup.MarginLayoutParams)
			return ((ViewGroup.MarginLayoutParams) p).leftMargin;
		return getObject().getLeft();
	}

	public void setLeft(int left) {
		ViewGroup.LayoutParams p = params();
		if (p instanceof BALayout.LayoutParams)
			((BALayout.LayoutParams) p).left = left;
		else if (p instanceof ViewGroup.MarginLayoutParams)
			((ViewGroup.MarginLayoutParams) p).leftMargin = left;
		getObject().setLayoutParams(p);
	}

	public int getTop() {
		BALayout.LayoutParams lp = baParams();
		if (lp != null)
			return lp.top;
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		if (p instanceof ViewGroup.MarginLayoutParams)
			return ((ViewGroup.MarginLayoutParams) p).topMargin;
		return getObject().getTop();
	}

	public void setTop(int top) {
		ViewGroup.LayoutParams p = params();
		if (p instanceof BALayout.LayoutParams)
			((BALayout.LayoutParams) p).top = top;
		else if (p instanceof ViewGroup.MarginLayoutParams)
			((ViewGroup.MarginLayoutParams) p).topMargin = top;
		getObject().setLayoutParams(p);
	}

	public int getWidth() {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		if (p != null && p.width >= 0)
			return p.width;
		return getObject().getWidth();
	}

	public void setWidth(int width) {
		ViewGroup.LayoutParams p = params();
		p.width = width;
		getObject().setLayoutParams(p);
	}

	public int getHeight() {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		if (p != null && p.height >= 0)
			return p.height;
		return getObject().getHeight();
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams p = params();
		p.height = height;
		getObject().setLayoutParams(p);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	/** Keeps the corners of a rounded background; any other background is replaced. */
	public void setColor(int color) {
		View v = getObject();
		Drawable bg = v.getBackground();
		if (bg instanceof GradientDrawable) {
			((GradientDrawable) bg.mutate()).setColor(color);
			v.invalidate();
		} else {
			v.setBackgroundColor(color);
		}
	}

	public Drawable getBackground() {
		return getObject().getBackground();
	}

	public void setBackground(Drawable drawable) {
		getObject().setBackground(drawable);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	/** Left, top, right, bottom in pixels. */
	public void setPadding(int[] padding) {
		getObject().setPadding(padding[0], padding[1], padding[2], padding[3]);
	}

	public void RemoveView() {
		ViewParent parent = getObject().getParent();
		if (parent instanceof ViewGroup)
			((ViewGroup) parent).removeView(getObject());
	}

	public void BringToFront() {
		View v = getObject();
		v.bringToFront();
		if (v.getParent() instanceof View)
			((View) v.getParent()).invalidate();
	}

	public void Invalidate() {
		getObject().invalidate();
	}
}
