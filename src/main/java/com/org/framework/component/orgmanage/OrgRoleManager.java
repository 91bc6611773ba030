/*
 * Keeps all ORG_ROLE rows as RoleVO objects keyed by ROLE_ID, loaded by one query the first time
 * getInstance runs. Menu and user lists are not held by this class: each call runs a fresh query
 * through selectIds and resolves the ids against MenuManager and UserManager. Both lookups tell a
 * failed query (null) apart from a role with nothing granted (an empty array).
 */
package com.org.framework.component.orgmanage;

import com.org.framework.common.DBFactory;
import com.org.framework.common.Menu;
import com.org.framework.common.RoleVO;
import com.org.framework.common.User;
import com.org.framework.util.Pub;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Roles from ORG_ROLE, keyed by ROLE_ID. The menus and users of a role are read from
 * ORG_ROLE_MENU and ORG_USER_ROLE when asked for (RoleVO keeps them once read).
 */
public class OrgRoleManager {
	private Hashtable<String, RoleVO> roletable = new Hashtable<String, RoleVO>();

	private static OrgRoleManager instance;
	private static Logger log = Logger.getLogger("OrgRoleManager");

	private OrgRoleManager() {
		DBFactory factory = new DBFactory();
		try {
			// The select list fixes the column indexes 0 to 5 used below.
			String[][] list = factory.select("SELECT ROLE_ID,CODE,RNAME,LEVEL_CODE,ROLE_TYPE,ORG_ID FROM ORG_ROLE");
			for (int i = 0; list != null && i < list.length; i++) {
				RoleVO role = new RoleVO();
				role.setRoleId(list[i][0]);
				role.setCode(list[i][1]);
				role.setRName(list[i][2]);
				role.setLevelCode(list[i][3]);
				role.setRoleType(list[i][4]);
				role.setOrgId(list[i][5]);
				roletable.put(list[i][0], role);
			}
			log.info("@Roles loaded: " + roletable.size());
		} catch (Exception e) {
			log.error(e);
		} finally {
			Pub.close(factory);
		}
	}

	public RoleVO getRole(String roleId) {
		if (roleId == null)
			return null;
		return roletable.get(roleId);
	}

	/**
	 * Menus granted to the role, from MenuManager; null when the lookup fails.
	 */
	public Menu[] getRoleMenus(String roleId) {
		String[][] list = selectIds("SELECT MENU_ID FROM ORG_ROLE_MENU WHERE ROLE_ID=?", roleId);
		if (list == null)
			return null;
		List<Menu> menus = new ArrayList<Menu>();
		for (int i = 0; i < list.length; i++) {
			// An id with no menu in MenuManager is dropped, so the array can be shorter than the
			// number of rows found.
			Menu menu = MenuManager.getInstance().getMenu(list[i][0]);
			if (menu != null)
				menus.add(menu);
		}
		return menus.toArray(new Menu[menus.size()]);
	}

	/**
	 * Users holding the role, from UserManager; null when the lookup fails.
	 */
	public User[] getRoleUsers(String roleId) {
		String[][] list = selectIds("SELECT ACCOUNT FROM ORG_USER_ROLE WHERE ROLE_ID=?", roleId);
		if (list == null)
			return null;
		List<User> users = new ArrayList<User>();
		for (int i = 0; i < list.length; i++) {
			// An account that UserManager lacks is skipped. The first call here may load all
			// users, and that load in turn reads roles back from this class.
			User user = UserManager.getInstance().getUser(list[i][0]);
			if (user != null)
				users.add(user);
		}
		return users.toArray(new User[users.size()]);
	}

	/**
	 * Runs a one-parameter query; no rows gives an empty array, a failure null.
	 */
	private String[][] selectIds(String sql, String roleId) {
		DBFactory factory = new DBFactory();
		try {
			String[][] list = factory.select(sql, new Object[] { roleId });
			// A null result becomes an empty array, so callers can read null only as a failed
			// query.
			return list == null ? new String[0][] : list;
		} catch (Exception e) {
			log.error(e);
			return null;
		} finally {
			Pub.close(factory);
		}
	}

	public static synchronized OrgRoleManager getInstance() {
		if (instance == null)
			instance = new OrgRoleManager();
		return instance;
	}
}
