/*
 * Holds one fixed constant: a page size of ten rows.
 */
package org.pj.criterion.core.util;

public class PageConstant
{
	/**
	 * 每页分页显示个数
	 */
	public static final int everyPageSize = 10;
}
