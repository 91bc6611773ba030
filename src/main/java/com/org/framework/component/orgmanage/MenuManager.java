/*
 * Lazily built singleton that reads every ORG_MENU row once through DBFactory into a table keyed
 * by MENU_ID, then serves lookups from memory. A load failure is only logged, leaving the table
 * empty or partly filled. The instance is still kept, so the menus are never read again.
 */
package com.org.framework.component.orgmanage;

import com.org.framework.common.DBFactory;
import com.org.framework.common.Menu;
import com.org.framework.common.MenuVO;
import com.org.framework.util.Pub;

import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Menus from ORG_MENU, keyed by MENU_ID. Loaded once at start-up.
 */
public class MenuManager {
	private Hashtable<String, MenuVO> menutable = new Hashtable<String, MenuVO>();

	private static MenuManager instance;
	private static Logger log = Logger.getLogger("MenuManager");

	private MenuManager() {
		DBFactory factory = new DBFactory();
		try {
			String[][] list = factory.select("SELECT MENU_ID,PARENT_ID,MENU_NAME,URL FROM ORG_MENU");
			for (int i = 0; list != null && i < list.length; i++) {
				MenuVO vo = new MenuVO();
				vo.setMenuId(list[i][0]);
				vo.setParentId(list[i][1]);
				vo.setMenuName(list[i][2]);
				vo.setUrl(list[i][3]);
				// A repeated MENU_ID keeps the last row read.
				menutable.put(list[i][0], vo);
			}
			log.info("@Menus loaded: " + menutable.size());
		} catch (Exception e) {
			log.error(e);
		} finally {
			// Closing in finally releases the factory whether or not the select succeeded.
			Pub.close(factory);
		}
	}

	public Menu getMenu(String menuId) {
		// Checked first because Hashtable.get throws on a null key.
		if (menuId == null)
			return null;
		return menutable.get(menuId);
	}

	public static synchronized MenuManager getInstance() {
		if (instance == null)
			instance = new MenuManager();
		return instance;
	}
}
