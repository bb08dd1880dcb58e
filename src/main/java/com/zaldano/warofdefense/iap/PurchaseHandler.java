/*
 * Handles LansaRoCenter messages on the looper of the thread that created it. Payment or consume
 * success passes the tsn to BillSucceed through TsnSucceedTask on the GL thread. Every other
 * message, login success included, reports BillFailed with an empty ID.
 */
package com.zaldano.warofdefense.iap;

import android.os.Handler;
import android.os.Message;

import com.lansaro.sdk.LansaRoCenter;
import com.zaldano.warofdefense.MainActivity;

	class PurchaseHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LansaRoCenter.MSG_LOGIN_SUCCESS:
			case LansaRoCenter.MSG_CENTER_CLOSED:
				IAPHelper.handler.BillFailed("");
				break;
			case LansaRoCenter.MSG_CONSUME_SUCCESS:
			case LansaRoCenter.MSG_PAYMENT_SUCCESS:
				String tsn = msg.getData().getString("tsn");
				
				MainActivity.instance.runOnGLThread(new TsnSucceedTask(this,tsn));
				
				break;
			case LansaRoCenter.MSG_LOGIN_CANCELLED:
			case LansaRoCenter.MSG_LOGIN_FREEZED:
			case LansaRoCenter.MSG_LOGIN_NOT_EXIST:
			case LansaRoCenter.MSG_LOGIN_PASSWORD_ERROR:
				IAPHelper.handler.BillFailed("");
				break;
			default:
				IAPHelper.handler.BillFailed("");
			}
		}
	}
