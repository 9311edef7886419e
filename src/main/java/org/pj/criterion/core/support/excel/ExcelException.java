/*
 * Unchecked exception for Excel read failures that carries a message and/or cause; the no-argument
 * printStackTrace always writes to standard error.
 */
package org.pj.criterion.core.support.excel;

public class ExcelException extends RuntimeException{

	private static final long serialVersionUID = 1L;
	
	public ExcelException(){};
	
	
	public ExcelException(String msg){
		super(msg);
	}
	
	
	public ExcelException(Throwable cause){
		super(cause);
	}
	
	
	public ExcelException(String msg,Throwable cause){
		super(msg,cause);
	}
	
	
	@Override
	public void printStackTrace(){
		printStackTrace(System.err);
	}
}
