/*
 * Decodes Base64 text and reads the bytes as GBK rather than UTF-8; if GBK is unsupported, the
 * trace is printed and an empty string is returned.
 */
package com.zr.BannerShow.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {

	public static final String ENCODING = "GBK";
	/**
	 * Base64字符串解码为GBK文本
	 */
	public static String stringDecode(String str) {
		byte[] b = Base64.decode(str.getBytes(), Base64.DEFAULT);
		String result = "";
		try {
			result = new String(b, ENCODING);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
}
