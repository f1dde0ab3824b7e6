// Stand-in for the runtime's BitmapDrawable wrapper (anywheresoftware.b4a.objects.drawable): own code written from its callers.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Android's BitmapDrawable of a bitmap. */
public class BitmapDrawable extends AbsObjectWrapper<android.graphics.drawable.BitmapDrawable> {
	public void Initialize(Bitmap bitmap) {
		setObject(new android.graphics.drawable.BitmapDrawable(BA.applicationContext.getResources(), bitmap));
	}

	public Bitmap getBitmap() {
		return getObject().getBitmap();
	}
}
