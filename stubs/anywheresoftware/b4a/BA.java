// Stand-in for the B4A runtime's BA (anywheresoftware.b4a): own code written from its callers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The runtime object of a module. Activities and services have a process BA (static, eventsTarget null:
 * subs are the module's static methods); an activity also has an activity BA that shares the process
 * BA's SharedProcessBA. Class instances get a BA whose eventsTarget is the instance.
 *
 * Events: raiseEvent finds the sub by its lower-cased name ("_name" methods, see loadHtSubs). On a
 * paused activity (shared pause flag) events are dropped unless allowDuringPause; events that come
 * through raiseEventFromUI / raiseEventFromDifferentThread are kept and delivered on the next resume.
 * Subs waiting with Common.WaitFor for an event are resumed with the event's arguments instead of the
 * event's own sub.
 */
public class BA {
	public static Context applicationContext;
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	private static final String TAG = "B4A";

	public final Context context;
	public final Activity activity;
	public Service service;
	public final BALayout vg;
	public final SharedProcessBA sharedProcessBA;
	public HashMap<String, Method> htSubs;
	public final String className;
	public final Object eventsTarget;

	/** Module BA: processBA null for a process BA, else the activity BA of that process BA. */
	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		if (context instanceof Service)
			this.service = (Service) context;
		this.vg = vg;
		this.className = className;
		this.eventsTarget = null;
		if (applicationContext == null && context != null)
			applicationContext = context.getApplicationContext();
		if (processBA == null) {
			this.sharedProcessBA = new SharedProcessBA();
		} else {
			this.sharedProcessBA = processBA.sharedProcessBA;
			this.htSubs = processBA.htSubs;
		}
	}

	/** Class instance BA. */
	public BA(BA otherBA, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = otherBA.context;
		this.activity = otherBA.activity;
		this.service = otherBA.service;
		this.vg = otherBA.vg;
		this.sharedProcessBA = otherBA.sharedProcessBA;
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
		this.className = className;
	}

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		public Exception lastException;
		public boolean isActivityPaused;
		/** Set by the first setActivityPaused(false): the module's create has run. */
		public boolean started;
		/** Events and delayed calls that arrived while the activity was paused. */
		final ArrayList<Runnable> whilePaused = new ArrayList<Runnable>();
	}

	/** Calls waiting for a module (by class name) to run its create. */
	private static final HashMap<String, ArrayList<Runnable>> pending = new HashMap<String, ArrayList<Runnable>>();

	/**
	 * Runs r once the module of that class has a running (not paused) process BA: posted after the
	 * current message, so the module's create/start/resume events run first.
	 */
	public static void runWhenModuleReady(String className, Runnable r) {
		ArrayList<Runnable> l = pending.get(className);
		if (l == null) {
			l = new ArrayList<Runnable>();
			pending.put(className, l);
		}
		l.add(r);
	}

	public void loadHtSubs(Class<?> cls) {
		if (htSubs == null)
			htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			String name = m.getName();
			if (name.startsWith("_") && Modifier.isPublic(m.getModifiers())) {
				m.setAccessible(true);
				htSubs.put(name.substring(1).toLowerCase(cul), m);
			}
		}
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		event = event.toLowerCase(cul);
		if (sharedProcessBA.isActivityPaused && !allowDuringPause) {
			LogInfo("ignoring event (activity is paused): " + event);
			return null;
		}
		if (params == null)
			params = new Object[0];
		if (Waiters.deliver(this, sender, event, params))
			return null;
		senderHolder.set(sender);
		try {
			if (eventsTarget instanceof SubDelegator) {
				Object o = ((SubDelegator) eventsTarget).callSub(event, sender, params);
				if (o != SubDelegator.SubNotFound)
					return o;
			}
			Method m = htSubs == null ? null : htSubs.get(event);
			if (m == null) {
				if (throwErrorIfMissingSub)
					throw new RuntimeException("Sub " + event + " was not found.");
				return null;
			}
			return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params);
		} catch (InvocationTargetException e) {
			throw rethrow(event, e.getCause());
		} catch (RuntimeException e) {
			throw rethrow(event, e);
		} catch (Exception e) {
			throw rethrow(event, e);
		}
	}

	private RuntimeException rethrow(String event, Throwable t) {
		LogError("Error in sub " + event + " (" + className + "): " + t);
		Log.e(TAG, "", t);
		if (t instanceof Exception)
			setLastException((Exception) t);
		if (t instanceof RuntimeException)
			return (RuntimeException) t;
		if (t instanceof Error)
			throw (Error) t;
		return new RuntimeException(t);
	}

	/** Posted to the main looper; kept until the next resume if the activity is paused then. */
	public void raiseEventFromUI(Object sender, String event, Object... params) {
		raiseEventFromDifferentThread(sender, null, 0, event, false, params);
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int TaskId, final String event,
			final boolean throwErrorIfMissingSub, final Object[] params) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				runOrKeepWhilePaused(new Runnable() {
					@Override
					public void run() {
						raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
					}
				});
			}
		});
	}

	/** Runs r now, or on the next setActivityPaused(false) when this BA's module is paused. */
	public void runOrKeepWhilePaused(Runnable r) {
		if (sharedProcessBA.isActivityPaused)
			sharedProcessBA.whilePaused.add(r);
		else
			r.run();
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
	}

	/** No hooks are ever registered. */
	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public void setActivityPaused(boolean value) {
		sharedProcessBA.isActivityPaused = value;
		if (value)
			return;
		sharedProcessBA.started = true;
		if (!sharedProcessBA.whilePaused.isEmpty()) {
			final ArrayList<Runnable> l = new ArrayList<Runnable>(sharedProcessBA.whilePaused);
			sharedProcessBA.whilePaused.clear();
			handler.post(new Runnable() {
				@Override
				public void run() {
					for (Runnable r : l)
						runOrKeepWhilePaused(r);
				}
			});
		}
		ArrayList<Runnable> p = pending.remove(className);
		if (p != null) {
			for (Runnable r : p)
				handler.post(r);
		}
	}

	/** The module has run its create and is not paused (or destroyed). */
	public boolean isModuleRunning() {
		return sharedProcessBA.started && !sharedProcessBA.isActivityPaused;
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}

	// ---- activity results
	/** Called by the activities; nothing here starts an activity for a result, so there is nothing to deliver. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public BA getActivityBA() {
		WeakReference<BA> w = sharedProcessBA.activityBA;
		if (w != null && w.get() != null)
			return w.get();
		return this;
	}

	public Object getSender() {
		return senderHolder.get();
	}

	// ---- log
	public static void LogInfo(String s) {
		Log.i(TAG, s);
	}

	public static void Log(String s) {
		Log.i(TAG, s);
	}

	public static void LogError(String s) {
		Log.e(TAG, s);
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	// ---- conversions
	public static String ObjectToString(Object o) {
		if (o == null)
			return "null";
		if (o instanceof Double)
			return NumberToString(((Double) o).doubleValue());
		if (o instanceof Float)
			return NumberToString(((Float) o).floatValue());
		return o.toString();
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		if (o instanceof CharSequence)
			return (CharSequence) o;
		return ObjectToString(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Character)
			return (Character) o;
		if (o instanceof Boolean)
			throw new RuntimeException("Cannot parse: " + o + " as number");
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return "true".equalsIgnoreCase(String.valueOf(o));
	}

	public static String NumberToString(double value) {
		if (value == Math.floor(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		if (Double.isNaN(value) || Double.isInfinite(value))
			return Double.toString(value);
		return new BigDecimal(value).round(new MathContext(15)).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(float value) {
		if (value == Math.floor(value) && Math.abs(value) < 1e7)
			return Long.toString((long) value);
		if (Float.isNaN(value) || Float.isInfinite(value))
			return Float.toString(value);
		return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(int value) {
		return Integer.toString(value);
	}

	public static String NumberToString(long value) {
		return Long.toString(value);
	}

	public static Object numberCast(Class<?> cls, Object o) {
		if (o instanceof Number || o instanceof String || o instanceof Character) {
			double d = o instanceof Number ? ((Number) o).doubleValue() : ObjectToNumber(o);
			Number n = o instanceof Number ? (Number) o : Double.valueOf(d);
			if (cls == int.class || cls == Integer.class)
				return n.intValue();
			if (cls == long.class || cls == Long.class)
				return n.longValue();
			if (cls == double.class || cls == Double.class)
				return n.doubleValue();
			if (cls == float.class || cls == Float.class)
				return n.floatValue();
			if (cls == short.class || cls == Short.class)
				return n.shortValue();
			if (cls == byte.class || cls == Byte.class)
				return n.byteValue();
		}
		return o;
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (test instanceof Number && v instanceof Number) {
				if (((Number) test).doubleValue() == ((Number) v).doubleValue())
					return i;
			} else if (test == null ? v == null : test.equals(v))
				return i;
		}
		return -1;
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1 == s2 || (s1 != null && s1.equalsIgnoreCase(s2));
	}

	public static String TypeToString(Object o, boolean clazz) {
		return "[" + o.getClass().getSimpleName() + "] @" + Integer.toHexString(System.identityHashCode(o));
	}

	// ---- nested types
	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public boolean completed;
		public BA waitForBA;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	/**
	 * Resumes a sub: a throw with a catch state set continues at that state (the generated resume
	 * methods catch for themselves; this only covers a throw that escapes them).
	 */
	public static void resumeSub(ResumableSub rs, BA ba, Object[] result) {
		while (true) {
			try {
				rs.resume(ba, result);
				return;
			} catch (Exception e) {
				if (rs.catchState == 0) {
					if (e instanceof RuntimeException)
						throw (RuntimeException) e;
					throw new RuntimeException(e);
				}
				rs.state = rs.catchState;
				ba.setLastException(e);
			}
		}
	}

	/** The subs waiting in Common.WaitFor; kept here so raiseEvent can resume them. */
	public static class Waiters {
		static class Waiter {
			SharedProcessBA shared;
			Object target;
			String event;
			Object senderFilter;
			ResumableSub rs;
			BA ba;
		}

		static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();

		public static void add(String event, BA ba, ResumableSub rs, Object senderFilter) {
			Waiter w = new Waiter();
			w.shared = ba.sharedProcessBA;
			w.target = ba.eventsTarget;
			w.event = event.toLowerCase(cul);
			w.senderFilter = senderFilter instanceof ObjectWrapper ? ((ObjectWrapper<?>) senderFilter).getObject() : senderFilter;
			w.rs = rs;
			w.ba = ba;
			rs.waitForBA = ba;
			// a sub waits for one event at a time
			for (int i = waiters.size() - 1; i >= 0; i--)
				if (waiters.get(i).rs == rs)
					waiters.remove(i);
			waiters.add(w);
		}

		/** Resumes the subs waiting for this event; true if there were any. */
		static boolean deliver(BA raising, Object sender, String event, Object[] params) {
			if (waiters.isEmpty())
				return false;
			ArrayList<Waiter> found = null;
			for (Waiter w : waiters) {
				if (w.shared == raising.sharedProcessBA && w.target == raising.eventsTarget && w.event.equals(event)
						&& (w.senderFilter == null || w.senderFilter == sender)) {
					if (found == null)
						found = new ArrayList<Waiter>();
					found.add(w);
				}
			}
			resumeAll(found, sender, params);
			return found != null;
		}

		/** The "complete" event of a resumable sub, for whoever waits on it (any BA). */
		public static void deliverComplete(ResumableSub rs, Object[] params) {
			ArrayList<Waiter> found = null;
			for (Waiter w : waiters) {
				if (w.event.equals("complete") && w.senderFilter == rs) {
					if (found == null)
						found = new ArrayList<Waiter>();
					found.add(w);
				}
			}
			resumeAll(found, rs, params);
		}

		private static void resumeAll(ArrayList<Waiter> found, Object sender, Object[] params) {
			if (found == null)
				return;
			waiters.removeAll(found);
			for (Waiter w : found) {
				senderHolder.set(sender);
				resumeSub(w.rs, w.ba, params);
			}
		}
	}

	// ---- annotations carried by the library files
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface ShortName {
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface Author {
		String value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface Version {
		float value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Hide {
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface ActivityObject {
	}
}
