/*
 * base for the remote calls: each subclass builds a request model and calls doHttpPost, which
 * turns it into JSON, encrypts and Base64-encodes it, posts it, then undoes the encoding on the
 * reply and parses it into the given response class; the last code and message sit in mCode and
 * mMsg, which subclasses overwrite and callers read after the call returns
 */
package com.lansaro.sdk.gcore.rmt;

import com.lansaro.sdk.gcore.LansaRoCore;
import com.lansaro.sdk.gcore.model.Req;
import com.lansaro.sdk.gcore.model.Rsp;
import com.lansaro.sdk.gcore.util.Codec;
import com.lansaro.sdk.gcore.util.JsonAdapter;
import com.lansaro.sdk.util.LogUtil;
import com.lansaro.sdk.gcore.util.NetworkHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Hashtable;
import java.util.Map;

public abstract class BaseRmt {
	/**
	 * production hosts, picked by LansaRoCore's server id in getRequestUrl
	 */
	private static final String[] HOST_INSERVICE = {
		"http://203.0.113.10:9999/mpserver",
		};
	public static String HOST_TEST = "http://203.0.113.10:9999/mpserver";
	
	
	protected int mCode;
	protected String mMsg;

	protected int getCodeBase() {
		return mCode;
	}

	public String getMsgBase() {
		return mMsg;
	}

	@SuppressWarnings("rawtypes")
	protected Rsp doHttpPost(String targetUrl, Req req, Class respClazz) throws Exception {
		Rsp resp = null;
		try {

			ByteArrayOutputStream bout = new ByteArrayOutputStream();

			String reqJson = JsonAdapter.toJson(req);
			// the request body may carry credentials, so only its type is logged
			LogUtil.i("[REQUEST-->]" + req.getClass().getSimpleName());

			byte[] reqData = BaseRmt.doMpEncode(reqJson.getBytes("UTF-8"));

			Map<String, String> headers = new Hashtable<String, String>();
			String lang = LansaRoCore.getInstance().getLanguage();
			if (lang != null && lang.length() > 0) {
				headers.put("Accept-Language", lang);
			}
			headers.put("Content-Type", "application/octet-stream");

			// any status but 200 becomes an IOException below, which the catch records in mMsg and
			// rethrows
			int status = NetworkHelper.httpPost(getRequestUrl(targetUrl), headers, reqData, bout);
			if (status == 200) {
						String rspJson = new String(BaseRmt.doMpDecode(bout.toByteArray()), "UTF-8");
			LogUtil.i("[RESPONSE-->]" + rspJson);

			resp = (Rsp) JsonAdapter.fromJson(rspJson, respClazz);
					mCode = resp.getCode();
					mMsg = resp.getMsg();

			} else {
				throw new IOException("HTTP status " + status);
			}

			bout.close();

		} catch (Exception e) {
			e.printStackTrace();
			// the caller reports the failure with this message
			mMsg = e.toString();
			throw e;
		}
		return resp;
	}

	private String getRequestUrl(String targetUrl) {
		int serverIdx = LansaRoCore.getInstance().getServerId();
		// an id past the end of the list falls back to the first host, so with one entry an id of
		// 3 resolves to index 0
		if (serverIdx >= HOST_INSERVICE.length)
			serverIdx = 0;
		// test mode ignores the server id and uses HOST_TEST
		return !LansaRoCore.getInstance().isTestMode() ? HOST_INSERVICE[serverIdx] + targetUrl : HOST_TEST + targetUrl;
	}

	/**
	 * encryption runs before Base64 and doMpDecode undoes the two steps in reverse order, so the
	 * pair must change together
	 */
	static byte[] doMpEncode(byte[] data) throws GeneralSecurityException {
		byte[] out = Codec.aesEncrypt(data, 0, data.length);
		return Codec.base64Encode(out, 0, out.length);
	}

	static byte[] doMpDecode(byte[] data) throws GeneralSecurityException {
		byte[] out = Codec.base64Decode(data, 0, data.length);
		return Codec.aesDecrypt(out, 0, out.length);
	}
}
