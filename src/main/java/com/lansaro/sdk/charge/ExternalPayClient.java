/*
 * Passes a payment to an executor registered under the "type" value of payInfo. Executors live in
 * one static table shared by all instances and are added or removed by type key. An unknown type
 * yields code 92 and an exception from the executor yields code 21; on normal return nothing is
 * notified here, so the executor reports through the notifier it receives.
 */
package com.lansaro.sdk.charge;

import android.app.Activity;

import java.util.Hashtable;

import org.json.JSONObject;

public final class ExternalPayClient extends PayClient {
	public final static String MM= "mm";
	public final static String DianXin= "dx";
	public final static String YiDongYouXiJiDi= "yxjd";
	public final static String DianXinWaiFang= "dxwf";
	public interface ExternalPayExecutor {
		void execute(String paymentType, 
				String bwOrderId, int priceInCent, String productName, 
				JSONObject payInfo,
				PaymentResultNotifier resultNotifier) throws Exception;
	}
	
	/**
	 * Hashtable locks each call and rejects null keys and values, so registering a null type or
	 * executor throws NullPointerException.
	 */
	static final Hashtable<String, ExternalPayExecutor> PAY_EXEC = new Hashtable<String, ExternalPayExecutor>();
	
	public static void registerExecutor(String paymentType, ExternalPayExecutor exec) {
		PAY_EXEC.put(paymentType, exec);
	}
	
	public static void unregisterExecutor(String paymentType) {
		PAY_EXEC.remove(paymentType);
	}

	@Override
	protected void doStartPaymentOnUiThread(Activity activity,
			JSONObject payInfo, String bwOrderId,
			PaymentResultNotifier resultNotifier) throws Exception {
		String paymentType = payInfo.getString("type");
		
		if (PAY_EXEC.containsKey(paymentType)) {
			ExternalPayExecutor exec = PAY_EXEC.get(paymentType);
			// "amount" and "product" are read outside the try, so a missing key throws
			// JSONException to the caller instead of notifying 21.
			int priceInCent = payInfo.getInt("amount");
			String productName = payInfo.getString("product");
			
			try {
				exec.execute(paymentType, bwOrderId, priceInCent, productName, payInfo, resultNotifier);
			} catch (Exception e) {
				e.printStackTrace();
				resultNotifier.notifyResult(bwOrderId, 21, null);
			}
		} else {
			resultNotifier.notifyResult(bwOrderId, 92, null);
		}
	}

}
