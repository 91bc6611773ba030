/*
 * Serializable department bean holding the twelve OrgDept values as plain strings. Every setter
 * stores its argument unchanged, and every getter returns the stored value. The exception is
 * getParent, which stores no reference: it takes pid and asks the shared OrgDeptManager cache on
 * each call, so the result follows that cache's current content.
 */
package com.org.framework.common;

import com.org.framework.component.orgmanage.OrgDeptManager;
import com.org.framework.util.Pub;

import java.io.Serializable;

public class OrgDeptVO implements Serializable,OrgDept {

	/**
	 * Fixed, so serialized departments stay readable across compatible class changes.
	 */
	private static final long serialVersionUID = -3780377289423579441L;

	private String orgId;
	private String orgCode;
	private String oname;
	/**
	 * Read by getParent: an empty value or "0" means the department has no parent.
	 */
	private String pid;
	private String levelCode;
	private String sname;
	private String status;
	private String divisionCode;
	private String companyId;
	private String orgType;
	private String busType;
	/**
	 * Like every field here it starts null; no constructor or setter fills a default.
	 */
	private String oemCompanyId;
	
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#getParent()
	 */
	public OrgDept getParent(){
		// String.valueOf turns the field into text before the checks, so both the empty check and
		// the "0" check compare strings. For example pid "0" returns null without a lookup, while
		// pid "12" is passed as "12" to getDeptByID.
		if( Pub.empty( String.valueOf(pid) ) || String.valueOf(pid).equals("0") )return null;
		// Each call goes through OrgDeptManager, so a parent changed in that cache is seen at
		// once, and a missing id yields whatever getDeptByID returns for it.
		return OrgDeptManager.getInstance().getDeptByID( String.valueOf(pid) );
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#getOrgId()
	 */
	public String getOrgId() {
		return orgId;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#setOrgId(java.lang.String)
	 */
	public void setOrgId(String sorgId) {
		this.orgId = sorgId;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#getOrgCode()
	 */
	public String getOrgCode() {
		return orgCode;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#setOrgCode(java.lang.String)
	 */
	public void setOrgCode(String sorgCode) {
		this.orgCode = sorgCode;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#getOName()
	 */
	public String getOName() {
		return oname;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#setOName(java.lang.String)
	 */
	public void setOName(String soname) {
		this.oname = soname;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#getPId()
	 */
	public String getPId() {
		// Returns the raw field, unlike getParent, which converts it with String.valueOf first.
		return pid;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#setPId(java.lang.String)
	 */
	public void setPId(String spid) {
		// Changing pid changes the result of the next getParent call, because the parent is looked
		// up again each time.
		this.pid = spid;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#getLevelCode()
	 */
	public String getLevelCode() {
		return levelCode;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#setLevelCode(java.lang.String)
	 */
	public void setLevelCode(String slevelCode) {
		this.levelCode = slevelCode;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#getSname()
	 */
	public String getSname() {
		return sname;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#setSname(java.lang.String)
	 */
	public void setSname(String ssname) {
		this.sname = ssname;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#getStatus()
	 */
	public String getStatus() {
		return status;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#setStatus(java.lang.String)
	 */
	public void setStatus(String sstatus) {
		// Stored as given; this class does not check the value against any allowed set.
		this.status = sstatus;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#getDivisionCode()
	 */
	public String getDivisionCode() {
		return divisionCode;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#setDivisionCode(java.lang.String)
	 */
	public void setDivisionCode(String sdivisionCode) {
		this.divisionCode = sdivisionCode;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#getCompanyId()
	 */
	public String getCompanyId() {
		return companyId;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#setCompanyId(java.lang.String)
	 */
	public void setCompanyId(String scompanyId) {
		this.companyId = scompanyId;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#getOrgType()
	 */
	public String getOrgType() {
		return orgType;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#setOrgType(java.lang.String)
	 */
	public void setOrgType(String sorgType) {
		this.orgType = sorgType;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#getBusType()
	 */
	public String getBusType() {
		return busType;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#setBusType(java.lang.String)
	 */
	public void setBusType(String sbusType) {
		this.busType = sbusType;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#getOemCompanyId()
	 */
	public String getOemCompanyId() {
		return oemCompanyId;
	}
	/* (non-Javadoc)
	 * @see com.org.framework.common.OrgDept#setOemCompanyId(java.lang.String)
	 */
	public void setOemCompanyId(String sOemCompanyId) {
		this.oemCompanyId = sOemCompanyId;
	}
	
	
}
