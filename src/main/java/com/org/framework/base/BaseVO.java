/*
 * Models one table row as a self-describing object. Its definition (registered fields, key flags
 * and sequence, dictionary and date-format bindings) is set up first, per call or from XML FIELD
 * elements. Values then arrive through setValue or setInternal, which mark them as changed, or
 * through put, which does not. isChanged and setValueByChanged read that changed set, so only
 * edited columns are carried between VOs. copyDefinition gives a fresh VO another's layout without
 * its values.
 */
package com.org.framework.base;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.dom4j.Element;

/**
 * <p>描述:值对象基类</p>
 * A VO holds the definition of one table (fields with their type codes, key fields, sequence,
 * dictionary and date-format bindings) and the values of one row. Field names and value keys are
 * upper-cased, so any case reaches the same value. Values set through setInternal (or setValue)
 * count as changed; values put through put, as DBFactory does when it loads a row, do not.
 */
public class BaseVO implements Serializable {

	private static final long serialVersionUID = 2386417375032164385L;

	/** 字符型 */
	public static final int OP_STRING = 1;
	/** 日期型 */
	public static final int OP_DATE = 2;
	/** 主键标志，与类型码按位或，如 OP_STRING|TP_PK = 65537 */
	public static final int TP_PK = 65536;

	/**
	 * Null until setVOTableName or copyDefinition sets it; toString prints it as is, giving
	 * "null{...}" when unset.
	 */
	private String voTableName;
	/** 数据库属主；默认PUBLIC，即替身数据库H2的模式名 */
	private String voOwner = "PUBLIC";

	/** 字段名 -> 类型码，按登记顺序 */
	private LinkedHashMap<String, Integer> fields = new LinkedHashMap<String, Integer>();
	/**
	 * Upper-cased field name to sequence name; only presence and lookup are used here.
	 */
	private HashMap<String, String> sequences = new HashMap<String, String>();
	/** 字典和用户绑定随定义保存（copyDefinition），本系统中尚无读取者 */
	private HashMap<String, String> dics = new HashMap<String, String>();
	/**
	 * Upper-cased field name to SimpleDateFormat pattern; a field without an entry falls back to
	 * yyyy-MM-dd in dateFormat.
	 */
	private HashMap<String, String> dateFormats = new HashMap<String, String>();
	private HashSet<String> userids = new HashSet<String>();

	/**
	 * Holds both loaded and changed values, so isEmpty() turns false after any put or setInternal,
	 * even one storing null.
	 */
	private HashMap<String, Object> values = new HashMap<String, Object>();
	/**
	 * Keys written through setInternal since creation or the last clear; put never adds here.
	 */
	private HashSet<String> changed = new HashSet<String>();

	public BaseVO() {
	}

	public static int getTpPk() {
		return TP_PK;
	}

	public static int getOpString() {
		return OP_STRING;
	}

	public static int getOpDate() {
		return OP_DATE;
	}

	/**
	 * Every map key passes through this, so "dm", "Dm" and "DM" reach the same entry;
	 * toUpperCase() uses the default locale.
	 */
	private static String key(String name) {
		return name.toUpperCase();
	}

	/**
	 * 登记字段
	 * @param name 字段名
	 * @param type OP_STRING或OP_DATE，主键再或上TP_PK
	 */
	public void addField(String name, int type) {
		// Registering a name again replaces its type but keeps its first position in the
		// LinkedHashMap order.
		fields.put(key(name), Integer.valueOf(type));
	}

	/**
	 * 由XML定义登记字段，每个字段一个子节点：&lt;FIELD name="DM" type="65537"/&gt;
	 */
	public void addFields(Element table) {
		// Only direct FIELD children are read. A missing name or type attribute throws
		// NullPointerException and a non-numeric type throws NumberFormatException, leaving the
		// fields before it registered.
		for (Iterator<?> it = table.elementIterator("FIELD"); it.hasNext();) {
			Element field = (Element) it.next();
			// Attributes are trimmed, so type=" 65537 " gives 65537 = 1 | 65536, a text key field.
			addField(field.attributeValue("name").trim(), Integer.parseInt(field.attributeValue("type").trim()));
		}
	}

	public void bindFieldToSequence(String name, String sequence) {
		sequences.put(key(name), sequence);
	}

	public boolean isBindSequence(String name) {
		return sequences.containsKey(key(name));
	}

	public String getBindSequence(String name) {
		return sequences.get(key(name));
	}

	public void bindFieldToDic(String name, String dicKind) {
		dics.put(key(name), dicKind);
	}

	public void bindFieldToUserid(String name) {
		userids.add(key(name));
	}

	/**
	 * 日期字段的格式，用于setValue读取XML中的日期和toString
	 */
	public void setFieldDateFormat(String name, String format) {
		dateFormats.put(key(name), format);
	}

	public String getVOTableName() {
		return voTableName;
	}

	public void setVOTableName(String voTableName) {
		this.voTableName = voTableName;
	}

	public String getVOOwner() {
		return voOwner;
	}

	public void setVOOwner(String voOwner) {
		this.voOwner = voOwner;
	}

	/**
	 * 拷贝另一个VO的定义（表名、属主、字段和各项绑定），不拷贝值
	 */
	public void copyDefinition(BaseVO vo) {
		voTableName = vo.voTableName;
		voOwner = vo.voOwner;
		// New maps are built so that later bindings on either VO do not reach the other; the names
		// and patterns inside are shared.
		fields = new LinkedHashMap<String, Integer>(vo.fields);
		sequences = new HashMap<String, String>(vo.sequences);
		dics = new HashMap<String, String>(vo.dics);
		dateFormats = new HashMap<String, String>(vo.dateFormats);
		userids = new HashSet<String>(vo.userids);
	}

