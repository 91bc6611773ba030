/*
 * Component that, when started with a servlet context, stores the web application's root directory
 * in a shared static field and then starts the database connection manager and application
 * initialisation from configuration under WEB-INF/conf. The two-argument init does all the work
 * and the other lifecycle methods do nothing. Any failure during that startup is logged and
 * rethrown.
 */
package com.org.framework.plugin;

import com.org.framework.common.AppInit;
import com.org.framework.common.datasource.DBConnectionManager;
import com.org.framework.log.log;
import com.org.mvc.component.Component;

import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;

public class SysConfig implements Component {

	public static boolean isDebug = true;
	public static String WEB_ROOT_PATH;

	public static String getWEB_ROOT_PATH() {
		return WEB_ROOT_PATH;
	}

	public static void setWEB_ROOT_PATH(String WEB_ROOT_PATH) {
		SysConfig.WEB_ROOT_PATH = WEB_ROOT_PATH;
	}

	@Override
	public void destroy() {
	}

	@Override
	public void init(Map<String, String> paramMap) {
	}

	@Override
	public void init(Map<String, String> paramMap,
			ServletContext servletContext) {
		Logger lg = log.getLogger("SysConfig");
		lg.info("@StartingConfig...");
		String path = servletContext.getRealPath("/");
		// A trailing separator is dropped so the appended "/WEB-INF/conf/" does not double it.
		if ((path.charAt(path.length() - 1) == '/')
				|| (path.charAt(path.length() - 1) == '\\')) {
			path = path.substring(0, path.length() - 1);
		}
		WEB_ROOT_PATH = path;

		String connpath = WEB_ROOT_PATH + "/WEB-INF/conf/";
		// Backslashes become forward slashes, e.g. "C:\app\" becomes "C:\app", then
		// "C:\app/WEB-INF/conf/", then "C:/app/WEB-INF/conf/".
		connpath = connpath.replaceAll("\\\\", "/");
		lg.info("@ConfigPath:" + connpath);
		try {
			// The path is set before getInstance is first called here.
			DBConnectionManager.setConnectionPath(connpath);
			DBConnectionManager.getInstance();
			AppInit init = new AppInit();
			init.init(paramMap, servletContext);
		} catch (Exception e) {
			lg.error(e);
			// Rethrown unchecked so a failed startup is not silently ignored.
			throw new RuntimeException(e);
		}

	}
}
