/*
 * Runs an AliPay payment off the UI thread and turns its result text into a numeric code for the
 * caller's notifier. doStartPaymentOnUiThread checks orderInfo, stores the order id and notifier
 * in fields, and starts a worker thread that calls AliPay.pay and posts the raw text as message
 * 136 to mHandler. The handler parses resultStatus and memo, maps the status to 0, 92 or 21, and
 * calls notifyResult. The fields are shared by the worker thread and handler, so they are set
 * before the thread starts.
 */
package com.lansaro.sdk.charge;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;
import com.lansaro.sdk.util.LogUtil;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class AliPayClient extends PayClient {
	public static final String ALIPAY_PLUGIN_NAME = "com.alipay.android.app.apk";
	
	/**
	 * Created without a Looper argument, so it binds to the thread that constructs this client and
	 * handleMessage runs there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 136) {
				LogUtil.d("msg.obj=" + msg.obj);
				if (msg.obj != null) {					
					String[] result = parseResult(msg.obj.toString());
					LogUtil.d("msg.obj-array=" + Arrays.toString(result));
					if (result != null && result.length >= 2) {
						String resultStatus = result[0], err = result[1];
						int code;
						// Example: "resultStatus={9000};memo={ok};result={x}" parses to
						// ["9000","ok"] and notifies code 0; status 6001 gives 92, any other
						// status 21.
						if (resultStatus.equalsIgnoreCase("9000")) 
							code = 0;
						else if (resultStatus.equalsIgnoreCase("6001")) {
							code = 92;
						} else {
							code = 21;
						}
						
						mResultNotifier.notifyResult(mBwOrderId, code, err);
						return;
					}
				}
				// 调用失败，通知出错结果
				mResultNotifier.notifyResult(mBwOrderId, 91, msg.obj == null ? null : msg.obj.toString());
			}
		}

		String[] parseResult(String result) {
			// The whole string must begin with resultStatus={...} with a non-empty status; memo
			// may be empty; matching ignores case.
			Pattern p = Pattern.compile("resultStatus=[{]([^}]+)[}].*memo=[{]([^}]*)[}].*", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(result);
			if (m.matches()) return new String[] { m.group(1), m.group(2) };
			return null;
		}
	};

	PaymentResultNotifier mResultNotifier;
	String mBwOrderId;
	
	private void startPayment(final String orderInfo, final Activity activity) {				
		Thread pay = new Thread() {
			@Override
			public void run() {
				try {
					AliPay alipay = new AliPay(activity, mHandler);
					LogUtil.i("orderInfo = "+orderInfo);
					// pay returns its result string directly, which is why it is called on this
					// worker thread rather than the UI thread.
					String result = alipay.pay(orderInfo);
					LogUtil.i("result = "+result);
					Message msg = new Message();
					msg.what = 136;
					msg.obj = result;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = 136;
					msg.obj = e.toString();
					mHandler.sendMessage(msg);
				}
			}
		};
		pay.start();
	}
	
	@Override
	protected void doStartPaymentOnUiThread(final Activity activity, JSONObject payInfo, String bwOrderId,
			PaymentResultNotifier resultNotifier) throws Exception {
		// getString throws JSONException when "orderInfo" is absent, so that case leaves this
		// method instead of reaching the empty check.
		String orderInfo = payInfo.getString("orderInfo");
		
		if (orderInfo == null || orderInfo.length() == 0) {
			resultNotifier.notifyResult(bwOrderId, 21, null);
		} else {
			mBwOrderId = bwOrderId;
			mResultNotifier = resultNotifier;
			startPayment(orderInfo, activity);
		}
	}
}
