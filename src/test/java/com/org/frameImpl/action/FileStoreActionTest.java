/*
 * Drives the file store actions with a hand-built multipart upload and follows one file through
 * upload, listing, download and removal. It checks the stored file on disk after upload and after
 * removal. The attachment id comes from the upload's MESSAGE and the file id from the viewFile
 * listing. The third element of IdUtil2.retrieve(fid) names the folder under target/filestore that
 * holds the file.
 */
package com.org.frameImpl.action;

import static org.junit.Assert.*;

import com.org.WebApp;
import com.org.framework.filestore.utils.IdUtil2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/** File store over HTTP, on the local data node of WEB-INF/conf/filestore.xml (target/filestore). */
public class FileStoreActionTest {
	private static final String URL = "/frameImpl/action/FileStoreAction/";

	private static WebApp.Result upload(byte[] content) throws Exception {
		String boundary = "b0undaryXyZ";
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		// The filename carries a Windows path, and the stored file is looked for under its last
		// part, 报告.txt.
		bo.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"holdname\"\r\n\r\ntrue\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"filedata\"; filename=\"C:\\docs\\报告.txt\"\r\n"
				+ "Content-Type: text/plain\r\n\r\n").getBytes("UTF-8"));
		bo.write(content);
		bo.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		return WebApp.send(URL + "uploadFile.ajax", null, "multipart/form-data; boundary=" + boundary, bo.toByteArray());
	}

	@Test
	public void uploadViewDownloadRemove() throws Exception {
		String text = "hello file store 文件库";
		WebApp.Result r = upload(text.getBytes("UTF-8"));
		// The MESSAGE has the form 1#...#id, and the id is captured as word characters.
		Matcher m = Pattern.compile("<MESSAGE>1#[^#<]*#(\\w+)</MESSAGE>").matcher(r.body);
		assertTrue(r.body, m.find());
		String fjid = m.group(1);

		r = WebApp.get(URL + "viewFile.ajax", null);
		m = Pattern.compile("<FJID>" + fjid + "</FJID>.*?<FID>([^<]+)</FID>").matcher(r.body);
		assertTrue(r.body, m.find());
		String fid = m.group(1);
		File stored = new File("target/filestore/" + IdUtil2.retrieve(fid)[2] + "/报告.txt");
		assertTrue(stored.isFile());

		String q = "fjmc=" + URLEncoder.encode("报告.txt", "UTF-8") + "&wjjbs=1&blwjm=1";
		r = WebApp.get(URL + "downloadFile.do?fjid=" + fid + "&" + q, null);
		assertEquals(text, r.body);
		// The header bytes are read back as ISO-8859-1 and decoded as GBK to recover the Chinese
		// file name.
		assertEquals("attachment;filename = 报告.txt",
				new String(r.header("Content-Disposition").getBytes("ISO-8859-1"), "GBK"));

		r = WebApp.get(URL + "removeFile.ajax?fjid=" + fjid + "&fileId=" + fid + "&" + q, null);
		assertTrue(r.body, r.body.contains("删除附件成功！"));
		assertFalse(stored.exists());
		assertFalse(WebApp.get(URL + "viewFile.ajax", null).body.contains("<FJID>" + fjid + "</FJID>"));
		// the file is gone: an error, not an empty attachment
		assertEquals(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, WebApp.get(URL + "downloadFile.do?fjid=" + fid + "&" + q, null).status);
	}

	@Test
	public void refusesLargeFilesAndPlainForms() throws Exception {
		// 5120001 bytes is one more than 5,120,000 and must be refused with the size message.
		assertTrue(upload(new byte[5120001]).body.contains("0#每个上传的文件大小不能超过5M."));
		// A urlencoded form has no multipart body, so the upload ends with the general error
		// message.
		assertTrue(WebApp.post(URL + "uploadFile.ajax", null, "key", "1").body.contains("0#附件上传发生异常，请联系系统管理员！"));
	}
}
