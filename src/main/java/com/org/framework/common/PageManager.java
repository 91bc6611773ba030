/*
 * Mutable paging state handed to a paged select: by default page 1 of 10 rows, no filter and no
 * ordering. The two totals stay 0 until the query writes them back.
 */
package com.org.framework.common;

/**
 * 分页信息：DBFactory.select(String, PageManager)读取当前页、每页行数、过滤条件和排序，
 * 并写回总页数和总行数。
 */
public class PageManager {
	private int currentPage = 1;
	private int pageRows = 10;
	private int countPage;
	private int countRows;
	/** 接在" WHERE "之后的条件，null为不过滤 */
	private String filter;
	/** 接在" ORDER BY "之后的排序，""为不排序 */
	private String order = "";

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageRows() {
		return pageRows;
	}

	public void setPageRows(int pageRows) {
		this.pageRows = pageRows;
	}

	public int getCountPage() {
		return countPage;
	}

	public void setCountPage(int countPage) {
		this.countPage = countPage;
	}

	public int getCountRows() {
		return countRows;
	}

	public void setCountRows(int countRows) {
		this.countRows = countRows;
	}

	public String getFilter() {
		return filter;
	}

	/**
	 * Both filter and order go into the SQL text exactly as given. The empty values differ: null
	 * means no filter, "" means no order.
	 */
	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
