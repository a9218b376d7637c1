// Stand-in for the in-app billing service (stubs/, see README). It reaches no store: billing is
// supported, a restore finds nothing, and a purchase request is accepted and answered unpaid
// (CANCELED). Only a test's own call to setPaidForTest makes it answer PURCHASED.
package customized.google.billing;

import android.content.Context;

public class BillingService {
	private static boolean paid;

	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	public class RequestPurchase {
	}

	public class RestoreTransactions {
	}

	public void setContext(Context context) {
	}

	public boolean checkBillingSupported() {
		final PurchaseObserver observer = ResponseHandler.observer;
		observer.post(new Runnable() {
			public void run() {
				observer.onBillingSupported(true);
			}
		});
		return true;
	}

	public boolean restoreTransactions() {
		final PurchaseObserver observer = ResponseHandler.observer;
		observer.post(new Runnable() {
			public void run() {
				observer.onRestoreTransactionsResponse(new RestoreTransactions(), Consts.ResponseCode.RESULT_OK);
			}
		});
		return true;
	}

	public boolean requestPurchase(final String productId, final String developerPayload) {
		final PurchaseObserver observer = ResponseHandler.observer;
		final Consts.PurchaseState state = paid ? Consts.PurchaseState.PURCHASED : Consts.PurchaseState.CANCELED;
		observer.post(new Runnable() {
			public void run() {
				observer.onRequestPurchaseResponse(new RequestPurchase(),
						Consts.ResponseCode.RESULT_OK);
				observer.onPurchaseStateChange(state, productId, 1, System.currentTimeMillis(), developerPayload);
			}
		});
		return true;
	}
}
