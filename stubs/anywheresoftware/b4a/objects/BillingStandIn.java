// Billing stand-in: replaces the store's in-app billing library (not served here) for main's
// purchase call. It always answers unpaid; only a test's own call to setPurchased changes that.
package anywheresoftware.b4a.objects;

public class BillingStandIn {
	private static boolean purchased = false;

	/** For tests only: makes every later purchase answer paid (true) or unpaid (false). */
	public static void setPurchased(boolean value) {
		purchased = value;
	}

	/** Answers whether the product is paid for. */
	public boolean Purchase(String productId) {
		return purchased;
	}
}
