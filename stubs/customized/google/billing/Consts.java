// Stand-in for the billing service's constants (stubs/, see README).
package customized.google.billing;

public class Consts {
	public enum PurchaseState {
		PURCHASED, CANCELED
	}

	public enum ResponseCode {
		RESULT_OK
	}
}
