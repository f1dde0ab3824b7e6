/*
 * Seeds the fake wit.ai server with two utterances and checks the wit_ai calls against them.
 * Intents come back in training order and entities are looked up by intent name, while an unknown
 * intent or unmatched text gives null. getsubject returns the local_search entity value or an
 * empty string. isactioncommand is then checked before and after the active network gets a link
 * address.
 */
package com.alreren.jarvis.go;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.alreren.jarvis.go.Wit_aiTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: wit_ai's intents, entities and subject, their failures (Null / ""), and isActionCommand's rules. */
@RunWith(RobolectricTestRunner.class)
public class Wit_aiCallsTest {
	@Test
	public void callsAnswerWhatWasTrainedAndActionsNeedANetwork() throws Exception {
		AppHost host = new AppHost();
		wit_ai w = trained(host, utterance("play jazz on spotify", "play_music", "genre:genre", "jazz"),
				utterance("find pizza near me", "local_search", "local_search_query", "pizza"));
		assertEquals(java.util.Arrays.asList("play_music", "local_search"), ((anywheresoftware.b4a.objects.collections.List) call(host, w._getintents())).getObject());
		java.util.List<?> es = (java.util.List<?>) ((anywheresoftware.b4a.objects.collections.List) call(host, w._getentities("local_search"))).getObject();
		assertEquals("local_search_query", ((java.util.Map<?, ?>) es.get(0)).get("name"));
		assertNull(call(host, w._getentities("unknown")));
		assertNull(call(host, w._getresults("xyzzy")));
		// The subject is taken from new text that the server matches to local_search, so sushi
		// replaces the trained pizza, while a play_music text has no subject.
		assertEquals("sushi", call(host, w._getsubject("find sushi near me")));
		assertEquals("", call(host, w._getsubject("play rock on spotify")));

		// With no link address on the active network, even a play command is not an action.
		assertFalse(w._isactioncommand("play music"));
		ConnectivityManager cm = AppHost.app().getSystemService(ConnectivityManager.class);
		LinkProperties lp = new LinkProperties();
		// An IPv4 address with a /24 prefix is added to the active network's link properties.
		lp.addLinkAddress(new LinkAddress(InetAddress.getByAddress(new byte[] {10, 0, 0, 5}), 24));
		shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), lp);
		assertTrue(w._isactioncommand("play music"));
		// Once that link address is set, only the play command qualifies: the song question, the
		// request for the store and the greeting do not.
		assertFalse(w._isactioncommand("what song is this"));
		assertFalse(w._isactioncommand("open play store"));
		assertFalse(w._isactioncommand("hello there"));
	}
}
