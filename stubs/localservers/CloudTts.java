// Local replacement of the Cloud Text-to-Speech server: own code. POST /v1/text:synthesize answers
// {"audioContent": <base64 MP3>} spoken by espeak-ng (to a WAV file) and encoded by lame; GET /v1/voices
// lists espeak-ng's voices in the API's shape, filtered by `languageCode` ("en", "en-*", "en-US").
package localservers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class CloudTts implements LocalServers.Handler {
	static final String ESPEAK = "espeak-ng", LAME = "lame";

	static class Voice {
		String languageCode, name, espeakId, gender;
	}

	private List<Voice> voices;

	@Override
	public LocalServers.Reply handle(LocalServers.Request r) throws Exception {
		if (r.path.equals("/v1/text:synthesize") && r.method.equals("POST"))
			return synthesize(r.body);
		if (r.path.equals("/v1/voices") && r.method.equals("GET"))
			return list(r.query.get("languageCode"));
		return error(404, "Unknown path " + r.method + " " + r.path, "NOT_FOUND");
	}

	private static LocalServers.Reply error(int status, String message, String s) throws JSONException {
		JSONObject e = new JSONObject().put("code", status).put("message", message).put("status", s);
		return LocalServers.Reply.json(status, new JSONObject().put("error", e).toString());
	}

	/** "en-gb-x-rp" -> "en-GB-x-rp", "cmn-latn-pinyin" -> "cmn-Latn-pinyin" */
	static String bcp47(String code) {
		String[] parts = code.split("-");
		StringBuilder sb = new StringBuilder(parts[0].toLowerCase(Locale.ROOT));
		boolean privateUse = false;
		for (int i = 1; i < parts.length; i++) {
			String p = parts[i];
			if (p.equalsIgnoreCase("x"))
				privateUse = true;
			if (!privateUse && p.length() == 2)
				p = p.toUpperCase(Locale.ROOT);
			else if (!privateUse && p.length() == 4)
				p = Character.toUpperCase(p.charAt(0)) + p.substring(1).toLowerCase(Locale.ROOT);
			sb.append('-').append(p);
		}
		return sb.toString();
	}

	/** espeak-ng's voices, read once: "<code>-Espeak-A", "-B", ... per code "<language>-<REGION>" ("es" -> "es-ES"). */
	private synchronized List<Voice> voices() throws Exception {
		if (voices == null) {
			List<Voice> list = new ArrayList<>();
			Map<String, Integer> perCode = new LinkedHashMap<>();
			String out = new String(LocalServers.run(new byte[0], ESPEAK, "--voices"), StandardCharsets.UTF_8);
			for (String line : out.split("\n")) {
				String[] f = line.trim().split("\\s+");
				// Pty Language Age/Gender VoiceName File [Other languages]
				if (f.length < 5 || f[0].equals("Pty"))
					continue;
				Voice v = new Voice();
				String[] code = bcp47(f[1]).split("-");
				v.languageCode = code[0] + "-" + (code.length > 1 && code[1].matches("[A-Z]{2}|\\d{3}") ? code[1] : code[0].toUpperCase(Locale.ROOT));
				v.espeakId = f[4];
				v.gender = f[2].endsWith("F") ? "FEMALE" : "MALE";
				int n = perCode.merge(v.languageCode, 1, Integer::sum);
				v.name = v.languageCode + "-Espeak-" + (char) ('A' + n - 1);
				list.add(v);
			}
			voices = list;
		}
		return voices;
	}

	private static boolean matches(Voice v, String languageCode) {
		if (languageCode == null)
			return true;
		String want = languageCode.toLowerCase(Locale.ROOT);
		while (want.endsWith("*") || want.endsWith("-"))
			want = want.substring(0, want.length() - 1);
		String have = v.languageCode.toLowerCase(Locale.ROOT);
		return want.isEmpty() || have.equals(want) || have.startsWith(want + "-");
	}

	private LocalServers.Reply list(String languageCode) throws Exception {
		JSONArray a = new JSONArray();
		for (Voice v : voices())
			if (matches(v, languageCode))
				a.put(new JSONObject().put("languageCodes", new JSONArray().put(v.languageCode)).put("name", v.name)
						.put("ssmlGender", v.gender).put("naturalSampleRateHertz", 22050));
		// like the API, no voices gives an empty object
		JSONObject o = new JSONObject();
		if (a.length() > 0)
			o.put("voices", a);
		return LocalServers.Reply.json(200, o.toString());
	}

	/** The voice by name, else the first of the language code, else English (America). */
	private String espeakVoice(JSONObject voice) throws Exception {
		String name = voice == null ? "" : voice.optString("name");
		String code = voice == null ? "" : voice.optString("languageCode");
		for (Voice v : voices())
			if (v.name.equalsIgnoreCase(name))
				return v.espeakId;
		if (code.length() > 0)
			for (Voice v : voices())
				if (matches(v, code))
					return v.espeakId;
		return "en-us";
	}

	private LocalServers.Reply synthesize(String body) throws Exception {
		JSONObject req;
		try {
			req = new JSONObject(body);
		} catch (JSONException e) {
			return error(400, "Invalid JSON payload", "INVALID_ARGUMENT");
		}
		JSONObject input = req.optJSONObject("input");
		String text = input == null ? "" : input.optString("text", input.optString("ssml", ""));
		if (text.trim().isEmpty())
			return error(400, "input.text is empty", "INVALID_ARGUMENT");
		String voice = espeakVoice(req.optJSONObject("voice"));
		File txt = File.createTempFile("tts", ".txt"), wav = File.createTempFile("tts", ".wav"), mp3 = File.createTempFile("tts", ".mp3");
		try {
			Files.write(txt.toPath(), text.getBytes(StandardCharsets.UTF_8));
			LocalServers.run(new byte[0], ESPEAK, "-v", voice, "-w", wav.getPath(), "-f", txt.getPath());
			LocalServers.run(new byte[0], LAME, "--quiet", wav.getPath(), mp3.getPath());
			String audio = Base64.getEncoder().encodeToString(Files.readAllBytes(mp3.toPath()));
			return LocalServers.Reply.json(200, new JSONObject().put("audioContent", audio).toString());
		} finally {
			txt.delete();
			wav.delete();
			mp3.delete();
		}
	}
}
