/*
 * Value object for one row of SYS_PARA_CONFIGURE, built on BaseVO's named-field storage. The
 * constructor declares every column as a string field, marks SN as the primary key, binds SN to
 * the "COMMON" sequence and sets the table name. Each getter and setter then reads or writes its
 * column through getInternal or setInternal, using the upper-case column name as the key.
 */
package com.org.framework.params.SysPara;

import com.org.framework.base.BaseVO;

public class SysParaConfigureVO extends BaseVO {
	private static final long serialVersionUID = -7428356312047343194L;

	/**
	 * The names registered here must match the strings the accessors below pass to getInternal and
	 * setInternal, because both sides look up the same keys.
	 */
	public SysParaConfigureVO() {
		addField("MEMO",BaseVO.OP_STRING); // 描述
		addField("PARANAME",BaseVO.OP_STRING); // 参数名称
		addField("PARAKEY",BaseVO.OP_STRING); // 参数键值
		addField("PARAVALUE4",BaseVO.OP_STRING); // 保留值4
		addField("PARAVALUE3",BaseVO.OP_STRING); // 保留值3
		addField("APPLICATION",BaseVO.OP_STRING); // 应用
		addField("PARAVALUE2",BaseVO.OP_STRING); // 保留值2
		// SN is the only field added with TP_PK, as the key, and it is bound to sequence
		// "COMMON".
		addField("SN",BaseVO.OP_STRING|BaseVO.TP_PK); // 序号
		addField("PARAVALUE1",BaseVO.OP_STRING); // 保留值1
		addField("APPTYPE",BaseVO.OP_STRING); // 应用类型
		this.bindFieldToSequence("SN","COMMON");		
		this.setVOTableName("SYS_PARA_CONFIGURE");
	}

	public void setMemo(String memo) {
		setInternal("MEMO", memo);
	}

	public String getMemo() {
		// The cast expects a String or null to be stored under the key. A value of any other type
		// would throw ClassCastException.
		return (String) getInternal("MEMO");
	}

	public void setParaname(String paraname) {
		setInternal("PARANAME", paraname);
	}

	public String getParaname() {
		return (String) getInternal("PARANAME");
	}

	/**
	 * ParaManager files this VO under the key value it holds when put, so changing PARAKEY
	 * afterwards does not move the cached entry.
	 */
	public void setParakey(String parakey) {
		setInternal("PARAKEY", parakey);
	}

	public String getParakey() {
		return (String) getInternal("PARAKEY");
	}

	public void setParavalue4(String paravalue4) {
		setInternal("PARAVALUE4", paravalue4);
	}

	public String getParavalue4() {
		return (String) getInternal("PARAVALUE4");
	}

	public void setParavalue3(String paravalue3) {
		setInternal("PARAVALUE3", paravalue3);
	}

	public String getParavalue3() {
		return (String) getInternal("PARAVALUE3");
	}

	public void setApplication(String application) {
		setInternal("APPLICATION", application);
	}

	public String getApplication() {
		return (String) getInternal("APPLICATION");
	}

	public void setParavalue2(String paravalue2) {
		setInternal("PARAVALUE2", paravalue2);
	}

	public String getParavalue2() {
		return (String) getInternal("PARAVALUE2");
	}

	public void setSn(String sn) {
		// ParaManager's load sets SN directly from the selected SN column.
		setInternal("SN", sn);
	}

	public String getSn() {
		return (String) getInternal("SN");
	}

	public void setParavalue1(String paravalue1) {
		setInternal("PARAVALUE1", paravalue1);
	}

	public String getParavalue1() {
		return (String) getInternal("PARAVALUE1");
	}

	public void setApptype(String apptype) {
		setInternal("APPTYPE", apptype);
	}

	public String getApptype() {
		return (String) getInternal("APPTYPE");
	}

}
