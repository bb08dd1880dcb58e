package com.zaldano.warofdefense.iap;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import mm.purchasesdk.Purchase;
import nativegame.NativeGame;

/** Clears what a run leaves in static fields, so the next test starts as a fresh process. */
public final class Reset {
	public static void all() {
		NativeGame.reset();
		IAPHelper.initialized = false;
		IAPHelper.smsRegistered = false;
		IAPHelper.handler = null;
		IAPHelper.delivered = false;
		IAPHelper.carrier = Carrier.Unknow;
		GameInterface.paid = false;
		EgamePay.paid = false;
		Purchase.paid = false;
		com.unicom.dcLoader.Utils.paid = false;
	}
}
