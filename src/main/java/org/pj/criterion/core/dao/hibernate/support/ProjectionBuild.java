/*
 * Static factory over Hibernate Projections for row counts, distinct values, aggregates and
 * group-by on a Criteria query. Each method that takes a property name first rejects a null, empty
 * or whitespace-only key by logging an error and throwing ProjectionBuildException, then delegates
 * straight to Projections. rowCount and getProjectionList take no key, and several projections can
 * be combined in the list getProjectionList returns.
 */
package org.pj.criterion.core.dao.hibernate.support;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;

/**
 * 分组查询，统计
 * 
 * @see 1.分组查询：group();
 */
@SuppressWarnings("all")
public class ProjectionBuild {
	private final static Logger log = Logger.getLogger(ProjectionBuild.class);

	/**
	 * 取得记录条数.：不支持property
	 * 
	 * @return
	 */
	public static Projection rowCount() {
		// Counts the rows of the whole query, so rows with null columns are included.
		return Projections.rowCount();
	}

	/**
	 * 取得记录条数.
	 * 
	 * @param key
	 * @return
	 */
	public static Projection count(String key) {
		// isBlank rejects " " as well as null and "", so a bad key fails here before a query is
		// built.
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Projection");
			throw new ProjectionBuildException("不能为空的[key] build Projection");
		}
		// count(key) counts only the non-null values of that property, so it can be smaller than
		// rowCount.
		return Projections.count(key);
	}

	/**
	 * 取得不重复的记录条数.
	 * 
	 * @param key
	 * @return
	 */
	public static Projection countDistinct(String key) {
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Projection");
			throw new ProjectionBuildException("不能为空的[key] build Projection");
		}
		// Renders count(distinct ...), giving the number of distinct non-null values of the
		// property.
		return Projections.countDistinct(key);
	}

	/**
	 * 查询不重复的
	 * 
	 * @param key
	 * @return
	 */
	public static Projection distinct(String key) {
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Projection");
			throw new ProjectionBuildException("不能为空的[key] build Projection");
		}
		// Returns the distinct values of the property rather than a count of them.
		return Projections.distinct(Projections.property(key));
	}

	/**
	 * 取得平均值.
	 * 
	 * @param key
	 * @return
	 */
	public static Projection avg(String key) {
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Projection");
			throw new ProjectionBuildException("不能为空的[key] build Projection");
		}
		return Projections.avg(key);
	}

	/**
	 * 取得总和.
	 * 
	 * @param key
	 * @return
	 */
	public static Projection sum(String key) {
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Projection");
			throw new ProjectionBuildException("不能为空的[key] build Projection");
		}
		return Projections.sum(key);
	}

	/**
	 * 取得最大值.
	 * 
	 * @param key
	 * @return
	 */
	public static Projection max(String key) {
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Projection");
			throw new ProjectionBuildException("不能为空的[key] build Projection");
		}
		return Projections.max(key);
	}

	/**
	 * 取得最小值.
	 * 
	 * @param key
	 * @return
	 */
	public static Projection min(String key) {
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Projection");
			throw new ProjectionBuildException("不能为空的[key] build Projection");
		}
		return Projections.min(key);
	}

	/**
	 * 分组.
	 * 
	 * @param key
	 * @return
	 */
	public static Projection group(String key) {
		if (StringUtils.isBlank(key)) {
			log.error("参数key传入错误:不能为空的[key] build Projection");
			throw new ProjectionBuildException("不能为空的[key] build Projection");
		}
		// groupProperty both groups by the property and selects it, so each result row carries its
		// group value.
		return Projections.groupProperty(key);
	}

	/**
	 * 获取ProjectionList
	 * 
	 * @return
	 */
	public static ProjectionList getProjectionList() {
		// Returns a new, empty list on every call.
		return Projections.projectionList();
	}
}
