/*
 * Formats a Date as text with a pattern given per call, building a new SimpleDateFormat each time.
 */
package com.org.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>描述:日期时间工具</p>
 */
public class DateTimeUtil {

	/**
	 * 按格式输出日期，如getDateTime(date, "yyyy-MM-dd")
	 */
	public static String getDateTime(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
