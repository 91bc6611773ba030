/*
 * Contract for chain interceptors: accept filters requests, init/destroy manage configuration,
 * intercept handles the request.
 */
package com.org.mvc.interceptor;

import com.org.mvc.impl.ActionInvocation;

import java.util.Map;

public interface Interceptor {
	public boolean accept();

	public void init(Map<String, String> params);

	public void destroy();

	public String intercept(ActionInvocation invocation) throws Exception;
}
