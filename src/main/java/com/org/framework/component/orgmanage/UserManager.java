/*
 * Loads every ORG_USER row into a map of UserVO keyed by account, once, when getInstance first
 * runs. Role links from ORG_USER_ROLE are joined in memory to the RoleVO objects of
 * OrgRoleManager, so that singleton is built first if it does not exist yet. Lookups only read the
 * map, and a failed load is logged and leaves the map empty or partial.
 */
package com.org.framework.component.orgmanage;

import com.org.framework.common.DBFactory;
import com.org.framework.common.Role;
import com.org.framework.common.User;
import com.org.framework.common.UserVO;
import com.org.framework.util.Pub;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Users from ORG_USER, keyed by account, each with its roles from ORG_USER_ROLE (the RoleVO
 * objects of OrgRoleManager). Loaded once at start-up.
 */
public class UserManager {
	private Hashtable<String, UserVO> usertable = new Hashtable<String, UserVO>();

	private static UserManager instance;
	private static Logger log = Logger.getLogger("UserManager");

	private UserManager() {
		init();
	}

	private void init() {
		DBFactory factory = new DBFactory();
		try {
			String[][] list = factory.select("SELECT ACCOUNT,PASSWORD,PERSON_NAME,ORG_ID FROM ORG_USER");
			// Both queries share one connection. All role links are read at once and scanned again
			// for each user, so the work grows with the number of users times the number of links.
			String[][] roles = factory.select("SELECT ACCOUNT,ROLE_ID FROM ORG_USER_ROLE");
			for (int i = 0; list != null && i < list.length; i++) {
				UserVO user = new UserVO();
				user.setAccount(list[i][0]);
				user.setPassword(list[i][1]);
				user.setPersonName(list[i][2]);
				user.setOrgId(list[i][3]);
				List<Role> userRoles = new ArrayList<Role>();
				for (int j = 0; roles != null && j < roles.length; j++) {
					if (!roles[j][0].equals(list[i][0]))
						continue;
					// A role id that ORG_ROLE lacks is left out.
					Role role = OrgRoleManager.getInstance().getRole(roles[j][1]);
					if (role != null)
						userRoles.add(role);
				}
				// A user with no matching links gets an empty array, not null.
				user.setRoles(userRoles.toArray(new Role[userRoles.size()]));
				usertable.put(list[i][0], user);
			}
			log.info("@Users loaded: " + usertable.size());
		} catch (Exception e) {
			log.error(e);
		} finally {
			Pub.close(factory);
		}
	}

	/**
	 * @return the user of that account, or null when there is none
	 */
	public User getUser(String account) {
		if (account == null)
			return null;
		return usertable.get(account);
	}

	public static synchronized UserManager getInstance() {
		if (instance == null)
			instance = new UserManager();
		return instance;
	}
}
