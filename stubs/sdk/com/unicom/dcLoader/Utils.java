/*
 * Stand-in for China Unicom's payment SDK, which can't be had here: init reports 101011 once the
 * main looper runs, and a payment fails (flag2 3) unless a test sets paid.
 */
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Utils {
	/** Set only by a test: the next payments succeed. */
	public static boolean paid = false;
	private static Utils instance;
	private boolean init;
	private int payments;

	public interface UnipayPayResultListener {
		void PayResult(String tradeId, int flag2, int reCode, String desc);
	}

	public static Utils getInstances() {
		if (instance == null)
			instance = new Utils();
		return instance;
	}

	public void initSDK(Context context, final UnipayPayResultListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				init = true;
				listener.PayResult(null, 0, 101011, "init ok");
			}
		});
	}

	public boolean isInit() {
		return init;
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		String tradeId = "UNI" + System.currentTimeMillis() + "-" + (++payments);
		if (paid)
			listener.PayResult(tradeId, 1, 1, "pay ok: " + payCode);
		else
			listener.PayResult(tradeId, 3, 3, "pay cancelled: " + payCode);
	}

	public void onPause(Activity activity) {
		Log.i("Unipay", "onPause");
	}

	public void onResume(Activity activity) {
		Log.i("Unipay", "onResume");
	}
}
