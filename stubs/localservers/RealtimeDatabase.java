// Local replacement of the realtime database's REST server: own code. One JSON tree per database host;
// GET, PUT, POST (new child with a push id), PATCH and DELETE on <path>.json, as the REST API does.
// `callback=<name>` answers as JSONP ("/**/ <name>(<json>);"); `download=<file>` adds a download header.
// The `auth` token is not checked. Kept in memory.
package localservers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class RealtimeDatabase implements LocalServers.Handler {
	private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
	private final Map<String, JSONObject> trees = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private long lastPushTime;

	@Override
	public synchronized LocalServers.Reply handle(LocalServers.Request r) throws Exception {
		if (!r.path.endsWith(".json"))
			return error(404, "Paths end with .json");
		List<String> path = new ArrayList<>();
		for (String s : r.path.substring(0, r.path.length() - ".json".length()).split("/"))
			if (s.length() > 0)
				path.add(s);
		JSONObject root = trees.computeIfAbsent(r.host, k -> new JSONObject());
		Object result;
		switch (r.method) {
		case "GET":
			result = get(root, path);
			break;
		case "PUT": {
			Object v = parse(r.body);
			if (v == null)
				return error(400, "Invalid data; couldn't parse JSON object, array, or value.");
			set(root, path, v);
			result = v;
			break;
		}
		case "POST": {
			Object v = parse(r.body);
			if (v == null)
				return error(400, "Invalid data; couldn't parse JSON object, array, or value.");
			String id = pushId();
			List<String> child = new ArrayList<>(path);
			child.add(id);
			set(root, child, v);
			result = new JSONObject().put("name", id);
			break;
		}
		case "PATCH": {
			Object v = parse(r.body);
			if (!(v instanceof JSONObject))
				return error(400, "Invalid data; couldn't parse JSON object.");
			JSONObject o = (JSONObject) v;
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				List<String> child = new ArrayList<>(path);
				for (String s : k.split("/"))
					if (s.length() > 0)
						child.add(s);
				set(root, child, o.get(k));
			}
			result = o;
			break;
		}
		case "DELETE":
			set(root, path, JSONObject.NULL);
			result = JSONObject.NULL;
			break;
		default:
			return error(405, "Method not allowed");
		}
		String json = toJson(result);
		String callback = r.query.get("callback");
		LocalServers.Reply reply = callback != null
				? new LocalServers.Reply(200, "application/javascript; charset=utf-8", "/**/ " + callback + "(" + json + ");")
				: LocalServers.Reply.json(200, json);
		if (r.query.containsKey("download"))
			reply.headers.put("Content-Disposition", "attachment; filename=\"" + r.query.get("download") + "\"");
		return reply;
	}

	private static LocalServers.Reply error(int status, String message) throws JSONException {
		return LocalServers.Reply.json(status, new JSONObject().put("error", message).toString());
	}

	/** The JSON value of a body, or null when it is not JSON. */
	private static Object parse(String body) {
		try {
			JSONTokener t = new JSONTokener(body);
			Object v = t.nextValue();
			return t.more() ? null : v;
		} catch (JSONException e) {
			return null;
		}
	}

	private static String toJson(Object v) {
		if (v == null || v == JSONObject.NULL)
			return "null";
		if (v instanceof String)
			return JSONObject.quote((String) v);
		if (v instanceof Number)
			try {
				return JSONObject.numberToString((Number) v);
			} catch (JSONException e) {
				return String.valueOf(v);
			}
		return v.toString();
	}

	private static Object get(JSONObject root, List<String> path) {
		Object node = root;
		for (String key : path) {
			if (node instanceof JSONObject)
				node = ((JSONObject) node).opt(key);
			else if (node instanceof JSONArray && key.matches("\\d+"))
				node = ((JSONArray) node).opt(Integer.parseInt(key));
			else
				return null;
			if (node == null)
				return null;
		}
		if (node instanceof JSONObject && ((JSONObject) node).length() == 0)
			return null;
		return node;
	}

	/** Writes v at path (null removes it), making the parents on the way and dropping emptied ones. */
	private static void set(JSONObject root, List<String> path, Object v) throws JSONException {
		if (path.isEmpty()) {
			List<String> keys = new ArrayList<>();
			for (Iterator<String> it = root.keys(); it.hasNext();)
				keys.add(it.next());
			for (String k : keys)
				root.remove(k);
			if (v instanceof JSONObject)
				for (Iterator<String> it = ((JSONObject) v).keys(); it.hasNext();) {
					String k = it.next();
					root.put(k, ((JSONObject) v).get(k));
				}
			return;
		}
		JSONObject node = root;
		List<JSONObject> parents = new ArrayList<>();
		for (int i = 0; i < path.size() - 1; i++) {
			Object child = node.opt(path.get(i));
			if (!(child instanceof JSONObject)) {
				if (v == JSONObject.NULL)
					return;
				child = new JSONObject();
				node.put(path.get(i), child);
			}
			parents.add(node);
			node = (JSONObject) child;
		}
		String last = path.get(path.size() - 1);
		if (v == JSONObject.NULL)
			node.remove(last);
		else
			node.put(last, v);
		// a parent left without children no longer exists
		for (int i = parents.size() - 1; i >= 0 && node.length() == 0; i--) {
			parents.get(i).remove(path.get(i));
			node = parents.get(i);
		}
	}

	/** A 20-character id that sorts by creation time, like the database's push ids. */
	private String pushId() {
		long now = System.currentTimeMillis();
		if (now <= lastPushTime)
			now = lastPushTime + 1;
		lastPushTime = now;
		char[] id = new char[20];
		for (int i = 7; i >= 0; i--) {
			id[i] = PUSH_CHARS.charAt((int) (now % 64));
			now /= 64;
		}
		for (int i = 8; i < 20; i++)
			id[i] = PUSH_CHARS.charAt(random.nextInt(64));
		return new String(id);
	}
}
