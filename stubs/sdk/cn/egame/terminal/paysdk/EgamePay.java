/*
 * Stand-in for China Telecom's Egame payment SDK, which can't be had here: a payment is cancelled
 * unless a test sets paid.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	/** Set only by a test: the next payments succeed. */
	public static boolean paid = false;

	public static void init(Activity activity) {
		Log.i("EgamePay", "init " + activity.getPackageName());
	}

	public static void pay(Activity activity, Map params, EgamePayListener listener) {
		if (paid)
			listener.paySuccess(params);
		else
			listener.payCancel(params);
	}
}
