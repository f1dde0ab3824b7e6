// Local replacement of the Translate server's translate_a/single: own code. Translates `q` from `sl` to
// `tl` with apertium where that pair is installed (eng-spa, spa-eng); other pairs answer the text
// unchanged. The answer has the server's shape: [[["<translation>","<source>",null,null,10]],null,"<sl>"].
package localservers;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

class Translate implements LocalServers.Handler {
	private List<String> pairs;

	@Override
	public LocalServers.Reply handle(LocalServers.Request r) throws Exception {
		if (!r.path.equals("/translate_a/single"))
			return LocalServers.Reply.json(404, "{\"error\":\"not found\"}");
		String q = r.query.getOrDefault("q", "");
		String sl = r.query.getOrDefault("sl", "auto"), tl = r.query.getOrDefault("tl", "en");
		if (sl.equals("auto"))
			sl = "en";
		String out = translate(q, sl, tl);
		String json = "[[[" + JSONObject.quote(out) + "," + JSONObject.quote(q) + ",null,null,10]],null,"
				+ JSONObject.quote(sl) + ",null,null,null,null,[]]";
		return LocalServers.Reply.json(200, json);
	}

	private synchronized List<String> pairs() throws Exception {
		if (pairs == null) {
			List<String> list = new ArrayList<>();
			String out = new String(LocalServers.run(new byte[0], "apertium", "-l"), StandardCharsets.UTF_8);
			for (String line : out.split("\n"))
				if (line.trim().length() > 0)
					list.add(line.trim());
			pairs = list;
		}
		return pairs;
	}

	/** "en" -> "eng", "es" -> "spa" */
	private static String iso3(String code) {
		try {
			return new Locale(code.split("[-_]")[0]).getISO3Language();
		} catch (MissingResourceException e) {
			return code;
		}
	}

	private String translate(String text, String sl, String tl) throws Exception {
		String pair = iso3(sl) + "-" + iso3(tl);
		if (text.trim().isEmpty() || !pairs().contains(pair))
			return text;
		byte[] out = LocalServers.run(text.getBytes(StandardCharsets.UTF_8), "apertium", "-u", pair);
		return new String(out, StandardCharsets.UTF_8).trim();
	}
}
