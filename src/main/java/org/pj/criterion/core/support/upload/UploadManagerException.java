/*
 * Unchecked exception whose four constructors hand message and cause straight to RuntimeException;
 * the no-argument printStackTrace is overridden to write to System.err.
 */
package org.pj.criterion.core.support.upload;

public class UploadManagerException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public UploadManagerException()
	{
		super();
	}
	
	public UploadManagerException(String message)
	{
		super(message);
	}
	
	public UploadManagerException(Throwable cause)
	{
		super(cause);
	}
	
	public UploadManagerException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	@Override
	public void printStackTrace() {
		super.printStackTrace(System.err);
	}
}
