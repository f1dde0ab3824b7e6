// Stand-in for the runtime's B4XCanvas (anywheresoftware.b4a.objects): own code written from its callers.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import anywheresoftware.b4a.BALayout;

/**
 * Draws on a bitmap shown by an ImageView that fills the target panel. Invalidate makes the drawing
 * visible.
 */
public class B4XCanvas {
	private Bitmap bitmap;
	private Canvas canvas;
	private ImageView image;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public void Initialize(B4XViewWrapper view) {
		View target = (View) view.getObject();
		int w = Math.max(1, view.getWidth());
		int h = Math.max(1, view.getHeight());
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		image = new ImageView(target.getContext());
		image.setImageBitmap(bitmap);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		((ViewGroup) target).addView(image, new BALayout.LayoutParams(0, 0, w, h));
	}

	public B4XRect getTargetRect() {
		B4XRect r = new B4XRect();
		r.rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return r;
	}

	public void ClearRect(B4XRect rect) {
		Paint clear = new Paint();
		clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		canvas.drawRect(rect.rect, clear);
	}

	public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	public void Invalidate() {
		image.invalidate();
	}

	/** A rectangle in pixels. */
	public static class B4XRect {
		final RectF rect = new RectF();
	}
}
