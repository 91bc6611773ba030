/*
 * Keeps DIC_TREE in memory as an id-to-row map plus a parent-to-children index, and answers code
 * lookups, IN lists and XML files from them. The constructor fills both through put, and
 * synchronize afterwards applies inserts, updates and deletes of single rows. find, collect and
 * addItems share the instance lock with synchronize, so they never walk the tree while a change is
 * half done. Every static method works on the one instance from getInstance.
 */
package com.org.framework.dic;

import com.org.framework.common.DBFactory;
import com.org.framework.common.cache.Cache;
import com.org.framework.common.cache.CacheManager;
import com.org.framework.util.Pub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * Dictionary cache of DIC_TREE, registered with CacheManager as "base.common.DIC". A kind is a
 * row whose PARENT_ID is "0" (its DIC_CODE names the kind, e.g. SF); its entries are the rows
 * below it, DIC_CODE the code and DIC_VALUE the text.
 */
public class Dics implements Cache {
	private static final String SELECT = "SELECT ID,PARENT_ID,DIC_CODE,DIC_VALUE FROM DIC_TREE";

	/**
	 * ID to the row {ID, PARENT_ID, DIC_CODE, DIC_VALUE}.
	 */
	private Map<String, String[]> rows = new Hashtable<String, String[]>();
	/**
	 * PARENT_ID to the ids below it, in ORDER_NUM order; "0" holds the kinds.
	 */
	private Map<String, List<String>> children = new Hashtable<String, List<String>>();

	private static Dics instance;
	private static Logger log = Logger.getLogger("Dics");

	private Dics() {
		DBFactory factory = new DBFactory();
		try {
			// Loading by ORDER_NUM is what orders each children list, since put appends ids in
			// arrival order.
			String[][] list = factory.select(SELECT + " ORDER BY ORDER_NUM,ID");
			for (int i = 0; list != null && i < list.length; i++)
				put(list[i]);
			log.info("@Dictionary rows loaded: " + rows.size());
		} catch (Exception e) {
			log.error(e);
		} finally {
			Pub.close(factory);
		}
	}

	/**
	 * 1 (insert) and 2 (update) reload the row; 3 (delete) drops it and the rows below it.
	 */
	@Override
	public synchronized void synchronize(String id, int action) throws Exception {
		if (action == 1 || action == 2) {
			DBFactory factory = new DBFactory();
			try {
				String[][] list = factory.select(SELECT + " WHERE ID=?", new Object[] { id });
				// A reloaded row goes through put as at load time, so a new row is appended to the
				// end of its parent's list rather than placed at its ORDER_NUM position.
				if (list != null)
					put(list[0]);
			} finally {
				Pub.close(factory);
			}
		} else if (action == 3) {
			// A delete works from the cache alone, so it also covers a row already gone from the
			// table.
			drop(id);
		}
	}

	private void put(String[] row) {
		// An update keeps the row's place; rows never move to another parent.
		if (rows.put(row[0], row) == null)
			childIds(row[1]).add(row[0]);
	}

	private void drop(String id) {
		String[] row = rows.remove(id);
		if (row == null)
			return;
		childIds(row[1]).remove(id);
		// The child list is taken out of the map before the recursion. Each child's childIds call
		// therefore gets a fresh empty list, not the list being looped over, so the loop is never
		// changed while it runs.
		List<String> below = children.remove(id);
		if (below != null)
			for (String child : below)
				drop(child);
	}

	/**
	 * Creates the list on first use so writers can append without a null check; read-only code
	 * calls children.get directly so it adds no empty entries.
	 */
	private List<String> childIds(String parentId) {
		List<String> ids = children.get(parentId);
		if (ids == null) {
			ids = new ArrayList<String>();
			children.put(parentId, ids);
		}
		return ids;
	}

	/**
	 * Id of the row below parentId whose DIC_CODE is code, or null.
	 */
	private synchronized String find(String parentId, String code) {
		List<String> ids = children.get(parentId);
		if (ids != null)
			for (String id : ids)
				if (rows.get(id)[2].equals(code))
					return id;
		return null;
	}

