/*
 * Hooks application startup so that the AppGallery Connect configuration is overlaid with
 * agconnect-services.json from the app's assets before other app code runs.
 */
package b4x.push.demo;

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
		super.attachBaseContext(base);
		init(this);
	}

	private void init(Context context) {
		AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(context);
		config.overlayWith(new LazyInputStream(context) {
			public InputStream get(Context context) {
				InputStream inputStream = null;
				try {
					// A missing or unreadable asset is swallowed silently, and get then returns
					// null instead of throwing.
					inputStream = context.getAssets().open("agconnect-services.json");
				} catch (IOException e) {}
				return inputStream;
			}
		});
	}
	
}
