/*
 * Exercises two tool actions through WebApp. generateVo is checked by reading the Java source it
 * writes for the fs_filestore table and by the error answer for an unknown table. downloadFile is
 * checked by streaming a temporary file back.
 */
package com.org.frameImpl.action;

import static org.junit.Assert.*;

import com.org.WebApp;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.junit.Test;

/** The tool actions over HTTP. generateVo writes "D:\<Name>VO.java", on Linux a file of that name in the working directory. */
public class ActionUtilTest {
	private static final String URL = "/frameImpl/action/ActionUtil/";

	@Test
	public void generateVoWritesSource() throws Exception {
		File vo = new File("D:\\FsFilestoreVO.java");
		// Deleted before and after, so the assertions read what this run wrote and not a stale
		// file.
		vo.delete();
		try {
			assertTrue(WebApp.post(URL + "generateVo.ajax", null, "tablename", "fs_filestore", "key", "fjid").body.contains("操作成功"));
			String src = new String(Files.readAllBytes(vo.toPath()), "UTF-8");
			assertTrue(src.contains("public class FsFilestoreVO extends BaseVO{"));
			assertTrue(src.contains("this.addField(\"FJID\",BaseVO.OP_STRING|BaseVO.TP_PK);"));
			assertTrue(src.contains("this.setFieldDateFormat(\"CJSJ\", \"yyyy-MM-dd\");"));
			assertTrue(src.contains("public void setFjmc(String Fjmc){"));
		} finally {
			vo.delete();
		}
		// An unknown table gives an ERROR response rather than the success message.
		assertTrue(WebApp.post(URL + "generateVo.ajax", null, "tablename", "no_such_table", "key", "id").body
				.contains("<RESPONSE TYPE=\"ERROR\">"));
	}

	@Test
	public void downloadFileStreamsTheFile() throws Exception {
		File f = File.createTempFile("export", ".xls");
		try {
			Files.write(f.toPath(), "a,b\n1,2\n".getBytes("UTF-8"));
			WebApp.Result r = WebApp.get(URL + "downloadFile.do?filename=f.xls&path="
					+ URLEncoder.encode(f.getAbsolutePath(), "UTF-8"), null);
			assertEquals("a,b\n1,2\n", r.body);
			// The header carries the filename parameter, not the name of the temporary file.
			assertEquals("attachment; filename=f.xls", r.header("Content-Disposition"));
		} finally {
			f.delete();
		}
	}
}
