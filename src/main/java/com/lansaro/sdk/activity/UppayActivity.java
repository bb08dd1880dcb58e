/*
 * Runs one UnionPay payment. onCreate reads the transaction number and order id from the launching
 * Intent and starts the UnionPay plugin. onActivityResult maps the plugin's pay_result text to a
 * code, reports it with the order id through the static notifier and finishes. setNotifier must be
 * called before the result arrives, because the activity never sets the notifier itself.
 */
package com.lansaro.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lansaro.sdk.LansaRoCenter;
import com.lansaro.sdk.charge.PayClient;
import com.lansaro.sdk.util.LogUtil;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class UppayActivity extends Activity{
	private String mOrderId;
	/**
	 * Static so the notifier can be set before the activity exists; it is shared by every
	 * instance.
	 */
	private static PayClient.PaymentResultNotifier mResultNotifier = null;
	private Context mContext = null;
	private String mMode = "00";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		// The Intent extras must carry "tn" and "orderId".
		Bundle bundle = getIntent().getExtras();
		String tn = bundle.getString("tn");
		mOrderId = bundle.getString("orderId");
		UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn, mMode);
	}
	
	private void close(){
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no result data nothing is reported and the activity stays open.
		if (data == null) {
			return;
		}
		String payResult = data.getExtras().getString("pay_result");
		// Success is reported as 0 and cancel as 92, not as LansaRoCenter's MSG_ codes. Any other
		// value reports nothing but still closes.
		if (payResult.equalsIgnoreCase("success")) {
			mResultNotifier.notifyResult(mOrderId,0, null);
		} else if (payResult.equalsIgnoreCase("fail")) {
			mResultNotifier.notifyResult(mOrderId,LansaRoCenter.MSG_PAYMENT_FAIL, null);
		} else if (payResult.equalsIgnoreCase("cancel")) {
			mResultNotifier.notifyResult(mOrderId,92, null);
		}
		LogUtil.i("in Uppay onActivityResult");
		close();
	}

	public static void setNotifier(PayClient.PaymentResultNotifier resultNotifier) {
		mResultNotifier = resultNotifier;
	}

}
