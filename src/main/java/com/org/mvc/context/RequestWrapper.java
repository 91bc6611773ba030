/*
 * Thin wrapper over HttpServletRequest whose parameter getters a multipart subclass overrides, so
 * code that reads parameters through it works the same for plain and upload requests.
 */
package com.org.mvc.context;

import com.org.framework.filestore.FileObject;

import javax.servlet.http.HttpServletRequest;

/**
 * HttpServletRequest包装
 */
public class RequestWrapper {
	protected HttpServletRequest request;

	public RequestWrapper(HttpServletRequest request) {
		this.request = request;
	}

	public HttpServletRequest getHttpRequest() {
		return request;
	}

	public String getRequestURI() {
		return request.getRequestURI();
	}

	public String getContextPath() {
		return request.getContextPath();
	}

	/**
	 * 请求参数，不存在时为null
	 */
	public String getParamValue(String name) {
		return request.getParameter(name);
	}

	/**
	 * 上传的文件，只有文件上传请求（MultiplePartRequestWrapper）才有
	 */
	public FileObject getParamObject(String name) {
		return null;
	}

	public SessionWrapper getSession() {
		// Each call makes a new wrapper over request.getSession(), which creates a session when
		// there is none.
		return new SessionWrapper(request.getSession());
	}
}
