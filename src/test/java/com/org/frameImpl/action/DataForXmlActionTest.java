/*
 * Checks that generateXml writes every data file under dic/, that generateXmlByName writes only
 * the named one, and that an unknown name gives an ERROR response that names it.
 */
package com.org.frameImpl.action;

import static org.junit.Assert.assertTrue;

import com.org.WebApp;
import com.org.framework.common.AppInit;

import java.io.File;

import org.junit.Test;

/**
 * The data files of DataForXmlAction, written under the web root's dic/.
 */
public class DataForXmlActionTest {
	private static final String URL = "/frameImpl/action/DataForXmlAction/";

	@Test
	public void generate() throws Exception {
		WebApp.start();
		File sf = new File(AppInit.getAppPath(), "dic/SF.xml");
		File zzjg = new File(AppInit.getAppPath(), "dic/ZZJG.xml");
		// The files are deleted first, so isFile proves that this call wrote them.
		sf.delete();
		zzjg.delete();
		String body = WebApp.post(URL + "generateXml.ajax", null).body;
		assertTrue(body, body.contains("生成全部数据文件成功") && sf.isFile() && zzjg.isFile());

		sf.delete();
		zzjg.delete();
		body = WebApp.post(URL + "generateXmlByName.ajax", null, "dataName", "SF").body;
		assertTrue(body, body.contains("生成数据文件成功") && sf.isFile() && !zzjg.isFile());
		// Writes ZZJG again, so both files exist once more when the test ends.
		WebApp.post(URL + "generateXmlByName.ajax", null, "dataName", "ZZJG");
		assertTrue(zzjg.isFile());

		body = WebApp.post(URL + "generateXmlByName.ajax", null, "dataName", "NOSUCH").body;
		assertTrue(body, body.contains("<ERROR>字典不存在:NOSUCH</ERROR>"));
	}
}
