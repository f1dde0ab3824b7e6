// Stand-in for the Reflection library (anywheresoftware.b4a.agraham.reflection): own code written from its callers.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

/** Calls methods of Target by name; type names "java.lang.boolean" etc. stand for the primitive types. */
public class Reflection {
	public Object Target;

	public Object GetContext(BA ba) {
		return ba.context;
	}

	public Object GetStaticField(String className, String fieldName) throws Exception {
		return Class.forName(className).getField(fieldName).get(null);
	}

	public Object RunMethod(String methodName) throws Exception {
		return invoke(methodName, new Class<?>[0], new Object[0]);
	}

	public Object RunMethod2(String methodName, String arg, String type) throws Exception {
		Class<?> t;
		Object v;
		switch (type) {
		case "java.lang.boolean":
			t = boolean.class;
			v = Boolean.parseBoolean(arg);
			break;
		case "java.lang.int":
			t = int.class;
			v = Integer.parseInt(arg);
			break;
		case "java.lang.long":
			t = long.class;
			v = Long.parseLong(arg);
			break;
		case "java.lang.float":
			t = float.class;
			v = Float.parseFloat(arg);
			break;
		case "java.lang.double":
			t = double.class;
			v = Double.parseDouble(arg);
			break;
		default:
			t = Class.forName(type);
			v = arg;
		}
		return invoke(methodName, new Class<?>[] { t }, new Object[] { v });
	}

	private Object invoke(String methodName, Class<?>[] types, Object[] args) throws Exception {
		Method m = null;
		for (Class<?> c = Target.getClass(); c != null && m == null; c = c.getSuperclass()) {
			try {
				m = c.getDeclaredMethod(methodName, types);
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		if (m == null)
			m = Target.getClass().getMethod(methodName, types);
		m.setAccessible(true);
		try {
			return m.invoke(Target, args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof Exception)
				throw (Exception) t;
			throw e;
		}
	}
}
