/*
 * Writes a small map to a database path through fibadbhelp, then reads the same path back. Each
 * call finishes by raising the starter's fibadb_return callback, and the test checks the result
 * map that callback receives. The write has to complete before the read is issued, so that the
 * read returns the stored JSON.
 */
package com.alreren.jarvis.go;

import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 16: fibadbhelp writes and reads back through the database, answering starter's fibadb_return. */
@RunWith(RobolectricTestRunner.class)
public class FibadbhelpTest {
	@Test
	public void writtenDataIsReadBackAsTheResultMap() throws Exception {
		localservers.LocalServers.start();
		AppHost host = new AppHost();
		host.boot();
		fibadbhelp db = new fibadbhelp();
		db._initialize(starter.processBA, starter.getObject(), "https://your-project-id.firebaseio.com", "fibadb_return");
		Map m = new Map();
		m.Initialize();
		m.Put("name", "Ann");
		db._writedata("users/1", m, "save");
		// The test waits for the write's callback before reading, so the read cannot run ahead of
		// the stored data. The tag given to a call comes back as Job.Tag.
		assertEquals("save", ((Map) host.waitFor("fibadb_return", starter.processBA, null)[0]).Get("Job.Tag"));
		db._readdata("users/1", "load");
		Map r = (Map) host.waitFor("fibadb_return", starter.processBA, null)[0];
		assertEquals("FiBaDb_read", r.Get("Job.JobName"));
		assertEquals(true, r.Get("Job.Success"));
		assertEquals("load", r.Get("Job.Tag"));
		// The map that was written comes back as its JSON text, and a successful read leaves the
		// error message empty.
		assertEquals("{\"name\":\"Ann\"}", r.Get("Job.Getstring"));
		assertEquals("", r.Get("Job.ErrorMessage"));
	}
}
