package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import com.alreren.jarvis.go.AppHost;

import localservers.LocalServers;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
	/**
	 * Starts the local servers before JUnit runs boot, so the app's first requests find them. The
	 * exit code is 0 only when the test passed.
	 */
	public static void main(String[] args) {
		// The app's HTTP requests go to the local replacements of the servers it names.
		LocalServers.start();
		Result r = JUnitCore.runClasses(Start.class);
		r.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void boot() throws Exception {
		AppHost host = new AppHost();
		host.boot();
		host.run(Duration.ofSeconds(3));
		// Drawn after three seconds of looper time, so the picture shows what main displays by
		// then.
		View root = host.lastActivity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		// The target directory must already exist. The stream is closed even if compress throws.
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of main: target/main.png");
	}
}
