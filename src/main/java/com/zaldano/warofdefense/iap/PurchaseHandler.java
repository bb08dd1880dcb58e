package com.zaldano.warofdefense.iap;

import android.os.Handler;
import android.os.Message;

import com.zaldano.warofdefense.MainActivity;

	class PurchaseHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10023:
			case 40004:
				IAPHelper.handler.BillFailed("");
				break;
			case 10052:
			case 20:
				String tsn = msg.getData().getString("tsn");
				
				MainActivity.instance.runOnGLThread(new TsnSucceedTask(this,tsn));
				
				break;
			case -2:
			case 10024:
			case 10021:
			case 10022:
				IAPHelper.handler.BillFailed("");
				break;
			default:
				IAPHelper.handler.BillFailed("");
			}
		}
	}
