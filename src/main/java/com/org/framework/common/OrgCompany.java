/*
 * Company record contract: id, code, two names and type, each with getter and setter.
 */
package com.org.framework.common;

public interface OrgCompany {
	 String getCompanyId();

	 void setCompanyId(String companyId);

	 String getCode();

	 void setCode(String code);

	 String getCName();

	 void setCName(String cName);

	 String getSName();

	 void setSName(String sName);

	 String getCompanyType();

	 void setCompanyType(String companyType);
}
