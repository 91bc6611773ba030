/*
 * Reads named database sequences through a DBFactory and builds a date-prefixed serial number from
 * the COMMON sequence.
 */
package com.org.framework.common;

import com.org.framework.util.Pub;

import java.util.Date;

public class SequenceUtil {

	public static String getSerivalByName(final DBFactory db, final String sName)
			throws Exception {
		return db.getSequenceValue(sName);
	}

	public static String getCommonNumber(final DBFactory cnpsdb)
			throws Exception {
		return cnpsdb.getSequenceValue("COMMON");
	}

	public static String getCommonSerivalNumber(final DBFactory cnpsdb)
			throws Exception {
		if (cnpsdb == null) {
			throw new Exception("factory is null！");
		} else {
			// Adding 100000000 and then dropping the first digit zero-pads to eight digits:
			// sequence 42 gives 100000042, so the result is today's yyyyMMdd followed by 00000042.
			// A non-numeric sequence value throws NumberFormatException.
			final int padded = 100000000
					+ Integer.parseInt(getCommonNumber(cnpsdb), 10);
			return Pub.getDate("yyyyMMdd", new Date())
					+ String.valueOf(padded).substring(1);

		}
	}

}
