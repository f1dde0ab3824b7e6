// Stand-in for the Crashlytics kit (com.crashlytics.android.Crashlytics): own code written from its
// callers (reached through JavaObject). Nothing is reported; the logged lines and the keys are kept in
// static fields a test can read.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Crashlytics extends Kit {
	public static final List<String> logs = new ArrayList<>();
	public static final Map<String, String> strings = new LinkedHashMap<>();

	public Crashlytics() {
	}

	public static void log(String message) {
		logs.add(message);
	}

	public static void setString(String key, String value) {
		strings.put(key, value);
	}
}
