/*
 * Holds a query result: the SQL and its parameters, a list of row objects, a map from lower-case
 * column name to column index, and a map from column index to type code. Each typed getter takes a
 * 1-based row number, converts it to a list position and lets that row's DataObj read the column.
 * The name-based overloads first resolve the name through getIndex. This class only reads pageSize
 * and pageNo, whose defaults are 15 and 1.
 */
package com.org.framework.common.dataset;

import com.org.framework.common.OPException;
import com.org.framework.common.QuerySet;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

public class QuerySetImpl implements QuerySet {

	private static final long serialVersionUID = -1546075142183851836L;

	protected String sql;
	protected Object[] paras;
	protected ArrayList<?> dataObjs = new ArrayList<Object>();
	/**
	 * Keys are lower-case column names and values are Integer column indexes; getColumnCount
	 * counts its entries.
	 */
	protected HashMap<Object, Object> attrMap = new HashMap<Object, Object>();
	/**
	 * Maps an Integer column number to an Integer type code, read by getType.
	 */
	protected HashMap<?,?> columnType = new HashMap<Object,Object>();
	protected int pageSize = 15;
	protected int pageNo = 1;

	public QuerySetImpl() {
	}

	/**
	 * Missing collections are replaced with empty ones, so getRowCount and getColumnCount return 0
	 * instead of failing.
	 */
	public <E> QuerySetImpl(final String sql, final Object[] paras,
			final ArrayList<?> dataObjs, final HashMap<?,?> attrMap,
			final HashMap<?,?> columnType) {
		this.sql = sql;
		this.paras = paras;
		this.dataObjs = dataObjs;
		// Unchecked cast: the caller's map is stored as is, so later changes the caller makes to
		// it are seen here.
		this.attrMap = (HashMap<Object, Object>) attrMap;
		this.columnType = columnType;
		if (this.dataObjs == null) {
			this.dataObjs = new ArrayList<Object>();
		}
		if (this.attrMap == null) {
			this.attrMap = new HashMap<Object, Object>();
		}
		if (this.columnType == null) {
			this.columnType = new HashMap<Object,Object>();
		}
	}

	@Override
	public String getSql() {
		return sql;
	}

	@Override
	public Object[] getParas() {
		return paras;
	}

	@Override
	public DataObj getDataObj(final int rowIndex) {
		// Row numbers are 1-based: rowIndex 1 reads list element 0. Passing 0, or a number past
		// the row count, throws IndexOutOfBoundsException.
		return (DataObj) dataObjs.get(rowIndex - 1);
	}
	
	@Override
	public ArrayList<?> getDataObjs(){
	    return this.dataObjs;
	}
	
	@Override
	public HashMap<Object, Object> getAttrMap(){
	    return this.attrMap;
	}

	@Override
	public int getRowCount() {
		// dataObjs is protected, so a subclass may have reset it; the null check keeps the count
		// at 0 in that case.
		if (dataObjs == null) {
			return 0;
		} else {
			return dataObjs.size();
		}
	}

	@Override
	public int getColumnCount() {
		if (attrMap == null) {
			return 0;
		} else {
			return attrMap.size();
		}
	}

	@Override
	public int getPageSize() {
		return pageSize;
	}

	@Override
	public int getPageNo() {
		return pageNo;
	}

	@Override
	public int getType(final int column) {
		// The column number is boxed to Integer to match the map keys. A column with no entry
		// raises a RuntimeException rather than returning a default.
		final Object type = columnType.get(new Integer(column));
		if (type == null) {
			throw new RuntimeException("no such attribute exists: ");
		} else {
			return ((Integer) type).intValue();
		}
	}

	@Override
	public String getString(final int rowIndex, final int colIndex) {
		// Only this getter turns a null cell into an empty string; the other getters pass on
		// whatever DataObj returns.
		String r = ((DataObj) dataObjs.get(rowIndex - 1)).getString(colIndex);
		if (r == null) {
			r = "";
		}
		return r;
	}

	@Override
	public String getString(final int rowIndex, final String name) {
		// Resolving the name first means an unknown column fails in getIndex before any row is
		// read.
		return getString(rowIndex, getIndex(name));
	}

	@Override
	public boolean getBoolean(final int rowIndex, final int colIndex)
			throws OPException {
		return ((DataObj) dataObjs.get(rowIndex - 1)).getBoolean(colIndex);
	}

	@Override
	public boolean getBoolean(final int rowIndex, final String name)
			throws OPException {
		return getBoolean(rowIndex, getIndex(name));
	}

	@Override
	public int getInt(final int rowIndex, final int colIndex) throws OPException {
		// Conversion and its OPException come from the row's DataObj; this class does no type
		// checks of its own.
		return ((DataObj) dataObjs.get(rowIndex - 1)).getInt(colIndex);
	}

	@Override
	public int getInt(final int rowIndex, final String name) throws OPException {
		return getInt(rowIndex, getIndex(name));
	}

	@Override
	public long getLong(final int rowIndex, final int colIndex)
			throws OPException {
		return ((DataObj) dataObjs.get(rowIndex - 1)).getLong(colIndex);
	}

	@Override
	public long getLong(final int rowIndex, final String name)
			throws OPException {
		return getLong(rowIndex, getIndex(name));
	}

	@Override
	public float getFloat(final int rowIndex, final int colIndex)
			throws OPException {
		return ((DataObj) dataObjs.get(rowIndex - 1)).getFloat(colIndex);
	}

	@Override
	public float getFloat(final int rowIndex, final String name)
			throws OPException {
		return getFloat(rowIndex, getIndex(name));
	}

	@Override
	public double getDouble(final int rowIndex, final int colIndex)
			throws OPException {
		return ((DataObj) dataObjs.get(rowIndex - 1)).getDouble(colIndex);
	}

	@Override
	public double getDouble(final int rowIndex, final String name)
			throws OPException {
		return getDouble(rowIndex, getIndex(name));
	}

	@Override
	public BigDecimal getBigDecimal(final int rowIndex, final int colIndex)
			throws OPException {
		return ((DataObj) dataObjs.get(rowIndex - 1)).getBigDecimal(colIndex);
	}

	@Override
	public BigDecimal getBigDecimal(final int rowIndex, final String name)
			throws OPException {
		return getBigDecimal(rowIndex, getIndex(name));
	}

	@Override
	public Timestamp getTimestamp(final int rowIndex, final int colIndex)
			throws OPException {
		return ((DataObj) dataObjs.get(rowIndex - 1)).getTimestamp(colIndex);
	}

	@Override
	public Timestamp getTimestamp(final int rowIndex, final String name)
			throws OPException {
		return getTimestamp(rowIndex, getIndex(name));
	}

	@Override
	public Object getObject(final int rowIndex, final int colIndex) {
		return ((DataObj) dataObjs.get(rowIndex - 1)).getObject(colIndex);
	}

	@Override
	public Object getObject(final int rowIndex, final String name) {
		return getObject(rowIndex, getIndex(name));
	}

	protected int getIndex(final String attrName) throws RuntimeException {
		// The name is lower-cased before lookup, so "USER_NAME" finds the key "user_name", but
		// only if the stored keys are lower case. A null name throws NullPointerException.
		final Object index = attrMap.get(attrName.toLowerCase());
		if (index == null) {
			throw new RuntimeException("no such attribute exists: ");
		} else {
			// The stored index is passed to DataObj unchanged, without the 1-based shift used for
			// rows.
			return ((Integer) index).intValue();
		}
	}

}
