/*
 * Value object for one division record. Its values live in BaseVO's internal field map rather than
 * in Java fields. The constructor declares each field name with its kind, binds LX to the XZZZJB
 * dictionary, sets the CXRQ text pattern and names the table. Every accessor then reads or writes
 * that map by field name.
 */
package com.org.framework.component.orgmanage.org_xzqh;

import com.org.framework.base.BaseVO;

import java.util.Date;

public class OrgXzqhVO extends BaseVO
{
	private static final long serialVersionUID = 3709880792418380842L;
	public OrgXzqhVO()
	{
		super.addField("DM", BaseVO.getTpPk());
		super.addField("MC", BaseVO.getOpString());
		super.addField("JC", BaseVO.getOpString());
		super.addField("LX", BaseVO.getOpString());
		super.addField("SJBH", BaseVO.getOpString());
		super.addField("YWLX", BaseVO.getOpString());
		super.addField("CXRQ", BaseVO.getOpDate());
		super.addField("CXBS", BaseVO.getOpString());
		super.addField("MCSPELL", BaseVO.getOpString());
		super.addField("MCASPELL", BaseVO.getOpString());
		super.bindFieldToDic("LX", "XZZZJB");
		super.setFieldDateFormat("CXRQ", "yyyy-MM-dd HH:mm:ss");
		super.setVOTableName("ORG_XZQH"); // 设置VO对应的表名
	}

	/**
	 * MCSPELL and MCASPELL are declared in the constructor like the others but are read and
	 * written only through this pair of accessors.
	 */
	public void setMcSpell(String value)
	{
		super.setInternal("MCSPELL", value);
	}
	public String getMcSpell()
	{
		return (String) super.getInternal("MCSPELL");
	}

	public void setMcAspell(String value)
	{
		super.setInternal("MCASPELL", value);
	}
	public String getMcAspell()
	{
		return (String) super.getInternal("MCASPELL");
	}

	public void setDm(String value)
	{
		super.setInternal("DM", value);
	}
	
	public void setMc(String value)
	{
		super.setInternal("MC", value);
	}
	
	public void setJc(String value)
	{
		super.setInternal("JC", value);
	}
	
	public void setLx(String value)
	{
		super.setInternal("LX", value);
	}
	
	public void setSjdm(String value)
	{
		super.setInternal("SJDM", value);
	}
	
	public String getSjdm()
	{
		return (String) super.getInternal("SJDM");
	}

	public void setSjbh(String value)
	{
		super.setInternal("SJBH", value);
	}
	
	public void setYwlx(String value)
	{
		super.setInternal("YWLX", value);
	}
	
	public void setCxrq(Date value)
	{
		super.setInternal("CXRQ", value);
	}
	
	public void setCxbs(String value)
	{
		super.setInternal("CXBS", value);
	}
	
	/**
	 * Each getter casts the stored object, so it relies on the matching setter having stored that
	 * type: String for the text fields, Date for CXRQ.
	 */
	public String getDm()
	{
		return (String) super.getInternal("DM");
	}

	public String getMc()
	{
		return (String) super.getInternal("MC");
	}

	public String getJc()
	{
		return (String) super.getInternal("JC");
	}

	public String getLx()
	{
		return (String) super.getInternal("LX");
	}

	public String getSjbh()
	{
		return (String) super.getInternal("SJBH");
	}

	public String getYwlx()
	{
		return (String) super.getInternal("YWLX");
	}

	public Date getCxrq()
	{
		return (Date) super.getInternal("CXRQ");
	}

	public String getCxbs()
	{
		return (String) super.getInternal("CXBS");
	}


}
