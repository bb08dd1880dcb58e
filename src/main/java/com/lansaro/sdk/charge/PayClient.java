package com.lansaro.sdk.charge;

import android.app.Activity;

import org.json.JSONObject;

/**
 * A native payment started from the web dialog. Its result reaches the notifier; an exception while
 * starting it is reported as 91, a failed call.
 */
public abstract class PayClient {
	public interface PaymentResultNotifier {
		void notifyResult(String orderId, int result, String error);
	}

	protected abstract void doStartPaymentOnUiThread(Activity activity, JSONObject payInfo, String bwOrderId,
			PaymentResultNotifier resultNotifier) throws Exception;

	public void startPaymentOnUiThread(Activity activity, JSONObject payInfo, String bwOrderId,
			PaymentResultNotifier resultNotifier) {
		try {
			doStartPaymentOnUiThread(activity, payInfo, bwOrderId, resultNotifier);
		} catch (Exception e) {
			e.printStackTrace();
			resultNotifier.notifyResult(bwOrderId, 91, e.toString());
		}
	}
}
