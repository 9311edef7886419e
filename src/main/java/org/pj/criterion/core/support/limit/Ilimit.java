/*
 * Abstracts a query result source: it reports the total row count, returns every row unpaged, or
 * returns one page after bounds and parameters are set.
 */
package org.pj.criterion.core.support.limit;

import java.util.Collection;
import java.util.List;

public interface Ilimit<T>
{
	/**
	 * 获取结果集总行数
	 */
	int getRows();
	/**
	 * 获取结果集合, 不分页
	 */
	List<T> getResult();
	/**
	 * 设置开始索引
	 */
	void setFirstResult(int firstResult);
	/**
	 * 设置最大结果数
	 */
	void setMaxResults(int maxResults);
	/**
	 * 设置参数
	 */
	void setParaValues(Collection paras);
	/**
	 * 获取结果集, 分页使用
	 */
	List<T> getResult(int begin, int rows);
}
