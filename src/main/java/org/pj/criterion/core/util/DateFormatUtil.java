package org.pj.criterion.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateFormatUtil {

	/**
	 * 取得当前日期
	 * 
	 * @param withTime true: 含当前时间; false: 当天00:00
	 * @return
	 */
	public static Date getCurrentDate(boolean withTime) {
		// The current time in the default time zone and locale.
		Calendar calendar = Calendar.getInstance();
		if (!withTime) {
			// HOUR_OF_DAY rather than HOUR, so the result is midnight whether it is now morning or
			// afternoon.
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
		}
		return calendar.getTime();
	}

	/**
	 * 按格式输出日期, null返回""
	 * 
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static String format(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// A new format is made per call because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 按格式解析日期, 不能解析时返回null
	 * 
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static Date parse(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}
}
