package smm.snowboypackage;

import anywheresoftware.b4a.BA;

import com.alreren.jarvis.go.AppHost;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/** Job 25: snowboyWrapper's models, sensitivity and recording loop (one at a time) raising detected. */
@RunWith(RobolectricTestRunner.class)
public class SnowboyWrapperTest {
	static final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
	public static String _hw_detected(String r) {
		events.add("detected " + r);
		return "";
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
		ba.setActivityPaused(false);
		snowboyWrapper s = new snowboyWrapper();
		s.Initialize(ba, "HW", new String[] {"a.umdl", "b.umdl"});
		assertEquals(2, s.NumHotwords());

		AppHost.audioLevel = 10000;
		s.startRecording();
		assertNull(events.poll(500, TimeUnit.MILLISECONDS));
		s.SetSensitivity("0.9,0.9");
		assertEquals("detected 1", events.poll(2, TimeUnit.SECONDS));
		s.stopRecording();
		Thread.sleep(200);
		events.clear();
		assertNull(events.poll(300, TimeUnit.MILLISECONDS));

		AppHost.audioLevel = 0;
		s.startRecording();
		assertNull(events.poll(300, TimeUnit.MILLISECONDS));
		AppHost.audioLevel = 30000;
		assertEquals("detected 1", events.poll(2, TimeUnit.SECONDS));
		s.stopRecording();
		s.startRecording();
		Thread.sleep(300);
		assertEquals(1, Thread.getAllStackTraces().values().stream().filter(t -> java.util.Arrays.toString(t).contains("snowboyWrapper.record")).count());
		s.stopRecording();
	}
}
