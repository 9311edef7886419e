/*
 * Criterion exception that carries only a message and adds no state beyond its serial version
 * number.
 */
package org.pj.criterion.core.dao.hibernate.support;

import org.pj.criterion.core.exception.HibernateCriterionException;

/**
 * 分组查询，统计出错了
 */
@SuppressWarnings("all")
public class ProjectionBuildException extends HibernateCriterionException {
	/**
	 * 序列化版本号
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Hands the message straight to the parent constructor without changing it.
	 */
	public ProjectionBuildException(String message) {
		super(message);
	}
}
