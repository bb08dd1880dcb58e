package com.zaldano.warofdefense.iap;

class TsnSucceedTask implements Runnable {
	final String tsn;
	final PurchaseHandler out;

	TsnSucceedTask(PurchaseHandler out, String tsn) {
		this.out = out;
		this.tsn = tsn;
	}

	@Override
	public void run() {
		IAPHelper.handler.BillSucceed(tsn, "");
	}
}
