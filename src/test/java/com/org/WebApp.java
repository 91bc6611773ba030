/*
 * Starts the web app lazily on first use and sends plain HTTP requests to it with
 * HttpURLConnection. Each call returns the status, the body and the connection, which is kept for
 * reading headers. send is the single path for requests: get and post only shape the body, and
 * login posts to the sign-in action and returns the session cookie for later calls. The base URL
 * also serves as the started flag, so start may be called any number of times.
 */
package com.org;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Test helper: the web app of src/main/webapp, joined by its web.xml, started once per JVM in embedded Jetty.
 * Classes load parent-first, so a test sees the same caches as the web app.
 */
public final class WebApp {
	/**
	 * Null until start succeeds; it is set last, so a failed start is tried again on the next
	 * call.
	 */
	private static String base;

	public static class Result {
		public int status;
		public String body;
		public HttpURLConnection conn;

		public String header(String name) {
			return conn.getHeaderField(name);
		}
	}

	public static synchronized void start() throws Exception {
		if (base != null)
			return;
		// Port 0 lets the operating system pick a free port, which is read back from the connector
		// after start.
		Server server = new Server(0);
		WebAppContext ctx = new WebAppContext("src/main/webapp", "/");
		ctx.setParentLoaderPriority(true);
		server.setHandler(ctx);
		server.start();
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	public static Result get(String path, String cookie) throws Exception {
		return send(path, cookie, null, null);
	}

	/** POSTs a form given as name, value, name, value ... */
	public static Result post(String path, String cookie, String... form) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Values are URL-encoded in UTF-8 but names are not, so names must already be plain; a
		// form of odd length throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < form.length; i += 2)
			sb.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		return send(path, cookie, "application/x-www-form-urlencoded", sb.toString().getBytes("UTF-8"));
	}

	public static Result send(String path, String cookie, String contentType, byte[] body) throws Exception {
		start();
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		// Redirects are not followed, so a test sees the 3xx status and its Location header.
		c.setInstanceFollowRedirects(false);
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", contentType);
			OutputStream os = c.getOutputStream();
			os.write(body);
			os.close();
		}
		Result r = new Result();
		r.conn = c;
		r.status = c.getResponseCode();
		// For error statuses the body is on getErrorStream, since getInputStream throws for them.
		InputStream in = r.status < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		if (in != null) {
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;)
				bo.write(b, 0, n);
			in.close();
		}
		r.body = new String(bo.toByteArray(), "UTF-8");
		return r;
	}

	/** Signs in through the login action and gives back the session cookie. */
	public static String login(String account, String password) throws Exception {
		Result r = post("/frameImpl/action/LoginAction/login.ajax", null, "account", account, "password", password);
		String cookie = r.header("Set-Cookie");
		if (cookie == null || !r.body.contains("登录成功"))
			throw new IllegalStateException("sign-in failed: " + r.body);
		// Keeps only the name=value part before the first ; and drops attributes such as Path,
		// giving the form a Cookie request header needs.
		return cookie.split(";")[0];
	}
}
