/*
 * Registers an overlay on the AppGallery Connect services configuration that reads
 * agconnect-services.json from the app's assets, run from attachBaseContext so it happens as the
 * application starts.
 */
package b4x.account.demo;

import android.app.Application;
import android.content.Context;

import anywheresoftware.b4a.BA;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;

import java.io.IOException;
import java.io.InputStream;

@BA.ShortName("MainApplication")
public class MainApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		// super must run first because it attaches the base context that the asset lookup in init
		// depends on.
		super.attachBaseContext(base);
		init(this);
	}

	private void init(Context context) {
		AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(context);
		config.overlayWith(new LazyInputStream(context) {
			public InputStream get(Context context) {
				InputStream inputStream = null;
				try {
					inputStream = context.getAssets().open("agconnect-services.json");
				} catch (IOException e) {}
				return inputStream;
			}
		});
	}
	
}
