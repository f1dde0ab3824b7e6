/*
 * Boots the app, then drives xspeechrecognizer through a callback whose subs use the "sr" prefix
 * given to _initialize, recording each forwarded event as a string in arrival order. It first
 * listens with no recognition service on the device, then registers one with Robolectric's package
 * manager, fires results and errors on the shadow recogniser and checks the text and order of what
 * the callback got.
 */
package b4a.example;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import com.alreren.jarvis.go.AppHost;
import com.alreren.jarvis.go.main;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: the speech recogniser: initialise, prepare, start/stop listening, results and errors forwarded. */
@RunWith(RobolectricTestRunner.class)
public class XSpeechRecognizerTest {
	public static class Callback extends B4AClass.ImplB4AClass {
		final ArrayList<String> got = new ArrayList<>();

		Callback(BA parent) {
			ba = new BA(parent, this, null, "callback");
			ba.loadHtSubs(Callback.class);
		}

		public void _sr_onresults(List results) {
			got.add("results " + results.Get(0));
		}

		public void _sr_onerror(int code, String message) {
			got.add(code + " " + message);
		}

		public void _sr_onbufferreceived(byte[] buffer) {
			got.add("buffer " + buffer.length);
		}
	}

	@Test
	public void listensAndForwardsResultsAndErrors() throws Exception {
		AppHost host = new AppHost();
		host.boot();
		Callback cb = new Callback(main.processBA.sharedProcessBA.activityBA.get());
		xspeechrecognizer sr = new xspeechrecognizer();
		// The 1500 given here comes back as the recogniser intent's minimum-length extra.
		sr._initialize(cb.getBA(), cb, "sr", 1500);
		sr._preparerecognition();
		sr._startlistening();
		// With no package offering RecognitionService, starting to listen sends the recogniser no
		// intent.
		assertNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());

		ShadowPackageManager pm = shadowOf(AppHost.app().getPackageManager());
		ComponentName service = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
		// Registers a service under the RecognitionService interface, as AppHost.addRecognizer
		// does; preparing again lets the wrapper see it.
		pm.addServiceIfNotPresent(service);
		pm.addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
		sr._preparerecognition();
		sr._startlistening();
		SpeechRecognizer r = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		assertEquals(1500, shadowOf(r).getLastRecognizerIntent()
				.getIntExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 0));
		Bundle b = new Bundle();
		// A results bundle holding the single phrase "call mum", forwarded as "results call mum".
		b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("call mum")));
		shadowOf(r).triggerOnResults(b);
		// ERROR_NO_MATCH is 7, so the callback records "7 No match".
		shadowOf(r).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		// after an error a new recogniser listens
		SpeechRecognizer r2 = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		assertNotSame(r, r2);
		assertTrue(shadowOf(r).isDestroyed());
		sr._startlistening();
		assertNotNull(shadowOf(r2).getLastRecognizerIntent());
		// A code with no known meaning is reported as "Unknown error (code 99)".
		shadowOf(r2).triggerOnError(99);
		// Calls the event dispatcher directly with the platform event name and a 2-byte buffer,
		// giving "buffer 2".
		sr._speechrecognizer_event("onBufferReceived", new Object[] {new byte[] {1, 2}});
		// Forwarded events arrive through the looper, so it runs 200 ms before the list is
		// compared.
		host.run(Duration.ofMillis(200));
		assertEquals(Arrays.asList("results call mum", "7 No match", "99 Unknown error (code 99)", "buffer 2"), cb.got);

		sr._startlistening();
		sr._destroyspeechrecognizer();
		assertTrue(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed());
	}
}
