/*
 * Servlet session listener that forwards every session the container creates or destroys to the
 * SessionManager singleton.
 */
package com.org.framework.component.sessionmsg;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class SessionListener implements HttpSessionListener
{
	public static Map<String, HttpSession> userMap = new HashMap<String, HttpSession>();
	private SessionManager sessionManager;

	public SessionListener()
	{
		super();
		// The manager is fetched once, when the container constructs this listener.
		sessionManager = SessionManager.getInstance();
	}

	public void sessionCreated(HttpSessionEvent se)
	{
		sessionManager.AddSession(se.getSession());
	}


	public void sessionDestroyed(HttpSessionEvent se)
	{
		sessionManager.DelSession(se.getSession());
	}
}
