// Stand-in for the billing service's purchase record (stubs/, see README): nothing is bought, so
// nothing is kept.
package customized.google.billing;

import android.content.Context;

public class PurchaseDatabase {
	public PurchaseDatabase(Context context) {
	}
}
