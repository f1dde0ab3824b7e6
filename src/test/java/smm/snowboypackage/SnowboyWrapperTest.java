package smm.snowboypackage;

import anywheresoftware.b4a.BA;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import static org.junit.Assert.*;

/** Job 25: snowboyWrapper's models, sensitivity and recording loop raising detected. */
@RunWith(RobolectricTestRunner.class)
public class SnowboyWrapperTest {
	static final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
	static volatile short level;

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
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] b, int off, int n, boolean blocking) {
				for (int i = off; i + 1 < off + n; i += 2) {
					b[i] = (byte) level;
					b[i + 1] = (byte) (level >> 8);
				}
				return n;
			}
		});
		BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "smm.snowboypackage", SnowboyWrapperTest.class.getName());
		ba.loadHtSubs(SnowboyWrapperTest.class);
		ba.setActivityPaused(false);
		snowboyWrapper s = new snowboyWrapper();
		s.Initialize(ba, "HW", new String[] {"a.umdl", "b.umdl"});
		assertEquals(2, s.NumHotwords());

		level = 10000;
		s.startRecording();
		assertNull(events.poll(500, TimeUnit.MILLISECONDS));
		s.SetSensitivity("0.9,0.9");
		assertEquals("detected 1", events.poll(2, TimeUnit.SECONDS));
		s.stopRecording();
		Thread.sleep(200);
		events.clear();
		assertNull(events.poll(300, TimeUnit.MILLISECONDS));

		level = 0;
		s.startRecording();
		assertNull(events.poll(300, TimeUnit.MILLISECONDS));
		level = 30000;
		assertEquals("detected 1", events.poll(2, TimeUnit.SECONDS));
		s.stopRecording();
	}
}
