/*
 * Builds paths under the app folder, C.FOLDER_NAME, on external storage; the two download
 * locations make their folders on demand through getFolder.
 */
package com.zr.BannerShow.util;

import android.os.Environment;

import java.io.File;

/**
 * 文件路径工具，所有文件都在外部存储的应用文件夹下
 * @ClassName: FileUtil
 */
public class FileUtil {

	/**
	 * 应用文件夹
	 */
	public static String getSavePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + C.FOLDER_NAME;
	}

	/**
	 * 内容资源下载文件夹，不存在时创建
	 */
	public static String getDownloadPath() {
		return getFolder(C.FOLDER_DOWNLOAD_IMG).getAbsolutePath();
	}

	/**
	 * 新版本apk文件，所在文件夹不存在时创建
	 */
	public static File getDownloadNewApkFile(String name) {
		return new File(getFolder(C.FOLDER_DOWNLOAD_APK), name);
	}

	private static File getFolder(String name) {
		File f = new File(getSavePath(), name);
		if (!f.exists()) {
			// mkdirs also creates the app folder itself when that is absent too.
			f.mkdirs();
		}
		return f;
	}
}
