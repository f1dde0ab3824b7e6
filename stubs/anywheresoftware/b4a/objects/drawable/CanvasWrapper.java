// Stand-in for the runtime's CanvasWrapper (anywheresoftware.b4a.objects.drawable): own code written from its callers.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

/** A Canvas drawing on a mutable bitmap. */
public class CanvasWrapper {
	private Canvas canvas;
	private Bitmap bitmap;

	public void Initialize2(Bitmap bitmap) {
		this.bitmap = bitmap;
		canvas = new Canvas(bitmap);
	}

	public void DrawDrawable(Drawable drawable, Rect rect) {
		drawable.setBounds(rect);
		drawable.draw(canvas);
	}

	public BitmapWrapper getBitmap() {
		BitmapWrapper b = new BitmapWrapper();
		b.setObject(bitmap);
		return b;
	}

	/** An Android Bitmap. */
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void InitializeMutable(int width, int height) {
			setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		/** A scaled copy; with keepAspectRatio the bitmap fits inside width x height. */
		public BitmapWrapper Resize(float width, float height, boolean keepAspectRatio) {
			Bitmap b = getObject();
			if (keepAspectRatio) {
				float r = Math.min(width / b.getWidth(), height / b.getHeight());
				width = b.getWidth() * r;
				height = b.getHeight() * r;
			}
			BitmapWrapper res = new BitmapWrapper();
			res.setObject(Bitmap.createScaledBitmap(b, Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), true));
			return res;
		}
	}

	/** An Android Rect. */
	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}
}
