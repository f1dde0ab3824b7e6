// Stand-in for the runtime's ImageViewWrapper (anywheresoftware.b4a.objects): own code written from its callers.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

/** An ImageView whose bitmap fills the view unless Gravity says otherwise. */
public class ImageViewWrapper extends ViewWrapper<ImageView> {
	@Override
	protected void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		if (!keepOldObject) {
			ImageView iv = new ImageView(ba.context);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			setObject(iv);
		}
		super.innerInitialize(ba, eventName, true);
	}

	public void setBitmap(Bitmap bitmap) {
		getObject().setImageBitmap(bitmap);
	}

	/** FILL stretches, CENTER shows the bitmap at its size in the middle, others fit inside. */
	public void setGravity(int gravity) {
		ImageView.ScaleType t;
		if (gravity == Gravity.FILL)
			t = ImageView.ScaleType.FIT_XY;
		else if (gravity == Gravity.CENTER)
			t = ImageView.ScaleType.CENTER;
		else
			t = ImageView.ScaleType.FIT_CENTER;
		getObject().setScaleType(t);
	}
}
