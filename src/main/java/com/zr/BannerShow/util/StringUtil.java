/*
 * Static string helpers: blank checks, whose Editable forms delegate to the String forms; UTF-8
 * URL encoding and Base64; image URL variants that add a size suffix before the last dot; regex
 * checks for mobile, landline and email formats; float rounding through DecimalFormat; and removal
 * of duplicates from comma- or semicolon-separated phone lists. No method keeps state between
 * calls.
 */
package com.zr.BannerShow.util;

import android.text.Editable;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	public static final String ENCODING = "UTF-8";
	public static final String CHARSET_UTF_8 = "utf-8";
	/**高端机堆大小*/
	public static final int HIGH_HEAP_SIZE = 64 + 32;
	/**低端机堆大小*/
	public static final int LOW_HEAP_SIZE = 16 + 32;
	
	/**
	 * 判断内容不为空
	 * 
	 * @return false-为空；true-不为空
	 */
	public static boolean isNotBlank(String text) {
		return !isBlank(text);
	}
	/**
	 * 判断内容不为空
	 * 
	 * @return false-为空；true-不为空
	 */
	public static boolean isNotBlank(Editable editable) {
		return !isBlank(editable);
	}

	/**
	 * 判断内容是否为空
	 * 
	 * @param editable
	 * @return true-为空，false-不为空
	 */
	public static boolean isBlank(Editable editable) {
		if(editable == null){
			return true;
		}
		return isBlank(editable.toString());
	}
	/**
	 * 判断内容是否为空
	 * 
	 * @param str
	 * @return true-为空，false-不为空
	 */
	public static boolean isBlank(String str) {
		// trim strips characters up to U+0020 from both ends, so whitespace-only text counts as
		// blank.
		return (str == null || str.equals("") || str.trim().equals(""));
	}
	
	/**
	 * 转utf-8 urlencode
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static String toUTF8URLEncodeStr(String jsonStr)
			throws UnsupportedEncodingException {
		// URLEncoder turns spaces into + and other unsafe characters into %XX of their UTF-8
		// bytes.
		return URLEncoder.encode(jsonStr, CHARSET_UTF_8);
	}

	/**
	 * 获取原图url
	 * 
	 * @param url
	 * @return
	 */
	public static String getBitMapUrl(String url) {
		// Does the same split and rejoin as the sized variants below but adds no suffix; a string
		// with no dot yields an empty string.
		String sp = "\\.";
		String modUrl;
		String str;
		String[] arrayUrl = url.split(sp);
		if (arrayUrl.length < 2)
			return "";
		str = arrayUrl[arrayUrl.length - 2];
		arrayUrl[arrayUrl.length - 2] = str;
		modUrl = Arrays.toString(arrayUrl).replaceAll(", ", ".").replaceAll("\\[", "").replaceAll("]", "");
		return modUrl;
	}

	/**
	 * 获取中图url
	 * 
	 * @param url
	 * @return
	 */
	public static String getBitMapUrlM(String url) {
		String sp = "\\.";
		String modUrl;
		String str;
		String[] arrayUrl = url.split(sp);
		if (arrayUrl.length < 2)
			return "";
		// Example: img/a.jpg splits into img/a and jpg, the second-last part becomes img/a-M,
		// Arrays.toString gives [img/a-M, jpg], and the replacements turn that into img/a-M.jpg.
		str = arrayUrl[arrayUrl.length - 2] + "-M";
		arrayUrl[arrayUrl.length - 2] = str;
		modUrl = Arrays.toString(arrayUrl).replaceAll(", ", ".").replaceAll("\\[", "").replaceAll("]", "");
		return modUrl;
	}

	/**
	 * 获取大图url
	 * 
	 * @param url
	 * @return
	 */
	public static String getBitMapUrlL(String url) {
		String sp = "\\.";
		String modUrl;
		String str;
		String[] arrayUrl = url.split(sp);
		if (arrayUrl.length < 2)
			return "";
		str = arrayUrl[arrayUrl.length - 2] + "-L";
		arrayUrl[arrayUrl.length - 2] = str;
		modUrl = Arrays.toString(arrayUrl).replaceAll(", ", ".").replaceAll("\\[", "").replaceAll("]", "");
		return modUrl;
	}
	/**
	 * 获取小图url
	 * 
	 * @param url
	 * @return
	 */
	public static String getBitMapUrlS(String url) {
		String sp = "\\.";
		String modUrl;
		String str;
		String[] arrayUrl = url.split(sp);
		if (arrayUrl.length < 2)
			return "";
		str = arrayUrl[arrayUrl.length - 2] + "-S";
		arrayUrl[arrayUrl.length - 2] = str;
		modUrl = Arrays.toString(arrayUrl).replaceAll(", ", ".").replaceAll("\\[", "").replaceAll("]", "");
		return modUrl;
	}
	
	/**
	 * Base64编码
	 * 
	 * @param data 
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String encoded(String data) throws UnsupportedEncodingException {
		return Base64.encodeToString(data.getBytes(CHARSET_UTF_8),
				Base64.DEFAULT);
	}

	/**
	 * 解码
	 * 
	 * @param data
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String decode(String data) throws UnsupportedEncodingException {
		// The decoded bytes are read with the platform default charset, which on Android is UTF-8.
		byte[] bytes = Base64.decode(data.getBytes(CHARSET_UTF_8),
				Base64.DEFAULT);
		return new String(bytes);
	}
	
	/**
	 * 获取唯一标识
	 * 
	 * @return
	 */
	public static String getUUID() {
		// A random UUID in its 36-character hyphenated form.
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	/**
	 * 验证手机
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobilePhone(String mobiles) {

		// Accepts exactly eleven digits whose first three are 13x, 15x, 17x or 18x; any other
		// prefix, or extra characters such as spaces, fails.
		String telRegex = "^((13[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$";
		Pattern p = Pattern.compile(telRegex);
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	
	/**
	 * 验证座机号
	 * @param telNO
	 * @return
	 */
	public static boolean isTelephone(String telNO){
		//可选的(区号)、区号- 或空白，后接8位号码
		String regx = "(\\(\\d{3,4}\\)|\\d{3,4}-|\\s)?\\d{8}";
			// For example, 0755-12345678 and (010)12345678 match, while a seven-digit number does
			// not.
			Pattern pt = Pattern.compile(regx);
			
			return pt.matcher(telNO).matches();
	}
	
	/***
	 * 判断 是否是座机号或者手机号
	 * @param contact
	 * @return
	 */
	public static boolean isAvailableContact(String contact) {
		return isMobilePhone(contact) || isTelephone(contact);
	}
	
	/**
	 * 验证邮箱
	 * @param email
	 * @return
	 */
	public static boolean isEmail(String email) {
		// The local part allows letters, digits, underscore, hyphen and dot; the domain is either
		// one or more label-plus-dot groups or a bracketed dotted-number start, and it ends in two
		// to four letters or one to three digits.
		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * 验证字符串是否为全数字组成
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
		// The * also matches the empty string, so an empty input returns true.
		Pattern pattern = Pattern.compile("[0-9]*");
		
		return pattern.matcher(str).matches();
	}
	
	/**
	 * 密码是否合格
	 * @param pwd
	 * @return
	 */
	public static boolean checkPwdValid(String pwd){
		// Only length is checked: any six or more characters pass.
		if( pwd == null || pwd.equals("") || pwd.length() < 6 ){
			return false;
		}
		return true;
	}
	
	/**
	 * float保留整数位置
	 * @param f
	 * @return
	 */
	public static Float formatFloat(Float f){
		if(f == null){
			return 0f;
		}
		DecimalFormat df = new DecimalFormat("#", new DecimalFormatSymbols(Locale.US));// 设置保留位数
		// "#" rounds half-even, for example 2.5 becomes 2. US symbols keep the text parseable by
		// Float.valueOf whatever the device's locale.
		return Float.valueOf(df.format(f));  
	}
	
	/**
	 * float保留两位小数
	 * @param f
	 * @return
	 */
	public static Float formatFloat2(Float f){
		if(f == null){
			return 0f;
		}
		// #.00 writes two decimals with no leading zero, so 0.5 becomes .50, which Float.valueOf
		// still reads as 0.5.
		DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));// 设置保留位数
		return Float.valueOf(df.format(f));  
	}
	/**
	 * float保留两位小数
	 * @param f
	 * @return
	 */
	public static Float formatFloat2(Double f){
		if(f == null){
			return 0f;
		}
		// The Double is rounded to two places and then narrowed to Float.
		DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));// 设置保留位数
		return Float.valueOf(df.format(f));  
	}
	
	/**
	 * 电话的格式化，去除重复电话，分号格式化为逗号
	 * @param phoneNum 待处理的String
	 * @return
	 */
	public static String formatPhoneNumber(String phoneNum){
		String result = "";
		
		// Semicolons become commas first, so both separators split the same way; phoneNum must not
		// be null.
		if(phoneNum.contains(";")){
			result = phoneNum.replace(";", ",");
		}else{
			result = phoneNum;
		}
		
		String[] list = result.split(",");
		// A single entry is returned as it is. Otherwise each entry becomes a Hashtable key, which
		// drops duplicates, and the output follows the table's iteration order rather than the
		// input order: 111;222;111 yields 111 and 222 joined by one comma.
		if(list.length != 1){
			StringBuffer formatedResult = new StringBuffer();
			Hashtable<String, String> table = new Hashtable<String, String>();
			for(int i = 0 ; i < list.length; i++){
				table.put(list[i], list[i]);
			}
			Iterator<String> iterator = table.keySet().iterator();
			while (iterator.hasNext()) {
				formatedResult.append(iterator.next());
				if(iterator.hasNext()){
					formatedResult.append(",");
				}
			}
			result = formatedResult.toString();
		}
		return result;
	}
	
	
}
