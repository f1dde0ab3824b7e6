package com.alreren.jarvis.go;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the system's part under Robolectric: creates the services and activities that the app asks
 * to start, as Android would, and runs the main looper. Used by the start and by the tests.
 */
public class AppHost {
	/**
	 * Keeps one instance per service class. A repeated start reuses it and only calls
	 * onStartCommand again.
	 */
	public final HashMap<Class<?>, Service> services = new HashMap<>();
	public Activity lastActivity;
	/**
	 * The activity started most recently. The start draws its window.
	 */
	public ActivityController<? extends Activity> lastController;

	public AppHost() {
		// The app's log lines go to standard output.
		ShadowLog.stream = System.out;
		// Every media source reports 1000 ms long with no preparation delay, so playback ends
		// within the looper's clock.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Leaves a file in File.DirInternal, as an earlier run of the app would have. */
	public static void writeFile(String name, String text) throws java.io.IOException {
		java.nio.file.Files.write(new java.io.File(app().getFilesDir(), name).toPath(), text.getBytes("UTF-8"));
	}

	/** Boots as the launcher does: main asks for the starter service, which is created before main goes on. */
	public main boot() throws Exception {
		main m = (main) startActivity(new Intent(app(), main.class));
		run(Duration.ofSeconds(1));
		return m;
	}

	public Service startService(Intent i) throws Exception {
		// Needs an explicit intent, since the component's class name picks the class.
		Class<? extends Service> c = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
		Service s = services.get(c);
		if (s == null) {
			s = Robolectric.buildService(c, i).create().get();
			services.put(c, s);
		}
		// flags and startId are 0 on every start.
		s.onStartCommand(i, 0, 0);
		return s;
	}

	public Activity startActivity(Intent i) throws Exception {
		Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, post-create, resume and visible.
		lastController = Robolectric.buildActivity(c, i).setup();
		lastActivity = lastController.get();
		return lastActivity;
	}

	/** Runs the main looper for d in small steps, starting what the app asked for meanwhile. */
	public void run(Duration d) throws Exception {
		// Advances in steps of 50 ms. Three seconds is 60 steps, any d from 1 to 49 ms still runs
		// one full step, and zero runs none.
		for (long t = 0; t < d.toMillis(); t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			ShadowApplication app = shadowOf(app());
			Intent i;
			// The queues are drained after every step, so a start requested by a starting
			// component is handled in the same step.
			while ((i = app.getNextStartedService()) != null)
				startService(i);
			while ((i = app.getNextStartedActivity()) != null)
				if (i.getComponent() != null && i.getComponent().getPackageName().equals(app().getPackageName()))
					startActivity(i);
		}
	}

	/** Runs the looper and lets real time pass (HTTP answers come from other threads) until done, 15 s at most. */
	public void runUntil(java.util.function.BooleanSupplier done) throws Exception {
		// Uses the wall clock, not looper time, so the 15 s bound holds however far the looper
		// advances.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			run(Duration.ofMillis(50));
			// The sleep gives other threads real time to answer between looper runs.
			Thread.sleep(20);
		}
	}

	/** Waits as a program's Wait For does for event (from sender, if given) and answers its arguments. */
	public Object[] waitFor(String event, anywheresoftware.b4a.BA ba, Object sender) throws Exception {
		// A one-element array lets the anonymous class hand back the result.
		final Object[][] got = new Object[1][];
		anywheresoftware.b4a.BA.ResumableSub rs = new anywheresoftware.b4a.BA.ResumableSub() {
			@Override
			public void resume(anywheresoftware.b4a.BA b, Object[] result) {
				got[0] = result;
			}
		};
		// Registers the waiting sub before the looper runs, so an event raised during runUntil is
		// caught.
		anywheresoftware.b4a.keywords.Common.WaitFor(event, ba, rs, sender);
		runUntil(() -> got[0] != null);
		return got[0];
	}

	/** Gives the device a speech recognition service, so that the app's recogniser can listen. */
	public static void addRecognizer() {
		org.robolectric.shadows.ShadowPackageManager pm = shadowOf(app().getPackageManager());
		android.content.ComponentName service = new android.content.ComponentName("com.example.speech", "com.example.speech.Recognizer");
		pm.addServiceIfNotPresent(service);
		pm.addIntentFilterForService(service, new android.content.IntentFilter(android.speech.RecognitionService.SERVICE_INTERFACE));
	}

	/** The level the microphone hears, read by Robolectric's AudioRecord once hearAudio() ran, in real time. */
	public static volatile short audioLevel;

	public static void hearAudio() {
		org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] b, int off, int n, boolean blocking) {
				// Fills whole 16-bit samples low byte first. An odd last byte is left as it is.
				for (int i = off; i + 1 < off + n; i += 2) {
					b[i] = (byte) audioLevel;
					b[i + 1] = (byte) (audioLevel >> 8);
				}
				// 16 kHz 16-bit mono: 32 bytes a millisecond
				try {
					// 3200 bytes take 100 ms, so reads keep real-time pace.
					Thread.sleep(n / 32);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return n;
			}
		});
	}
}
