/*
 * Builds absolute paths for JPEG images under three subfolders of FileUtil.getSavePath(): user,
 * shop and tmp. Each getter appends its folder as /name/, calls mkdirs when the folder is missing
 * so the caller can write at once, then appends a file name ending in .jpg. Most getters go
 * through getTempShopPath, so they share the shop folder and differ only in file name.
 */
package com.zr.BannerShow.util;

import android.app.Activity;
import android.content.Context;

import java.io.File;

/**
 * 路径工具，用于获得临时图片路径
 * @ClassName:  PathUtil
 */
public class PathUtil
{
	public static final String USER_PHOTO_NAME = "user";

	public static final String SHOP_PHOTO_NAME = "shop";

	public static final String THUMB_PIC_NAME = "thumb";

	public static final String TMP_PIC_NAME = "tmp";

	public static String getTempUserphotoPath(Context context)
	{
		String userAbsolutePath = FileUtil.getSavePath();
		String userRelativePath = "/" + PathUtil.USER_PHOTO_NAME + "/";
		userAbsolutePath += userRelativePath;
		File f = new File(userAbsolutePath);
		if (!f.exists())
		{
			f.mkdirs();
		}
		// The file name is fixed, so every call yields the same path.
		return userAbsolutePath + "id.jpg";
	}

	public static String getTempShopPhotoPath(Context context)
	{
		String userAbsolutePath = getTempShopPath();
		return userAbsolutePath + "myshoppic.jpg";
	}

	public static String getTempShopPhotoPath(String fileName)
	{
		String userAbsolutePath = getTempShopPath();
		return userAbsolutePath + fileName + ".jpg";
	}

	/**
	 * For a save path S this returns S + /shop/, the prefix that the public shop getters extend
	 * with a file name; filename a, for example, becomes S/shop/a.jpg.
	 */
	private static String getTempShopPath()
	{
		String userAbsolutePath = FileUtil.getSavePath();
		String userRelativePath = "/" + PathUtil.SHOP_PHOTO_NAME + "/";
		userAbsolutePath += userRelativePath;
		File f = new File(userAbsolutePath);
		if (!f.exists())
		{
			f.mkdirs();
		}
		return userAbsolutePath;
	}

	public static String getTempShopLicencePath(Context context)
	{
		String userAbsolutePath = getTempShopPath();
		return userAbsolutePath + "licence.jpg";
	}

	public static String getTempShopLicencePath(String filename)
	{
		String userAbsolutePath = getTempShopPath();
		return userAbsolutePath + filename + ".jpg";
	}

	public static String getTempShop(String filename)
	{
		String userAbsolutePath = getTempShopPath();
		return userAbsolutePath + filename + ".jpg";
	}

	public static String getTempUploadShopPhotoPath(Context context, String filename)
	{
		String userAbsolutePath = getTempShopPath();
		// The _c suffix, like _temp below, keeps this file apart from the plain filename.jpg that
		// getTempShop returns for the same name.
		return userAbsolutePath + filename + "_c.jpg";
	}

	public static String getTempUploadShopItemPhotoPath(Context context, String filename)
	{
		String userAbsolutePath = getTempShopPath();
		return userAbsolutePath + filename + "_temp.jpg";
	}

	public static String getTempItemPhotosPath(Context context)
	{
		String userAbsolutePath = getTempShopPath();
		// Uses the same fixed myshoppic.jpg as getTempShopPhotoPath(Context), so both resolve to
		// one file.
		return userAbsolutePath + "myshoppic.jpg";
	}

	public static String getTempPhotoPath(Context context, String fileName)
	{
		String userAbsolutePath = FileUtil.getSavePath();
		String pictureRelativePath = "/" + PathUtil.TMP_PIC_NAME + "/";
		userAbsolutePath += pictureRelativePath;
		File f = new File(userAbsolutePath);
		if (!f.exists())
		{
			f.mkdirs();
		}
		return userAbsolutePath + fileName + ".jpg";
	}

	public static String getTempShopItemPhotoPath(Activity mActivity, String name) {
		String userAbsolutePath = getTempShopPath();
		return userAbsolutePath + name + ".jpg";
	}

}
