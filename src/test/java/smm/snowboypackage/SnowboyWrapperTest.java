/*
 * Runs snowboyWrapper's recording loop over the host's simulated audio and checks when it raises
 * HW_detected. The test class is itself the event module: loadHtSubs registers its static _hw_
 * methods, which queue each event and tag any raised off the main thread. next polls that queue
 * while idling the main looper, where the events are posted. Loudness is set through
 * AppHost.audioLevel between steps, and the last step checks that a restart leaves a single
 * recording thread.
 */
package smm.snowboypackage;

import anywheresoftware.b4a.BA;

import com.alreren.jarvis.go.AppHost;

import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: snowboyWrapper's models, sensitivity and recording loop (one at a time) raising detected. */
@RunWith(RobolectricTestRunner.class)
public class SnowboyWrapperTest {
	static final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
	public static String _hw_detected(String r) {
		events.add((Looper.myLooper() == Looper.getMainLooper() ? "" : "off the main thread: ") + "detected " + r);
		return "";
	}

	/** The next event, running the main looper (where the events arrive) meanwhile. */
	static String next(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		String e;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			e = events.poll(10, TimeUnit.MILLISECONDS);
		} while (e == null && System.currentTimeMillis() < end);
		return e;
	}

	public static String _hw_error(String m) {
		events.add("error " + m);
		return "";
	}

	@Test
	public void theLoopRaisesDetectedForALoudEnoughChunkOnly() throws Exception {
		AppHost.hearAudio();
		BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "smm.snowboypackage", SnowboyWrapperTest.class.getName());
		ba.loadHtSubs(SnowboyWrapperTest.class);
		// Left paused, raiseEvent2 would drop or hold every event.
		ba.setActivityPaused(false);
		snowboyWrapper s = new snowboyWrapper();
		s.Initialize(ba, "HW", new String[] {"a.umdl", "b.umdl"});
		assertEquals(2, s.NumHotwords());

		AppHost.audioLevel = 10000;
		s.startRecording();
		// At the default sensitivity, level 10000 raises nothing within half a second; after
		// SetSensitivity the same level must be detected as hotword 1.
		assertNull(next(500));
		s.SetSensitivity("0.9,0.9");
		assertEquals("detected 1", next(2000));
		s.stopRecording();
		Thread.sleep(200);
		// Idling after the stop flushes events already posted, so clearing leaves only a detection
		// raised after the stop to fail the next check.
		shadowOf(Looper.getMainLooper()).idle();
		events.clear();
		assertNull(next(300));

		AppHost.audioLevel = 0;
		s.startRecording();
		// Silence must raise nothing, while a louder level later in the same run is detected.
		assertNull(next(300));
		AppHost.audioLevel = 30000;
		assertEquals("detected 1", next(2000));
		s.stopRecording();
		s.startRecording();
		Thread.sleep(300);
		// Counts the live threads whose stack shows snowboyWrapper.record; a stop followed by a
		// start must not leave two loops running.
		assertEquals(1, Thread.getAllStackTraces().values().stream().filter(t -> java.util.Arrays.toString(t).contains("snowboyWrapper.record")).count());
		s.stopRecording();
	}
}
