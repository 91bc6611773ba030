/*
 * Front controller held as one shared instance. init reads the accepted URI suffixes and the
 * /FrameWork.xml configuration, creating components and then interceptors, and destroy shuts them
 * down in that same list order. For each request, serviceAction builds the thread's
 * ActionContextExtend, runs a new DefaultActionInvocation, and then follows whatever redirect or
 * forward the action left in the context. A forward to an action-suffixed target re-enters
 * execAction on the same context, so one request may run several actions in a row. init has to run
 * first, because every invocation iterates the interceptor list that it fills.
 */
package com.org.mvc.impl;

import com.org.mvc.component.Component;
import com.org.mvc.config.ActionResultInfo;
import com.org.mvc.config.ComponentInfo;
import com.org.mvc.config.ConfigParser;
import com.org.mvc.config.InterceptorInfo;
import com.org.mvc.context.ActionContext;
import com.org.mvc.context.ActionContextExtend;
import com.org.mvc.context.ApplicationWrapper;
import com.org.mvc.context.MultiplePartRequestWrapper;
import com.org.mvc.context.RequestWrapper;
import com.org.mvc.context.ResponseWrapper;
import com.org.mvc.context.SessionWrapper;
import com.org.mvc.interceptor.Interceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * MVCservlet替换核心实现类
 */
public class Dispatcher {
	private static Logger log = LogManager.getLogger(Dispatcher.class);

	private static Dispatcher instance = new Dispatcher();

	private String defaultEncoding = "UTF-8";

	private ArrayList<Interceptor> interceptors = new ArrayList<Interceptor>();

	private ArrayList<Component> components = new ArrayList<Component>();

	/**
	 * Maps a result name to its configured target; redirect and forward values are looked up here
	 * first and used literally only when absent.
	 */
	private Map<String, ActionResultInfo> resultMap = new HashMap<String, ActionResultInfo>();

	private ServletContext servletContext;

	private Map<String, String> initParams;

	private static String PARAM_SUFFIX = "suffix";

	/**
	 * Lowercased suffixes that accept compares with the part of a URI from its last dot, so only
	 * entries written with the dot, such as ".do", can match.
	 */
	private Set<String> suffixs = new HashSet<String>();

	public static Dispatcher getInstance() {
		return instance;
	}

