/*
 * Stores and reads the selected area's code and name as two strings in the areaInfo
 * SharedPreferences file.
 */
package com.zr.BannerShow.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zr.BannerShow.model.Area;

/***
 * 存储在SharedPreferences中的一些属性的工具类
 * @ClassName: PrefUtil 
 */
public class PrefUtil {
	/**区域信息存储文件名，存储区域的编码和名称。**/
	private static final String AREA_INFO = "areaInfo";
	private static final String AREA_NAME = "areaName";
	private static final String AREA_CODE = "areaCode";
	
	/***
	 * 获取当前选择的区域。
	 */
	public static Area getArea(Context context){
		SharedPreferences sp = context.getSharedPreferences(AREA_INFO, Context.MODE_PRIVATE);
		String areaCode = sp.getString(AREA_CODE, "");
		String areaName = sp.getString(AREA_NAME, "");
		// Both values must be non-blank, so a missing or half-written pair gives null rather than
		// a partial Area.
		if(StringUtil.isNotBlank(areaCode) && StringUtil.isNotBlank(areaName)){
			return new Area(areaName, areaCode);
		}
		
		return null;
	}
	
	/**
	 * 设置区域信息
	 * @param context
	 * @param area
	 */
	public static void setArea(Context context, Area area){
		// A null context or area leaves the stored pair untouched.
		if(context == null || area == null) return;
		SharedPreferences sp = context.getSharedPreferences(AREA_INFO, Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(AREA_CODE, area.getAreaCode());
		editor.putString(AREA_NAME, area.getAreaName());
		// commit writes synchronously on the calling thread.
		editor.commit();
	}
}
