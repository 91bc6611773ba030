/*
 * Builds the department tree as a dom4j document and hands it to Dics.writeXml, so the file lands
 * beside the dictionary files. Rows come from one query and become ITEM elements. A second pass
 * then links each element under its parent element, or under the root.
 */
package com.org.framework.component.orgmanage;

import com.org.framework.common.DBFactory;
import com.org.framework.dic.Dics;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Writes the department tree of ORG_DEPT as a dictionary file, in the format of Dics:
 * &lt;DIC NAME="ZZJG"&gt;&lt;ITEM CODE="JGDM" VALUE="ONAME"&gt;(departments below)&lt;/ITEM&gt;&lt;/DIC&gt;.
 */
public class OrgDeptToXml {
	private static Logger log = Logger.getLogger("OrgDeptToXml");

	/**
	 * Writes appPath/dic/NAME.xml with the departments whose ORG_TYPE is in inList. inList is SQL
	 * text from the code (e.g. "'1','2'"), never from a request. A department whose parent is not
	 * selected is a top node.
	 */
	public static void exportAllXml(String appPath, String name, String inList) throws Exception {
		DBFactory factory = new DBFactory();
		String[][] list;
		try {
			// The ordering by LEVEL_CODE, then JGDM, sets the order in which children are
			// attached, since the second loop adds each item in row order.
			list = factory.select("SELECT JGDM,PID,ONAME FROM ORG_DEPT WHERE ORG_TYPE IN(" + inList + ") ORDER BY LEVEL_CODE,JGDM");
		} finally {
			factory.getConnection().close();
			factory.setConnection(null);
			factory.setFactory(null);
		}
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("DIC").addAttribute("NAME", name);
		Map<String, Element> items = new HashMap<String, Element>();
		for (int i = 0; list != null && i < list.length; i++)
			items.put(list[i][0], DocumentHelper.createElement("ITEM").addAttribute("CODE", list[i][0]).addAttribute("VALUE", list[i][2]));
		// The first loop made every item before any link is made, so a child whose parent row
		// sorts later in the list still finds that parent here.
		for (int i = 0; list != null && i < list.length; i++) {
			Element parent = items.get(list[i][1]);
			(parent == null ? root : parent).add(items.get(list[i][0]));
		}
		Dics.writeXml(doc, appPath + "/dic", name);
		log.info("@Department tree written: " + name);
	}
}
