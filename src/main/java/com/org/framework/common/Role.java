/*
 * Role contract: identity, code, name, level, type, owning org, and the menu and user arrays
 * linked to the role.
 */
package com.org.framework.common;

/**
 * 角色接口
 */
public interface  Role
{
	 String getRoleId();

	 void setRoleId(String roleId);

	 String getCode();

	 void setCode(String code);

	 String getRName();

	 void setRName(String rName);

	 String getLevelCode();

	 void setLevelCode(String levelCode);

	 String getRoleType();

	 void setRoleType(String roleType);

	 String getOrgId();

	 void setOrgId(String orgId);

	 /**
	  * Menus and users are exchanged as whole arrays through the paired setters below.
	  */
	 Menu[] getMenus();

	 User[] getUsers();
	 
	 void setUsers(User[] suser);

	 void setMenus(Menu[] smenu);
}
