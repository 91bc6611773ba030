/*
 * Converts between Date and text using the fixed pattern yyyy-MM-dd, or yyyy-MM-dd HH:mm:ss when
 * parsing with a time. Every call builds its own SimpleDateFormat, so callers never share
 * formatter state.
 */
package com.org.frameImpl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 公共工具类
 */
public class CommonUtil {

	/**
	 * 获取当前日期（字符串）
	 * @return
	 */
	public static String getDateToString(){
		Date date=new Date();
		SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
		String text=formatter.format(date);
		if(text == null || "".equals(text)) {
			return null;
		}
		return text;
	}
	
	/**
	 * 日期转成字符串
	 * @param date
	 * @return
	 */
	public static String getDateToString(Date date){
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd");
		String text=formatter.format(date);
		if(text == null || "".equals(text)) {
			return null;
		}
		return text;
	   }
	
   /**
	 * 将字符型日期转成date型
	 * @throws ParseException 
	 */
	public static Date getStringToDate(String date) throws ParseException{
		    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");	
		    if(date == null || "".equals(date)) {
		    	return null;
		    }
			// A null or empty string returns null before any parsing. Otherwise the default
			// lenient parser applies, so "2020-13-01" rolls over to 2021-01-01.
			return formatter.parse(date);
	   }
	
	/**
	 * 将字符型日期转成date加时分秒
	 * @throws ParseException 
	 */
	public static Date getStringToAllDate(String date) throws ParseException{
		    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
		    if(date == null || "".equals(date)) {
		    	return null;
		    }
			// The time part is required: "2020-01-05" alone throws ParseException.
			return formatter.parse(date);
	   }
}
