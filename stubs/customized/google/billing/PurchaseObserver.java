// Stand-in for the billing service's observer (stubs/, see README): the answers of BillingService
// reach these callbacks on the observer's own handler.
package customized.google.billing;

import android.app.Activity;
import android.os.Handler;

public abstract class PurchaseObserver {
	private final Handler handler;

	public PurchaseObserver(Activity activity, Handler handler) {
		this.handler = handler;
	}

	void post(Runnable answer) {
		handler.post(answer);
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode);
}
