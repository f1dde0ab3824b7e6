// Local replacement of Huawei's ID-token info server (oauth2/v3/tokeninfo): own code, a plain sign-in
// stand-in. No user signs in here, so every token is invalid, except one a test made valid.
package localservers;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class HuaweiTokenInfo implements LocalServers.Handler {
	private final Map<String, JSONObject> valid = new HashMap<>();

	synchronized void signIn(String idToken, String name, String email) {
		try {
			long now = System.currentTimeMillis() / 1000;
			valid.put(idToken, new JSONObject().put("iss", "https://accounts.huawei.com").put("sub", "local-" + Math.abs(idToken.hashCode()))
					.put("iat", now).put("exp", now + 3600).put("name", name).put("email", email));
		} catch (org.json.JSONException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public synchronized LocalServers.Reply handle(LocalServers.Request r) throws Exception {
		if (!r.path.equals("/oauth2/v3/tokeninfo"))
			return LocalServers.Reply.json(404, "{\"error\":\"not found\"}");
		String token = r.query.get("id_token");
		if (token == null && r.body != null)
			for (String part : r.body.split("&"))
				if (part.startsWith("id_token="))
					token = java.net.URLDecoder.decode(part.substring(9), "UTF-8");
		JSONObject user = token == null ? null : valid.get(token);
		if (user == null)
			return LocalServers.Reply.json(400, new JSONObject().put("error", "invalid_token")
					.put("error_description", "The id_token is invalid or expired").toString());
		return LocalServers.Reply.json(200, user.toString());
	}
}
