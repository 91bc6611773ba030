/*
 * An immutable pair of a QuerySet column name and the title that ExcelBean writes above it.
 */
package com.org.framework.fileimport;

/**
 * 导出Excel的列：查询结果中的列名及其表头标题
 */
public class HeaderBean {
	private String name;
	private String title;

	public HeaderBean(String name, String title) {
		this.name = name;
		this.title = title;
	}

	/** 列名(QuerySet中的列名，不区分大小写) */
	public String getName() {
		return name;
	}

	/** 表头标题 */
	public String getTitle() {
		return title;
	}
}