	/**
	 * 登记的字段名，按登记顺序
	 */
	public Enumeration<String> getFields() {
		return Collections.enumeration(fields.keySet());
	}

	/**
	 * 主键字段，没有主键时为null
	 */
	public String[] getPkFields() {
		List<String> pks = new ArrayList<String>();
		// Entries come in registration order, so fields A (1|TP_PK), B (1) and C (2|TP_PK) give
		// [A, C].
		for (Map.Entry<String, Integer> e : fields.entrySet()) {
			if ((e.getValue().intValue() & TP_PK) != 0)
				pks.add(e.getKey());
		}
		return pks.isEmpty() ? null : pks.toArray(new String[pks.size()]);
	}

	/**
	 * 分区字段；本系统的VO都不定义分区字段，故为null
	 */
	public String[] getPartitionFields() {
		return null;
	}

	public boolean isValidField(String name) {
		return fields.containsKey(key(name));
	}

	public boolean isPk(String name) {
		Integer type = fields.get(key(name));
		// An unregistered name gives no type and so is never a key.
		return type != null && (type.intValue() & TP_PK) != 0;
	}

	/*
	 * The only type codes are text and date, so none of the tests below holds: DBFactory binds
	 * every value as text or timestamp.
	 */
	public boolean isBlob(String name) {
		return false;
	}

	public boolean isClob(String name) {
		return false;
	}

	public boolean isNchar(String name) {
		return false;
	}

	public boolean isInt(String name) {
		return false;
	}

	public boolean isLong(String name) {
		return false;
	}

	public boolean isDouble(String name) {
		return false;
	}

	public boolean isFloat(String name) {
		return false;
	}

	public boolean isNumber(String name) {
		return false;
	}

	private boolean isDate(String name) {
		Integer type = fields.get(key(name));
		// TP_PK is masked off first, so a date key field (2 | 65536 = 65538) still counts as a
		// date.
		return type != null && (type.intValue() & ~TP_PK) == OP_DATE;
	}

	/**
	 * 赋值并记为已修改
	 */
	public void setInternal(String name, Object value) {
		// The key is marked changed even when the value is null or equal to the one already
		// stored.
		values.put(key(name), value);
		changed.add(key(name));
	}

	public Object getInternal(String name) {
		return values.get(key(name));
	}

	/**
	 * 赋值，不记为已修改（用于装载数据库中的值）；键可以不是登记的字段，值可以为null
	 */
	public void put(String name, Object value) {
		values.put(key(name), value);
	}

	public Object get(String name) {
		return values.get(key(name));
	}

	/**
	 * 清除所有值和修改标记，定义保留
	 */
	public void clear() {
		values.clear();
		changed.clear();
	}

	/**
	 * 是否没有任何值
	 */
	public boolean isEmpty() {
		return values.isEmpty();
	}

	/**
	 * 值为null或空串
	 */
	public boolean isEmpty(String name) {
		Object value = values.get(key(name));
		// Only null and the empty String count as empty; a blank string or any Date does not.
		return value == null || "".equals(value);
	}

	/**
	 * 创建或装载以来是否经setInternal赋值
	 */
	public boolean isChanged(String name) {
		return changed.contains(key(name));
	}

	/**
	 * 把另一个VO已修改的值赋给本VO（本VO中也记为已修改）
	 */
	public void setValueByChanged(BaseVO vo) {
		// The other VO's changed keys are already upper-case and its raw values are read, so a
		// value changed to null is copied as null and marked changed here.
		for (String name : vo.changed) {
			setInternal(name, vo.values.get(name));
		}
	}

	/**
	 * 由XML赋值，每个字段一个子节点：&lt;ROW&gt;&lt;DM&gt;370000&lt;/DM&gt;&lt;/ROW&gt;。日期字段按其日期格式
	 * （默认yyyy-MM-dd）解析，空的日期为null。
	 */
	public void setValue(Element row) throws Exception {
		// Every child element is taken, registered or not; the element name becomes the value key.
		for (Iterator<?> it = row.elementIterator(); it.hasNext();) {
			Element e = (Element) it.next();
			String name = e.getName();
			String text = e.getText();
			if (isDate(name)) {
				// Blank text gives null; otherwise the trimmed text is parsed with the field's
				// pattern, and a ParseException leaves earlier children already set.
				setInternal(name, text.trim().length() == 0 ? null : new SimpleDateFormat(dateFormat(name)).parse(text.trim()));
			} else {
				// Non-date text is stored untrimmed; an empty element gives "" rather than null.
				setInternal(name, text);
			}
		}
	}

	private String dateFormat(String name) {
		String format = dateFormats.get(key(name));
		return format == null ? "yyyy-MM-dd" : format;
	}

	/**
	 * 表名和各值，日期按字段的日期格式
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Keys are sorted so output does not depend on HashMap order, e.g. values MC=x and DM=1
		// print as T{DM=1, MC=x} for table T.
		for (String name : new TreeSet<String>(values.keySet())) {
			Object value = values.get(name);
			// Uses the same per-field pattern as setValue, so a date read from XML prints back in
			// that form.
			if (value instanceof Date)
				value = new SimpleDateFormat(dateFormat(name)).format((Date) value);
			sb.append(sb.length() == 0 ? "" : ", ").append(name).append('=').append(value);
		}
		return voTableName + "{" + sb + "}";
	}
}
