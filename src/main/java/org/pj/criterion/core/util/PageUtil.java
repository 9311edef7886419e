package org.pj.criterion.core.util;

/**
 * 分页对象工厂
 */
public class PageUtil {

	/**
	 * 创建分页对象
	 * 
	 * @param everyPage 每页记录数
	 * @param currentPage 当前页码(从1开始)
	 * @param totalCount 总记录数
	 * @return
	 */
	public static Page createPage(int everyPage, int currentPage, int totalCount) {
		return new Page(everyPage, currentPage, totalCount);
	}
}
