// Stand-in for Fabric (io.fabric.sdk.android.Fabric): own code written from its callers (reached through
// JavaObject). Holds the kits; `with` registers the instance for the process. Nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
	/** The registered instance (null until with() runs). */
	public static Fabric singleton;
	public final Kit[] kits;

	Fabric(Kit[] kits) {
		this.kits = kits;
	}

	public static Fabric with(Fabric fabric) {
		singleton = fabric;
		return fabric;
	}

	public static class Builder {
		private Kit[] kits = new Kit[0];

		public Builder(Context context) {
		}

		public Builder kits(Kit... kits) {
			this.kits = kits;
			return this;
		}

		public Fabric build() {
			return new Fabric(kits);
		}
	}
}
