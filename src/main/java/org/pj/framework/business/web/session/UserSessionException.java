/*
 * Unchecked exception for user-session failures, with or without a message.
 */
package org.pj.framework.business.web.session;

public class UserSessionException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	public UserSessionException() {
		super();
	}
	public UserSessionException(String message) {
		super(message);
	}
}
