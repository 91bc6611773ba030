/*
 * Signs in over HTTP and proves the session works by reading alert rows with its cookie. It then
 * checks that a wrong password and an unknown account get the same error text.
 */
package com.org.frameImpl.action;

import static org.junit.Assert.assertTrue;

import com.org.WebApp;

import org.junit.Test;

/**
 * Sign-in over HTTP.
 */
public class LoginActionTest {

	@Test
	public void signIn() throws Exception {
		// the user is kept in the session: the alerts answer rows
		String cookie = WebApp.login("admin", "admin123");
		WebApp.Result r = WebApp.post("/frameImpl/action/AlertInfoAction/search.ajax", cookie, "mode", "1");
		assertTrue(r.body, r.body.contains("<ROW>"));

		// Both cases share one message, so the response does not tell which part was wrong.
		String[][] wrong = { { "admin", "user123" }, { "nobody", "admin123" } };
		for (String[] w : wrong) {
			r = WebApp.post("/frameImpl/action/LoginAction/login.ajax", null, "account", w[0], "password", w[1]);
			assertTrue(r.body, r.body.contains("<RESPONSE TYPE=\"ERROR\"><ERROR>用户名或密码错误</ERROR></RESPONSE>"));
		}
	}
}
