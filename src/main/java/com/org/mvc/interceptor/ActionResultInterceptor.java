/*
 * Writes the XML response for requests whose URI ends with a configurable suffix, after the rest
 * of the chain has run. intercept first calls invocation.invoke(), then reads the shared
 * ActionContextExtend. If an exception was recorded, only that exception is reported; otherwise
 * the action's output map is used. The response written is chosen by which keys that map holds, in
 * a fixed order of priority.
 */
package com.org.mvc.interceptor;

import com.org.framework.base.BaseDispatchAction;
import com.org.framework.common.BaseResultSet;
import com.org.framework.util.Pub;
import com.org.framework.util.ResponseUtil;
import com.org.mvc.context.ActionContext;
import com.org.mvc.context.ActionContextExtend;
import com.org.mvc.impl.ActionInvocation;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ActionResultInterceptor extends BaseDispatchAction implements Interceptor {
	private static Logger log = LogManager.getLogger(ActionResultInterceptor.class);
	private static String PARAM_SUFFIX = "suffix";
	/**
	 * Default suffix; init replaces it only when a "suffix" parameter is given. accept lower-cases
	 * the request URI but not this value.
	 */
	private String suffix = ".ajax";

	public boolean accept() {
		ActionContextExtend atx = (ActionContextExtend) ActionContext.getContext();
		return atx.getRequestURI().toLowerCase().endsWith(suffix);
	}

	public void destroy() {

	}

	public void init(Map<String, String> params) {
		if (params != null && params.get(PARAM_SUFFIX) != null) {
			suffix = params.get(PARAM_SUFFIX);
		}
	}

	public String intercept(ActionInvocation invocation) {
		ActionContextExtend atx = (ActionContextExtend) ActionContext.getContext();
		try {

			log.debug("Entry ActionInterceptor: " + super.getClass().getSimpleName());
			invocation.invoke();
			Map<String, Object> ret = null;
			// A recorded exception takes precedence: the action's output map is ignored and a
			// fresh map holding only "Exception" is used.
			if (atx.getException() != null) {
				ret = new HashMap<String, Object>();
				ret.put("Exception", atx.getException());
			} else {
				ret = atx.getOutputMap();
			}
			// The string "true" under "noresponse" means the action wrote its own response, so
			// nothing more is written here.
			if (ret.get("noresponse") != null && ret.get("noresponse").equals("true")) {
				return "OK";
			}
			// Priority order: a BaseResultSet under "bs", then an exception, then "message" with
			// optional "alertmsg", and finally a default message taken from "nomessage".
			if (ret.get("bs") != null) {
				BaseResultSet bs = (BaseResultSet) ret.get("bs");
				ResponseUtil.writeDocumentXml(atx.getResponse(), bs.getDocument());
			} else if (ret.get("Exception") != null) {
				Pub.writeXmlErrorMessage(atx.getResponse(), handleError((Exception) ret.get("Exception")));
			} else if (ret.get("message") != null) {
				String alertMsg = (String) ret.get("alertmsg");
				Pub.writeXmlMessage(atx.getResponse(), (String) ret.get("message"), alertMsg, "MESSAGE");
			} else {
				Pub.writeXmlMessage(atx.getResponse(), (String) ret.get("nomessage"), "", "NOALERTE");
			}
		} catch (Exception e) {
			log.error(super.getClass().getSimpleName() + " Process Result Error!", e);
		} finally {
			log.debug("Exit Interceptor: " + super.getClass().getSimpleName());
		}
		return "OK";
	}
}
