/*
 * Unchecked exception whose four constructors forward message and cause unchanged to
 * RuntimeException; the no-argument printStackTrace is overridden to print to System.err.
 */
package org.pj.criterion.core.support.properties;

public class PropertiesException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public PropertiesException()
	{
		super();
	}
	
	public PropertiesException(String message)
	{
		super(message);
	}
	
	public PropertiesException(Throwable cause)
	{
		super(cause);
	}
	
	public PropertiesException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	@Override
	public void printStackTrace() {
		super.printStackTrace(System.err);
	}
}
