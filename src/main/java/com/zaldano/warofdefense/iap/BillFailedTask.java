/*
 * Runnable that reports BillFailed for one trade ID to the given IAPHandler, on whichever thread
 * runs it.
 */
package com.zaldano.warofdefense.iap;

class BillFailedTask implements Runnable {
	final  IAPHandler  handler ;
	final  String  tradeId ;
	
	BillFailedTask(IAPHandler handler, String tradeId) {
		this.handler = handler;
		this.tradeId = tradeId;
	}
	
	@Override
	public void run() {
		handler.BillFailed(tradeId);
	}
}
