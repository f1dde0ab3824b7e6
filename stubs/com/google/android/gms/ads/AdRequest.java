// Stand-in for the ads SDK's AdRequest (com.google.android.gms.ads.AdRequest): own code written from its
// callers (reached through JavaObject). A plain value holding the request's extras.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
	public final Bundle extras;

	AdRequest(Bundle extras) {
		this.extras = extras;
	}

	public static class Builder {
		private final Bundle extras = new Bundle();

		public Builder() {
		}

		public Builder putExtra(String key, String value) {
			extras.putString(key, value);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new Bundle(extras));
		}
	}
}
