/*
 * Base class for actions; its one helper turns an exception into the error text returned to
 * clients.
 */
package com.org.framework.base;

/**
 * Action 基类
 */
public class BaseDispatchAction {

	public BaseDispatchAction() {
	}

	/**
	 * 返回给客户端的错误信息：异常信息，为空时为异常类名
	 */
	protected String handleError(Exception e) {
		String msg = e.getMessage();
		if (msg == null || msg.length() == 0) {
			return e.getClass().getName();
		}
		return msg;
	}
}
