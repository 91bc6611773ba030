/*
 * Business-layer exception that keeps its cause in the public causeException field as well as
 * through getCause.
 */
package com.org.framework.common;

/**
 * 
 * <p>描述:业务异常,业务组当Web层调用业务组件时的异常处理：
 * 	如果出现异常，应该继续抛出此类型异常，并在错误堆栈中压入原始异常（如JDBC操作等）
 *  比如：
 *	try{
 *		//业务代码
 *	}catch(Exception e)
 *	{
 *		throw new BOException("内容", e);
 *	}
 * </p>
 *
 */
public class BOException extends Exception{

	private static final long serialVersionUID = 1L;
	public final static String BOException_message = "BO\ufffd\ucce3!";
 
	/*记录错误堆栈内容*/
	public Throwable causeException = null;

	/**
	 * Leaves causeException null.
	 */
	public BOException() {
		super();
	}
	
	public BOException(String message){
		super(message);
		// Wraps the message in a new Exception, so getCauseException is not null here.
		causeException = new Exception(message);
	}
	
	public BOException(String message,Throwable cause){
		super(message, cause);
		causeException = cause;
	}
	
	public BOException(Throwable cause){
		// cause must be non-null; its message becomes this exception's message.
		super(cause.getMessage(), cause);
		causeException = cause;
	}
	
	public Exception getCauseException(){
		// Throws ClassCastException when the stored cause is an Error rather than an Exception.
		return (Exception)this.causeException;
	}
}
