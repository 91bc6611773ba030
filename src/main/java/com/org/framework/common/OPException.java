/*
 * Checked exception for failed value conversions; the two-argument form keeps the underlying parse
 * error as the cause.
 */
package com.org.framework.common;

/**
 * 数据操作异常，如查询结果中的值不能转换为所要的类型。
 */
public class OPException extends Exception {

	private static final long serialVersionUID = 4820537460236914731L;

	public OPException(String message) {
		super(message);
	}

	public OPException(String message, Throwable cause) {
		super(message, cause);
	}
}
