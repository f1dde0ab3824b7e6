// Stand-in for Fabric's Kit (io.fabric.sdk.android.Kit): own code written from its callers (reached
// through JavaObject). The base type of the kits a Fabric instance holds.
package io.fabric.sdk.android;

public abstract class Kit {
}
