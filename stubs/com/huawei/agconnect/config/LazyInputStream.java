// Stand-in for Huawei AppGallery Connect's LazyInputStream (com.huawei.agconnect.config.LazyInputStream):
// own code written from its callers. The subclass opens the stream in get(context).
package com.huawei.agconnect.config;

import android.content.Context;

import java.io.InputStream;

public abstract class LazyInputStream {
	public LazyInputStream(Context context) {
	}

	public abstract InputStream get(Context context);
}
