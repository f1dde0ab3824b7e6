// Stand-in for the hotword detector's resource copier (ai.kitt.snowboy.AppResCopy): own code written from
// its callers. Copies the files of the assets folder "snowboy" to <external storage>/snowboy/.
package ai.kitt.snowboy;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppResCopy {
	public static void copyResFromAssetsToSD(Context context) {
		File dir = new File(Environment.getExternalStorageDirectory(), "snowboy");
		try {
			dir.mkdirs();
			String[] names = context.getAssets().list("snowboy");
			if (names == null)
				return;
			byte[] buf = new byte[8192];
			for (String name : names) {
				try (InputStream in = context.getAssets().open("snowboy/" + name);
						OutputStream out = new FileOutputStream(new File(dir, name))) {
					int n;
					while ((n = in.read(buf)) > 0)
						out.write(buf, 0, n);
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
