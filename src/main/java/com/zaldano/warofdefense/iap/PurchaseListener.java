/*
 * Forwards purchase SDK callbacks to IAPHandler. Init results go out as message 10000, with the
 * status in arg1 and a reason text in obj. Billing results go out as 10001 or 10002, with the
 * SDK's result map in obj. The before/after, query and unsubscribe callbacks do nothing.
 */
package com.zaldano.warofdefense.iap;

import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class PurchaseListener implements OnPurchaseListener {
	private IAPHandler handler;
	private final String LOG_TAG = "IAPListener";

	public PurchaseListener(IAPHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	// 初始化信息返回
	@Override
	public void onInitFinish(int statuscode) {
		Log.d(LOG_TAG, "Init finish, status code = " + statuscode);

		// 生成消息
		Message msg = handler.obtainMessage(10000);
		// 可传递字符串
		msg.obj = "初始化结果：" + Purchase.getReason(statuscode);
		// 可传递整型
		msg.arg1 = statuscode;
		// 发送消息
		msg.sendToTarget();
	}

	// 计费结果返回
	@Override
	public void onBillingFinish(int statuscode, HashMap hashmap) {
		Log.d(LOG_TAG, "billing finish, status code = " + statuscode);
		String result = "订购结果：订购成功";
		Message msg;
		// Only these three status codes take the success branch; every other code, unknown ones
		// included, is treated as a failure.
		if (statuscode == 102 || statuscode == 104 || statuscode == 1001) {
			// billing successful
			msg = handler.obtainMessage(10001);
			if (hashmap != null) {
				String paycode = (String) hashmap.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += ",Paycode:" + paycode;
				}
				String tradeID = (String) hashmap.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
				}
			}
		} else {
			// billing failed, for detail see the statuscode
			msg = handler.obtainMessage(10002);
			// The failure text comes from Purchase.getReason for the status code; result is only
			// printed.
			result = "订购结果：" + Purchase.getReason(statuscode);
			if (hashmap != null) {
				String tradeID = (String) hashmap.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
				}
			}
		}
		System.out.println(result);
		
		// The SDK's map is forwarded as it is and may be null, so the receiver must allow a null
		// obj.
		msg.obj = hashmap;
		msg.sendToTarget();
	}

	// 查询结果返回
	@Override
	public void onQueryFinish(int arg0, HashMap arg1) {
	}

	@Override
	public void onUnsubscribeFinish(int arg0) {
	}

}
