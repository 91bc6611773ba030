/*
 * Handles utility requests through the current ActionContext. It streams a file from the JVM temp
 * directory to the client, and it triggers generation of a table's JavaBean with SQL constants and
 * of dictionary SQL. Each handler reads request parameters through atx and reports success or
 * failure back into it instead of throwing. The context is fetched once, when the object is built.
 */
package com.org.frameImpl.action;

import com.org.framework.util.GenerateDicUtil;
import com.org.framework.util.GenerateVoUtil;
import com.org.framework.util.Pub;
import com.org.mvc.context.ActionContext;
import com.org.mvc.context.RequestWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 系统工具事物类
 * 功能(下载文件、生成JavaBean，字典，枚举等)
 */
public class ActionUtil {

	public Logger logger = Logger.getLogger(ActionUtil.class);
	
	private ActionContext atx = ActionContext.getContext();

	/**
	 * 典型的文件下载类,根据path参数下载指定的文件；只下载临时目录(java.io.tmpdir)之内的文件
	 */
	public void downloadFile() throws Exception {
		RequestWrapper request = atx.getRequest();
		HttpServletResponse response = atx.getResponse().getHttpResponse();
		
		//得到文件路径
		String filepath = Pub.val(request, "path");
		if(filepath == null || "".equals(filepath)){
			throw new Exception("没有找到文件路径！");
		}
		// Every '|' becomes a backslash, so "a|b.xls" turns into "a\b.xls". The replacement string
		// is an escaped single literal backslash.
		filepath = filepath.replaceAll("\\|", "\\\\");
		
		//得到文件名称
		String filename = Pub.val(request, "filename");
		if(filename == null || "".equals(filename)){
			filename = "temp.xls";
		}
		FileInputStream in = null;
		try {
			//根据路径得到要下载的文件
			File fp = new File(filepath);
			// Canonical paths resolve ".." and symbolic links before the comparison.
			// Path.startsWith matches whole name elements, so a directory like "/tmp2" does not
			// count as inside "/tmp".
			if (!fp.getCanonicalFile().toPath().startsWith(new File(System.getProperty("java.io.tmpdir")).getCanonicalFile().toPath())) {
				throw new Exception("没有找到文件路径！");
			}
			// 判断是否是文件
			if (fp.exists() && fp.isFile()) {
				in = new FileInputStream(fp);
				// Set the content type based to be the MIME Type
				response.setContentType("application/x-msdownload");
				response.setHeader("Content-type", "application/x-msdownload");
				// 告诉客户文件是支持断点续传的
				response.setHeader("Accept-Ranges", "bytes");
				// 客户端下载后显示的默认文件名
				response.setHeader("Content-Disposition", "attachment; filename="
						+ new String(filename.getBytes(), "ISO8859_1")); 

				int ch = -1;
				// 输出流
				OutputStream os = response.getOutputStream();
				while ((ch = in.read()) != -1)
					os.write(ch);
				os.flush();
				os.close();
				in.close();
			}
			fp = null;
		} catch (Exception e) {
			logger.error(e);
			atx.setException(e);
			// nothing sent yet: an error status, not an empty file
			if (!response.isCommitted()) {
				// Clearing the response also drops the download content type and disposition
				// headers set above.
				response.reset();
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
			}
		} finally {
			if (in != null) {
				in.close();
			}
		}
	}
	
	/**
	 * 生成指定表的JavaBean及SQL常量
	 */
	public void generateVo() throws Exception {
		RequestWrapper request = atx.getRequest();
		String tablename = Pub.val(request, "tablename");
		String key = Pub.val(request, "key");
		try {
			GenerateVoUtil.generate(tablename, key);
			atx.setOutMsg("", "操作成功");
		} catch (Exception e) {
			logger.error(e);
			atx.setException(e);
		}
	}

	/**
	 * 生成字典SQL,枚举SQL
	 */
	public void generateDic() throws Exception {
		try {
			GenerateDicUtil.generate("DIC_TREE", "DicConstant");
			atx.setOutMsg("", "操作成功");
		} catch (Exception e) {
			logger.error(e);
			atx.setException(e);
		}
	}
}
