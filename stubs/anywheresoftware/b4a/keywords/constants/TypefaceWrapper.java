// Stand-in for the B4A runtime's TypefaceWrapper (anywheresoftware.b4a.keywords.constants): own code written from its callers.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Typefaces: fonts from the assets and styled variants. */
public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
	public static final int STYLE_NORMAL = Typeface.NORMAL;

	/** A font file from the assets. */
	public static Typeface LoadFromAssets(String fileName) {
		return Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName);
	}

	public static Typeface CreateNew(Typeface typeface, int style) {
		return Typeface.create(typeface, style);
	}
}
