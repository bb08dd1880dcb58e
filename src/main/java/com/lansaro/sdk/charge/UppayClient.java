/*
 * Starts UppayActivity in a new task with the trade number as "tn" and the order id, after storing
 * the notifier in UppayActivity through a static setter; no result is reported from this class.
 */
package com.lansaro.sdk.charge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lansaro.sdk.activity.UppayActivity;
import com.lansaro.sdk.util.LogUtil;

import org.json.JSONObject;

public final class UppayClient extends PayClient {
	@Override
	protected void doStartPaymentOnUiThread(Activity activity,
			JSONObject payInfo, final String bwOrderId, PaymentResultNotifier resultNotifier)
			throws Exception {
		LogUtil.i("payInfo = "+payInfo.toString());
		//将通知回调句柄设置给UppayActivity
		UppayActivity.setNotifier(resultNotifier);
		
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putString("tn", payInfo.getString("tradeNo"));
		b.putString("orderId", bwOrderId);
					
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	
		intent.putExtras(b);
		intent.setClass(activity, UppayActivity.class);
		activity.startActivity(intent);	
	}

}
