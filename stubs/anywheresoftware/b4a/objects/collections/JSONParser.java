// Stand-in for the B4A runtime's JSONParser and JSONGenerator (anywheresoftware.b4a.objects.collections): own code written from its callers.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;

import anywheresoftware.b4a.ObjectWrapper;

/** Reads JSON text (org.json) into Maps (MyMap) and Lists (ArrayList); JSON null becomes null. */
public class JSONParser {
	private String text;

	public void Initialize(String text) {
		this.text = text;
	}

	public Map NextObject() throws JSONException {
		Map m = new Map();
		m.setObject(toMap((JSONObject) new JSONTokener(text).nextValue()));
		return m;
	}

	public List NextArray() throws JSONException {
		List l = new List();
		l.setObject(toList((JSONArray) new JSONTokener(text).nextValue()));
		return l;
	}

	private static Map.MyMap toMap(JSONObject o) throws JSONException {
		Map.MyMap m = new Map.MyMap();
		Iterator<String> keys = o.keys();
		while (keys.hasNext()) {
			String k = keys.next();
			m.put(k, toJava(o.get(k)));
		}
		return m;
	}

	private static java.util.List<Object> toList(JSONArray a) throws JSONException {
		ArrayList<Object> l = new ArrayList<Object>();
		for (int i = 0; i < a.length(); i++)
			l.add(toJava(a.get(i)));
		return l;
	}

	private static Object toJava(Object o) throws JSONException {
		if (o instanceof JSONObject)
			return toMap((JSONObject) o);
		if (o instanceof JSONArray)
			return toList((JSONArray) o);
		if (o == JSONObject.NULL)
			return null;
		return o;
	}

	/** Writes a Map (or a List) and what they hold as JSON text. */
	public static class JSONGenerator {
		private Object root;

		public void Initialize(Map map) throws JSONException {
			root = toJson(map.getObject());
		}

		public void Initialize2(List list) throws JSONException {
			root = toJson(list.getObject());
		}

		/**
		 * Only compact output is offered here, whereas the B4A JSONGenerator also has
		 * ToPrettyString(Indent) for indented text.
		 */
		public String ToString() {
			return root.toString();
		}

		private static Object toJson(Object o) throws JSONException {
			if (o instanceof ObjectWrapper)
				o = ((ObjectWrapper<?>) o).getObject();
			if (o instanceof java.util.Map) {
				JSONObject j = new JSONObject();
				for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet())
					j.put(String.valueOf(e.getKey()), toJson(e.getValue()));
				return j;
			}
			if (o instanceof java.util.List) {
				JSONArray a = new JSONArray();
				for (Object x : (java.util.List<?>) o)
					a.put(toJson(x));
				return a;
			}
			if (o instanceof Object[]) {
				JSONArray a = new JSONArray();
				for (Object x : (Object[]) o)
					a.put(toJson(x));
				return a;
			}
			if (o == null)
				return JSONObject.NULL;
			return o;
		}
	}
}
