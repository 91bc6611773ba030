/*
 * Read-only view of an account: credentials, display name, organisation id and assigned roles.
 */
package com.org.framework.common;

/**
 * 用户接口. The signed-in user is kept in the session under "SESSION.USERINFO".
 */
public interface User {
	String getAccount();

	String getPassword();

	String getPersonName();

	String getOrgId();

	/**
	 * Roles of the user, as loaded by UserManager.
	 */
	Role[] getRoles();
}
