// Billing stand-in: replaces the store's in-app billing library (not served here) for the purchase
// calls of main and buyprimaryvoices. No purchase is ever made: it always answers unpaid.
package anywheresoftware.b4a.objects;

public class BillingStandIn {
	/** Answers whether the product is paid for: never. */
	public boolean Purchase(String productId) {
		return false;
	}
}
