/*
 * Maps GameInterface billing results to IAPHandler messages: BillingResult.SUCCESS sends 10001 and
 * any other code sends 10002, with the billing index sent as TradeID in a map.
 */
package com.zaldano.warofdefense.iap;

import android.os.Message;

import cn.cmgame.billing.api.BillingResult;
import cn.cmgame.billing.api.GameInterface;

import java.util.HashMap;

class PayCallback implements GameInterface.IPayCallback {
	private IAPHandler handler;

	public PayCallback(IAPHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(int resultCode, String billingIndex, Object obj) {
		Message msg = handler.obtainMessage(resultCode == BillingResult.SUCCESS ? 10001 : 10002);
		HashMap hashMap = new HashMap();
		hashMap.put("TradeID", billingIndex);
		msg.obj = hashMap;
		msg.sendToTarget();
	}
}
