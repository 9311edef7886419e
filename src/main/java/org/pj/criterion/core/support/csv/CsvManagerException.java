/*
 * Unchecked exception offering message-only, cause-only and combined constructors, so code that
 * throws it need not declare it.
 */
package org.pj.criterion.core.support.csv;

/**
 * CsvManager 异常类
 *
 */

public class CsvManagerException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CsvManagerException() {
	}

	public CsvManagerException(String msg) {
		super(msg);
	}

	public CsvManagerException(Throwable cause) {
		super(cause);
	}

	public CsvManagerException(String msg, Throwable cause) {
		super(msg, cause);
	}

	/**
	 * The no-argument form always writes the trace to System.err through the PrintStream overload.
	 */
	public void printStackTrace() {
		printStackTrace(System.err);
	}
}
