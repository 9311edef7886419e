/*
 * Holds paging parameters and derives the page count and first-row offset from them.
 */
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
	 * 当前页码(从1开始)
	 */
	private int currentPage;

	public Page(int everyPage, int currentPage, int totalCount) {
		this.everyPage = everyPage;
		this.currentPage = currentPage;
		this.totalCount = totalCount;
	}

	public int getEveryPage() {
		return everyPage;
	}

	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * 总页数
	 */
	public int getTotalPage() {
		// Rounds up: 25 records at 10 per page give (25+9)/10 = 3 pages; a non-positive page size
		// gives 0.
		return everyPage > 0 ? (totalCount + everyPage - 1) / everyPage : 0;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * 当前页第一条记录的索引
	 */
	public int getBeginIndex() {
		// Page 3 at 10 per page starts at index 20.
		return (currentPage - 1) * everyPage;
	}
}
