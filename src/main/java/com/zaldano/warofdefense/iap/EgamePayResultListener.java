/*
 * Turns EgamePay results into IAPHandler messages. Cancel and failure show a toast and send 10002
 * with an empty TradeID. A success that passes the delivered check sends 10001 with a generated
 * TradeID.
 */
package com.zaldano.warofdefense.iap;

import android.os.Message;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePayListener;

import com.zaldano.warofdefense.MainActivity;

import java.util.HashMap;
import java.util.Map;

class EgamePayResultListener implements EgamePayListener {
	private IAPHandler handler;

	public EgamePayResultListener(IAPHandler handler) {
		this.handler = handler ;
	}

	@Override
	public void payCancel(Map arg0) {
		Message msg = handler.obtainMessage(10002);
		int resId = MainActivity.instance
				.getResources()
				.getIdentifier("uni_iap_init_error", "string",
						MainActivity.instance.getPackageName());
		Toast.makeText(MainActivity.instance, resId, Toast.LENGTH_SHORT)
				.show();
		HashMap hashMap = new HashMap();
		hashMap.put("TradeID", "");
		msg.obj = hashMap;
		msg.sendToTarget();
	}

	@Override
	public void payFailed(Map arg0, int arg1) {
		Message msg = handler.obtainMessage(10002);
		int resId = MainActivity.instance
				.getResources()
				.getIdentifier("uni_iap_init_error", "string",
						MainActivity.instance.getPackageName());
		Toast.makeText(MainActivity.instance, resId, Toast.LENGTH_SHORT)
				.show();
		HashMap hashMap = new HashMap();
		hashMap.put("TradeID", "");
		msg.obj = hashMap;
		msg.sendToTarget();
	}

	@Override
	public void paySuccess(Map arg0) {
		// A success counts only when delivered is true or isUniCom reports true. payEgame presets
		// delivered, and for Carrier.ChinaMobile it turns true only on the SMS delivered
		// broadcast.
		if (IAPHelper.delivered || IAPHelper.isUniCom()) {
			Message msg = handler.obtainMessage(10001);
			HashMap hashMap = new HashMap();
			// The trade ID is the prefix plus the current milliseconds; for example, 12345 gives
			// "dxsw12345".
			hashMap.put("TradeID", "dxsw"+System.currentTimeMillis());
			msg.obj = hashMap;
			msg.sendToTarget();
		} else {
			// Otherwise the success is reported as a failure with a toast.
			Message msg = handler.obtainMessage(10002);
			int resId = MainActivity.instance
					.getResources()
					.getIdentifier("uni_iap_init_error", "string",
							MainActivity.instance.getPackageName());
			Toast.makeText(MainActivity.instance, resId, Toast.LENGTH_SHORT)
					.show();
			HashMap hashMap = new HashMap();
			hashMap.put("TradeID", "");
			msg.obj = hashMap;
			msg.sendToTarget();
		}
	}
}
