/*
 * Reports whether the device has a connected active network, as ConnectivityManager describes it.
 */
package com.zr.BannerShow.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 系统相关状态获取工具
 * @ClassName: SysUtil
 */
public class SysUtil {

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null here, which counts as unavailable; the tests simulate no
		// network this way.
		return info != null && info.isConnected();
	}
}
