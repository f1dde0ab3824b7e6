/*
 * Exercises the starter against the local test servers: the user upload, which needs a signed-in
 * user, the custom commands read from the fake realtime database, and the id-token user lookup. db
 * talks to the database over HTTP at the localservers.url system property. await alternates short
 * real sleeps with host time, because answers arrive on server threads outside the host's clock.
 */
package com.alreren.jarvis.go;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import localservers.LocalServers;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;

/** Job 8: the starter's user upload, custom commands from the database and the HMS id-token user info. */
@RunWith(RobolectricTestRunner.class)
public class StarterServersTest {
	/**
	 * A field, so that await advances the same host that the test booted.
	 */
	private final AppHost host = new AppHost();

	@Test
	public void starterUploadsTheUserReadsCustomCommandsAndTheHmsUser() throws Exception {
		LocalServers.start();
		host.boot();

		// Before sign-in the upload gives no id token, which stays empty.
		starter._uploademailtortbd("Ann", "ann@example.com");
		host.run(Duration.ofMillis(300));
		assertEquals("", starter._idtoken);
		starter._auth.SignInForTest("u1", "Ann", "ann@example.com");
		starter._uploademailtortbd("Ann", "ann@example.com");
		await(() -> db("GET", "user%20data", null).contains("Ann"));
		JSONObject user = new JSONObject(db("GET", "user%20data", null));
		assertEquals("ann@example.com", user.getString("email"));
		assertEquals("local-id-token-u1", starter._idtoken);

		// Two push-keyed entries, each mapping one phrase to one app. readdata only fills the raw
		// json, and the map stays empty until get_cb with GET_cc parses it into two entries.
		db("PUT", "custom%20commands", "{\"-a\":{\"open mail\":\"gmail\"},\"-b\":{\"play music\":\"spotify\"}}");
		starter._database._readdata("custom commands", "custom commands");
		await(() -> starter._commandjson.length() > 0);
		assertEquals(0, starter._commandmap.getSize());
		starter._database._get_cb("custom commands", "custom commands", "GET_cc");
		await(() -> starter._commandmap.getSize() == 2);
		assertEquals("gmail", starter._commandmap.Get("open mail"));
		assertEquals("spotify", starter._commandmap.Get("play music"));

		LocalServers.signInHuaweiForTest("hms-token", "Bob", "bob@example.com");
		// Raised by hand as if the listener had delivered the token; the number of matching
		// sign-in log lines counts the finished lookups.
		starter.processBA.raiseEvent(null, "listener_idtoken", "hms-token");
		await(() -> signedIn() == 1);
		assertEquals("bob@example.com", starter._userinfo.Get("email"));
		// A second token also ends in a sign-in line, and the name is still there afterwards.
		starter.processBA.raiseEvent(null, "listener_idtoken", "expired-token");
		await(() -> signedIn() == 2);
		assertEquals("Bob", starter._userinfo.Get("name"));
	}

	/**
	 * Counts B4A log lines equal to the exact sign-in message.
	 */
	private static long signedIn() {
		return ShadowLog.getLogsForTag("B4A").stream().filter(l -> l.msg.equals("hmsAuth_SignedIn: Bob")).count();
	}

	/**
	 * Polls up to 200 times, each a 25 ms sleep plus 50 ms of host time. It then asserts once
	 * more, so a timeout fails with the condition still false.
	 */
	private void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(25);
			host.run(Duration.ofMillis(50));
		}
		assertTrue(done.call());
	}

	/**
	 * The caller passes path already URL-encoded, with spaces as %20. A body is sent only when one
	 * is given. The reply is read as UTF-8, and an error status makes getInputStream throw.
	 */
	private static String db(String method, String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("localservers.url")
				+ "/your-project-id.firebaseio.com/" + path + ".json").openConnection();
		c.setRequestMethod(method);
		if (body != null) {
			c.setDoOutput(true);
			try (OutputStream o = c.getOutputStream()) {
				o.write(body.getBytes("UTF-8"));
			}
		}
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}
}
