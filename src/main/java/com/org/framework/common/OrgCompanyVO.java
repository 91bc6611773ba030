/*
 * Serializable bean that keeps the five OrgCompany values in fields. Its getters return the stored
 * value, and its setters store the argument.
 */
package com.org.framework.common;

import java.io.Serializable;

public class OrgCompanyVO implements Serializable,OrgCompany{

	/**
	 * Fixed, so serialized forms stay readable while the class changes in compatible ways.
	 */
	private static final long serialVersionUID = 334868564471925986L;
	/**
	 * All fields start null, and no setter checks or changes its argument.
	 */
	private String companyId;
	private String cName;
	private String code;
	private String sName;
	private String companyType;
	
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgCompany#getCompanyId()
	 */
	public String getCompanyId() {
		// Returns the stored value or null; nothing here fills a default.
		return companyId;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgCompany#setCompanyId(java.lang.String)
	 */
	public void setCompanyId(String scompanyId) {
		// Any value, including null or an empty string, is stored unchanged.
		this.companyId = scompanyId;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgCompany#getCode()
	 */
	public String getCode() {
		return code;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgCompany#setCode(java.lang.String)
	 */
	public void setCode(String scode) {
		this.code = scode;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgCompany#getCName()
	 */
	public String getCName() {
		return cName;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgCompany#setCName(java.lang.String)
	 */
	public void setCName(String scname) {
		this.cName = scname;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgCompany#getSName()
	 */
	public String getSName() {
		return sName;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgCompany#setSName(java.lang.String)
	 */
	public void setSName(String ssname) {
		this.sName = ssname;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgCompany#getCompanyType()
	 */
	public String getCompanyType() {
		return companyType;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgCompany#setCompanyType(java.lang.String)
	 */
	public void setCompanyType(String scompanyType) {
		this.companyType = scompanyType;
	}
	
}
