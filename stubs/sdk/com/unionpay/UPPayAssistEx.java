/*
 * Stand-in for UnionPay's payment helper: it starts the payment activity for a result.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	public static void startPayByJAR(Activity activity, Class payActivity, String spId, String sysProvider,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivity).putExtra("tn", tn).putExtra("mode", mode);
		activity.startActivityForResult(intent, 10);
	}
}
