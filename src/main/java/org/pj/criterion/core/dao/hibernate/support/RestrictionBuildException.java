/*
 * Exception that RestrictionBuild throws, after logging, when a property name is blank or a
 * required value or criterion is null.
 */
package org.pj.criterion.core.dao.hibernate.support;

import org.pj.criterion.core.exception.HibernateCriterionException;

/**
 * 针对hibernate的Restriction进行二次包装的异常
 */
public class RestrictionBuildException extends HibernateCriterionException {
	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * Takes only a message, so no underlying cause is chained.
	 */
	public RestrictionBuildException(String message) {
		super(message);
	}
}
