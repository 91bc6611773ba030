/*
 * Keeps one row as a list of DataItemImpl values and converts on each read. getObject indexes the
 * list with column minus one. All numeric getters go through getBigDecimal, which parses the
 * trimmed string form of non-decimal values. getTimestamp accepts a Timestamp, any Date, or text
 * that Timestamp.valueOf can parse.
 */
package com.org.framework.common.dataset;

import com.org.framework.common.OPException;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * One row of a QuerySet: the column values as DataItems, read by 1-based column number.
 */
public class DataObjImpl implements DataObj {

	private static final long serialVersionUID = -3318716853357612620L;

	private ArrayList<DataItemImpl> items;

	/**
	 * @param items   the row's values in column order
	 * @param attrMap the query set's name map (lower-case name -> column); names are resolved by
	 *                QuerySetImpl, so a row does not keep it
	 */
	public DataObjImpl(ArrayList<DataItemImpl> items, HashMap<String, Integer> attrMap) {
		// The list is stored as given, so later changes to it show in this row; attrMap is not
		// kept.
		this.items = items;
	}

	@Override
	public Object getObject(int column) {
		// Column 0, or one past the list's end, throws IndexOutOfBoundsException, not OPException.
		return items.get(column - 1).getValue();
	}

	@Override
	public String getString(int column) {
		Object value = getObject(column);
		// A null value stays null; any other value uses its toString.
		return value == null ? null : value.toString();
	}

	@Override
	public boolean getBoolean(int column) throws OPException {
		Object value = getObject(column);
		if (value == null)
			return false;
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue();
		if (value instanceof Number)
			return ((Number) value).intValue() != 0;
		// Text is trimmed and matched without regard to case for true/false but exactly for 1/0,
		// so " TRUE " is true and "yes" throws.
		String s = value.toString().trim();
		if ("1".equals(s) || "true".equalsIgnoreCase(s))
			return true;
		if ("0".equals(s) || "false".equalsIgnoreCase(s))
			return false;
		throw new OPException("not a boolean in column " + column + ": " + s);
	}

	@Override
	public int getInt(int column) throws OPException {
		BigDecimal value = getBigDecimal(column);
		// intValue drops the fraction and keeps only the low 32 bits, so 2.9 gives 2 and
		// 4294967297 gives 1.
		return value == null ? 0 : value.intValue();
	}

	@Override
	public long getLong(int column) throws OPException {
		BigDecimal value = getBigDecimal(column);
		return value == null ? 0 : value.longValue();
	}

	@Override
	public float getFloat(int column) throws OPException {
		BigDecimal value = getBigDecimal(column);
		return value == null ? 0 : value.floatValue();
	}

	@Override
	public double getDouble(int column) throws OPException {
		BigDecimal value = getBigDecimal(column);
		return value == null ? 0 : value.doubleValue();
	}

	@Override
	public BigDecimal getBigDecimal(int column) throws OPException {
		Object value = getObject(column);
		// Returning null here is what makes getInt, getLong, getFloat and getDouble give 0 for a
		// null value.
		if (value == null || value instanceof BigDecimal)
			return (BigDecimal) value;
		try {
			// Other numbers go through their string form too, e.g. Integer 42 becomes 42 and "
			// 3.50 " becomes 3.50 with scale 2.
			return new BigDecimal(value.toString().trim());
		} catch (NumberFormatException e) {
			throw new OPException("not a number in column " + column + ": " + value, e);
		}
	}

	@Override
	public Timestamp getTimestamp(int column) throws OPException {
		Object value = getObject(column);
		if (value == null || value instanceof Timestamp)
			return (Timestamp) value;
		// java.sql.Date and other Date subclasses keep their millisecond time value.
		if (value instanceof Date)
			return new Timestamp(((Date) value).getTime());
		try {
			return Timestamp.valueOf(value.toString().trim());
		} catch (IllegalArgumentException e) {
			throw new OPException("not a timestamp in column " + column + ": " + value, e);
		}
	}
}
