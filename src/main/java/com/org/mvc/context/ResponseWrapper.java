/*
 * Thin wrapper over HttpServletResponse that exposes only the content type, headers and output
 * stream; getHttpResponse gives the underlying response for anything else.
 */
package com.org.mvc.context;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

/**
 * HttpServletResponse包装
 */
public class ResponseWrapper {
	private HttpServletResponse response;

	public ResponseWrapper(HttpServletResponse response) {
		this.response = response;
	}

	public HttpServletResponse getHttpResponse() {
		return response;
	}

	public OutputStream getOutputStream() throws IOException {
		return response.getOutputStream();
	}

	public void setContentType(String type) {
		response.setContentType(type);
	}

	public void addHeader(String name, String value) {
		// addHeader adds another value instead of replacing one already set.
		response.addHeader(name, value);
	}
}
