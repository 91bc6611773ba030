/*
 * Read-only view of one menu entry: id, parent link, display name and target URL.
 */
package com.org.framework.common;

/**
 * 菜单接口; MenuVO implements it.
 */
public interface Menu {
	String getMenuId();

	/**
	 * "0" marks a top-level menu.
	 */
	String getParentId();

	String getMenuName();

	String getUrl();
}
