// Stand-in for the B4A runtime's Colors (anywheresoftware.b4a.keywords.constants): own code written from its callers.
package anywheresoftware.b4a.keywords.constants;

/** Colour constants and builders (ARGB ints, as android.graphics.Color). */
public class Colors {
	public static final int Transparent = 0;
	public static final int White = 0xFFFFFFFF;
	public static final int Gray = 0xFF888888;
	public static final int Red = 0xFFFF0000;
	public static final int Yellow = 0xFFFFFF00;
	public static final int Magenta = 0xFFFF00FF;

	public static int RGB(int r, int g, int b) {
		return android.graphics.Color.rgb(r, g, b);
	}

	public static int ARGB(int a, int r, int g, int b) {
		return android.graphics.Color.argb(a, r, g, b);
	}
}
