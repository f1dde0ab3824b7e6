// Stand-in for the runtime's LayoutBuilder (anywheresoftware.b4a.keywords): own code written from its callers.
package anywheresoftware.b4a.keywords;

import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import flm.b4a.scrollview2d.ScrollView2DWrapper;

/**
 * Loads the layout files (assets/layouts/<name>.json, format in the team contract), binds the views
 * to the module's fields and runs the layout's designer script (designerscripts.LS_<name>).
 */
public class LayoutBuilder {
	private static double scaleRate = 0.3;
	private static double variantWidth = 320, variantHeight = 480;

	/** One view of the layout as the designer scripts see it. */
	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/**
	 * Multiplies the position, size and text size of every view by
	 * 1 + rate * ((screen width + height in dips) / (variant width + height) - 1).
	 */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		DisplayMetrics dm = metrics();
		double screen = (dm.widthPixels + dm.heightPixels) / dm.density;
		double f = 1 + scaleRate * (screen / (variantWidth + variantHeight) - 1);
		for (ViewWrapperAndAnchor a : views.values()) {
			ViewWrapper<?> vw = a.vw;
			vw.setLeft((int) Math.round(vw.getLeft() * f));
			vw.setTop((int) Math.round(vw.getTop() * f));
			vw.setWidth((int) Math.round(vw.getWidth() * f));
			vw.setHeight((int) Math.round(vw.getHeight() * f));
			if (vw.getObject() instanceof TextView) {
				TextView tv = (TextView) vw.getObject();
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * f));
			}
		}
	}

	public static boolean isPortrait() {
		DisplayMetrics dm = metrics();
		return dm.heightPixels >= dm.widthPixels;
	}

	/** The screen diagonal in inches. */
	public static double getScreenSize() {
		DisplayMetrics dm = metrics();
		double w = dm.widthPixels / dm.xdpi, h = dm.heightPixels / dm.ydpi;
		return Math.sqrt(w * w + h * h);
	}

	private static DisplayMetrics metrics() {
		return BA.applicationContext.getResources().getDisplayMetrics();
	}

	/**
	 * Adds the views of the layout file to parent (width x height pixels), binds them and runs the
	 * designer script. Used by ActivityWrapper.LoadLayout and PanelWrapper.LoadLayout.
	 */
	public static void loadLayout(String file, BA ba, ViewGroup parent, int width, int height) {
		String name = file.toLowerCase(BA.cul);
		try {
			// Reads the layout as JSON text from assets/layouts, unlike the B4A runtime, which
			// loads the designer's binary .bal layout files.
			JSONObject root = new JSONObject(Common.File.ReadString(Common.File.getDirAssets(), "layouts/" + name + ".json"));
			JSONObject variant = root.optJSONObject("variant");
			double variantScale = 1;
			variantWidth = 320;
			variantHeight = 480;
			if (variant != null) {
				variantScale = variant.optDouble("scale", 1);
				variantWidth = variant.optDouble("width", 320);
				variantHeight = variant.optDouble("height", 480);
			}
			float scale = (float) (ba.context.getResources().getDisplayMetrics().density / variantScale);
			LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
			addViews(root.getJSONArray("views"), ba, parent, width, height, scale, views);
			Class<?> script;
			try {
				script = Class.forName(ba.context.getPackageName() + ".designerscripts.LS_" + name);
			} catch (ClassNotFoundException e) {
				return;
			}
			script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
					.invoke(null, views, width, height, scale);
		} catch (InvocationTargetException e) {
			Throwable c = e.getCause();
			throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void addViews(JSONArray list, BA ba, ViewGroup parent, int pw, int ph, float scale,
			LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
		for (int i = 0; i < list.length(); i++) {
			JSONObject v = list.getJSONObject(i);
			String name = v.getString("name").toLowerCase(BA.cul);
			int left = dim(v.opt("left"), pw, ph, scale);
			int top = dim(v.opt("top"), pw, ph, scale);
			int width = dim(v.opt("width"), pw, ph, scale);
			int height = dim(v.opt("height"), pw, ph, scale);
			Class<?> cls = findClass(v.getString("type"));
			Object bound;
			ViewWrapper<?> vw;
			if (ViewWrapper.class.isAssignableFrom(cls)) {
				ViewWrapper<?> w = (ViewWrapper<?>) cls.newInstance();
				w.Initialize(ba, name);
				parent.addView(w.getObject(), new BALayout.LayoutParams(left, top, width, height));
				applyProps(w, v, ba, scale);
				bound = w;
				vw = w;
				if (w instanceof PanelWrapper && v.has("children"))
					addViews(v.getJSONArray("children"), ba, (ViewGroup) w.getObject(), width, height, scale, views);
			} else {
				PanelWrapper base = new PanelWrapper();
				base.Initialize(ba, "");
				parent.addView(base.getObject(), new BALayout.LayoutParams(left, top, width, height));
				applyProps(base, v, ba, scale);
				LabelWrapper lbl = new LabelWrapper();
				lbl.Initialize(ba, "");
				applyProps(lbl, v, ba, scale);
				Map props = new Map();
				props.Initialize();
				for (java.util.Iterator<String> k = v.keys(); k.hasNext();) {
					String key = k.next();
					Object o = v.get(key);
					if (!(o instanceof JSONObject) && !(o instanceof JSONArray))
						props.Put(key, o);
				}
				Object custom = cls.newInstance();
				Object callback = ba.eventsTarget;
				if (callback == null)
					callback = Class.forName(ba.className);
				cls.getMethod("_initialize", BA.class, Object.class, String.class).invoke(custom, ba, callback, name);
				Method create = null;
				for (Method m : cls.getMethods())
					if (m.getName().equals("_designercreateview"))
						create = m;
				create.invoke(custom, base, lbl, props);
				bound = custom;
				Object asView = cls.getMethod("_asview").invoke(custom);
				ConcreteViewWrapper cv = new ConcreteViewWrapper();
				cv.setObject((View) ((AbsObjectWrapper) asView).getObject());
				vw = cv;
			}
			views.put(name, new ViewWrapperAndAnchor(vw));
			bind(ba, name, bound, (View) vw.getObject());
		}
	}

	/** Dips (numbers) or "NN%x"/"NN%y" of the parent's size, in pixels. */
	private static int dim(Object o, int pw, int ph, float scale) {
		if (o == null || o == JSONObject.NULL)
			return 0;
		if (o instanceof Number)
			return Math.round(((Number) o).floatValue() * scale);
		String s = o.toString().trim().toLowerCase(BA.cul);
		if (s.endsWith("%x"))
			return Math.round(Float.parseFloat(s.substring(0, s.length() - 2).trim()) / 100f * pw);
		if (s.endsWith("%y"))
			return Math.round(Float.parseFloat(s.substring(0, s.length() - 2).trim()) / 100f * ph);
		return Math.round(Float.parseFloat(s) * scale);
	}

	private static Class<?> findClass(String type) {
		String[] prefixes = { "anywheresoftware.b4a.objects.", "anywheresoftware.b4a.objects.CompoundButtonWrapper$",
				"b4a.example3.", "b4a.example.", "de.amberhome.objects.appcompat.", "flm.b4a.scrollview2d." };
		for (String p : prefixes) {
			for (String n : new String[] { type, type + "Wrapper" }) {
				try {
					return Class.forName(p + n);
				} catch (ClassNotFoundException e) {
					// next
				}
			}
		}
		throw new RuntimeException("Unknown view type in layout: " + type);
	}

	/**
	 * Sets the module's field _name (on the class instance, the activity instance, or static) to the
	 * wrapper. A field of another wrapper type gets a wrapper of its own type around the same view.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void bind(BA ba, String name, Object wrapper, View view) throws Exception {
		Object target = ba.eventsTarget;
		Class<?> cls;
		if (target != null) {
			cls = target.getClass();
		} else {
			try {
				cls = Class.forName(ba.className);
			} catch (ClassNotFoundException e) {
				return;
			}
			target = cls.isInstance(ba.activity) ? ba.activity : null;
		}
		Field f = null;
		for (Class<?> c = cls; c != null && f == null; c = c.getSuperclass()) {
			try {
				f = c.getDeclaredField("_" + name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		if (f == null)
			return;
		boolean isStatic = Modifier.isStatic(f.getModifiers());
		if (!isStatic && target == null)
			return;
		Object value = wrapper;
		if (!f.getType().isInstance(wrapper)) {
			if (!AbsObjectWrapper.class.isAssignableFrom(f.getType()))
				return;
			AbsObjectWrapper w = (AbsObjectWrapper) f.getType().newInstance();
			w.setObject(view);
			value = w;
		}
		f.setAccessible(true);
		f.set(isStatic ? null : target, value);
	}

	private static void applyProps(ViewWrapper<?> w, JSONObject v, BA ba, float scale) throws Exception {
		View view = w.getObject();
		if (!v.optBoolean("visible", true))
			w.setVisible(false);
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			if (v.has("text"))
				tv.setText(v.getString("text"));
			if (v.has("textSize"))
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) v.getDouble("textSize"));
			if (v.has("gravity"))
				tv.setGravity(gravity(v.getString("gravity")));
			if (v.optBoolean("bold", false))
				tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
			if (view instanceof EditText) {
				tv.setSingleLine(v.optBoolean("singleLine", true));
				if (v.has("hint"))
					tv.setHint(v.getString("hint"));
			} else if (v.has("singleLine")) {
				tv.setSingleLine(v.getBoolean("singleLine"));
			}
		}
		if (v.has("image")) {
			InputStream in = ba.context.getAssets().open(v.getString("image"));
			android.graphics.Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			if (view instanceof ImageView)
				((ImageView) view).setImageBitmap(bmp);
			else
				view.setBackground(new BitmapDrawable(view.getResources(), bmp));
		}
		if (view instanceof SeekBar && v.has("max"))
			((SeekBar) view).setMax(v.getInt("max"));
		if (view instanceof ProgressBar && !(view instanceof SeekBar))
			((ProgressBar) view).setIndeterminate(v.optBoolean("indeterminate", true));
		if (w instanceof ACToolbarLightWrapper) {
			ACToolbarLightWrapper tb = (ACToolbarLightWrapper) w;
			if (v.has("text"))
				tb.setTitle(v.getString("text"));
		}
		if (w instanceof ScrollView2DWrapper) {
			PanelWrapper p = ((ScrollView2DWrapper) w).getPanel();
			if (v.has("innerWidth"))
				p.setWidth(Math.round((float) v.getDouble("innerWidth") * scale));
			if (v.has("innerHeight"))
				p.setHeight(Math.round((float) v.getDouble("innerHeight") * scale));
		}
	}

	private static int gravity(String s) {
		int g = 0;
		for (String part : s.toLowerCase(BA.cul).split("\\|")) {
			part = part.trim();
			if (part.equals("left"))
				g |= Gravity.LEFT;
			else if (part.equals("center"))
				g |= Gravity.CENTER;
			else if (part.equals("center_vertical"))
				g |= Gravity.CENTER_VERTICAL;
		}
		return g;
	}
}
