/*
 * Covers the alert actions end to end as a signed-in user, telling rows apart by the XH values
 * pulled from the XML with a regex. It checks which seeded alerts each search mode returns, the
 * code-to-name translation in the detail view, and that finishing an alert drops it from mode 1.
 * It also checks that calls without a session cookie get an ERROR response. The finish step
 * changes shared data, so a finally block puts A1 back directly in the database.
 */
package com.org.frameImpl.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.org.WebApp;
import com.org.framework.common.DBFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The alert actions over HTTP, signed in as admin (account admin, org D001, role R01).
 */
public class AlertInfoActionTest {
	private static final String URL = "/frameImpl/action/AlertInfoAction/";

	@Test
	public void alerts() throws Exception {
		String cookie = WebApp.login("admin", "admin123");
		// pending and due: to the user, the org, the role; A4 is not due, A5 known, A6 finished, A7 someone else's
		List<String> xh = xhs(WebApp.post(URL + "search.ajax", cookie, "mode", "1").body);
		assertTrue(xh.toString(), xh.contains("A1") && xh.contains("A2") && xh.contains("A3"));
		assertFalse(xh.toString(), xh.contains("A4") || xh.contains("A5") || xh.contains("A6") || xh.contains("A7"));
		// another mode: everything not finished, so A5 too
		xh = xhs(WebApp.post(URL + "search.ajax", cookie, "mode", "2").body);
		assertTrue(xh.toString(), xh.contains("A3") && xh.contains("A5") && !xh.contains("A6"));
		// tasks (A1, A3) and messages (A2, A5)
		xh = xhs(WebApp.post(URL + "searchTaskAndMsg.ajax", cookie).body);
		assertTrue(xh.toString(), xh.contains("A1") && xh.contains("A3") && xh.contains("A2") && xh.contains("A5"));

		String body = WebApp.post(URL + "searchAlertInfo.ajax", cookie, "xh", "A1").body;
		assertTrue(body, body.contains("<ALERT_TYPE code=\"101401\">手机短信</ALERT_TYPE>"));
		assertTrue(body, body.contains("<CREATE_USER code=\"user01\">张三</CREATE_USER>"));
		assertTrue(body, body.contains("<CREATE_ORGID code=\"D002\">一小</CREATE_ORGID>"));

		// The restore runs even when the assertion fails, so A1 is pending again for the checks
		// below and for later runs.
		try {
			WebApp.post(URL + "setAlertFinish.ajax", cookie, "xh", "A1");
			xh = xhs(WebApp.post(URL + "search.ajax", cookie, "mode", "1").body);
			assertTrue(xh.toString(), xh.contains("A2") && !xh.contains("A1"));
		} finally {
			DBFactory factory = new DBFactory();
			// Sets the status back to 101301 and clears both finish fields, the state in which the
			// first search expects A1.
			factory.update("UPDATE ALERT_INFO SET ALERT_STATUS='101301',ALERT_FINISH=NULL,ALERT_FINISHTIME=NULL WHERE XH=?", new Object[] { "A1" });
			factory.getConnection().commit();
			factory.getConnection().close();
		}

		// A null cookie means no session, so the same actions must refuse.
		body = WebApp.post(URL + "search.ajax", null, "mode", "1").body;
		assertTrue(body, body.contains("<RESPONSE TYPE=\"ERROR\">"));
		body = WebApp.post(URL + "setAlertFinish.ajax", null, "xh", "A1").body;
		assertTrue(body, body.contains("<RESPONSE TYPE=\"ERROR\">"));
	}

	private static List<String> xhs(String body) {
		List<String> xh = new ArrayList<String>();
		// The match is non-greedy, so each XH element is taken separately even when all rows sit
		// on one line.
		Matcher m = Pattern.compile("<XH>(.*?)</XH>").matcher(body);
		while (m.find())
			xh.add(m.group(1));
		return xh;
	}
}
