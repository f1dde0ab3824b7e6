package com.alreren.jarvis.go;

import anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 1: the start, from main through the starter's Service_Create. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startReadsTheSettingsThemesMainAndShowsTheLeftCommand() throws Exception {
		AppHost host = new AppHost();
		// Written before boot, because the starter reads the settings during its create step.
		AppHost.writeFile("basic settings.txt", "isDarkMode=1\n");
		main m = host.boot();

		assertEquals("1", starter._settings.Get("isDarkMode"));
		assertTrue(starter._isdarktheme);
		// Boot also subscribes to the "general" messaging topic.
		assertTrue(FirebaseMessageWrapper.subscribedTopics.contains("general"));
		assertSame(m, main.mostCurrent);
		assertNotNull(m._toolbar);
		// commands leaves a command for main, which shows it when it comes back
		main._pendingcommand = "call mum";
		// Only a pause and resume of main shows the pending command. It is then reset to "" so it
		// is not shown twice.
		host.lastController.pause().resume();
		host.run(java.time.Duration.ofMillis(500));
		assertEquals(1, m._clvsaying._getsize());
		assertEquals("call mum", m._clvsaying._getvalue(0));
		assertEquals("", main._pendingcommand);
	}
}
