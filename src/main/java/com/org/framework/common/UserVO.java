/*
 * Plain serializable holder behind User; getters return what the setters stored, with no defaults,
 * so getRoles is null until setRoles runs.
 */
package com.org.framework.common;

import java.io.Serializable;

/**
 * Mutable bean filled by UserManager from ORG_USER and ORG_USER_ROLE.
 */
public class UserVO implements Serializable, User {

	private static final long serialVersionUID = 5120968461931745112L;

	private String account;
	private String password;
	private String personName;
	private String orgId;
	private Role[] roles;

	@Override
	public String getAccount() {
		return account;
	}

	public void setAccount(String saccount) {
		this.account = saccount;
	}

	@Override
	public String getPassword() {
		return password;
	}

	/**
	 * Stored as given; LoginAction compares it to the submitted text with equals, so case and
	 * whitespace must match.
	 */
	public void setPassword(String spassword) {
		this.password = spassword;
	}

	@Override
	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String spersonName) {
		this.personName = spersonName;
	}

	@Override
	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String sorgId) {
		this.orgId = sorgId;
	}

	@Override
	public Role[] getRoles() {
		return roles;
	}

	/**
	 * The array reference itself is kept, so later changes to the caller's array show through
	 * getRoles.
	 */
	public void setRoles(Role[] sroles) {
		this.roles = sroles;
	}
}
