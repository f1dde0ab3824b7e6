/*
 * Checks that fileprovider creates a shared folder under the app's files directory. Attaching a
 * file from that folder must set a content URI on the intent and grant read access to it. The URI
 * is then queried through the content resolver to confirm that it resolves to the written file,
 * with its name and size.
 */
package com.alreren.jarvis.go;

import android.net.Uri;

import anywheresoftware.b4a.objects.IntentWrapper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Job 18: the file provider: shared folder, a file's URI, attach a file to an intent. */
@RunWith(RobolectricTestRunner.class)
public class FileproviderTest {
	@Test
	public void aFileOfTheSharedFolderIsAttachedAsAReadableContentUri() throws Exception {
		main m = new AppHost().boot();
		fileprovider fp = new fileprovider();
		fp._initialize(m.activityBA);
		File shared = new File(AppHost.app().getFilesDir(), "shared");
		assertEquals(shared.getPath(), fp._shareddirectory);
		assertTrue(shared.isDirectory());
		// Five bytes of UTF-8 text, so the size the provider reports below is 5.
		java.nio.file.Files.write(new File(shared, "log.txt").toPath(), "hello".getBytes("UTF-8"));

		IntentWrapper in = new IntentWrapper();
		in.Initialize("android.intent.action.SEND", "");
		fp._attachfiletointent(in, "log.txt");
		Uri uri = in.getObject().getData();
		assertEquals("content://com.alreren.jarvis.go.provider/shared/log.txt", uri.toString());
		// Bit 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which the receiving app needs in order
		// to open the URI.
		assertEquals(1, in.getFlags() & 1);
		try (android.database.Cursor c = AppHost.app().getContentResolver().query(uri, null, null, null, null)) {
			assertTrue(c.moveToFirst());
			assertEquals("log.txt", c.getString(c.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)));
			assertEquals(5, c.getLong(c.getColumnIndex(android.provider.OpenableColumns.SIZE)));
		}
	}
}
