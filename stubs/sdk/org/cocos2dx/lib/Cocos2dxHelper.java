/*
 * Stand-in for Cocos2d-x's Cocos2dxHelper: the running activity and its package name.
 */
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {
	public static Context sContext;

	public static String getCocos2dxPackageName() {
		return sContext.getPackageName();
	}
}
