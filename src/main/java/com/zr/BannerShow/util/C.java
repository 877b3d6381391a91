package com.zr.BannerShow.util;

/**
 * 常量控制<br>
 * @ClassName: C  
 */
public class C {

	/**是否是服务器测试模式*/
	public static final boolean TEST_MODE = false;
	
	/**应用包名*/
	public static final String APP_PACKAGE_NAME = "com.zr.BannerShow";

	/** LOG 固定TAG*/
	public static final String LOG = "CONTENT_SHOW";
	
	/*********** 以下都是一些固定资源位置 **********/
	/** 文件夹 */
	public static final String FOLDER_NAME = "contentshow";
	/** 存储日志的文件夹 */
	public static final String FOLDER_LOG = "log";
	/** 缓存资源文件夹 */
	public static final String FOLDER_CACHE_IMAGE = "image";

	/** 课程包文件夹 */
	public static final String FOLDER_COURSE_PACKAGE = "package";
	/** 课程包描述文件夹 */
	public static final String FOLDER_COURSE_PACKAGE_DEC = "package_dec";
	
	/** 下载apk文件夹 */
	public static final String FOLDER_DOWNLOAD_APK = "apk";
	
	/** 下载图片文件夹 */
	public static final String FOLDER_DOWNLOAD_IMG = "download";
	
	/** 开机欢迎图片文件夹 */
	public static final String FOLDER_WEL_IMG = "wel_img";
	
	/*********** 以下都是一些固定常量 **********/
	/**资源类型：图片*/
	public static final int RES_IMAGE = 0;
	/**资源类型：视频*/
	public static final int RES_VIDEO = 1;
	
}
