/*
 * Lazily created singleton that reads the data source definitions once, then opens a fresh
 * DriverManager connection on every request, with no pooling. The constructor loads db.properties,
 * splits the datasources list and loads each driver class. Any failure there becomes an
 * IllegalStateException, instance stays null, and the next getInstance tries again. Connections
 * handed out go into a list pruned of closed ones, which getCounts reports and release closes.
 */
package com.org.framework.common.datasource;

import com.org.framework.log.log;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * <p>描述:数据库连接管理，设计为单态</p>
 * Reads the data sources from db.properties in the connection path (SysConfig sets
 * &lt;webroot&gt;/WEB-INF/conf/; mains and tests fall back to src/main/webapp/WEB-INF/conf/) and
 * opens a new JDBC connection on each request. The connections handed out are counted until
 * closed, and release() closes those still open.
 */
public class DBConnectionManager {
	private static final String FILE_NAME = "db.properties";
	private static final String DEFAULT_PATH = "src/main/webapp/WEB-INF/conf/";

	private static Logger logger = log.getLogger("DBConnectionManager");
	/**
	 * Read only while the singleton is built, so setting it later has no effect.
	 */
	private static String connectionPath;
	private static DBConnectionManager instance;

	private Properties props = new Properties();
	private List<String> dataSources;
	private List<Connection> connections = new ArrayList<Connection>();

	private DBConnectionManager() {
		String path = (connectionPath == null ? DEFAULT_PATH : connectionPath) + FILE_NAME;
		try {
			InputStream in = new FileInputStream(path);
			try {
				props.load(in);
			} finally {
				in.close();
			}
			// Spaces around commas are dropped, e.g. "main , report" gives [main, report]; each
			// name needs <name>.driver and <name>.url keys.
			dataSources = Arrays.asList(props.getProperty("datasources").trim().split("\\s*,\\s*"));
			for (String ds : dataSources) {
				// A missing .driver key throws NullPointerException from trim, which the catch
				// below also wraps.
				Class.forName(props.getProperty(ds + ".driver").trim());
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot load the data sources of " + path + ": " + e, e);
		}
		logger.info("@DataSources:" + dataSources + " from " + path);
	}

	/**
	 * 设置db.properties所在的目录（以/结尾），须在getInstance之前调用
	 */
	public static void setConnectionPath(String path) {
		connectionPath = path;
	}

	public static synchronized DBConnectionManager getInstance() {
		if (instance == null) {
			instance = new DBConnectionManager();
		}
		return instance;
	}

	/**
	 * 配置的数据源名称，第一个为默认数据源
	 */
	public List<String> getDataSource() {
		return dataSources;
	}

	public Connection getDefaultConnection() {
		// The first listed name is the default data source.
		return getConnection(dataSources.get(0));
	}

	public Connection getConnection(String ds) {
		// A missing .user or .password key passes null to the driver.
		return getConnectionFromDs(ds, props.getProperty(ds + ".user"), props.getProperty(ds + ".password"));
	}

	/**
	 * 以指定用户连接数据源ds；数据源未配置或连接失败时为null
	 */
	public Connection getConnectionFromDs(String ds, String user, String pass) {
		// An unknown name returns null instead of throwing, so callers must check the result.
		if (!dataSources.contains(ds)) {
			logger.error("no data source " + ds);
			return null;
		}
		try {
			// A missing .url key throws NullPointerException from trim, which is not caught here.
			Connection conn = DriverManager.getConnection(props.getProperty(ds + ".url").trim(), user, pass);
			synchronized (connections) {
				// Pruning on every add keeps connections that callers already closed from piling
				// up in the list.
				prune();
				connections.add(conn);
			}
			return conn;
		} catch (SQLException e) {
			logger.error("cannot connect to " + ds + ": " + e);
			return null;
		}
	}

	/**
	 * 已分配且未关闭的连接数
	 */
	public int getCounts() {
		synchronized (connections) {
			prune();
			return connections.size();
		}
	}

	/**
	 * 关闭所有已分配且未关闭的连接
	 */
	public void release() {
		synchronized (connections) {
			for (Connection conn : connections) {
				try {
					// Every tracked connection is closed, in use or not; an error on one is logged
					// and the rest are still closed.
					conn.close();
				} catch (SQLException e) {
					logger.error(e);
				}
			}
			connections.clear();
		}
	}

	private void prune() {
		for (Iterator<Connection> it = connections.iterator(); it.hasNext();) {
			try {
				// A connection whose isClosed check itself fails is dropped from tracking too.
				if (it.next().isClosed())
					it.remove();
			} catch (SQLException e) {
				it.remove();
			}
		}
	}
}
