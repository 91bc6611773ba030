/*
 * Logs in through the running web app, checks that the session id from the cookie is registered,
 * then logs out and checks that the session has been removed.
 */
package com.org.framework.component.sessionmsg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.org.WebApp;

import org.junit.Test;

/**
 * SessionListener keeps SessionManager in step with the container's sessions.
 */
public class SessionListenerTest {

	@Test
	public void sessionsAreTracked() throws Exception {
		String cookie = WebApp.login("user01", "user123");
		// the cookie value is the session id plus Jetty's ".node0" suffix
		String id = cookie.substring(cookie.indexOf('=') + 1).replaceFirst("\\..*", "");
		assertTrue(SessionManager.getInstance().hasSession(id));
		// Logging out ends the container's session, and the listener must then drop it.
		WebApp.get("/frameImpl/action/LogoutAction/process.do", cookie);
		assertFalse(SessionManager.getInstance().hasSession(id));
	}
}
