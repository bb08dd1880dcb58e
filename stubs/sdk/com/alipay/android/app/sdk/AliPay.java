/*
 * Stand-in for Alipay's payment SDK, which can't be had here: pay answers cancelled (6001)
 * unless a test sets paid.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
	/** Set only by a test: the next payments succeed. */
	public static boolean paid = false;

	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		if (paid)
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
