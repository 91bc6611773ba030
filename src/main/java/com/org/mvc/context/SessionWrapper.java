/*
 * Reads and writes HttpSession attributes by key and ends the session; every call goes straight to
 * the wrapped session.
 */
package com.org.mvc.context;

import javax.servlet.http.HttpSession;

/**
 * HttpSession包装
 */
public class SessionWrapper {
	private HttpSession session;

	public SessionWrapper(HttpSession session) {
		this.session = session;
	}

	public Object get(String key) {
		return session.getAttribute(key);
	}

	public void set(String key, Object value) {
		session.setAttribute(key, value);
	}

	public void invalidate() {
		session.invalidate();
	}
}
