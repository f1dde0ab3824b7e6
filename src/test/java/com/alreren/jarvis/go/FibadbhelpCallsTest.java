/*
 * Each fibadbhelp call answers with a result map through a fibadb_return event on
 * starter.processBA, which answer() waits for. Against the local servers it posts a record, takes
 * its generated id from the reply, reads it back three ways, deletes it and checks the path reads
 * "null". A second helper aimed at an unreachable address checks how a failure is reported.
 */
package com.alreren.jarvis.go;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 16: fibadbhelp's other calls (post, bytes, callback, download, delete) and a failed request. */
@RunWith(RobolectricTestRunner.class)
public class FibadbhelpCallsTest {
	AppHost host = new AppHost();

	Map answer() throws Exception {
		return (Map) host.waitFor("fibadb_return", starter.processBA, null)[0];
	}

	@Test
	public void eachCallAnswersItsResultMap() throws Exception {
		localservers.LocalServers.start();
		host.boot();
		fibadbhelp db = new fibadbhelp();
		db._initialize(starter.processBA, starter.getObject(), "https://your-project-id.firebaseio.com/", "fibadb_return");
		Map m = Common.createMap(new Object[] {"say", "hi"});
		db._writejson("log", m, "post");
		Map r = answer();
		assertEquals("FiBaDb_write", r.Get("Job.JobName"));
		// Pulls the value of "name" out of the post's JSON reply, as in {"name":"k1"} giving k1.
		String id = ((String) r.Get("Job.Getstring")).replaceAll(".*\"name\":\"([^\"]+)\".*", "$1");
		db._writejsonbytes("log", m, "bytes");
		assertEquals("bytes", answer().Get("Job.Tag"));
		db._get_cb("log", "cb", "GET_cc");
		r = answer();
		assertTrue((String) r.Get("Job.Getstring"), ((String) r.Get("Job.info")).startsWith("/**/ GET_cc({\"" + id + "\":{\"say\":\"hi\"}"));
		db._get_dl("log/" + id, "dl", "log.json");
		assertEquals("{\"say\":\"hi\"}", answer().Get("Job.Getstring"));
		db._deletedata("log", "del");
		assertEquals("FiBaDb_delete", answer().Get("Job.JobName"));
		db._readdata("log", "gone");
		// After the delete, reading the path answers the literal text "null".
		assertEquals("null", answer().Get("Job.Getstring"));

		fibadbhelp bad = new fibadbhelp();
		bad._initialize(starter.processBA, starter.getObject(), System.getProperty("localservers.url") + "/nowhere", "fibadb_return");
		bad._readdata("log", "bad");
		r = answer();
		// A failed request reports Success false, an empty body, and info equal to its error
		// message.
		assertEquals(false, r.Get("Job.Success"));
		assertEquals("", r.Get("Job.Getstring"));
		assertTrue(((String) r.Get("Job.ErrorMessage")).contains("unknown host"));
		assertEquals(r.Get("Job.ErrorMessage"), r.Get("Job.info"));
	}
}
