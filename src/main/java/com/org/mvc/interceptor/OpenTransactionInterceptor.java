/*
 * Interceptor for the same requests the Dispatcher accepts. Its intercept only reads the current
 * ActionContext and logs at info level when an exception is already recorded there. It does not
 * call invocation.invoke() and always returns "OK". Any exception raised while reading the context
 * is logged and rethrown to the caller.
 */
package com.org.mvc.interceptor;

import com.org.mvc.context.ActionContext;
import com.org.mvc.context.ActionContextExtend;
import com.org.mvc.impl.ActionInvocation;
import com.org.mvc.impl.Dispatcher;

import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class OpenTransactionInterceptor implements Interceptor {

	private static Logger log = LogManager
			.getLogger(OpenTransactionInterceptor.class);

	public boolean accept() {
		ActionContextExtend ace = (ActionContextExtend) ActionContext
				.getContext();
		return Dispatcher.getInstance().accept(ace.getRequestURI());
	}

	public void destroy() {

	}

	public void init(Map<String, String> params) {

	}

	public String intercept(ActionInvocation invocation) throws Exception {
		try {
			ActionContext atx = ActionContext.getContext();
			if (atx.getException() != null) {
				log.info("open transaction success!");
			}
		} catch (Exception e) {
			log.error("open transaction error!",e);
			throw e;
		}
		return "OK";
	}
}
