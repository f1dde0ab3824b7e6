// Stand-in for the runtime's HTTP helper class (HttpJob, compiled into the app's package): own code written from its callers.
package com.alreren.jarvis.go;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;

/**
 * One HTTP request. The request is sent after the current sub returns (so headers and content type
 * set after _download/_poststring apply); the result comes back as JobDone on the target.
 */
public class httpjob {
	public String _jobname = "";
	public boolean _success = false;
	public String _errormessage = "";
	public Object _target = null;
	public Object _tag = null;
	MyHttpRequest req;
	byte[] response;

	public String _initialize(BA ba, String name, Object target) throws Exception {
		_jobname = name;
		_target = target;
		return "";
	}

	public String _download(String link) throws Exception {
		return submit("GET", link, null);
	}

	public String _poststring(String link, String text) throws Exception {
		return submit("POST", link, text.getBytes(StandardCharsets.UTF_8));
	}

	public String _postbytes(String link, byte[] data) throws Exception {
		return submit("POST", link, data);
	}

	public String _putstring(String link, String text) throws Exception {
		return submit("PUT", link, text.getBytes(StandardCharsets.UTF_8));
	}

	public String _delete(String link) throws Exception {
		return submit("DELETE", link, null);
	}

	private String submit(String method, String link, byte[] body) {
		req = new MyHttpRequest(method, link, body);
		final httpjob job = this;
		BA.handler.post(new Runnable() {
			@Override
			public void run() {
				httputils2service.submitJob(job);
			}
		});
		return "";
	}

	public MyHttpRequest _getrequest() throws Exception {
		return req;
	}

	public String _getstring() throws Exception {
		// Without a response this stub gives "", while the library's HttpJob reads the response
		// file, which then fails.
		return response == null ? "" : new String(response, StandardCharsets.UTF_8);
	}

	public String _release() throws Exception {
		response = null;
		return "";
	}

	/** The request of a job: method, url, body, content type and headers. */
	public static class MyHttpRequest {
		final String method;
		final String url;
		final byte[] body;
		String contentType = "application/x-www-form-urlencoded";
		final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();

		MyHttpRequest(String method, String url, byte[] body) {
			this.method = method;
			this.url = url;
			this.body = body;
		}

		public void SetContentType(String contentType) {
			this.contentType = contentType;
		}

		public void SetHeader(String name, String value) {
			headers.put(name, value);
		}
	}
}
