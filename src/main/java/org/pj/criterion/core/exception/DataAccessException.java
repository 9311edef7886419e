/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package org.pj.criterion.core.exception;

/**
 * 数据访问异常类
 *
 */

public class DataAccessException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DataAccessException(String msg) {
        super(msg);
    }
}
