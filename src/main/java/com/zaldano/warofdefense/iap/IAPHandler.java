package com.zaldano.warofdefense.iap;

import android.os.Handler;
import android.os.Message;

import com.zaldano.warofdefense.MainActivity;

import java.util.Map;

import mm.purchasesdk.PurchaseCode;

/**
 * Built on the UI thread by IAPHelper. It hands billing results to native code on the GL thread:
 * 10000 is MM's init result, 10001 a paid order and 10002 a failed one.
 */
public class IAPHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10000:
			if (msg.arg1 == PurchaseCode.INIT_OK)
				IAPHelper.initialized = true;
			break;
		case 10001:
			MainActivity.instance.runOnGLThread(new BillSucceedTask(this, tradeId(msg), ""));
			break;
		case 10002:
			MainActivity.instance.runOnGLThread(new BillFailedTask(this, tradeId(msg)));
			break;
		default:
			break;
		}
	}

	private static String tradeId(Message msg) {
		Object tradeId = msg.obj instanceof Map ? ((Map) msg.obj).get("TradeID") : null;
		return tradeId == null ? "" : tradeId.toString();
	}

	native void BillSucceed(String tradeId, String extra);

	native void BillFailed(String tradeId);
}
