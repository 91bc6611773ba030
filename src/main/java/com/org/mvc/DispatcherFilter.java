/*
 * Servlet filter that links the container to the singleton Dispatcher. init copies every filter
 * init-param into a map and starts the Dispatcher with it. doFilter gives requests whose URI the
 * Dispatcher accepts to serviceAction and passes all others down the chain, and destroy stops the
 * Dispatcher.
 */
package com.org.mvc;

import com.org.mvc.impl.Dispatcher;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 请求入口：后缀被Dispatcher接受的请求（init-param suffix，如".do;.ajax"）交给Dispatcher处理，其余交给容器
 */
public class DispatcherFilter implements Filter {
	/**
	 * Kept from init because serviceAction needs it on every request.
	 */
	private ServletContext servletContext;

	public void init(FilterConfig config) throws ServletException {
		servletContext = config.getServletContext();
		Map<String, String> params = new HashMap<String, String>();
		for (Enumeration<String> e = config.getInitParameterNames(); e.hasMoreElements();) {
			String name = e.nextElement();
			params.put(name, config.getInitParameter(name));
		}
		Dispatcher.getInstance().init(servletContext, params);
	}

	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		// Accepted requests never reach chain.doFilter, so later filters and servlets do not see
		// them.
		if (Dispatcher.getInstance().accept(request.getRequestURI())) {
			Dispatcher.getInstance().serviceAction(request, (HttpServletResponse) resp, servletContext);
		} else {
			chain.doFilter(req, resp);
		}
	}

	public void destroy() {
		Dispatcher.getInstance().destroy();
	}
}
