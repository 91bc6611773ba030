/*
 * Regenerates data files by delegating: dictionary kinds go to Dics, and the department tree goes
 * to OrgDeptToXml, which appends /dic to the directory itself.
 */
package com.org.framework.dataxml;

import com.org.framework.component.orgmanage.OrgDeptToXml;
import com.org.framework.dic.Dics;

/**
 * Writes the data files the pages read under DIR/dic: one per dictionary kind and ZZJG, the
 * department tree.
 */
public class DomManager {
	private static final String ZZJG = "ZZJG";
	/**
	 * A quoted SQL list of the ORG_TYPE values in the department tree; it is pasted into the query
	 * as text.
	 */
	private static final String ZZJG_TYPES = "'1','2','3','4'";

	public static void generateAllXml(String dir) throws Exception {
		Dics.printDicToXml(dir + "/dic");
		OrgDeptToXml.exportAllXml(dir, ZZJG, ZZJG_TYPES);
	}

	/**
	 * @param dataName a dictionary kind (e.g. SF) or ZZJG; an unknown name throws
	 */
	public static void generateXmlByName(String dir, String dataName) throws Exception {
		if (ZZJG.equals(dataName))
			OrgDeptToXml.exportAllXml(dir, ZZJG, ZZJG_TYPES);
		else
			Dics.printDicToXml(dir + "/dic", dataName);
	}
}
