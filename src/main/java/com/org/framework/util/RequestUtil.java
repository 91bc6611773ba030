/*
 * Reads a request's parameters in one pass to build the filter text of a list query and to set the
 * paging position on a given PageManager.
 */
package com.org.framework.util;

import com.org.framework.common.PageManager;
import com.org.mvc.context.RequestWrapper;

import java.util.Collections;
import java.util.TreeSet;

/**
 * <p>描述:请求参数工具</p>
 */
public class RequestUtil {

	/**
	 * 由请求参数生成查询条件（接在" WHERE "之后）：以"1=1"开头，每个名为Q_列名且值非空的参数加上
	 * " AND 列名 = '值'"（值中的单引号加倍；列名只能由字母、数字和下划线组成，否则忽略该参数）。
	 * 参数currentPage和pageRows为数字时设为page的当前页和每页行数。
	 */
	public static String getConditionsWhere(RequestWrapper request, PageManager page) {
		StringBuilder where = new StringBuilder("1=1");
		// sorted, so the same parameters always give the same SQL
		for (String name : new TreeSet<String>(Collections.list(request.getHttpRequest().getParameterNames()))) {
			if (!name.startsWith("Q_"))
				continue;
			String col = name.substring(2);
			String value = request.getParamValue(name);
			// Example: Q_DM=37'01 adds " AND DM = '37''01'"; Q_LX with an empty value adds
			// nothing, and neither does "Q_X OR 1=1", whose space fails the column pattern.
			if (col.matches("[A-Za-z0-9_]+") && !Pub.empty(value)) {
				where.append(" AND ").append(col).append(" = '").append(value.replace("'", "''")).append("'");
			}
		}
		String currentPage = request.getParamValue("currentPage");
		// \d{1,9} keeps the number inside int range, so parseInt cannot overflow; a negative,
		// empty or non-numeric value leaves page unchanged.
		if (currentPage != null && currentPage.matches("\\d{1,9}")) {
			page.setCurrentPage(Integer.parseInt(currentPage));
		}
		String pageRows = request.getParamValue("pageRows");
		if (pageRows != null && pageRows.matches("\\d{1,9}")) {
			page.setPageRows(Integer.parseInt(pageRows));
		}
		return where.toString();
	}
}
