package org.pj.criterion.core.support.excel;

public class ExcelException extends RuntimeException{

	private static final long serialVersionUID = 1L;
	
	public ExcelException(){};
	
	
	public ExcelException(String arg0){
		super(arg0);
	}
	
	
	public ExcelException(Throwable arg0){
		super(arg0);
	}
	
	
	public ExcelException(String arg0,Throwable arg1){
		super(arg0,arg1);
	}
	
	
	@Override
	public void printStackTrace(){
		printStackTrace(System.err);
	}
}
