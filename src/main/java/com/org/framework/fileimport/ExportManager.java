/*
 * Streams a query result to the HTTP client as an .xls download, using a JExcel workbook written
 * straight into the response stream. Both overloads follow the same steps: default the name, set
 * the download headers, then hand the stream and a new workbook to ExcelBean to fill. The second
 * overload also passes a starting row and column as strings. Errors are printed and rethrown. The
 * finally block always closes the workbook before the stream, because closing the workbook is what
 * writes its content into the still-open stream.
 */
package com.org.framework.fileimport;

import com.org.framework.base.BaseDispatchAction;
import com.org.framework.common.QuerySet;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.write.WritableWorkbook;

/**
 * 1.实现导出Excel的快速调用
 */
public class ExportManager extends BaseDispatchAction {


//	--------------------------------快速创建工作簿----------------------------------

	/**
	 * 导出Excel文件
	 */
	public static void exportFile(HttpServletResponse response,String fname,List<HeaderBean> header,QuerySet qs) throws Exception{
		// Only the empty string is replaced with the default name; a null name is passed on to the
		// encoder.
		if("".equals(fname)){fname="exportResult";}
		WritableWorkbook wwb = null;
		OutputStream os = null;
		try {
			os = response.getOutputStream();
			response.reset();
			// The name is URL-encoded so that non-ASCII names survive in the header, and ".xls" is
			// appended after encoding.
			response.setHeader("Content-disposition", "attachment; filename="+ URLEncoder.encode(fname, "UTF-8") + ".xls");
			response.setContentType("application/msexcel");
			ExcelBean eb = new ExcelBean();
			// The workbook writes into the response output stream, so nothing is sent to the
			// client until the workbook is closed.
			wwb = Workbook.createWorkbook(os);
			eb.expordExcel(os, wwb, header, qs);
		} catch (Exception e) {System.out.println(e);throw e;
		} finally {if (wwb != null) {wwb.close();}if (os != null) {os.close();}}
	}
	
	/**
	 * 指定坐标导出
	 */
	public static void exportFile(HttpServletResponse response,String fname,List<HeaderBean> header,QuerySet qs,String bRow,String bCol) throws Exception{
		if("".equals(fname)){fname="exportResult";}
		WritableWorkbook wwb = null;
		OutputStream os = null;
		try {
			os = response.getOutputStream();
			response.reset();
			response.setHeader("Content-disposition", "attachment; filename="+ URLEncoder.encode(fname, "UTF-8") + ".xls");
			response.setContentType("application/msexcel");
			ExcelBean eb = new ExcelBean();
			wwb = Workbook.createWorkbook(os);
			eb.expordExcel(os, wwb, header, qs,bRow,bCol);
		} catch (Exception e) {System.out.println(e);throw e;
		} finally {if (wwb != null) {wwb.close();}if (os != null) {os.close();}}
	}

}
