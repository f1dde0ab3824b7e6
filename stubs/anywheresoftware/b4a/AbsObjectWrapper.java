// Stand-in for the B4A runtime's AbsObjectWrapper (anywheresoftware.b4a): own code written from its callers.
package anywheresoftware.b4a;

/** Base of the wrappers: holds the wrapped object. */
public abstract class AbsObjectWrapper<T> implements ObjectWrapper<T> {
	private T object;

	@Override
	public T getObject() {
		if (object == null)
			throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
		return object;
	}

	public T getObjectOrNull() {
		return object;
	}

	@Override
	public void setObject(T o) {
		object = o;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static AbsObjectWrapper<?> ConvertToWrapper(AbsObjectWrapper<?> w, Object o) {
		if (o instanceof ObjectWrapper)
			o = ((ObjectWrapper) o).getObject();
		((AbsObjectWrapper) w).setObject(o);
		return w;
	}

	/** A wrapper equals its wrapped object or another wrapper of it (callers compare a wrapper with a view). */
	@Override
	public boolean equals(Object o) {
		if (o instanceof AbsObjectWrapper)
			o = ((AbsObjectWrapper<?>) o).object;
		return object == null ? this == o : object.equals(o);
	}

	@Override
	public int hashCode() {
		return object == null ? super.hashCode() : object.hashCode();
	}

	@Override
	public String toString() {
		return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : String.valueOf(object);
	}
}
