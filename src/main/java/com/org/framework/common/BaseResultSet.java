/*
 * Turns one page of a JDBC query into a detached result and an XML response. The constructor
 * copies every row into a CachedRowSet and closes the source result set and statement. Callers
 * then register per-column translations and date formats and set the PageManager. Last,
 * getDocument walks the cached rows to build the response.
 */
package com.org.framework.common;

import com.org.framework.component.orgmanage.OrgDeptManager;
import com.org.framework.component.orgmanage.UserManager;
import com.org.framework.dic.Dics;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * <p>描述:分页查询结果（见DBFactory.select(String, PageManager)）</p>
 * The rows of the page are copied when the result set is created, and the JDBC result set and its
 * statement are closed then: actions close their connection before ActionResultInterceptor writes
 * the document. getDocument gives
 * &lt;RESPONSE TYPE="DATA"&gt;&lt;PAGE .../&gt;&lt;ROWS&gt;&lt;ROW&gt;&lt;COL&gt;value&lt;/COL&gt;...
 * Translated columns keep the raw value in attribute code and give the translation as text (the raw
 * value when there is none).
 */
public class BaseResultSet {
	private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private CachedRowSet rs;
	private PageManager page;

	/** 列名（大写） -> 字典种类 */
	private HashMap<String, String> dics = new HashMap<String, String>();
	private HashMap<String, String> dateFormats = new HashMap<String, String>();
	private HashSet<String> userids = new HashSet<String>();
	private HashSet<String> depts = new HashSet<String>();

	public BaseResultSet(ResultSet rs, PreparedStatement ps) throws SQLException {
		try {
			this.rs = RowSetProvider.newFactory().createCachedRowSet();
			this.rs.populate(rs);
		} finally {
			// Closing in finally means both are closed even when populate throws; that
			// SQLException still reaches the caller.
			rs.close();
			ps.close();
		}
	}

	/**
	 * Needed before getDocument, which reads the page counts from it directly.
	 */
	public void setPage(PageManager page) {
		this.page = page;
	}

	/**
	 * 结果的副本（不占用连接）
	 */
	public ResultSet getResultSet() {
		return rs;
	}

	/** 列的值按字典kind翻译 */
	public void setFieldDic(String col, String kind) {
		dics.put(col.toUpperCase(), kind);
	}

	/** 日期列的格式，默认yyyy-MM-dd HH:mm:ss */
	public void setFieldDateFormat(String col, String format) {
		dateFormats.put(col.toUpperCase(), format);
	}

	/** 列的值（帐号）翻译为用户姓名 */
	public void setFieldUserID(String col) {
		userids.add(col.toUpperCase());
	}

	/** 列的值（机构代码）翻译为机构简称 */
	public void setFieldOrgDeptSimpleName(String col) {
		depts.add(col.toUpperCase());
	}

	public Document getDocument() throws SQLException {
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("RESPONSE").addAttribute("TYPE", "DATA");
		root.addElement("PAGE").addAttribute("CURRENTPAGE", String.valueOf(page.getCurrentPage()))
				.addAttribute("PAGEROWS", String.valueOf(page.getPageRows()))
				.addAttribute("COUNTPAGE", String.valueOf(page.getCountPage()))
				.addAttribute("COUNTROWS", String.valueOf(page.getCountRows()));
		Element rows = root.addElement("ROWS");
		ResultSetMetaData md = rs.getMetaData();
		int cols = md.getColumnCount();
		// Rewinding the cached rows lets getDocument be called more than once on the same result.
		rs.beforeFirst();
		while (rs.next()) {
			Element row = rows.addElement("ROW");
			for (int i = 1; i <= cols; i++) {
				// Labels are upper-cased to match the keys the setField methods store, so column
				// case in the SQL does not matter.
				String col = md.getColumnLabel(i).toUpperCase();
				Object value = rs.getObject(i);
				String text;
				// java.sql.Timestamp, Date and Time all extend java.util.Date, so all go through
				// the column's pattern.
				if (value instanceof Date) {
					String format = dateFormats.get(col);
					text = new SimpleDateFormat(format == null ? DEFAULT_DATE_FORMAT : format).format((Date) value);
				} else {
					// Nulls become empty text; other values take the driver's string form.
					text = value == null ? "" : rs.getString(i);
				}
				Element e = row.addElement(col);
				// Translation works on the formatted text, so a column with no translation and no
				// match both end as plain text; a dictionary hit gives e.g. <DM
				// code="1">name</DM>.
				String translated = translate(col, text);
				if (translated != null) {
					e.addAttribute("code", text);
				}
				e.setText(translated == null ? text : translated);
			}
		}
		return doc;
	}

	/**
	 * 翻译列的值：未设置翻译的列为null，设置了翻译但查不到时为原值
	 */
	private String translate(String col, String code) {
		String res = null;
		// Only one kind applies per column, checked in the order dictionary, user, department.
		if (dics.containsKey(col)) {
			res = Dics.getDicValue(dics.get(col), code);
		} else if (userids.contains(col)) {
			// Empty text from a null value is still looked up, and with no match it stays empty.
			User user = UserManager.getInstance().getUser(code);
			res = user == null ? null : user.getPersonName();
		} else if (depts.contains(col)) {
			OrgDept dept = OrgDeptManager.getInstance().getDeptByID(code);
			res = dept == null ? null : dept.getSname();
		} else {
			return null;
		}
		return res == null ? code : res;
	}
}
