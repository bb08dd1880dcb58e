/*
 * Shows the iap_init_error string, looked up by name, as a short toast; IAPHelper.order runs it on
 * the UI thread when payments are not initialized.
 */
package com.zaldano.warofdefense.iap;

import android.widget.Toast;

import com.zaldano.warofdefense.MainActivity;

final class InitErrorToast implements Runnable {
	@Override
	public void run() {
		int resId = MainActivity.instance.getResources()
				.getIdentifier("iap_init_error", "string",
						MainActivity.instance.getPackageName());
		Toast.makeText(MainActivity.instance, resId, Toast.LENGTH_SHORT).show();
	}
}
