/*
 * Department record contract: identifiers, codes, names, status and types as strings, plus
 * navigation to the parent department.
 */
package com.org.framework.common;

public interface OrgDept {
	 String getOrgId();

	 void setOrgId(String orgId);

	 String getOrgCode();

	 void setOrgCode(String orgCode);
	 String getOName();

	 void setOName(String oName);

	 String getPId();

	 void setPId(String pId);

	 String getLevelCode();

	 void setLevelCode(String levelCode);

	 String getSname();

	 void setSname(String sname);

	 String getStatus();

	 void setStatus(String status);

	 String getDivisionCode();

	 void setDivisionCode(String divisionCode);

	 String getCompanyId();

	 void setCompanyId(String companyId);

	 String getOrgType();

	 void setOrgType(String orgType);

	 String getBusType();

	 void setBusType(String busType);

	 String getOemCompanyId();

	 void setOemCompanyId(String oemCompanyId);
	 
	 /**
	  * The parent is found from the stored parent id, not from a kept reference.
	  */
	 OrgDept getParent();
}
