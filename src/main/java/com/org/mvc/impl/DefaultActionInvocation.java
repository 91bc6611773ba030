/*
 * Runs one request through the interceptor chain and then the action. The iterator over
 * Dispatcher's interceptors is a field, so each invoke call moves on past the last interceptor
 * used. The action runs by reflection, and its return value or failure is stored in the thread's
 * ActionContextExtend instead of being returned.
 */
package com.org.mvc.impl;

import com.org.mvc.context.ActionContext;
import com.org.mvc.context.ActionContextExtend;
import com.org.mvc.interceptor.Interceptor;

import java.util.Iterator;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * 默认invocation类
 */
public class DefaultActionInvocation implements ActionInvocation {

	private static Logger log = LogManager.getLogger(DefaultActionInvocation.class);

	/**
	 * Taken once at construction, so an instance serves a single pass through the chain;
	 * Dispatcher builds a new one for each action run.
	 */
	private Iterator<Interceptor> iterator = null;

	public DefaultActionInvocation() {
		iterator = Dispatcher.getInstance().getInterceptors().iterator();
	}

	public String invoke() {

		Interceptor currInterceptor = null;

		// Skips interceptors whose accept is false; when none accept, currInterceptor ends as null
		// and the action runs directly.
		while (iterator.hasNext()) {
			currInterceptor = iterator.next();
			if (currInterceptor.accept()) {
				break;
			} else {
				currInterceptor = null;
			}
		}

		String returnCode = null;
		try {
			if (currInterceptor != null) {
				returnCode = currInterceptor.intercept(this);
			} else {
				returnCode = invokeActionOnly();
			}
		} catch (Exception e) {
			log.error("interceptor invoke error", e);
			throw new RuntimeException(e.getMessage(), e);
		}
		return returnCode;
	}

	public String invokeActionOnly() {

		ActionContextExtend actxt = (ActionContextExtend) ActionContext.getContext();

		ActionInfo actInfo = actxt.getActionInfo();

		// With no ActionInfo in the context there is nothing to run, so only the URI is logged and
		// the context is left unchanged.
		if (actInfo == null) {
			log.info("invoke ：" + actxt.getRequestURI());
			return null;
		}

		Object act = null;
		try {
			act = actInfo.getActClass().newInstance();
		} catch (Throwable e) {
			e.printStackTrace();
			log.error("调用action失败:" + actInfo.getActClass().getName() + ".newInstance() exception!");
			actxt.setException(e);
			return null;
		} finally {
			// Set in finally, so the action counts as executed even when its class can't be
			// instantiated.
			actxt.setActionExecuted(true);
		}

		try {
			actxt.setActionReturn(actInfo.getActMethod().invoke(act));
			log.info("exectue " + actInfo.getActClass().getName() + "." + actInfo.getActMethod().getName() + "() success!");

		} catch (Throwable t) {
			// Reflection wraps the action's own exception, so the cause is what gets stored; a
			// failure of the call itself has no cause and is stored as it is.
			actxt.setException(t.getCause() != null ? t.getCause() : t);
			log.error("exectue " + actInfo.getActClass().getName() + "." + actInfo.getActMethod().getName() + "() error!", t);
		}

		// Results travel through the context only, so every path here returns null.
		return null;
	}
}
