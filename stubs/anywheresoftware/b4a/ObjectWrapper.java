// Stand-in for the B4A runtime's ObjectWrapper (anywheresoftware.b4a): own code written from its callers.
package anywheresoftware.b4a;

/** A wrapper around one Android/Java object. */
public interface ObjectWrapper<T> {
	T getObject();

	void setObject(T o);
}
