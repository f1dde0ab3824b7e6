// Stand-in for the runtime's B4XViewWrapper (anywheresoftware.b4a.objects): own code written from its callers.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;

/** A view of any kind; the members work on the wrapped view like ViewWrapper's. */
public class B4XViewWrapper extends AbsObjectWrapper<Object> {

	private ConcreteViewWrapper view() {
		ConcreteViewWrapper w = new ConcreteViewWrapper();
		w.setObject((View) getObject());
		return w;
	}

	public void setLeft(int left) {
		view().setLeft(left);
	}

	public void setTop(int top) {
		view().setTop(top);
	}

	public int getWidth() {
		return view().getWidth();
	}

	public void setWidth(int width) {
		view().setWidth(width);
	}

	public int getHeight() {
		return view().getHeight();
	}

	public void setHeight(int height) {
		view().setHeight(height);
	}

	public boolean getVisible() {
		return view().getVisible();
	}

	public void setVisible(boolean visible) {
		view().setVisible(visible);
	}

	public void setColor(int color) {
		view().setColor(color);
	}

	public void BringToFront() {
		view().BringToFront();
	}

	public B4XViewWrapper GetView(int index) {
		B4XViewWrapper w = new B4XViewWrapper();
		w.setObject(((ViewGroup) getObject()).getChildAt(index));
		return w;
	}

	public String getText() {
		return String.valueOf(((TextView) getObject()).getText());
	}

	public void setText(CharSequence text) {
		((TextView) getObject()).setText(text);
	}
}
