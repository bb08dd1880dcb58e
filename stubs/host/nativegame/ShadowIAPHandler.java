/*
 * Stand-in for IAPHandler's native methods in the game's native library: the billing results that
 * reach the game.
 */
package nativegame;

import com.zaldano.warofdefense.iap.IAPHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IAPHandler.class)
public class ShadowIAPHandler {
	@Implementation
	protected void BillSucceed(String tradeId, String extra) {
		NativeGame.record("BillSucceed " + tradeId + " " + extra);
	}

	@Implementation
	protected void BillFailed(String tradeId) {
		NativeGame.record("BillFailed " + tradeId);
	}
}
