/*
 * Converts a string to and from text built on a fixed 16-character table. encode takes the UTF-8
 * bytes and writes each byte as two table characters, high nibble first. decode reads character
 * pairs, finds each one's index in the table, and rebuilds the byte; a pair with an unknown
 * character becomes a space. If anything throws, both methods return their input unchanged.
 */
package com.lansaro.sdk.model;

import java.io.ByteArrayOutputStream;

public final class JSEncoding {
	public static String encode(String data) {
		try {
			// 混淆的16进制字符表
			char[] base16 = "0A1B2C3D4E5F6789".toCharArray();
			StringBuffer buf = new StringBuffer();
			byte[] bs = data.getBytes("utf-8");
			// 这里使用的是UTF-8编码
			for (int i = 0; i < bs.length; i++) {
				// 取字节中 高 4位的数字转换

				int high = (bs[i] & 0xf0) >> 4;
				buf.append(base16[high]);
				int low = (bs[i] & 0x0f);
				buf.append(base16[low]);

			}
			return buf.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public static String decode(String data) {
		try {
			ByteArrayOutputStream btArr = new ByteArrayOutputStream();
			int dataLength = data.length();
			// If the input has an odd length, charAt(i + 1) throws on the last pair, and the catch
			// returns the original string.
			for (int i = 0; i < dataLength; i = i + 2) {
				char v1 = data.charAt(i);
				char v2 = data.charAt(i + 1);
				int vh = ("0A1B2C3D4E5F6789").indexOf(v1);// 得到16进制混淆编码对应的数字变量
				int vl = ("0A1B2C3D4E5F6789").indexOf(v2);
				if (vh == -1 || vl == -1) {
					byte[] b = new byte[1];
					b[0] = (byte) 32;
					btArr.write(b);
				} else {
					byte[] b = new byte[1];
					// The high index is shifted into the upper four bits; for example, indices 4
					// and 1 give 0x41.
					b[0] = (byte) ((vh << 4 | vl));
					btArr.write(b);// 得到一个完整字节的数据
				}
			}
			data = new String(btArr.toByteArray(), "utf-8");
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

}
