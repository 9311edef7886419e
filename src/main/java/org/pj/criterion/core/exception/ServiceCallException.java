/*
 * Unchecked exception that keeps the underlying cause when wrapping a failure, so its original
 * stack trace stays reachable.
 */
package org.pj.criterion.core.exception;

/**
 * 服务调用异常类
 *
 */

public class ServiceCallException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ServiceCallException() {
    }

    public ServiceCallException(String msg) {
        super(msg);
    }

    /**
     * With only a cause, RuntimeException takes the cause's toString() as this exception's
     * message.
     */
    public ServiceCallException(Throwable cause) {
        super(cause);
    }

    public ServiceCallException(String msg, Throwable cause) {
        super(msg, cause);
    }

    /**
     * Always prints to System.err through the PrintStream overload.
     */
    public void printStackTrace() {
        printStackTrace(System.err);
    }
}
