/*
 * Stand-in for China Mobile's MM purchase SDK, which can't be had here: init reports INIT_OK, and
 * an order is cancelled unless a test sets paid.
 */
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Purchase {
	/** Set only by a test: the next orders succeed. */
	public static boolean paid = false;
	private static Purchase instance;
	private static int orders;

	public static Purchase getInstance() {
		if (instance == null)
			instance = new Purchase();
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		Log.i("Purchase", "setAppInfo " + appId);
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(PurchaseCode.INIT_OK);
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", payCode);
		result.put("TradeID", "MM" + System.currentTimeMillis() + "-" + (++orders));
		listener.onBillingFinish(paid ? PurchaseCode.ORDER_OK : PurchaseCode.BILL_CANCEL_FAIL, result);
	}

	public static String getReason(int code) {
		switch (code) {
		case PurchaseCode.INIT_OK:
			return "初始化成功";
		case PurchaseCode.ORDER_OK:
			return "订购成功";
		case PurchaseCode.BILL_CANCEL_FAIL:
			return "用户取消";
		default:
			return "未知状态 " + code;
		}
	}
}
