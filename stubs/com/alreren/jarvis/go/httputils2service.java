// Stand-in for the runtime's HTTP helper service (HttpUtils2Service, compiled into the app's package): own code written from its callers.
package com.alreren.jarvis.go;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the jobs with OkHttp and hands each finished job to its target as JobDone, on the main looper.
 * The system property "localservers.url" (read at each request) sends the hosts of the outside services
 * to the local replacements: https://HOST/PATH?Q becomes LOCALSERVERS_URL/HOST/PATH?Q.
 */
public class httputils2service {
	public static final String REDIRECT_PROPERTY = "localservers.url";
	private static OkHttpClient client;

	public static String _process_globals() throws Exception {
		return "";
	}

	static synchronized OkHttpClient client() {
		if (client == null)
			client = new OkHttpClient();
		return client;
	}

	static boolean redirected(String host) {
		return host.equals("api.wit.ai") || host.equals("texttospeech.googleapis.com")
				|| host.equals("translate.googleapis.com") || host.equals("oauth-login.cloud.huawei.com")
				|| host.endsWith(".firebaseio.com");
	}

	static HttpUrl target(String link) {
		HttpUrl url = HttpUrl.parse(link);
		if (url == null)
			return null;
		String base = System.getProperty(REDIRECT_PROPERTY);
		String host = url.host().toLowerCase(Locale.US);
		// Rewriting hosts belongs to this stub only. The library's service sends each request to
		// the URL as given.
		if (base == null || base.isEmpty() || !redirected(host))
			return url;
		String q = url.encodedQuery();
		return HttpUrl.parse(base + "/" + host + url.encodedPath() + (q == null ? "" : "?" + q));
	}

	static void submitJob(final httpjob job) {
		httpjob.MyHttpRequest r = job.req;
		HttpUrl url = target(r.url);
		if (url == null) {
			job._success = false;
			job._errormessage = "Invalid URL: " + r.url;
			completeJob(job);
			return;
		}
		Request.Builder b = new Request.Builder().url(url);
		for (Map.Entry<String, String> h : r.headers.entrySet())
			b.header(h.getKey(), h.getValue());
		RequestBody body = r.body == null ? null : RequestBody.create(r.body, MediaType.parse(r.contentType));
		b.method(r.method, body);
		client().newCall(b.build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				job._success = false;
				job._errormessage = e.toString();
				post(job);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					byte[] data = response.body().bytes();
					if (response.isSuccessful()) {
						job.response = data;
						job._success = true;
					} else {
						job._success = false;
						String s = new String(data, java.nio.charset.StandardCharsets.UTF_8);
						job._errormessage = s.length() > 0 ? s : response.code() + " " + response.message();
					}
				} catch (IOException e) {
					job._success = false;
					job._errormessage = e.toString();
				} finally {
					response.close();
				}
				post(job);
			}
		});
	}

	private static void post(final httpjob job) {
		BA.handler.post(new Runnable() {
			@Override
			public void run() {
				completeJob(job);
			}
		});
	}

	/** Raises JobDone(job) with the job as sender on the target's BA (a class instance or a module). */
	static void completeJob(final httpjob job) {
		Object target = job._target;
		BA tba = null;
		if (target instanceof B4AClass) {
			tba = ((B4AClass) target).getBA();
		} else if (target instanceof Class) {
			try {
				Field f = ((Class<?>) target).getDeclaredField("processBA");
				f.setAccessible(true);
				tba = (BA) f.get(null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		if (tba == null) {
			BA.LogError("JobDone not delivered (no target): " + job._jobname);
			return;
		}
		final BA ba = tba;
		ba.runOrKeepWhilePaused(new Runnable() {
			@Override
			public void run() {
				ba.raiseEvent(job, "jobdone", job);
			}
		});
	}
}
