/*
 * Receives both init and pay results from the Utils SDK and tells them apart by reCode.
 */
package com.zaldano.warofdefense.iap;

import android.os.Message;
import android.widget.Toast;

import com.zaldano.warofdefense.MainActivity;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;

class UnipayResultListener implements Utils.UnipayPayResultListener {
	private IAPHandler handler;

	public UnipayResultListener(IAPHandler handler) {
		this.handler = handler;
	}

	@Override
	public void PayResult(String flag, int flag2, int reCode, String arg3) {
		Message msg;
		// These two codes are init results and send no message. initialized becomes true only for
		// 101011, or in every case when isOnlyUni is true.
		if (reCode == 101010 || reCode == 101011) {
			IAPHelper.initialized = reCode == 101011;
			if (IAPHelper.isOnlyUni()) {
				IAPHelper.initialized = true;
			}

			Toast.makeText(MainActivity.instance,
					"flag2 = " + reCode + " desc: " + arg3, Toast.LENGTH_LONG);
		} else {
			// Any other code is a pay result. A flag2 of 1 sends 10001; anything else shows a
			// toast and sends 10002. In both cases flag is sent as the TradeID.
			if (flag2 == 1) {
				msg = handler.obtainMessage(10001);
			} else {
				msg = handler.obtainMessage(10002);
				int resId = MainActivity.instance
						.getResources()
						.getIdentifier("uni_iap_init_error", "string",
								MainActivity.instance.getPackageName());
				Toast.makeText(MainActivity.instance, resId, Toast.LENGTH_SHORT)
						.show();
			}
			HashMap hashMap = new HashMap();
			hashMap.put("TradeID", flag);
			msg.obj = hashMap;
			msg.sendToTarget();
		}

	}
}
