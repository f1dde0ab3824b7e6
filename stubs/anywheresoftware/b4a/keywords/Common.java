// Stand-in for the B4A runtime's Common keywords (anywheresoftware.b4a.keywords): own code written from its callers.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * The keywords. All members are static; generated code also reaches them through a null `__c` field.
 *
 * CallSub*: runs the sub now if the target module is running (else returns null and does nothing).
 * CallSubDelayed*: posts the call to the main looper. A target class instance gets it when its
 * module is not paused (kept until resume otherwise). A target activity/service module (a Class) that
 * is not running is started (startActivity / startService) and the call is kept until that module's
 * BA runs its create (setActivityPaused(false)); it is then posted, so it runs after the module's
 * create/start/resume events. The sender of a called sub is the caller's class instance (null from a
 * static module): that is what WaitFor's sender filter compares.
 */
public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";

	public static anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	public static final anywheresoftware.b4a.keywords.DateTime DateTime = new anywheresoftware.b4a.keywords.DateTime();
	public static final anywheresoftware.b4a.keywords.Regex Regex = new anywheresoftware.b4a.keywords.Regex();
	public static final anywheresoftware.b4a.keywords.Bit Bit = new anywheresoftware.b4a.keywords.Bit();
	public static final anywheresoftware.b4a.keywords.constants.Colors Colors = new anywheresoftware.b4a.keywords.constants.Colors();
	public static final anywheresoftware.b4a.keywords.constants.TypefaceWrapper Typeface = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
	public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = new anywheresoftware.b4a.keywords.constants.KeyCodes();
	public static final anywheresoftware.b4a.keywords.B4AApplication Application = new anywheresoftware.b4a.keywords.B4AApplication();

	/** Screen density (1 = 160 dpi); BALayout.setDeviceScale sets it from the activity's metrics. */
	public static float Density = Resources.getSystem().getDisplayMetrics().density;

	private static final Random random = new Random();

	// ---- numbers and text
	public static boolean Not(boolean value) {
		return !value;
	}

	public static double Abs(double n) {
		return Math.abs(n);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static double Power(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	public static double Sin(double radians) {
		return Math.sin(radians);
	}

	/** A random int from min (inclusive) to max (exclusive). */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static char Chr(int unicode) {
		return (char) unicode;
	}

	public static String BytesToString(byte[] data, int startOffset, int length, String charset) throws IOException {
		return new String(data, startOffset, length, charset);
	}

	/** Text of a value as in string literals with ${...}: numbers without a trailing ".0". */
	public static String SmartStringFormatter(String format, Object value) {
		// The format is ignored in this stub; in B4A it applies the ${} formatters, such as number
		// formatting.
		return BA.ObjectToString(value);
	}

	public static anywheresoftware.b4a.objects.collections.Map createMap(Object[] keysAndValues) {
		anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
		m.Initialize();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2)
			m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	public static anywheresoftware.b4a.objects.collections.List ArrayToList(Object[] array) {
		anywheresoftware.b4a.objects.collections.List l = new anywheresoftware.b4a.objects.collections.List();
		l.setObject(new ArrayList<Object>(Arrays.asList(array)));
		return l;
	}

	// ---- log
	public static void LogImpl(String id, String message, int color) {
		// The id and color are ignored in this stub; in B4A, LogColor passes the color to the IDE
		// log.
		BA.Log(message);
	}

	// ---- sizes
	public static int DipToCurrent(int length) {
		return Math.round(Density * length);
	}

	/** Percentage of the activity's width (the display's when the layout has no size yet). */
	public static int PerXToCurrent(float percentage, BA ba) {
		BA a = ba.getActivityBA();
		int w = a.vg != null && a.vg.getWidth() > 0 ? a.vg.getWidth() : a.context.getResources().getDisplayMetrics().widthPixels;
		return (int) (percentage / 100 * w);
	}

	public static int PerYToCurrent(float percentage, BA ba) {
		BA a = ba.getActivityBA();
		int h = a.vg != null && a.vg.getHeight() > 0 ? a.vg.getHeight() : a.context.getResources().getDisplayMetrics().heightPixels;
		return (int) (percentage / 100 * h);
	}

	// ---- bitmaps
	private static Bitmap decode(String dir, String fileName) throws IOException {
		InputStream in = File.open(dir, fileName);
		try {
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b == null)
				throw new IOException("Error loading bitmap: " + fileName);
			return b;
		} finally {
			in.close();
		}
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
		CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
		bw.setObject(decode(dir, fileName));
		return bw;
	}

	/** Scales the bitmap to width x height, or to fit inside them when keepAspectRatio. */
	public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws IOException {
		Bitmap b = decode(dir, fileName);
		int w = width, h = height;
		if (keepAspectRatio) {
			float r = Math.min((float) width / b.getWidth(), (float) height / b.getHeight());
			w = Math.max(1, Math.round(b.getWidth() * r));
			h = Math.max(1, Math.round(b.getHeight() * r));
		}
		CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
		bw.setObject(Bitmap.createScaledBitmap(b, w, h, true));
		return bw;
	}

	// ---- dialogs and toasts
	private static ProgressDialog progressDialog;

	private static Activity activityOf(BA ba) {
		return ba.getActivityBA().activity;
	}

	/**
	 * Shows a message box with an OK button; when it closes, "msgbox_result" is raised on ba with the
	 * dialog as sender and the result (-1 OK, -3 cancelled).
	 */
	public static Object MsgboxAsync(CharSequence message, CharSequence title, final BA ba) {
		Activity act = activityOf(ba);
		if (act == null) {
			BA.LogError("MsgboxAsync needs an activity: " + message);
			return null;
		}
		final int[] result = new int[] { DialogInterface.BUTTON_NEUTRAL };
		final AlertDialog d = new AlertDialog.Builder(act).setTitle(title).setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result[0] = which;
					}
				}).create();
		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Msgbox.unregister(d);
				if (!Msgbox.dismissedOnPause(d))
					ba.raiseEventFromUI(d, "msgbox_result", result[0]);
			}
		});
		Msgbox.register(d);
		d.show();
		return d;
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		Activity act = activityOf(ba);
		if (act == null)
			return;
		progressDialog = new ProgressDialog(act);
		progressDialog.setMessage(text);
		Msgbox.register(progressDialog);
		progressDialog.show();
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null) {
			Msgbox.unregister(progressDialog);
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** Pending messages cannot be pumped from inside a sub on Android; they run when the sub returns. */
	public static void DoEvents() {
	}

	// ---- modules
	public static Object Sender(BA ba) {
		return ba.getSender();
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject(ba.sharedProcessBA.lastException);
		return e;
	}

	/** The process BA of an activity/service module (its static processBA field), or of a class instance. */
	private static BA targetBA(Object component) {
		if (component instanceof B4AClass)
			return ((B4AClass) component).getBA();
		if (component instanceof Class) {
			try {
				return (BA) ((Class<?>) component).getField("processBA").get(null);
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	public static boolean IsPaused(BA ba, Object component) {
		BA t = targetBA(component);
		return t == null || !t.isModuleRunning();
	}

	public static boolean SubExists(BA ba, Object component, String sub) {
		BA t = targetBA(component);
		return t != null && t.subExists(sub);
	}

	private static Object callSub(BA ba, Object component, String sub, Object... args) {
		BA t = targetBA(component);
		if (t == null || (component instanceof Class && !t.isModuleRunning()))
			return null;
		return t.raiseEvent2(ba == null ? null : ba.eventsTarget, false, sub, false, args);
	}

	public static Object CallSubNew(BA ba, Object component, String sub) {
		return callSub(ba, component, sub);
	}

	public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		return callSub(ba, component, sub, arg1, arg2);
	}

	private static void callSubDelayed(final BA ba, final Object component, final String sub, final Object... args) {
		final Object sender = ba == null ? null : ba.eventsTarget;
		BA.handler.post(new Runnable() {
			@Override
			public void run() {
				BA t = targetBA(component);
				if (component instanceof Class) {
					final Class<?> cls = (Class<?>) component;
					if (t == null || !t.isModuleRunning()) {
						BA.runWhenModuleReady(cls.getName(), new Runnable() {
							@Override
							public void run() {
								BA t2 = targetBA(cls);
								if (t2 != null)
									t2.raiseEvent2(sender, false, sub, false, args);
							}
						});
						if (!instanceExists(cls, t))
							startModule(ba, cls);
						return;
					}
				}
				if (t == null) {
					BA.LogInfo("CallSubDelayed: no target for " + sub);
					return;
				}
				final BA target = t;
				target.runOrKeepWhilePaused(new Runnable() {
					@Override
					public void run() {
						target.raiseEvent2(sender, false, sub, false, args);
					}
				});
			}
		});
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		callSubDelayed(ba, component, sub);
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
		callSubDelayed(ba, component, sub, arg);
	}

	public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
		callSubDelayed(ba, component, sub, arg1, arg2);
	}

	private static Context contextOf(BA ba) {
		if (ba != null) {
			Activity a = ba.getActivityBA().activity;
			if (a != null)
				return a;
		}
		return BA.applicationContext;
	}

	/**
	 * An activity that is still being created (its mostCurrent is set) or a service that exists (its
	 * processBA.service is set) is not started again: the call just waits for it.
	 */
	private static boolean instanceExists(Class<?> cls, BA t) {
		if (Service.class.isAssignableFrom(cls))
			return t != null && t.service != null;
		try {
			java.lang.reflect.Field f = cls.getDeclaredField("mostCurrent");
			f.setAccessible(true);
			return f.get(null) != null;
		} catch (Exception e) {
			return false;
		}
	}

	/** Starts an activity (startActivity) or a service (startService) module. */
	private static void startModule(BA ba, Class<?> cls) {
		Context ctx = contextOf(ba);
		Intent in = new Intent(ctx, cls);
		if (Service.class.isAssignableFrom(cls)) {
			ctx.startService(in);
		} else {
			if (!(ctx instanceof Activity))
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(in);
		}
	}

	/** Starts an activity given as a module class, a module name or an Intent. */
	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		if (activity instanceof ObjectWrapper)
			activity = ((ObjectWrapper<?>) activity).getObject();
		Context ctx = contextOf(ba);
		Intent in;
		if (activity instanceof Intent)
			in = (Intent) activity;
		else if (activity instanceof Class)
			in = new Intent(ctx, (Class<?>) activity);
		else
			in = new Intent(ctx, Class.forName(BA.applicationContext.getPackageName() + "." + String.valueOf(activity).toLowerCase(BA.cul)));
		if (!(ctx instanceof Activity))
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(in);
	}

	public static void StopService(BA ba, Object service) throws ClassNotFoundException {
		Class<?> cls = service instanceof Class ? (Class<?>) service
				: Class.forName(BA.applicationContext.getPackageName() + "." + String.valueOf(service).toLowerCase(BA.cul));
		Context ctx = contextOf(ba);
		ctx.stopService(new Intent(ctx, cls));
	}

	// ---- resumable subs
	/** The sub rs resumes with the event's parameters when the event is next raised on ba's module (for that sender, if given). */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		BA.Waiters.add(event, ba, rs, senderFilter);
	}

	/** Resumes rs after ms milliseconds (or on the next resume, if its activity is paused then). */
	public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
		BA.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ba.runOrKeepWhilePaused(new Runnable() {
					@Override
					public void run() {
						BA.resumeSub(rs, ba, null);
					}
				});
			}
		}, ms);
	}

	/** Ends rs; "complete" is raised (posted) with the result for the subs waiting on it. */
	public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object result) {
		rs.completed = true;
		BA.handler.post(new Runnable() {
			@Override
			public void run() {
				BA.Waiters.deliverComplete(rs, new Object[] { result });
			}
		});
	}

	/** What a resumable sub returns: WaitFor("complete", ..., wrapper) waits for its end. */
	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}
}
