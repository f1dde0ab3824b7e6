// Stand-in for the JavaObject library (anywheresoftware.b4j.object): own code written from its callers.
package anywheresoftware.b4j.object;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Calls Java methods, constructors and fields by name through reflection. After InitializeStatic the
 * object is a class and RunMethod/GetField use its static members.
 */
public class JavaObject extends AbsObjectWrapper<Object> {
	private boolean isStatic;

	@Override
	public void setObject(Object o) {
		super.setObject(o);
		isStatic = false;
	}

	/** The activity of the module when it has one, else the BA's context. */
	public JavaObject InitializeContext(BA ba) {
		BA aba = ba.getActivityBA();
		setObject(aba.activity != null ? aba.activity : ba.context);
		return this;
	}

	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(classForName(className));
		isStatic = true;
		return this;
	}

	public JavaObject InitializeNewInstance(String className, Object[] params) throws Exception {
		Class<?> cls = classForName(className);
		if (params == null)
			params = new Object[0];
		for (int pass = 0; pass < 2; pass++) {
			for (Constructor<?> c : cls.getConstructors()) {
				Object[] args = match(c.getParameterTypes(), params, pass == 1);
				if (args != null) {
					try {
						setObject(c.newInstance(args));
					} catch (InvocationTargetException e) {
						throw unwrap(e);
					}
					return this;
				}
			}
		}
		throw new RuntimeException("Constructor not found: " + className);
	}

	public JavaObject InitializeArray(String className, Object[] values) throws ClassNotFoundException {
		Object arr = Array.newInstance(classForName(className), values.length);
		for (int i = 0; i < values.length; i++)
			Array.set(arr, i, values[i]);
		setObject(arr);
		return this;
	}

	public Object RunMethod(String methodName, Object[] params) throws Exception {
		Object target = getObject();
		Class<?> cls = isStatic ? (Class<?>) target : target.getClass();
		Object instance = isStatic ? null : target;
		if (params == null)
			params = new Object[0];
		for (int pass = 0; pass < 2; pass++) {
			for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
				for (Method m : c == cls ? c.getMethods() : c.getDeclaredMethods()) {
					if (!m.getName().equals(methodName))
						continue;
					Object[] args = match(m.getParameterTypes(), params, pass == 1);
					if (args == null)
						continue;
					if (!open(m.getDeclaringClass()))
						m = publicView(m, cls);
					try {
						m.setAccessible(true);
					} catch (RuntimeException e) {
						// a public method of a public type is callable anyway
					}
					try {
						return m.invoke(instance, args);
					} catch (InvocationTargetException e) {
						throw unwrap(e);
					}
				}
			}
		}
		throw new RuntimeException("Method not found: " + methodName + " (" + cls.getName() + ")");
	}

	public JavaObject RunMethodJO(String methodName, Object[] params) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(methodName, params));
		return jo;
	}

	public Object GetField(String fieldName) throws Exception {
		Object target = getObject();
		Class<?> cls = isStatic ? (Class<?>) target : target.getClass();
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(fieldName);
				f.setAccessible(true);
				return f.get(isStatic ? null : target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new RuntimeException("Field not found: " + fieldName + " (" + cls.getName() + ")");
	}

	/**
	 * An implementation of the interface whose calls raise prefix_event(MethodName, Args) on the BA, in
	 * the calling thread; the sub's return value (or defaultReturn) is the call's result.
	 */
	public Object CreateEvent(BA ba, String interfaceName, String eventName, Object defaultReturn) throws Exception {
		return createProxy(ba, interfaceName, eventName, defaultReturn, false, getObjectOrNull());
	}

	/** As CreateEvent, but the event is posted to the main looper and the call returns defaultReturn. */
	public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object defaultReturn) throws Exception {
		return createProxy(ba, interfaceName, eventName, defaultReturn, true, getObjectOrNull());
	}

	/** The event's sender is this JavaObject's object (what `Wait For (jo) ..._Event` filters on), else the proxy. */
	private static Object createProxy(final BA ba, String interfaceName, String eventName, final Object defaultReturn,
			final boolean fromUI, final Object sender) throws ClassNotFoundException {
		final String ev = eventName.toLowerCase(BA.cul) + "_event";
		Class<?> intf = classForName(interfaceName);
		return Proxy.newProxyInstance(intf.getClassLoader(), new Class<?>[] { intf }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getDeclaringClass() == Object.class) {
					if (method.getName().equals("equals"))
						return proxy == args[0];
					if (method.getName().equals("hashCode"))
						return System.identityHashCode(proxy);
					return "event proxy " + ev;
				}
				Object[] a = args == null ? new Object[0] : args;
				Object r = null;
				Object from = sender != null ? sender : proxy;
				if (fromUI)
					ba.raiseEventFromUI(from, ev, method.getName(), a);
				else
					r = ba.raiseEvent(from, ev, method.getName(), a);
				if (method.getReturnType() == void.class)
					return null;
				return r != null ? r : defaultReturn;
			}
		});
	}

	/** A public type of an exported package (its public methods can be called from here). */
	private static boolean open(Class<?> t) {
		return Modifier.isPublic(t.getModifiers()) && t.getModule().isExported(t.getPackageName());
	}

	/** The same method as seen from a public class or interface of the hierarchy (for hidden classes). */
	private static Method publicView(Method m, Class<?> cls) {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			java.util.ArrayList<Class<?>> types = new java.util.ArrayList<Class<?>>();
			types.add(c);
			java.util.Collections.addAll(types, c.getInterfaces());
			for (Class<?> t : types) {
				if (!open(t))
					continue;
				try {
					return t.getMethod(m.getName(), m.getParameterTypes());
				} catch (NoSuchMethodException e) {
					// not seen from this type
				}
			}
		}
		return m;
	}

	private static Exception unwrap(InvocationTargetException e) {
		Throwable t = e.getCause();
		if (t instanceof Exception)
			return (Exception) t;
		if (t instanceof Error)
			throw (Error) t;
		return e;
	}

	/** Arguments fitting the parameter types, or null; coerce allows any number for a numeric parameter
	 * and a constant's name for an enum parameter. */
	private static Object[] match(Class<?>[] types, Object[] params, boolean coerce) {
		if (types.length != params.length)
			return null;
		Object[] out = new Object[params.length];
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i];
			Object p = params[i];
			if (p == null) {
				if (t.isPrimitive())
					return null;
				out[i] = null;
				continue;
			}
			Class<?> boxed = box(t);
			if (boxed.isInstance(p)) {
				out[i] = p;
			} else if (coerce && p instanceof Number && t.isPrimitive()) {
				Number n = (Number) p;
				if (t == int.class)
					out[i] = n.intValue();
				else if (t == long.class)
					out[i] = n.longValue();
				else if (t == float.class)
					out[i] = n.floatValue();
				else if (t == double.class)
					out[i] = n.doubleValue();
				else if (t == short.class)
					out[i] = n.shortValue();
				else if (t == byte.class)
					out[i] = n.byteValue();
				else
					return null;
			} else if (coerce && p instanceof String && t.isEnum()) {
				// an enum parameter is given by its constant's name
				out[i] = Enum.valueOf(t.asSubclass(Enum.class), (String) p);
			} else {
				return null;
			}
		}
		return out;
	}

	private static Class<?> box(Class<?> t) {
		if (!t.isPrimitive())
			return t;
		if (t == int.class)
			return Integer.class;
		if (t == long.class)
			return Long.class;
		if (t == boolean.class)
			return Boolean.class;
		if (t == float.class)
			return Float.class;
		if (t == double.class)
			return Double.class;
		if (t == short.class)
			return Short.class;
		if (t == byte.class)
			return Byte.class;
		return Character.class;
	}

	/** A class by name; nested classes may be written with dots (a.b.Outer.Inner). */
	static Class<?> classForName(String name) throws ClassNotFoundException {
		String n = name;
		while (true) {
			try {
				return Class.forName(n);
			} catch (ClassNotFoundException e) {
				int dot = n.lastIndexOf('.');
				if (dot < 0)
					throw new ClassNotFoundException(name);
				n = n.substring(0, dot) + "$" + n.substring(dot + 1);
			}
		}
	}
}
