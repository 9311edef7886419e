/*
 * Unchecked exception carrying only a message.
 */
package org.pj.criterion.core.support.file;

public class FileManagerException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public FileManagerException(String message)
	{
		super(message);
	}
}
