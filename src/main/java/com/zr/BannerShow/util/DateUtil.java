/*
 * Static helpers that convert among date strings, Date objects and epoch milliseconds using
 * SimpleDateFormat. Each method builds its own formatter, so no formatter is shared between calls
 * or threads, and each uses the device's default time zone and locale. When parsing fails, the
 * trace is printed and the method returns an empty string or 0L instead of throwing. transferDate
 * and formatTime compare the input's day with the current day to choose a short or a longer
 * display form.
 */
package com.zr.BannerShow.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类<br>
 * @ClassName:  DateUtil
 */
public class DateUtil
{
	/**日期格式：yyyy-MM-dd*/
	public static final String DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
	/**日期格式：yyyyMMddHHmmssSSS*/
	public static final String DATE_FORMAT_YYYYMMDDHHMMSSSSS = "yyyyMMddHHmmssSSS";
	
	/**
	 * 将时间字符串从一种格式转换为另一种格式
	 */
	public static String transferFormat(String datetime, String srcFormat, String toFormat)
	{
		// Parses datetime with srcFormat, then formats that instant with toFormat; with yyyy-MM-dd
		// in and yyyyMMddHHmmssSSS out, the time part comes out as nine zeros because the parsed
		// value is midnight.
		SimpleDateFormat sf = new SimpleDateFormat(srcFormat);
		Date srcDate = null;
		try {
			srcDate = sf.parse(datetime);
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparseable input gives "", as subStrDate does
			return "";
		}
		SimpleDateFormat toSf = new SimpleDateFormat(toFormat);
		return toSf.format(srcDate);
	}
	
	/**
	 * 日期转换为长格式字符串：yyyy-MM-dd
	 */
	public static String dateToLongStr(Date d)
	{
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		return sf.format(d);
	}
	
	/**
	 * 	时间转换
	 */
	public static String dateToShortStr(Date d) {
		SimpleDateFormat sf = new SimpleDateFormat("yy-MM-dd");
		return sf.format(d);
	}
	
	/**
	 * 格式转换
	 * @param source
	 * @return Long
	 */
	public static Long parseDateStr(String source) {
		// Expects yyyy-MM-dd HH:mm:ss and returns epoch milliseconds; on a parse failure it
		// returns 0L, which callers cannot tell apart from the epoch start.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		try {
			date = sf.parse(source);
			return date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0L;
	}
	
	/**
	 * 格式转换
	 * @param source
	 * @return Long
	 */
	public static Long parseDateStr(String source, String format) {
		SimpleDateFormat sf = new SimpleDateFormat(format);
		Date date;
		try {
			date = sf.parse(source);
			return date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0L;
	}
	
	/**
	 * 获得短时间字符：
	 * 11:13
	 * @param d
	 * @return
	 */
	public static String timeToShortStr(Date d) {
		SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
		return sf.format(d);
	}
	
	
	/**
	 * 格式转换（秒转Date）
	 * @param time
	 * @return Date
	 */
	public static Date intToDateTime(int time) {
		System.out.println(time);
		// Casting before multiplying keeps the product in long: 3,000,000 seconds gives
		// 3,000,000,000 ms, which would overflow int.
		long l = (long) time * 1000;

		return new Date(l);
	}
	
	public static String intToDate(long time,String format) {
		Date date = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat(format);

		return sf.format(date);
	}
	
	public static String intToDate(String timeStr,String source,String format) {
		// An unparseable timeStr makes this 0, so the epoch start is formatted instead of the call
		// failing.
		Long time = parseDateStr(timeStr,source);
		Date date = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat(format);

		return sf.format(date);
	}
	
	/**
	 * 格式转换
	 * @param time
	 * @return String
	 */
	public static String intToDate(long time) {
		// time is epoch milliseconds, passed straight to Date.
		Date date = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");

		return sf.format(date);
	}
	
	public static String intToDateTime(long time) {
		Date date = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd HH:mm");

		return sf.format(date);
	}

	public static String dateToChineseTime(long time) {
		Date date = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		return sf.format(date);
	}
	
	/**
	 * 时间转换
	 */
	@SuppressLint("SimpleDateFormat") 
	public static String transferDate(long time)
	{
		Date date = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");//按年月日判断是否今天
		String todayStr = sf.format(new Date());
		String dateStr = sf.format(date);
		// A time on the same calendar day as now gives only HH:mm, for example 08:05; any other
		// day gives yyyy.MM.dd through intToDate(long).
		if(todayStr.equals(dateStr))
		{
			return timeToShortStr(date);
		}
		else
		{
			return intToDate(time);
		}
	}
	
	/**
	 * 日期显示格式
	 * @param dateString
	 * @return String
	 */
	public static String subStrDate(String dateString){
		// Blank input or input shorter than ten characters gives an empty string; otherwise the
		// first ten characters are kept, which is the yyyy-MM-dd part of a yyyy-MM-dd HH:mm:ss
		// value.
		if(StringUtil.isBlank(dateString) || dateString.length() < 10){
			return "";
		}else{
			return dateString.substring(0,10);
		}
	}
	
	/**
	 * 获取格式化的时间，用于显示：今天 08:33、02-11 05:30
	 * 
	 * @return String
	 */
	@SuppressLint("SimpleDateFormat") 
	public static String formatTime(long time){
		// 先将long类型时间转为Date类型
		Date date = new Date(time);

		String theDay;
		String today;

		// 再将当前日期和输入日期转换成判断格式:yyyy-MM-dd
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		theDay = sdf.format(date);

		today = sdf.format(new Date(System.currentTimeMillis()));

		// 判断是否同天，是的话，返回今天 time，不是返回MM-dd time
		SimpleDateFormat sdf1;
		if (today.equals(theDay)) {
			// SimpleDateFormat treats only ASCII letters as pattern letters, so the Chinese
			// characters pass through as literal text; any Latin word added here would need single
			// quotes.
			sdf1 = new SimpleDateFormat("今天 HH:mm");
		} else {
			sdf1 = new SimpleDateFormat("MM-dd HH:mm");
		}

		return sdf1.format(date);
	}
}
