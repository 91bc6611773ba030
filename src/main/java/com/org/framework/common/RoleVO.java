/*
 * Holds one role's identifiers and descriptive codes as a serializable value object. It fetches
 * the role's menus and users from the OrgRoleManager singleton, keyed by roleId, only on first
 * request. The fetched arrays are then kept on the object, and setting them directly means no
 * lookup happens.
 */
package com.org.framework.common;

import com.org.framework.component.orgmanage.OrgRoleManager;

import java.io.Serializable;

public class RoleVO implements Serializable, Role {

	private static final long serialVersionUID = -8067527317175175285L;

	String roleId;
	String code;
	String rname;
	String levelCode;
	String roleType;
	String orgId;
	private Menu[] menus;
	private User[] users;

	@Override
	public Menu[] getMenus() {
		// Loads menus once per object. If the manager returns null, the next call queries again,
		// so roleId must be set before the first call.
		if (this.menus == null) {
			this.menus = OrgRoleManager.getInstance().getRoleMenus(this.roleId);
		}
		return this.menus;
	}

	@Override
	public User[] getUsers() {
		// Same lazy lookup as getMenus, keyed by the current roleId.
		if (this.users == null) {
			this.users = OrgRoleManager.getInstance().getRoleUsers(this.roleId);
		}
		return this.users;
	}

	/**
	 * Passing null here makes the next getUsers call reload from the manager.
	 */
	@Override
	public void setUsers(final User[] users) {
		this.users = users;
	}

	@Override
	public void setMenus(final Menu[] menus) {
		this.menus = menus;
	}

	@Override
	public String getRoleId() {
		return this.roleId;
	}

	@Override
	public void setRoleId(final String sroleId) {
		this.roleId = sroleId;
	}

	@Override
	public String getCode() {
		return this.code;
	}

	@Override
	public void setCode(final String sCode) {
		this.code = sCode;
	}

	@Override
	public String getRName() {
		return this.rname;
	}

	@Override
	public void setRName(final String srname) {
		this.rname = srname;
	}

	@Override
	public String getLevelCode() {
		return this.levelCode;
	}

	@Override
	public void setLevelCode(final String slevelCode) {
		this.levelCode = slevelCode;
	}

	@Override
	public String getRoleType() {
		return this.roleType;
	}

	@Override
	public void setRoleType(final String sroleType) {
		this.roleType = sroleType;
	}

	@Override
	public String getOrgId() {
		return this.orgId;
	}

	@Override
	public void setOrgId(final String sorgId) {
		this.orgId = sorgId;
	}
}
