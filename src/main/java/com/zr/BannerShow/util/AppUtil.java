/*
 * Looks up the versionCode of the package named in C.APP_PACKAGE_NAME; if the lookup throws, the
 * message is logged and -1 is returned.
 */
package com.zr.BannerShow.util;

import android.content.Context;
import android.util.Log;

/**
 * 应用相关属性获取工具
 * @ClassName:  AppUtil   
 */
public class AppUtil {

	public static int getAppVersionCode(Context context){
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(C.APP_PACKAGE_NAME, 0).versionCode;
		} catch (Exception e) {
			Log.e(C.LOG, e.getMessage());
		}
		return versionCode;
	}
}
