/*
 * Only POST is exposed. request sets timeouts and headers, writes the body, then copies the
 * response or error stream into the caller's stream. It never closes that stream.
 */
package com.lansaro.sdk.gcore.util;

import com.lansaro.sdk.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain HTTP: each call returns the status and copies the answer's body to out, or returns -1
 * when the connection fails.
 */
public final class NetworkHelper {
	public static int httpPost(String url, Map<String, String> headers, byte[] body, OutputStream out) {
		return request("POST", url, headers, body, out);
	}

	private static int request(String method, String url, Map<String, String> headers, byte[] body, OutputStream out) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			// Connecting waits at most 15 s and each read at most 30 s. A timeout is an
			// IOException, so it returns -1.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			if (body != null) {
				conn.setDoOutput(true);
				OutputStream os = conn.getOutputStream();
				os.write(body);
				os.close();
			}
			int status = conn.getResponseCode();
			// A status of 400 or more delivers its body through the error stream. That stream can
			// be null, in which case nothing is written to out.
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in != null) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;) {
					out.write(buf, 0, n);
				}
				in.close();
			}
			return status;
		} catch (IOException e) {
			LogUtil.e("http " + method + " failed: " + e);
			return -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
