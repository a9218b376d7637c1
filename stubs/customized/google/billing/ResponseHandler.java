// Stand-in for the billing service's response dispatch (stubs/, see README): it holds the
// registered observer that BillingService answers.
package customized.google.billing;

public class ResponseHandler {
	static PurchaseObserver observer;

	public static synchronized void register(PurchaseObserver purchaseObserver) {
		observer = purchaseObserver;
	}
}
