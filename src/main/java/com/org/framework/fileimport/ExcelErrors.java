/*
 * An immutable pair of a row number and its message, both kept as text exactly as given.
 */
package com.org.framework.fileimport;

/**
 * 导入Excel数据校验的错误：出错的行及错误说明
 */
public class ExcelErrors {
	private String rowNum;
	private String errorDesc;

	public ExcelErrors(String rowNum, String errorDesc) {
		this.rowNum = rowNum;
		this.errorDesc = errorDesc;
	}

	public String getRowNum() {
		return rowNum;
	}

	public String getErrorDesc() {
		return errorDesc;
	}
}
