/*
 * Holds the per-thread request state, reached through the static getContext. getContext creates
 * the object lazily and always as an ActionContextExtend, whose setters fill in the request,
 * response and session that this class only reads. Actions put messages and data into the output
 * map. Threads are pooled, so cleanup must run when a request ends; otherwise the next request on
 * that thread would see the old context.
 */
package com.org.mvc.context;

import com.org.framework.common.DBFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求上下文，每个线程一个；Dispatcher在请求结束时清除
 */
public class ActionContext {
	private static ThreadLocal<ActionContext> context = new ThreadLocal<ActionContext>();

	protected RequestWrapper request;
	protected ResponseWrapper response;
	protected SessionWrapper session;
	protected Throwable exception;
	protected DBFactory dbFactory;
	protected String forword;
	/** 输出结果，ActionResultInterceptor读取；首次使用时创建 */
	protected Map<String, Object> outputMap;

	public static ActionContext getContext() {
		ActionContext ctx = context.get();
		if (ctx == null) {
			// Always the subclass, so framework code may cast the result to ActionContextExtend.
			ctx = new ActionContextExtend();
			context.set(ctx);
		}
		return ctx;
	}

	public static void cleanup() {
		context.remove();
	}

	protected Map<String, Object> output() {
		if (outputMap == null) {
			outputMap = new HashMap<String, Object>();
		}
		return outputMap;
	}

	public RequestWrapper getRequest() {
		return request;
	}

	public ResponseWrapper getResponse() {
		return response;
	}

	public SessionWrapper getSession() {
		return session;
	}

	public Throwable getException() {
		return exception;
	}

	public void setException(Throwable exception) {
		this.exception = exception;
	}

	public DBFactory getDBFactory() {
		return dbFactory;
	}

	public void setDBFactory(DBFactory dbFactory) {
		this.dbFactory = dbFactory;
	}

	/**
	 * 请求结束后转向的结果名称（FrameWork.xml中的result）或路径
	 */
	public void setForword(String forword) {
		this.forword = forword;
	}

	public void setOutMsg(String message) {
		// The one-argument form leaves any earlier alertmsg in place; the two-argument form writes
		// both keys.
		output().put("message", message);
	}

	public void setOutMsg(String message, String alertMsg) {
		output().put("message", message);
		output().put("alertmsg", alertMsg);
	}

	public void setOutData(String key, Object value) {
		output().put(key, value);
	}
}