	private synchronized void collect(String id, StringBuilder sb) {
		// The comma test relies on the builder starting empty. Quotes in an id are doubled to keep
		// one SQL literal. For example, id 5 with children 7 and 9 gives '5','7','9': the row
		// itself first, then depth-first.
		sb.append(sb.length() == 0 ? "'" : ",'").append(id.replace("'", "''")).append('\'');
		List<String> ids = children.get(id);
		if (ids != null)
			for (String child : ids)
				collect(child, sb);
	}

	/**
	 * Adds the rows below parentId to the element, nested as in the tree.
	 */
	private synchronized void addItems(Element parent, String parentId) {
		List<String> ids = children.get(parentId);
		if (ids == null)
			return;
		for (String id : ids) {
			String[] row = rows.get(id);
			addItems(parent.addElement("ITEM").addAttribute("CODE", row[2]).addAttribute("VALUE", row[3]), id);
		}
	}

	/**
	 * @return the text of a code of a kind, e.g. ("SF","100101"), or null when either is unknown
	 */
	public static String getDicValue(String kind, String code) {
		Dics dics = getInstance();
		// Kinds are the rows under "0", so a code is matched only among the direct children of its
		// kind.
		String kindId = dics.find("0", kind);
		String id = kindId == null ? null : dics.find(kindId, code);
		return id == null ? null : dics.rows.get(id)[3];
	}

	/**
	 * The ids of a row and of all rows below it, quoted and comma-separated for an IN list. The
	 * layer is not needed: the rows below are found in the cached tree.
	 */
	public static String getDicInSql(String layer, String id) {
		StringBuilder sb = new StringBuilder();
		getInstance().collect(id, sb);
		return sb.toString();
	}

	/**
	 * Writes each kind to dir/KIND.xml.
	 */
	public static void printDicToXml(String dir) throws Exception {
		List<String> kinds = getInstance().children.get("0");
		if (kinds == null)
			return;
		// Copying the list lets synchronize change the kinds while files are written.
		for (String id : new ArrayList<String>(kinds))
			printDicToXml(dir, getInstance().rows.get(id)[2]);
	}

	/**
	 * Writes one kind to dir/KIND.xml:
	 * &lt;DIC NAME="SF" VALUE="性别"&gt;&lt;ITEM CODE="100101" VALUE="男"/&gt;...&lt;/DIC&gt;; rows below an
	 * entry nest inside its ITEM.
	 */
	public static void printDicToXml(String dir, String kind) throws Exception {
		Dics dics = getInstance();
		String id = dics.find("0", kind);
		if (id == null)
			throw new Exception("字典不存在:" + kind);
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("DIC").addAttribute("NAME", kind).addAttribute("VALUE", dics.rows.get(id)[3]);
		dics.addItems(root, id);
		writeXml(doc, dir, kind);
	}

	/**
	 * Writes the data source names to dir/DATASOURCE.xml, each as an ITEM whose code and text are
	 * the name.
	 */
	public static void createDataSourceDic(List<String> names, String dir) throws Exception {
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("DIC").addAttribute("NAME", "DATASOURCE");
		for (String name : names)
			root.addElement("ITEM").addAttribute("CODE", name).addAttribute("VALUE", name);
		writeXml(doc, dir, "DATASOURCE");
	}

	/**
	 * Writes a dictionary document to dir/NAME.xml (UTF-8), making dir when needed.
	 */
	public static void writeXml(Document doc, String dir, String name) throws Exception {
		// An existing file of that name is replaced.
		new File(dir).mkdirs();
		OutputStream out = new FileOutputStream(new File(dir, name + ".xml"));
		try {
			OutputFormat format = OutputFormat.createPrettyPrint();
			format.setEncoding("UTF-8");
			new XMLWriter(out, format).write(doc);
		} finally {
			out.close();
		}
	}

	public static synchronized Dics getInstance() {
		if (instance == null) {
			// Registration happens once, right after the first build and under this method's lock,
			// so two threads never create two instances.
			instance = new Dics();
			CacheManager.register("base.common.DIC", instance);
		}
		return instance;
	}
}
