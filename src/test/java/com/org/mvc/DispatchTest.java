/*
 * Sends HTTP requests to the running web app and checks dispatch: an XML action result, an unknown
 * URI, a forward and a static page. It checks that logout writes a log row and ends the session.
 * It then puts a failing interceptor in front of the chain to get a 500 response, and calls
 * ClearTransactionInterceptor directly to check that a failed action still releases the
 * connection.
 */
package com.org.mvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.org.WebApp;
import com.org.framework.common.DBFactory;
import com.org.mvc.context.ActionContext;
import com.org.mvc.impl.ActionInvocation;
import com.org.mvc.impl.Dispatcher;
import com.org.mvc.interceptor.ClearTransactionInterceptor;
import com.org.mvc.interceptor.Interceptor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/**
 * Requests through DispatcherFilter, Dispatcher and the interceptors of FrameWork.xml.
 */
public class DispatchTest {

	@Test
	public void dispatch() throws Exception {
		// an action method and its XML result
		WebApp.Result r = WebApp.post("/frameImpl/action/DataForXmlAction/generateXmlByName.ajax", null, "dataName", "SF");
		// The body is passed as the failure message, so a failed check shows what the server
		// answered.
		assertTrue(r.body, r.body.contains("<RESPONSE TYPE=\"MESSAGE\">") && r.body.contains("生成数据文件成功"));
		assertTrue(r.header("Content-Type").startsWith("text/xml"));

		// no action behind the URI
		r = WebApp.get("/nosuch/Thing/run.ajax", null);
		// A URI with no action still answers with an ERROR XML response rather than a container
		// error page.
		assertTrue(r.body, r.body.contains("<RESPONSE TYPE=\"ERROR\"><ERROR>/nosuch/Thing/run.ajax can"));

		// a .do action forwarding to the result "index" of FrameWork.xml
		r = WebApp.get("/frameImpl/action/LogoutAction/process.do", null);
		assertEquals(HttpServletResponse.SC_OK, r.status);
		assertTrue(r.body, r.body.contains("The application is running."));

		// other URIs are left to the container
		r = WebApp.get("/index.html", null);
		assertEquals(HttpServletResponse.SC_OK, r.status);
		assertTrue(r.body.contains("The application is running."));
	}

	@Test
	public void logout() throws Exception {
		String cookie = WebApp.login("admin", "admin123");
		// The count is taken just before logout, so only the row that logout adds is measured.
		int logs = countLogs();
		WebApp.Result r = WebApp.get("/frameImpl/action/LogoutAction/process.do", cookie);
		assertTrue(r.body, r.body.contains("The application is running."));
		assertEquals(logs + 1, countLogs());

		// the session is gone, so the signed-in user is too
		r = WebApp.get("/frameImpl/action/AlertInfoAction/search.ajax", cookie);
		// Without a session the search action answers with an ERROR response.
		assertTrue(r.body, r.body.contains("<RESPONSE TYPE=\"ERROR\">"));
	}

	@Test
	public void failingInterceptorGivesAnErrorResponse() throws Exception {
		// The app is started first so that the dispatcher's interceptor list exists before it is
		// changed.
		WebApp.start();
		Interceptor failing = new Interceptor() {
			public boolean accept() {
				return true;
			}

			public void init(Map<String, String> params) {
			}

			public void destroy() {
			}

			public String intercept(ActionInvocation invocation) throws Exception {
				throw new Exception("interceptor failed");
			}
		};
		List<Interceptor> chain = Dispatcher.getInstance().getInterceptors();
		// The list is changed in place and the failing interceptor is put at index 0 so it runs
		// first; the finally block removes it so later requests get the normal chain.
		chain.add(0, failing);
		try {
			assertEquals(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, WebApp.get("/frameImpl/action/LogoutAction/process.do", null).status);
		} finally {
			chain.remove(failing);
		}
	}

	@Test
	public void failedActionChainStillEndsTheTransaction() throws Exception {
		ActionContext atx = ActionContext.getContext();
		DBFactory factory = new DBFactory();
		atx.setDBFactory(factory);
		try {
			// intercept does not pass the failure on: it stores the exception in the context and
			// releases the factory's connection, which the two checks below show.
			new ClearTransactionInterceptor().intercept(new ActionInvocation() {
				public String invoke() {
					throw new RuntimeException("action chain failed");
				}

				public String invokeActionOnly() {
					return null;
				}
			});
			assertEquals("action chain failed", atx.getException().getMessage());
			assertNull(factory.getConnection());
		} finally {
			// cleanup clears the factory and the exception so they do not carry into later tests.
			ActionContext.cleanup();
		}
	}

	private static int countLogs() throws Exception {
		// This reads the H2 file directly, not through DBFactory. AUTO_SERVER=TRUE lets this
		// connection open the database while the app holds it.
		Connection conn = DriverManager.getConnection("jdbc:h2:./target/db/frame;MODE=Oracle;AUTO_SERVER=TRUE", "sa", "");
		try {
			PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM SYS_LOG WHERE ACCOUNT = ?");
			ps.setString(1, "admin");
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		} finally {
			conn.close();
		}
	}
}
