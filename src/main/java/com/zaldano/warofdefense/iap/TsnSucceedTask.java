/*
 * Reports a successful payment to IAPHelper's handler, with the tsn as trade ID and an empty
 * extra.
 */
package com.zaldano.warofdefense.iap;

class TsnSucceedTask implements Runnable {
	final String tsn;
	final PurchaseHandler handler;

	TsnSucceedTask(PurchaseHandler handler, String tsn) {
		this.handler = handler;
		this.tsn = tsn;
	}

	@Override
	public void run() {
		IAPHelper.handler.BillSucceed(tsn, "");
	}
}