	public void init(ServletContext servletContext,
			Map<String, String> initParams) {
		this.servletContext = servletContext;
		this.initParams = initParams;
		servletContext.hashCode();
		// 生成请求ACTION匹配的后缀
		try {
			// The parameter holds ';'-separated suffixes, and a missing parameter fails the split
			// and stops init. Entries shorter than two characters after trimming are dropped, so
			// "." alone is ignored while " .DO " is kept as ".do".
			String[] sufs = this.initParams.get(PARAM_SUFFIX).split(";");
			for (String suffix : sufs) {
				if (suffix != null && suffix.trim().length() > 1) {
					suffixs.add(suffix.trim().toLowerCase());
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("set request uri suffix error!", e);
		}

		try {
			ConfigParser parse = new ConfigParser("/FrameWork.xml");
			resultMap.putAll(parse.getResultMap());
			// Components are created before interceptors, so every component's init has finished
			// before any interceptor's init runs.
			initComponents(parse.getComponentList(), servletContext);
			initInterceptors(parse.getInterceptorList());
		} catch (Exception e) {
			log.error("framework initial error", e);
			throw new RuntimeException("framework initial error", e);
		}
	}

	private void initInterceptors(List<InterceptorInfo> li) {
		InterceptorInfo info = null;
		Interceptor interceptor = null;

		try {
			// Each class is built with its no-arg constructor and initialised before being added;
			// on a failure, the ones already added remain and init aborts.
			for (int i = 0; i < li.size(); i++) {
				info = li.get(i);
				interceptor = (Interceptor) info.getClz().newInstance();
				interceptor.init(info.getParams());
				interceptors.add(interceptor);
				log.info("Load Interceptor : " + info.getName() + " success!");
			}
		} catch (Exception e) {
			throw new RuntimeException("Load Interceptor : " + info.getName()
					+ " failed!", e);
		}
	}

	private void initComponents(List<ComponentInfo> li, ServletContext sc) {
		ComponentInfo info = null;
		Component component = null;

		try {
			for (int i = 0; i < li.size(); i++) {
				info = li.get(i);
				component = (Component) info.getClz().newInstance();
				component.init(info.getParams(), sc);
				components.add(component);
				log.info("Load Component : " + info.getName() + " success!");
			}
		} catch (Exception e) {
			throw new RuntimeException("Load Component : " + info.getName()
					+ " failed!", e);
		}
	}

	public void destroy() {
		// Each destroy is guarded on its own, so one failure is logged and the rest still run.
		for (Interceptor interceptor : interceptors) {
			try {
				interceptor.destroy();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}

		for (Component component : components) {
			try {
				component.destroy();
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * 执行请求ACTION
	 */
	public void serviceAction(HttpServletRequest request,
			HttpServletResponse response, ServletContext context)
			throws ServletException {
		log.info("Entry serviceAction !");
		try {
			execAction(request, response, context, null);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			sendError(request, response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e);
		} finally {
			// Runs on success and on failure alike, including requests answered with a 500 by
			// sendError.
			ActionContext.cleanup();
		}
		log.info("Exit serviceAction !");
	}

	private void execAction(HttpServletRequest request,
			HttpServletResponse response, ServletContext context, String uri)
			throws Exception {
		try {

			ActionContextExtend ace = null;

			// A null uri marks a fresh request that needs a new context. Otherwise this is an
			// internal forward that reuses the current context, clearing the previous action's
			// results so they can't carry into the next run.
			if (uri == null) {
				ace = (ActionContextExtend) buildActionContext(request,
						response, context);
				ace.setRequestURI(ace.getRequest().getRequestURI());
			} else {
				ace = (ActionContextExtend) ActionContext.getContext();
				// 清空上下文信息
				ace.setRequestURI(uri);
				ace.setRedirect(null);
				ace.setForword(null);
				ace.setTemplate(null);
				ace.setActionExecuted(false);
				ace.setActionReturn(null);
				ace.setActionInvocation(null);
				ace.setActionInfo(null);
				ace.setException(null);
				ace.setOutputMap(null);
			}

			ace.setActionInvocation(new DefaultActionInvocation());

			ace.getActionInvocation().invoke();

			// 如果已经处理过， 就不能进行页面的跳转
			if (!response.isCommitted() && ace.getRedirect() != null) {
				String aim = ace.getRedirect();
				// A result key is replaced by its configured value. An http/https value is used as
				// it is. A plain path gets the context path, so "/login" under "/app" becomes
				// "/app/login".
				if (resultMap.containsKey(ace.getRedirect())) {
					aim = resultMap.get(ace.getRedirect()).getValue();
					if (aim.toLowerCase().startsWith("http:")) {
						aim = ((aim.toLowerCase().startsWith("http:")) ? ""
								: ace.getRequest().getContextPath())
								+ resultMap.get(ace.getRedirect()).getValue();
					} else {
						aim = ((aim.toLowerCase().startsWith("https:")) ? ""
								: ace.getRequest().getContextPath())
								+ resultMap.get(ace.getRedirect()).getValue();
					}
				} else {
					if (aim.toLowerCase().startsWith("http:")) {
						aim = ((aim.toLowerCase().startsWith("http:")) ? ""
								: ace.getRequest().getContextPath())
								+ ace.getRedirect();
					} else {
						aim = ((aim.toLowerCase().startsWith("https:")) ? ""
								: ace.getRequest().getContextPath())
								+ ace.getRedirect();
					}
				}
				log.info("redirect to : " + aim);
				response.sendRedirect(aim);
				return;
			} else {
				if (response.isCommitted() || ace.getForword() == null) {
					return;
				} else {
					String aim = null;
					// A forward name found in resultMap is replaced by its target, e.g. "success"
					// mapped to "/list.do". An action-suffixed target runs in this same request
					// with the context path prepended, e.g. "/app/list.do"; any other target goes
					// to the container's dispatcher.
					if (resultMap.containsKey(ace.getForword())) {
						aim = resultMap.get(ace.getForword()).getValue();
					} else {
						aim = ace.getForword();
					}

					if (accept(aim)) {
						log.info("forward to : " + aim);
						execAction(request, response, context, ace.getRequest()
								.getContextPath() + aim);
					} else {
						log.info("forward to : " + aim);
						context.getRequestDispatcher(aim).forward(request, response);
					}
				}
			}
		} catch (Exception e) {
			throw e;
		}
	}

	private ActionContext buildActionContext(HttpServletRequest request,
			HttpServletResponse response, ServletContext context) {

		ActionContextExtend actxt = (ActionContextExtend) ActionContext
				.getContext();

		try {

			// 设置字符集
			request.setCharacterEncoding(defaultEncoding);
			response.setCharacterEncoding(defaultEncoding);

			// 设置application
			actxt.setApplication(new ApplicationWrapper(context));

			// 设置request
			if (request.getContentType() != null
					&& request.getContentType().indexOf("multipart/form-data") != -1) {// 文件上传时候的request
				actxt.setRequest(new MultiplePartRequestWrapper(request));
			} else {// 一般表单请求的request
				actxt.setRequest(new RequestWrapper(request));
			}
			// 设置response
			actxt.setResponse(new ResponseWrapper(response));
			// 设置session
			actxt.setSession(new SessionWrapper(request.getSession()));

			return actxt;
		} catch (Exception e) {
			throw new RuntimeException("build ActionContext error", e);
		}
	}

	private void sendError(HttpServletRequest request,
			HttpServletResponse response, int code, Exception e) {
		// Once the response is committed, an error status can no longer be sent, so the failure is
		// left with the log entry written by the caller.
		if (response.isCommitted())
			return;
		// These standard request attributes let a configured error page reach the exception.
		request.setAttribute("javax.servlet.error.exception", e);
		request.setAttribute("javax.servlet.jsp.jspException", e);
		try {
			response.sendError(code, e.getMessage());
		} catch (Exception e1) {
			log.error(e1.getMessage(), e1);
		}
	}

	/**
	 * 后缀匹配接受
	 */
	public boolean accept(String uri) {
		// Takes the text from the last dot, e.g. "/app/user/list.DO" gives ".DO", which is
		// lowercased to ".do"; a URI without any dot is never accepted.
		if (uri.lastIndexOf(".") < 0)
			return false;
		String suffix = uri.substring(uri.lastIndexOf("."));
		if (suffix != null)
			return suffixs.contains(suffix.toLowerCase());
		return false;
	}

	public List<Interceptor> getInterceptors() {
		// Each call wraps the same backing list, so changes made through the returned view reach
		// the dispatcher's own list.
		return Collections.synchronizedList(this.interceptors);
	}

	public List<Component> getComponents() {
		return Collections.synchronizedList(this.components);
	}
}
