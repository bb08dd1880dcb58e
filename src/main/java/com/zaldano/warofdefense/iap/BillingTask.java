/*
 * Starts GameInterface billing for payCode with IAPHelper.payCallback; set payCode, and autoPay
 * (false by default), before running it.
 */
package com.zaldano.warofdefense.iap;

import cn.cmgame.billing.api.GameInterface;

import com.zaldano.warofdefense.MainActivity;

final class BillingTask implements Runnable {
	boolean autoPay;
	String payCode;

	@Override
	public void run() {
		GameInterface.doBilling(MainActivity.instance, true, autoPay, payCode,
				null, IAPHelper.payCallback);
	}
}
