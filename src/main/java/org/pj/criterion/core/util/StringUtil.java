package org.pj.criterion.core.util;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * 返回对象的字符串, null或空串时返回null
	 * 
	 * @param value
	 * @return
	 */
	public static String defaultIfEmpty(Object value) {
		return defaultIfEmpty(value, null);
	}

	/**
	 * 返回对象的字符串, null或空串时返回默认值
	 * 
	 * @param value
	 * @param defaultStr
	 * @return
	 */
	public static String defaultIfEmpty(Object value, String defaultStr) {
		if (value == null || value.toString().length() == 0) {
			return defaultStr;
		}
		return value.toString();
	}

	/**
	 * 转义SQL like 条件(escape '\'): '\'与'_'按字面匹配, '%'仍为通配符
	 * 
	 * @param value
	 * @return
	 */
	public static String escapeSQLLike(String value) {
		return value.replace("\\", "\\\\").replace("_", "\\_");
	}

	/**
	 * 截取指定长度的字符串, 超出部分以"..."代替, null返回""
	 * 
	 * @param str
	 * @param length
	 * @return
	 */
	public static String limitLength(String str, int length) {
		if (str == null) {
			return "";
		}
		if (str.length() > length) {
			return str.substring(0, length) + "...";
		}
		return str;
	}

	/**
	 * 去掉字符串中的HTML标签
	 * 
	 * @param html
	 * @return
	 */
	public static String removeHTMLAttribute(String html) {
		return html.replaceAll("<[^>]*>", "");
	}
}
