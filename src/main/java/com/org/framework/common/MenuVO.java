/*
 * Plain serializable holder behind Menu. Each getter returns exactly what its setter stored, with
 * no checks or defaults, so a parent id never set stays null and not the top-level marker.
 */
package com.org.framework.common;

import java.io.Serializable;

/**
 * Mutable bean filled by MenuManager from ORG_MENU.
 */
public class MenuVO implements Serializable, Menu {

	private static final long serialVersionUID = -2316457796398427710L;

	private String menuId;
	private String parentId;
	private String menuName;
	private String url;

	@Override
	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String smenuId) {
		this.menuId = smenuId;
	}

	@Override
	public String getParentId() {
		return parentId;
	}

	public void setParentId(String sparentId) {
		this.parentId = sparentId;
	}

	@Override
	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String smenuName) {
		this.menuName = smenuName;
	}

	@Override
	public String getUrl() {
		return url;
	}

	public void setUrl(String surl) {
		this.url = surl;
	}
}
