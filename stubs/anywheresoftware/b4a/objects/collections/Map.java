// Stand-in for the B4A runtime's Map (anywheresoftware.b4a.objects.collections): own code written from its callers.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** A map that keeps the insertion order (JSON objects are read into MyMap too). */
public class Map extends AbsObjectWrapper<Map.MyMap> {

	/** The wrapped map: a LinkedHashMap with access by index. */
	public static class MyMap extends LinkedHashMap<Object, Object> {
		private static final long serialVersionUID = 1L;

		private java.util.Map.Entry<Object, Object> entryAt(int index) {
			if (index < 0 || index >= size())
				throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size());
			Iterator<java.util.Map.Entry<Object, Object>> it = entrySet().iterator();
			for (int i = 0; i < index; i++)
				it.next();
			return it.next();
		}

		public Object getKey(int index) {
			return entryAt(index).getKey();
		}

		public Object getValue(int index) {
			return entryAt(index).getValue();
		}
	}

	public void Initialize() {
		setObject(new MyMap());
	}

	public Object Put(Object key, Object value) {
		return getObject().put(key, value);
	}

	public Object Get(Object key) {
		return getObject().get(key);
	}

	public boolean ContainsKey(Object key) {
		return getObject().containsKey(key);
	}

	public Object Remove(Object key) {
		return getObject().remove(key);
	}

	public void Clear() {
		getObject().clear();
	}

	public int getSize() {
		return getObject().size();
	}

	public Object GetKeyAt(int index) {
		return getObject().getKey(index);
	}

	public Object GetValueAt(int index) {
		return getObject().getValue(index);
	}

	/** A snapshot of the keys, in order. */
	public BA.IterableList Keys() {
		final ArrayList<Object> keys = new ArrayList<Object>(getObject().keySet());
		return new BA.IterableList() {
			@Override
			public int getSize() {
				return keys.size();
			}

			@Override
			public Object Get(int index) {
				return keys.get(index);
			}
		};
	}
}
