/*
 * Operators that IAPHelper.getCarrierName can detect; Unknow is the starting value.
 */
package com.zaldano.warofdefense.iap;

enum Carrier {
	ChinaMobile,
	ChinaUnicom,
	ChinaTelecom,
	Unknow
};
