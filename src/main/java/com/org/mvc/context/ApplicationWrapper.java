/*
 * Holds the ServletContext given at construction and offers no methods.
 */
package com.org.mvc.context;

import javax.servlet.ServletContext;

/**
 * ServletContext包装
 */
public class ApplicationWrapper {
	private ServletContext context;

	public ApplicationWrapper(ServletContext context) {
		this.context = context;
	}
}
