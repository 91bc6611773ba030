/*
 * Row contract used by QuerySet: values are read by column number, raw or through typed getters.
 * Only the typed getters declare OPException.
 */
package com.org.framework.common.dataset;

import com.org.framework.common.OPException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * 查询结果的一行，列号从1开始。值不能转换为所要的类型时抛出OPException，null值取为0、false或null。
 */
public interface DataObj extends Serializable {

	String getString(int column);

	/**
	 * Raw value with no conversion; may be null.
	 */
	Object getObject(int column);

	boolean getBoolean(int column) throws OPException;

	int getInt(int column) throws OPException;

	long getLong(int column) throws OPException;

	float getFloat(int column) throws OPException;

	double getDouble(int column) throws OPException;

	BigDecimal getBigDecimal(int column) throws OPException;

	Timestamp getTimestamp(int column) throws OPException;
}
