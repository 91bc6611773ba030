/*
 * Holds every ORG_DEPT row in memory as an OrgDeptVO keyed by its JGDM, read in one query when
 * getInstance first builds the instance. getDeptByID only reads that map, so rows added to the
 * table later are never seen by this instance. A failed query is logged and leaves the map empty
 * or partly filled, and lookups for the missing ids then return null.
 */
package com.org.framework.component.orgmanage;

import com.org.framework.common.DBFactory;
import com.org.framework.common.OrgDept;
import com.org.framework.common.OrgDeptVO;
import com.org.framework.util.Pub;

import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Departments from ORG_DEPT, keyed by JGDM. Loaded once at start-up.
 */
public class OrgDeptManager {
	private Hashtable<String, OrgDeptVO> depttable = new Hashtable<String, OrgDeptVO>();

	private static OrgDeptManager instance;
	private static Logger log = Logger.getLogger("OrgDeptManager");

	private OrgDeptManager() {
		DBFactory factory = new DBFactory();
		try {
			// The order of this select list fixes the indexes 0 to 11 read below, so adding or
			// moving a column means shifting every index after it.
			String[][] list = factory.select("SELECT JGDM,ORG_CODE,ONAME,SNAME,PID,LEVEL_CODE,STATUS,DIVISION_CODE,COMPANY_ID,ORG_TYPE,BUS_TYPE,OEM_COMPANY_ID FROM ORG_DEPT");
			for (int i = 0; list != null && i < list.length; i++) {
				OrgDeptVO vo = new OrgDeptVO();
				vo.setOrgId(list[i][0]);
				vo.setOrgCode(list[i][1]);
				vo.setOName(list[i][2]);
				vo.setSname(list[i][3]);
				vo.setPId(list[i][4]);
				vo.setLevelCode(list[i][5]);
				vo.setStatus(list[i][6]);
				vo.setDivisionCode(list[i][7]);
				vo.setCompanyId(list[i][8]);
				vo.setOrgType(list[i][9]);
				vo.setBusType(list[i][10]);
				vo.setOemCompanyId(list[i][11]);
				depttable.put(list[i][0], vo);
			}
			log.info("@Departments loaded: " + depttable.size());
		} catch (Exception e) {
			log.error(e);
		} finally {
			Pub.close(factory);
		}
	}

	/**
	 * @return the department with that JGDM, or null when there is none
	 */
	public OrgDept getDeptByID(String orgId) {
		if (orgId == null)
			return null;
		return depttable.get(orgId);
	}

	public static synchronized OrgDeptManager getInstance() {
		if (instance == null)
			instance = new OrgDeptManager();
		return instance;
	}
}
