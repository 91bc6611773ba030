/*
 * Both public methods funnel into write, which takes a serial number from SequenceUtil on the same
 * connection and inserts one row stamped with the database's current time.
 */
package com.org.framework.log;

import com.org.framework.common.DBFactory;
import com.org.framework.common.SequenceUtil;
import com.org.framework.common.User;
import com.org.framework.util.Pub;

import org.apache.log4j.Logger;

/**
 * Writes SYS_LOG rows, each on its own connection and committed at once. A failure is only
 * logged, so the operation being recorded goes on.
 */
public class LogManager {
	private static final String INSERT = "INSERT INTO SYS_LOG(SN,LOG_TYPE,TITLE,DETAIL,MEMO,FLAG,ACCOUNT,ORG_ID,LOG_TIME) VALUES(?,?,?,?,?,?,?,?,SYSDATE)";
	private static Logger logger = log.getLogger("LogManager");

	/**
	 * Records a change of system data (LOG_TYPE "UPDATE") made by the user.
	 */
	public static void writeSysUpdateLog(String title, String detail, String memo, String flag, User user) {
		write("UPDATE", title, detail, memo, flag, user);
	}

	/**
	 * Records that the user signed out (LOG_TYPE "LOGOUT").
	 */
	public static void writeLogoutLog(User user) {
		// Every logout row has an empty detail and memo, with FLAG "1".
		write("LOGOUT", "退出系统", "", "", "1", user);
	}

	private static void write(String type, String title, String detail, String memo, String flag, User user) {
		DBFactory factory = new DBFactory();
		try {
			// The account and org id come from the user; a null user throws here and, like any
			// other failure, is only logged.
			factory.update(INSERT, new Object[] { SequenceUtil.getCommonSerivalNumber(factory), type, title, detail, memo, flag, user.getAccount(), user.getOrgId() });
			factory.getConnection().commit();
		} catch (Exception e) {
			logger.error(e);
		} finally {
			Pub.close(factory);
		}
	}
}
