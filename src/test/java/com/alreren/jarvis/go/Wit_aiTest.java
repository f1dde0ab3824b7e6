/*
 * Trains the wit_ai module with one labelled utterance against the local servers, then checks that
 * a new text gives back the same intent and the entity's new value. The helpers run in order:
 * trained starts the local servers, boots the host, initialises wit_ai and sends the training
 * list. call turns each resumable sub into its result by waiting for the sub's complete event.
 */
package com.alreren.jarvis.go;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 15: wit_ai trains an utterance, then finds its intent and entity in a new text. */
@RunWith(RobolectricTestRunner.class)
public class Wit_aiTest {
	static Object call(AppHost host, Common.ResumableSubWrapper rs) throws Exception {
		// Only the first value of what waitFor gives for the complete event is kept, which is the
		// sub's return value.
		return host.waitFor("complete", main.processBA, rs)[0];
	}

	static Map utterance(String text, String intent, String entity, String body) {
		// For "play jazz on spotify" and "jazz", s is 5 and end is 9; a body not in the text gives
		// start -1.
		int s = text.indexOf(body);
		Map e = Common.createMap(new Object[] {"entity", entity, "start", s, "end", s + body.length(), "body", body, "entities", new java.util.ArrayList<>()});
		List es = new List();
		es.Initialize();
		es.Add(e.getObject());
		return Common.createMap(new Object[] {"text", text, "intent", intent, "entities", es.getObject(), "traits", Common.createMap(new Object[0]).getObject()});
	}

	static wit_ai trained(AppHost host, Map... utterances) throws Exception {
		localservers.LocalServers.start();
		host.boot();
		wit_ai w = new wit_ai();
		w._initialize(main.processBA, "2018060", "YOUR_WIT_AI_TOKEN");
		List l = new List();
		l.Initialize();
		for (Map u : utterances)
			l.Add(u.getObject());
		// Training must report sent as true before any query runs.
		assertEquals(true, ((Map) call(host, w._traindata(l))).Get("sent"));
		return w;
	}

	@Test
	public void aTrainedUtteranceIsFoundAgain() throws Exception {
		AppHost host = new AppHost();
		wit_ai w = trained(host, utterance("play jazz on spotify", "play_music", "genre:genre", "jazz"));
		Map r = (Map) call(host, w._getresults("play rock on spotify"));
		assertEquals("play_music", ((java.util.Map<?, ?>) r.Get("intent")).get("name"));
		assertTrue((Float) r.Get("confidence") > 0.5f);
		// entities is keyed by the same genre:genre string used in training, and its first match
		// must hold rock, the new text's word, not the trained jazz.
		java.util.Map<?, ?> genre = (java.util.Map<?, ?>) ((java.util.List<?>) ((java.util.Map<?, ?>) r.Get("entities")).get("genre:genre")).get(0);
		assertEquals("rock", genre.get("value"));
	}
}
