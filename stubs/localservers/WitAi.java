// Local replacement of the wit.ai server: own code. POST /utterances keeps trained utterances (text,
// intent, entities); GET /intents lists the intents; GET /intents/<name> gives that intent's entities;
// GET /message?q= finds the intent of a text by word overlap with the trained utterances, and its
// entities by the trained entities' context or body. Kept in memory.
package localservers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves a few wit.ai HTTP routes from memory, with every request serialized by the synchronized
 * handle. Utterances count as soon as they are posted, unlike wit.ai, whose model trains in the
 * background. Intents are matched by shared words rather than by a learned model, so a synonym or
 * a reworded phrase matches nothing.
 */
class WitAi implements LocalServers.Handler {
	private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}']+");

	static class Entity {
		String name, body;
		int start, end;
	}

	static class Utterance {
		String text, intent;
		List<Entity> entities = new ArrayList<>();
	}

	private final List<Utterance> utterances = new ArrayList<>();
	/** intent name -> its entity names, in the order first trained */
	private final Map<String, Set<String>> intents = new LinkedHashMap<>();

	@Override
	public synchronized LocalServers.Reply handle(LocalServers.Request r) throws Exception {
		String path = r.path.endsWith("/") && r.path.length() > 1 ? r.path.substring(0, r.path.length() - 1) : r.path;
		if (path.equals("/utterances") && r.method.equals("POST"))
			return train(r.body);
		if (path.equals("/intents") && r.method.equals("GET"))
			return listIntents();
		if (path.startsWith("/intents/") && r.method.equals("GET"))
			return intent(path.substring("/intents/".length()));
		if (path.equals("/message") && r.method.equals("GET"))
			return message(r.query.containsKey("q") ? r.query.get("q") : "");
		return error(404, "Unknown path " + r.method + " " + r.path, "not-found");
	}

	private static LocalServers.Reply error(int status, String message, String code) throws JSONException {
		return LocalServers.Reply.json(status, new JSONObject().put("error", message).put("code", code).toString());
	}

	private static String id(String name) {
		return String.valueOf(Math.abs((long) name.hashCode()) + 1000000000000000L);
	}

	private LocalServers.Reply train(String body) throws JSONException {
		JSONArray list;
		try {
			list = new JSONArray(body);
		} catch (JSONException e) {
			return error(400, "The body must be a JSON array of utterances", "bad-request");
		}
		List<Utterance> add = new ArrayList<>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			if (o == null || o.optString("text").length() == 0 || o.optString("intent").length() == 0)
				return error(400, "Each utterance needs a text and an intent", "bad-request");
			Utterance u = new Utterance();
			u.text = o.getString("text");
			u.intent = o.getString("intent");
			JSONArray ents = o.optJSONArray("entities");
			for (int j = 0; ents != null && j < ents.length(); j++) {
				JSONObject e = ents.getJSONObject(j);
				Entity en = new Entity();
				en.name = e.getString("entity");
				en.start = e.optInt("start");
				en.end = e.optInt("end");
				en.body = e.optString("body", "");
				if (en.start < 0 || en.end > u.text.length() || en.end < en.start)
					return error(400, "Entity " + en.name + " is outside the text", "bad-request");
				u.entities.add(en);
			}
			add.add(u);
		}
		for (Utterance u : add) {
			utterances.add(u);
			Set<String> names = intents.computeIfAbsent(u.intent, k -> new java.util.LinkedHashSet<>());
			for (Entity e : u.entities)
				names.add(e.name);
		}
		return LocalServers.Reply.json(200, new JSONObject().put("sent", true).put("n", add.size()).toString());
	}

	private LocalServers.Reply listIntents() throws JSONException {
		JSONArray a = new JSONArray();
		for (String name : intents.keySet())
			a.put(new JSONObject().put("id", id(name)).put("name", name));
		return LocalServers.Reply.json(200, a.toString());
	}

	private LocalServers.Reply intent(String name) throws JSONException {
		Set<String> names = intents.get(name);
		if (names == null)
			return error(404, "Intent not found: " + name, "not-found");
		JSONArray ents = new JSONArray();
		for (String e : names)
			ents.put(new JSONObject().put("id", id(e)).put("name", e));
		return LocalServers.Reply.json(200, new JSONObject().put("id", id(name)).put("name", name).put("entities", ents).toString());
	}

	private static Set<String> words(String s) {
		Set<String> w = new HashSet<>();
		Matcher m = WORD.matcher(s.toLowerCase(Locale.ROOT));
		while (m.find())
			w.add(m.group());
		return w;
	}

	/** Word overlap of two texts: shared words / all words (0..1). */
	private static double overlap(Set<String> a, Set<String> b) {
		Set<String> union = new HashSet<>(a);
		union.addAll(b);
		if (union.isEmpty())
			return 0;
		int common = 0;
		for (String w : a)
			if (b.contains(w))
				common++;
		// Confidence here is shared words over all words: "turn on light" against "turn on the
		// light" shares 3 of 4 words, giving 0.75. On wit.ai, confidences come from its model.
		return (double) common / union.size();
	}

	private LocalServers.Reply message(String q) throws JSONException {
		Set<String> qw = words(q);
		// the best score of each intent, and its utterances from best to worst
		Map<String, Double> best = new LinkedHashMap<>();
		List<Utterance> ranked = new ArrayList<>(utterances);
		Map<Utterance, Double> score = new LinkedHashMap<>();
		for (Utterance u : utterances) {
			double s = overlap(qw, words(u.text));
			score.put(u, s);
			if (s > 0 && s > best.getOrDefault(u.intent, 0.0))
				best.put(u.intent, s);
		}
		ranked.sort((a, b) -> Double.compare(score.get(b), score.get(a)));
		List<Map.Entry<String, Double>> order = new ArrayList<>(best.entrySet());
		order.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
		JSONArray intentList = new JSONArray();
		for (Map.Entry<String, Double> e : order)
			intentList.put(new JSONObject().put("id", id(e.getKey())).put("name", e.getKey())
					.put("confidence", Math.round(e.getValue() * 10000) / 10000.0));
		JSONObject entities = new JSONObject();
		if (!order.isEmpty()) {
			String top = order.get(0).getKey();
			for (Utterance u : ranked) {
				if (!u.intent.equals(top))
					continue;
				for (Entity e : u.entities) {
					if (entities.has(e.name))
						continue;
					int[] span = find(q, u, e);
					if (span == null)
						continue;
					String value = q.substring(span[0], span[1]);
					int colon = e.name.indexOf(':');
					JSONObject v = new JSONObject().put("id", id(e.name))
							.put("name", colon < 0 ? e.name : e.name.substring(0, colon))
							.put("role", colon < 0 ? e.name : e.name.substring(colon + 1))
							.put("start", span[0]).put("end", span[1]).put("body", value)
							.put("confidence", 1).put("entities", new JSONArray()).put("value", value).put("type", "value");
					entities.put(e.name, new JSONArray().put(v));
				}
			}
		}
		// Traits are always an empty object here, since this stub trains no traits, whereas wit.ai
		// reports the traits it detects.
		JSONObject o = new JSONObject().put("text", q).put("intents", intentList).put("entities", entities).put("traits", new JSONObject());
		return LocalServers.Reply.json(200, o.toString());
	}

	/** Where the trained entity e of u is in q: by the text around it, by its body, or by its neighbour words. */
	private static int[] find(String q, Utterance u, Entity e) {
		String ql = q.toLowerCase(Locale.ROOT), tl = u.text.toLowerCase(Locale.ROOT);
		String prefix = tl.substring(0, e.start), suffix = tl.substring(e.end);
		if (ql.startsWith(prefix) && ql.endsWith(suffix) && ql.length() > prefix.length() + suffix.length())
			return trim(q, prefix.length(), q.length() - suffix.length());
		if (e.body.length() > 0 && ql.contains(e.body.toLowerCase(Locale.ROOT))) {
			int s = ql.indexOf(e.body.toLowerCase(Locale.ROOT));
			return new int[] {s, s + e.body.length()};
		}
		String before = lastWord(prefix), after = firstWord(suffix);
		if (before == null && after == null)
			return null;
		String re = (before == null ? "^" : "\\b" + Pattern.quote(before) + "\\s+") + "(.+?)"
				+ (after == null ? "$" : "\\s+" + Pattern.quote(after) + "\\b");
		Matcher m = Pattern.compile(re).matcher(ql);
		return m.find() ? trim(q, m.start(1), m.end(1)) : null;
	}

	private static int[] trim(String q, int s, int e) {
		while (s < e && Character.isWhitespace(q.charAt(s)))
			s++;
		while (e > s && Character.isWhitespace(q.charAt(e - 1)))
			e--;
		return s < e ? new int[] {s, e} : null;
	}

	private static String lastWord(String s) {
		Matcher m = WORD.matcher(s);
		String w = null;
		while (m.find())
			w = m.group();
		return w;
	}

	private static String firstWord(String s) {
		Matcher m = WORD.matcher(s);
		return m.find() ? m.group() : null;
	}
}
