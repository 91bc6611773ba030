/*
 * Holds one action's mapping: the URI it answers, the class to instantiate and the method to call.
 * ActionRepository keys entries by that URI, and DefaultActionInvocation creates a new instance of
 * the class on each call and invokes the method with no arguments.
 */
package com.org.mvc.impl;

import java.lang.reflect.Method;

/**
 * act 资源类
 */
public class ActionInfo {

	/** ActionURI */
	private String URI = null;
	/** ActionClass */
	private Class<?> actClass = null;
	/** ActionMethod */
	private Method actMethod = null;

	public String toString() {
		StringBuilder sbd = new StringBuilder();
		sbd.append("AcionInfo:[");
		sbd.append("UID=" + URI + "; ");
		sbd.append("ActClass=" + actClass + "; ");
		sbd.append("ActMethod=" + actMethod + " ]");
		return sbd.toString();
	}

	public String getURI() {
		return URI;
	}

	public void setURI(String uri) {
		this.URI = uri;
	}

	public Class<?> getActClass() {
		return actClass;
	}

	public void setActClass(Class<?> actClass) {
		this.actClass = actClass;
	}

	public Method getActMethod() {
		return actMethod;
	}

	public void setActMethod(Method actMethod) {
		this.actMethod = actMethod;
	}

}
