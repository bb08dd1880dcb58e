package com.lansaro.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lansaro.sdk.gcore.rmt.BaseRmt;
import com.lansaro.sdk.ui.LansaRoAssist;

import java.io.IOException;
import java.lang.reflect.Method;

import org.robolectric.RuntimeEnvironment;

import sdkserver.SdkServer;

/** Plays the web page's part: WebView renders nothing under Robolectric, so tests use the dialog's bridge. */
public final class Bridge {
	/** Starts the server stand-in and points the SDK's test hosts at it. */
	public static SdkServer startServer() throws IOException {
		SdkServer server = new SdkServer();
		BaseRmt.HOST_TEST = server.mpserverUrl();
		LansaRoAssist.SDK_BASE_URL_TEST = server.gcsdkUrl();
		// granted at install on a device
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		return server;
	}

	public static WebView webView(Dialog dialog) {
		return find(dialog.getWindow().getDecorView());
	}

	private static WebView find(View view) {
		if (view instanceof WebView)
			return (WebView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	public static String url(Dialog dialog) {
		return shadowOf(webView(dialog)).getLastLoadedUrl();
	}

	/** Calls the page's "android" object as the page's script would. */
	public static Object call(Dialog dialog, String name, Object... args) throws Exception {
		Object bridge = shadowOf(webView(dialog)).getJavascriptInterface("android");
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(bridge, args);
			}
		}
		throw new NoSuchMethodException(name);
	}
}
