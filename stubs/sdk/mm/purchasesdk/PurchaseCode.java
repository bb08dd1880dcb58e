/*
 * Stand-in for the status codes of China Mobile's MM purchase SDK.
 */
package mm.purchasesdk;

public class PurchaseCode {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int BILL_CANCEL_FAIL = 401;
}
