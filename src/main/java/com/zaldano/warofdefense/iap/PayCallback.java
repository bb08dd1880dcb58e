package com.zaldano.warofdefense.iap;

import cn.cmgame.billing.api.GameInterface;

class PayCallback implements GameInterface.IPayCallback {
	private IAPHandler handler;

	public PayCallback(IAPHandler handler) {
		this.handler = handler;
	}
}
