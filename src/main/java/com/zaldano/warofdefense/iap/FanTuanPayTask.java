/*
 * Starts a LansaRoCenter payment for one product id and name; IAPHelper.FanTuanPay runs it on the
 * UI thread.
 */
package com.zaldano.warofdefense.iap;

import com.lansaro.sdk.LansaRoCenter;
import com.lansaro.sdk.ui.LansaRoAssist;
import com.zaldano.warofdefense.MainActivity;

final class FanTuanPayTask implements Runnable {
	final int productId;
	final String productName;

	FanTuanPayTask(int id, String product) {
		productId = id;
		productName = product;
	}

	@Override
	public void run() {
		// With no logged-in user name this only opens login, and no payment starts in that run.
		if (LansaRoAssist.getLoginUserName(MainActivity.instance).length() == 0) {
			LansaRoCenter.getInstance().startLogin(MainActivity.instance);
		} else {
			LansaRoCenter.getInstance().startPayment(MainActivity.instance,
					productId, productName, "extra", "zone");
		}
	}
}
