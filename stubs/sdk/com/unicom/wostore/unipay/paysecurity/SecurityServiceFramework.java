/*
 * Stand-in for China Unicom's payment security service: an empty service.
 */
package com.unicom.wostore.unipay.paysecurity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SecurityServiceFramework extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
