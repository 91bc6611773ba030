/*
 * The short overload starts at the sheet's top-left cell by passing "0" for both offsets; the long
 * one places every cell relative to those offsets.
 */
package com.org.framework.fileimport;

import com.org.framework.common.QuerySet;

import java.io.OutputStream;
import java.util.List;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * 把查询结果写入Excel工作簿：先写一行表头标题，再逐行写入数据(均为文本)
 */
public class ExcelBean {

	public void expordExcel(OutputStream os, WritableWorkbook wwb, List<HeaderBean> header, QuerySet qs) throws Exception {
		expordExcel(os, wwb, header, qs, "0", "0");
	}

	/**
	 * 从第bRow行、第bCol列(均从0开始)开始写入。
	 * 工作簿在这里写出，由调用者关闭(jxl的工作簿不能关闭两次，ExportManager在finally中关闭)。
	 */
	public void expordExcel(OutputStream os, WritableWorkbook wwb, List<HeaderBean> header, QuerySet qs, String bRow, String bCol) throws Exception {
		// A non-numeric offset throws NumberFormatException before any sheet is made.
		int row = Integer.parseInt(bRow);
		int col = Integer.parseInt(bCol);
		WritableSheet sheet = wwb.createSheet("Sheet1", 0);
		for (int j = 0; j < header.size(); j++) {
			sheet.addCell(new Label(col + j, row, header.get(j).getTitle()));
		}
		// QuerySet rows are read from 1, so data row i lands i rows below the header. For example,
		// a start of 2,1 puts the header on row 2 and the first data row on row 3, from column 1.
		for (int i = 1; i <= qs.getRowCount(); i++) {
			for (int j = 0; j < header.size(); j++) {
				sheet.addCell(new Label(col + j, row + i, qs.getString(i, header.get(j).getName())));
			}
		}
		wwb.write();
	}
}
