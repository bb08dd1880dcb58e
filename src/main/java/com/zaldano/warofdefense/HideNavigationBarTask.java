/*
 * Reapplies MainActivity's immersive full-screen flags when run on the UI thread.
 */
package com.zaldano.warofdefense;

final class HideNavigationBarTask implements Runnable {
	@Override
	public void run() {
		MainActivity.instance.setImmersiveMode();
	}
}
