/*
 * Computes a file's MD5 by streaming it through MessageDigest in 16 KB chunks and hex-encoding the
 * digest.
 */
package com.zr.BannerShow.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5工具
 * @ClassName: MD5Util
 */
public class MD5Util {

	/**
	 * 文件的MD5，十六进制小写；读取失败返回空字符串
	 */
	public static String getMd5ByFile(File file) {
		StringBuilder sb = new StringBuilder();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			InputStream is = new FileInputStream(file);
			byte[] bs = new byte[1024 * 16];
			int len;
			while ((len = is.read(bs)) != -1) {
				md.update(bs, 0, len);
			}
			is.close();
			for (byte b : md.digest()) {
				// %02x keeps leading zeros, so each of the 16 digest bytes gives two characters
				// and a successful result is 32 characters long, e.g. byte 0x0c gives "0c".
				sb.append(String.format("%02x", b));
			}
		} catch (Exception e) {
			Log.e(C.LOG, "md5 of " + file + " failed: " + e.getMessage());
			return "";
		}
		return sb.toString();
	}
}
