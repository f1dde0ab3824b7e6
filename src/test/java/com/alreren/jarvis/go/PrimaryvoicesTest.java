/*
 * Holds the helpers open and row, which the other voices tests reuse, and a test that Spanish
 * voices are listed, that the sample is spoken translated with the row's voice, and that Apply
 * saves that voice's name.
 */
package com.alreren.jarvis.go;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 5: primaryvoices lists the voices of the saved language, plays a translated sample and applies one. */
@RunWith(RobolectricTestRunner.class)
public class PrimaryvoicesTest {
	/**
	 * The settings are written before boot so the starter reads them. The helper then waits for
	 * the ctts_availablevoices event on primaryvoices' process, because the list is filled from
	 * that callback, and the extra 100 ms lets the fill finish.
	 */
	static primaryvoices open(AppHost host, String settings) throws Exception {
		localservers.LocalServers.start();
		AppHost.writeFile("basic settings.txt", settings);
		host.boot();
		primaryvoices p = (primaryvoices) host.startActivity(new Intent(AppHost.app(), primaryvoices.class));
		host.waitFor("ctts_availablevoices", primaryvoices.processBA, null);
		host.run(java.time.Duration.ofMillis(100));
		return p;
	}

	/**
	 * Returns child number view of row i's panel; callers pass 1 for the sample button and 2 for
	 * Apply.
	 */
	static TextView row(primaryvoices p, int i, int view) {
		return (TextView) ((ViewGroup) p._clvprimaryvoices._getpanel(i).getObject()).getChildAt(view);
	}

	@Test
	public void listsPlaysTranslatedAndApplies() throws Exception {
		AppHost host = new AppHost();
		primaryvoices p = open(host, "language=es\nregisteredprimaryvoice=1\nprimaryvoice=1\n");
		assertTrue(p._swprimaryvoices.getChecked());
		assertTrue(p._clvprimaryvoices._getsize() > 0);
		String voice = (String) p._clvprimaryvoices._getvalue(0);
		assertTrue(voice, voice.startsWith("es-"));
		row(p, 0, 1).performClick();
		// The sample button's glyph changes once while the sample plays and changes again
		// afterwards; both waits happen before Apply is clicked.
		host.runUntil(() -> row(p, 0, 1).getText().toString().equals("\ue034"));
		assertEquals("Hola! Si tú así voz, el clic Aplica", p._cloudtts._lasttext);
		// List values are a voice name, then '#', then a suffix; the part before '#' is the name
		// cloudtts speaks with and the name Apply saves.
		assertTrue(p._cloudtts._voicename, voice.startsWith(p._cloudtts._voicename + "#"));
		host.runUntil(() -> row(p, 0, 1).getText().toString().equals("\ue037"));
		row(p, 0, 2).performClick();
		// Reads the raw file to show that Apply persisted the name and did not only set it in
		// memory.
		String saved = new String(java.nio.file.Files.readAllBytes(new java.io.File(AppHost.app().getFilesDir(), "basic settings.txt").toPath()));
		assertTrue(saved, saved.contains("primaryvoicename=" + voice.substring(0, voice.indexOf('#'))));
	}
}
