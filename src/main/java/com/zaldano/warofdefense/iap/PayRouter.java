/*
 * Picks the payment path for one pay code on the UI thread. Native flags are tested in order and
 * the first true one wins; otherwise the detected carrier decides, and an unknown carrier does
 * nothing.
 */
package com.zaldano.warofdefense.iap;

final class PayRouter implements Runnable {
	final  String payCode;
	
	PayRouter(String payCode) {
		this.payCode = payCode;
	}
	
	@Override
	public void run() {
		if (IAPHelper.isYDJDPaltform()) {
			BillingTask billingTask = new BillingTask();
			billingTask.payCode = payCode;
			billingTask.run();
		} else if (IAPHelper.isUniCom()) {
			IAPHelper.payEgame(payCode);
		} else if (IAPHelper.isOnlyUni()) {
			IAPHelper.payUnicom(payCode);
		} else if (IAPHelper.isOnlyCMCC()) {
			IAPHelper.orderCmcc(payCode);
		} else {
			switch (IAPHelper.carrier) {
			case ChinaMobile:
				IAPHelper.orderCmcc(payCode);
				break;
			case ChinaUnicom:
				IAPHelper.payUnicom(payCode);
				break;
			case ChinaTelecom:
				IAPHelper.payEgame(payCode);
				break;
			default:
				break;
			}
		}
	}
}
