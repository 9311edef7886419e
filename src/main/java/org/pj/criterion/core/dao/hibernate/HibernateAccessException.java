/*
 * Exception for failures in the Hibernate data access layer, built from a text message alone.
 */
package org.pj.criterion.core.dao.hibernate;

import org.pj.criterion.core.exception.DataAccessException;

@SuppressWarnings("all")
public class HibernateAccessException extends DataAccessException {
	/**
	 * 序列化版本号
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Passes the message unchanged to the parent exception.
	 */
	public HibernateAccessException(String message) {
		super(message);
	}
}
