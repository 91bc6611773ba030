/*
 * Lazily built singleton that reads every ORG_COMPANY row once through DBFactory into a table
 * keyed by COMPANY_ID, then serves lookups from memory. A load failure is only logged, leaving the
 * table empty or partly filled. The instance is still kept, so the companies are never read again.
 */
package com.org.framework.component.orgmanage;

import com.org.framework.common.DBFactory;
import com.org.framework.common.OrgCompany;
import com.org.framework.common.OrgCompanyVO;
import com.org.framework.util.Pub;

import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Companies from ORG_COMPANY, keyed by COMPANY_ID. Loaded once at start-up.
 */
public class OrgCompanyManager {
	private Hashtable<String, OrgCompanyVO> companytable = new Hashtable<String, OrgCompanyVO>();

	private static OrgCompanyManager instance;
	private static Logger log = Logger.getLogger("OrgCompanyManager");

	private OrgCompanyManager() {
		DBFactory factory = new DBFactory();
		try {
			String[][] list = factory.select("SELECT COMPANY_ID,CODE,CNAME,SNAME,COMPANY_TYPE FROM ORG_COMPANY");
			for (int i = 0; list != null && i < list.length; i++) {
				OrgCompanyVO vo = new OrgCompanyVO();
				vo.setCompanyId(list[i][0]);
				vo.setCode(list[i][1]);
				vo.setCName(list[i][2]);
				vo.setSName(list[i][3]);
				vo.setCompanyType(list[i][4]);
				// A repeated COMPANY_ID keeps the last row read. A null one makes Hashtable.put
				// throw, which stops loading at that row and is logged below.
				companytable.put(list[i][0], vo);
			}
			log.info("@Companies loaded: " + companytable.size());
		} catch (Exception e) {
			log.error(e);
		} finally {
			// Closing in finally releases the factory whether or not the select succeeded.
			Pub.close(factory);
		}
	}

	public OrgCompany getCompanyByID(String companyId) {
		// Checked first because Hashtable.get throws on a null key.
		if (companyId == null)
			return null;
		return companytable.get(companyId);
	}

	public static synchronized OrgCompanyManager getInstance() {
		if (instance == null)
			instance = new OrgCompanyManager();
		return instance;
	}
}
