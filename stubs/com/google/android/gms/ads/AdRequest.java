// Stand-in for the ads SDK's AdRequest (com.google.android.gms.ads.AdRequest): own code written from its
// callers (reached through JavaObject). A plain value; the request's extras are not kept.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public Builder() {
		}

		public Builder putExtra(String key, String value) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
