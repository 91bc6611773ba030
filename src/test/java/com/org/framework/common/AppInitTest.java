/*
 * Starts the web app, then checks from the test JVM the caches filled at start-up and the files
 * written under dic/. WebApp loads classes parent-first, so the singletons read here are the ones
 * the web app filled. The checks cover dictionary lookups, users with their roles and menus,
 * department and company names, and the XML of the SF, TXLX, DATASOURCE and ZZJG files.
 */
package com.org.framework.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.org.WebApp;
import com.org.framework.component.orgmanage.OrgCompanyManager;
import com.org.framework.component.orgmanage.OrgDeptManager;
import com.org.framework.component.orgmanage.OrgRoleManager;
import com.org.framework.component.orgmanage.UserManager;
import com.org.framework.dic.Dics;

import java.io.File;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.junit.Test;

/**
 * Start-up of the web app: AppInit fills the caches and writes the files under dic/.
 */
public class AppInitTest {

	@Test
	public void startupLoadsCachesAndWritesDicFiles() throws Exception {
		WebApp.start();
		assertEquals("男", Dics.getDicValue("SF", "100101"));
		// An unknown code and an unknown dictionary both give null rather than throwing.
		assertNull(Dics.getDicValue("SF", "999999"));
		assertNull(Dics.getDicValue("NOSUCH", "100101"));

		User admin = UserManager.getInstance().getUser("admin");
		assertEquals("管理员", admin.getPersonName());
		assertEquals("R01", admin.getRoles()[0].getRoleId());
		assertEquals(3, admin.getRoles()[0].getMenus().length);
		assertEquals("user01", OrgRoleManager.getInstance().getRoleUsers("R02")[0].getAccount());
		assertNull(UserManager.getInstance().getUser("nobody"));
		assertEquals("一小", OrgDeptManager.getInstance().getDeptByID("D002").getSname());
		assertEquals("集团", OrgCompanyManager.getInstance().getCompanyByID("C001").getSName());

		File dic = new File(AppInit.getAppPath(), "dic");
		Document sf = new SAXReader().read(new File(dic, "SF.xml"));
		// XPath over the written file: a DIC root named SF with one ITEM per code, its text in the
		// VALUE attribute.
		assertEquals("女", sf.valueOf("/DIC[@NAME='SF']/ITEM[@CODE='100102']/@VALUE"));
		assertTrue(new File(dic, "TXLX.xml").isFile());
		assertNotNull(new SAXReader().read(new File(dic, "DATASOURCE.xml")).selectSingleNode("/DIC/ITEM"));
		// departments of ORG_TYPE 1-4, nested by PID; D009 (type 9) is left out
		Document zzjg = new SAXReader().read(new File(dic, "ZZJG.xml"));
		// A direct child path, so D003 must sit inside D001 rather than beside it.
		assertNotNull(zzjg.selectSingleNode("/DIC/ITEM[@CODE='D001']/ITEM[@CODE='D003']"));
		assertNull(zzjg.selectSingleNode("//ITEM[@CODE='D009']"));
	}
}
