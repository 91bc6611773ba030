/*
 * Read-only, serializable result of a query that keeps its SQL and parameters next to the rows. A
 * value is reached by row plus column number, or by row plus a column name resolved through the
 * attribute map. Typed getters convert the stored value and throw OPException when they cannot.
 */
package com.org.framework.common;

import com.org.framework.common.dataset.DataObj;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 查询结果集（见DBFactory.select(Object[], String)）。行号和列号都从1开始，列名不分大小写；
 * 未知的列名抛出RuntimeException。
 */
public interface QuerySet extends Serializable {

	String getSql();

	Object[] getParas();

	/**
	 * Returns one whole row; its column numbers are the same 1-based numbers used by the getters
	 * here.
	 */
	DataObj getDataObj(int rowIndex);

	ArrayList<?> getDataObjs();

	/** 小写列名 -> 列号 */
	HashMap<Object, Object> getAttrMap();

	int getRowCount();

	int getColumnCount();

	int getPageSize();

	int getPageNo();

	/** java.sql.Types中的类型码 */
	int getType(int column);

	/** null值返回"" */
	String getString(int rowIndex, int colIndex);

	String getString(int rowIndex, String name);

	boolean getBoolean(int rowIndex, int colIndex) throws OPException;

	boolean getBoolean(int rowIndex, String name) throws OPException;

	int getInt(int rowIndex, int colIndex) throws OPException;

	int getInt(int rowIndex, String name) throws OPException;

	long getLong(int rowIndex, int colIndex) throws OPException;

	long getLong(int rowIndex, String name) throws OPException;

	float getFloat(int rowIndex, int colIndex) throws OPException;

	float getFloat(int rowIndex, String name) throws OPException;

	double getDouble(int rowIndex, int colIndex) throws OPException;

	double getDouble(int rowIndex, String name) throws OPException;

	BigDecimal getBigDecimal(int rowIndex, int colIndex) throws OPException;

	BigDecimal getBigDecimal(int rowIndex, String name) throws OPException;

	Timestamp getTimestamp(int rowIndex, int colIndex) throws OPException;

	Timestamp getTimestamp(int rowIndex, String name) throws OPException;

	/**
	 * Raw stored value with no conversion, so a null value stays null here, unlike getString.
	 */
	Object getObject(int rowIndex, int colIndex);

	Object getObject(int rowIndex, String name);
}
