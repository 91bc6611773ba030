/*
 * The constructor fixes which columns exist: all nine are string fields, and SN is the key, bound
 * to the COMMON sequence. Each accessor pair passes its column name to setInternal or getInternal
 * and casts the result back to String. The literal names in the accessors must therefore match the
 * ones declared here.
 */
package com.org.framework.params.UserPara;

import com.org.framework.base.BaseVO;

/**
 * Value object mapped to table USER_PARA_CONFIGURE (user parameters), where each column is a field
 * read and written by name through getInternal and setInternal.
 */
public class UserParaConfigureVO extends BaseVO {
	private static final long serialVersionUID = 5203861735146207958L;

	public UserParaConfigureVO() {
		// OR-ing TP_PK into the type flags marks SN as the key while keeping it a string field.
		addField("SN",BaseVO.OP_STRING|BaseVO.TP_PK); // 序号
		addField("APPTYPE",BaseVO.OP_STRING); // 应用类型
		addField("PARAKEY",BaseVO.OP_STRING); // 参数键值
		addField("PARANAME",BaseVO.OP_STRING); // 参数名称
		addField("PARAVALUE1",BaseVO.OP_STRING); // 保留值1
		addField("PARAVALUE2",BaseVO.OP_STRING); // 保留值2
		addField("PARAVALUE3",BaseVO.OP_STRING); // 保留值3
		addField("PARAVALUE4",BaseVO.OP_STRING); // 保留值4
		addField("BUS_TYPE",BaseVO.OP_STRING); // 业务类型
		this.bindFieldToSequence("SN","COMMON");
		this.setVOTableName("USER_PARA_CONFIGURE");
	}

	public void setSn(String sn) {
		setInternal("SN", sn);
	}

	public String getSn() {
		// The cast expects the String that setSn stores.
		return (String) getInternal("SN");
	}

	public void setApptype(String apptype) {
		setInternal("APPTYPE", apptype);
	}

	public String getApptype() {
		return (String) getInternal("APPTYPE");
	}

	public void setParakey(String parakey) {
		setInternal("PARAKEY", parakey);
	}

	public String getParakey() {
		return (String) getInternal("PARAKEY");
	}

	public void setParaname(String paraname) {
		setInternal("PARANAME", paraname);
	}

	public String getParaname() {
		return (String) getInternal("PARANAME");
	}

	public void setParavalue1(String paravalue1) {
		setInternal("PARAVALUE1", paravalue1);
	}

	public String getParavalue1() {
		return (String) getInternal("PARAVALUE1");
	}

	public void setParavalue2(String paravalue2) {
		setInternal("PARAVALUE2", paravalue2);
	}

	public String getParavalue2() {
		return (String) getInternal("PARAVALUE2");
	}

	public void setParavalue3(String paravalue3) {
		setInternal("PARAVALUE3", paravalue3);
	}

	public String getParavalue3() {
		return (String) getInternal("PARAVALUE3");
	}

	public void setParavalue4(String paravalue4) {
		setInternal("PARAVALUE4", paravalue4);
	}

	public String getParavalue4() {
		return (String) getInternal("PARAVALUE4");
	}

	/**
	 * BUS_TYPE keeps its underscore in the column key, while the accessor names drop it.
	 */
	public void setBusType(String busType) {
		setInternal("BUS_TYPE", busType);
	}

	public String getBusType() {
		return (String) getInternal("BUS_TYPE");
	}
}
