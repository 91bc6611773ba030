/*
 * Adds the state the framework fills in for one request: the wrappers, the URI, the redirect and
 * template targets, whether the action ran and what it returned, and the invocation and action
 * info. It also opens up the inherited forword and output map, which ActionContext keeps
 * write-only or protected, so interceptors can read what an action set.
 */
package com.org.mvc.context;

import com.org.mvc.impl.ActionInfo;
import com.org.mvc.impl.ActionInvocation;

import java.util.Map;

/**
 * 框架内部使用的上下文成员（Dispatcher、Invocation及拦截器）
 */
public class ActionContextExtend extends ActionContext {
	private ApplicationWrapper application;
	private String requestURI;
	private String redirect;
	private String template;
	private boolean actionExecuted;
	private Object actionReturn;
	private ActionInvocation actionInvocation;
	private ActionInfo actionInfo;

	public void setApplication(ApplicationWrapper application) {
		this.application = application;
	}

	/**
	 * The request, response and session fields live in ActionContext, which has getters only, so
	 * these setters are the only way to fill them.
	 */
	public void setRequest(RequestWrapper request) {
		this.request = request;
	}

	public void setResponse(ResponseWrapper response) {
		this.response = response;
	}

	public void setSession(SessionWrapper session) {
		this.session = session;
	}

	public String getRequestURI() {
		return requestURI;
	}

	public void setRequestURI(String requestURI) {
		this.requestURI = requestURI;
	}

	public String getRedirect() {
		return redirect;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}

	public String getForword() {
		return forword;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public void setActionExecuted(boolean actionExecuted) {
		this.actionExecuted = actionExecuted;
	}

	public void setActionReturn(Object actionReturn) {
		this.actionReturn = actionReturn;
	}

	public ActionInvocation getActionInvocation() {
		return actionInvocation;
	}

	public void setActionInvocation(ActionInvocation actionInvocation) {
		this.actionInvocation = actionInvocation;
	}

	public ActionInfo getActionInfo() {
		return actionInfo;
	}

	public void setActionInfo(ActionInfo actionInfo) {
		this.actionInfo = actionInfo;
	}

	/**
	 * Never null: an empty map is created when nothing was written yet.
	 */
	public Map<String, Object> getOutputMap() {
		// Goes through output(), so reading creates the map, and later setOutMsg or setOutData
		// calls write into that same map.
		return output();
	}

	public void setOutputMap(Map<String, Object> outputMap) {
		// Replaces the whole map; passing null makes the next output() call start a new, empty
		// one.
		this.outputMap = outputMap;
	}
}
