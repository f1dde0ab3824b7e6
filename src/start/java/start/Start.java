package start;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alreren.jarvis.go.main;
import com.alreren.jarvis.go.starter;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;

import localservers.LocalServers;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: boots the app under Robolectric (its host here) as Android would. Robolectric creates
 * the application class named in the manifest; this host then creates the starter service, then the
 * launcher activity main, and plays the part of the system for the services and activities the app
 * starts later. It runs the main looper a few seconds, prints the app's log lines and writes a
 * picture of main's screen to target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	public static void main(String[] args) {
		// The app's HTTP requests go to the local replacements of the servers it names.
		LocalServers.start();
		Result r = JUnitCore.runClasses(Start.class);
		r.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void boot() throws Exception {
		ShadowLog.stream = System.out;
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Host host = new Host();
		host.startService(new Intent(RuntimeEnvironment.getApplication(), starter.class));
		Activity m = host.startActivity(new Intent(RuntimeEnvironment.getApplication(), main.class));
		for (int i = 0; i < 30; i++)
			host.run(Duration.ofMillis(100));
		View root = m.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of main: target/main.png");
	}

	/** Plays the system's part: creates the services and activities that the app asks to start. */
	public static class Host {
		final HashMap<Class<?>, Service> services = new HashMap<>();

		public Service startService(Intent i) throws Exception {
			Class<? extends Service> c = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
			Service s = services.get(c);
			if (s == null) {
				s = Robolectric.buildService(c, i).create().get();
				services.put(c, s);
			}
			s.onStartCommand(i, 0, 0);
			return s;
		}

		public Activity startActivity(Intent i) throws Exception {
			Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(c, i).setup().get();
		}

		/** Runs the main looper for d, then starts what the app asked for meanwhile. */
		public void run(Duration d) throws Exception {
			shadowOf(Looper.getMainLooper()).idleFor(d);
			ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
			Intent i;
			while ((i = app.getNextStartedService()) != null)
				startService(i);
			while ((i = app.getNextStartedActivity()) != null)
				if (i.getComponent() != null)
					startActivity(i);
		}
	}
}
