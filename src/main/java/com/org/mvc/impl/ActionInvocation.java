package com.org.mvc.impl;

/**
 * invocation 接口
 */
public interface ActionInvocation {
	/**
	 * 执行ＭＶＣ请求
	 */
	public abstract String invoke();

	/**
	 * 通过反射调用ACTION
	 */
	public abstract String invokeActionOnly();

}
