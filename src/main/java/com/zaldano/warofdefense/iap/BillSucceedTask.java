/*
 * Runnable that reports BillSucceed with a trade ID and an extra string to the given IAPHandler,
 * on whichever thread runs it.
 */
package com.zaldano.warofdefense.iap;

class BillSucceedTask implements Runnable {
	final  IAPHandler  handler ;
	final  String  tradeId ;
	final  String  extra ;
	
	BillSucceedTask(IAPHandler handler, String tradeId, String extra) {
		this.handler = handler;
		this.tradeId = tradeId;
		this.extra = extra;
	}
	
	@Override
	public void run() {
		handler.BillSucceed(tradeId, extra);
	}
}
