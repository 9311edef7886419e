package org.pj.criterion.core.util;

/**
 * 分页对象
 */
public class Page {
	/**
	 * 每页记录数
	 */
	private int everyPage;
	/**
	 * 总记录数
	 */
	private int totalCount;
	/**
	 * 总页数
	 */
	private int totalPage;
	/**
	 * 当前页码(从1开始)
	 */
	private int currentPage;
	/**
	 * 当前页第一条记录的索引
	 */
	private int beginIndex;

	public Page(int everyPage, int totalCount, int totalPage, int currentPage, int beginIndex) {
		this.everyPage = everyPage;
		this.totalCount = totalCount;
		this.totalPage = totalPage;
		this.currentPage = currentPage;
		this.beginIndex = beginIndex;
	}

	public int getEveryPage() {
		return everyPage;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getBeginIndex() {
		return beginIndex;
	}
}
