package com.zr.BannerShow.util;

/**
 * 接口URL集合
 * @ClassName: Urls  
 */
public class Urls {
	/**
	 * FINAL-基础URL
	 */
	public static final String BASE_URL_PRODUCT = "http://vod.banner.example/index.php";

	/**获取地区URL*/
	public static final String AREA_URL = "http://vod.banner.example/api/v1/area";
	/**获取内容URL*/
	public static final String CONTENT_RES_URL = "http://vod.banner.example/api/v1/content?areaCode=";

	/**获取版本信息URL*/
	public static final String CHECK_NEW_VERSION_URL = BASE_URL_PRODUCT + "/Index/checkNewVersion";
	/**获取版权信息URL*/
	public static final String COPY_RIGHT_URL = "http://vod.banner.example/api/v1/copyright";
}
