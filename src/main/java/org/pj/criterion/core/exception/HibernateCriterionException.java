/*
 * Unchecked exception that callers need not declare, with constructors for every mix of an
 * optional message and an optional underlying cause.
 */
package org.pj.criterion.core.exception;

/**
 * HibernateCriterion 异常类
 *
 */

public class HibernateCriterionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public HibernateCriterionException() {
    }

    public HibernateCriterionException(String msg) {
        super(msg);
    }

    public HibernateCriterionException(Throwable cause) {
        super(cause);
    }

    public HibernateCriterionException(String msg, Throwable cause) {
        super(msg, cause);
    }

    /**
     * Routes the no-argument form through the PrintStream overload, so the trace always goes to
     * System.err.
     */
    public void printStackTrace() {
        printStackTrace(System.err);
    }
}
