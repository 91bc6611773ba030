/*
 * Represents one row of the ALERT_INFO table as a set of named columns registered with the base
 * value object, so other code can build, insert, update and query alerts without a hand-written
 * mapping. The constructor declares every column with type flags, binds coded columns to
 * dictionaries, sets date patterns, ties ALERT_FINISH to a user id and XH to the COMMON sequence,
 * and names the table. Because this runs in the constructor, every instance carries the same field
 * set. Each typed getter and setter reads or writes one column through getInternal or setInternal,
 * keyed by the exact name given to addField. AlertManager fills these fields to move an alert
 * through its statuses.
 */
package com.org.framework.alertmsg;

import com.org.framework.base.BaseVO;

import java.util.Date;

public class AlertInfoVO extends BaseVO{

	private static final long serialVersionUID = -8202388984401083801L;
	public AlertInfoVO() {
		super();
		// Each addField call pairs a column name with type flags. The name is also the key the
		// accessors below pass to getInternal and setInternal, so renaming one means renaming the
		// other.
		this.addField("LINKURL",BaseVO.OP_STRING);
		this.addField("BUS_PK",BaseVO.OP_STRING);
		this.addField("ALERT_FINISH",BaseVO.OP_STRING);
		this.addField("ALERT_TYPE",BaseVO.OP_STRING);
		// CREATE_TIME and ALERT_FINISHTIME are the only columns registered as dates, which matches
		// their Date accessors. Every other column is held as a String.
		this.addField("CREATE_TIME",BaseVO.OP_DATE);
		// This field receives a second pattern, with hours, minutes and seconds, near the end of
		// the constructor.
		this.setFieldDateFormat("CREATE_TIME", "yyyy-MM-dd");
		this.addField("DESR",BaseVO.OP_STRING);
		this.addField("ALERT_TEAMNAME",BaseVO.OP_STRING);
		this.addField("ALERT_ORG",BaseVO.OP_STRING);
		this.addField("ALERT_PERSON",BaseVO.OP_STRING);
		// The flags are combined with bitwise OR, so XH is a string column that also carries
		// TP_PK. AlertManager's update methods set XH together with only the columns they change.
		this.addField("XH",BaseVO.OP_STRING|BaseVO.TP_PK);
		this.addField("ALERT_KIND",BaseVO.OP_STRING);
		// Although it is stored as a string, AlertManager's queries use it in
		// CREATE_TIME+OVERRUN/24, so it counts hours. For example, OVERRUN 6 on an alert created
		// at 09:00 makes it due from 15:00.
		this.addField("OVERRUN",BaseVO.OP_STRING);
		this.addField("ALERT_FINISHTIME",BaseVO.OP_DATE);
		this.setFieldDateFormat("ALERT_FINISHTIME", "yyyy-MM-dd");
		this.addField("ALERT_ROLE",BaseVO.OP_STRING);
		this.addField("CREATE_USER",BaseVO.OP_STRING);
		this.addField("BUS_TYPE",BaseVO.OP_STRING);
		this.addField("ALERT_FSID",BaseVO.OP_STRING);
		this.addField("ALERT_TITLE",BaseVO.OP_STRING);
		this.addField("ALERT_TEAMNUM",BaseVO.OP_STRING);
		this.addField("CREATE_ORGID",BaseVO.OP_STRING);
		this.addField("ORG_FLAG",BaseVO.OP_STRING);
		this.addField("FEEDBACK",BaseVO.OP_STRING);
		this.addField("ALERT_STATUS",BaseVO.OP_STRING);
		// ALERT_TYPE, ALERT_KIND, BUS_TYPE and ALERT_STATUS each use their own dictionary, while
		// ORG_FLAG and FEEDBACK share SF.
		this.bindFieldToDic("ALERT_TYPE", "TXLX");
		this.bindFieldToDic("ALERT_KIND", "TXCJLX");
		this.bindFieldToDic("BUS_TYPE", "YWLX");
		this.bindFieldToDic("ORG_FLAG","SF");
		this.bindFieldToDic("FEEDBACK","SF");
		this.bindFieldToDic("ALERT_STATUS","TXXXZT");
		// These calls come after the date-only patterns above and give both date columns a pattern
		// that includes the time of day.
		this.setFieldDateFormat("CREATE_TIME", "yyyy-MM-dd HH:mm:ss");
		this.setFieldDateFormat("ALERT_FINISHTIME", "yyyy-MM-dd HH:mm:ss");
		// AlertManager.alertFinish stores the completing user's account in this user-id-bound
		// column.
		this.bindFieldToUserid("ALERT_FINISH");
		// AlertManager.alertInsert also assigns XH explicitly, from
		// SequenceUtil.getCommonSerivalNumber, before inserting.
		this.bindFieldToSequence("XH", "COMMON");
        // ALERT_INFO is also the table that the hand-written queries in AlertManager read.
        this.setVOTableName("ALERT_INFO");		
	}
	
	
	/**
	 * 页面URL
	 * @param Linkurl
	 */
	public void setLinkurl(String Linkurl){
		// Both list searches in AlertManager return LINKURL, but alertSearchInfo does not.
		this.setInternal("LINKURL",Linkurl);
	}
	/**
	 * 页面URL
	 */
	public String getLinkurl(){
		// The cast expects a String. A value of another type stored under this key would throw
		// ClassCastException here.
		return (String)this.getInternal("LINKURL");
	}
	
	/**
	 * 业务主键
	 * @param BusPk
	 */
	public void setBusPk(String BusPk){
		this.setInternal("BUS_PK",BusPk);
	}
	/**
	 * 业务主键
	 */
	public String getBusPk(){
		return (String)this.getInternal("BUS_PK");
	}
	
	/**
	 * 完成人
	 * @param AlertFinish
	 */
	public void setAlertFinish(String AlertFinish){
		// AlertManager.alertFinish sets this to the account of the user who completes the alert.
		this.setInternal("ALERT_FINISH",AlertFinish);
	}
	/**
	 * 完成人
	 */
	public String getAlertFinish(){
		return (String)this.getInternal("ALERT_FINISH");
	}
	
	/**
	 * 消息类型101401-代办任务101402-信息
	 * @param AlertType
	 */
	public void setAlertType(String AlertType){
		// alertSearchTaskAndMsg splits its results on this column, taking up to five rows each for
		// 101401 and 101402.
		this.setInternal("ALERT_TYPE",AlertType);
	}
	/**
	 * 消息类型101401-代办任务101402-信息
	 */
	public String getAlertType(){
		return (String)this.getInternal("ALERT_TYPE");
	}
	
	/**
	 * 提醒生成时间
	 * @param CreateTime
	 */
	public void setCreateTime(Date CreateTime){
		// AlertManager.alertInsert overwrites any value set here with the current date.
		this.setInternal("CREATE_TIME",CreateTime);
	}
	/**
	 * 提醒生成时间
	 */
	public Date getCreateTime(){
		return (Date)this.getInternal("CREATE_TIME");
	}
	
	/**
	 * 备注
	 * @param Desr
	 */
	public void setDesr(String Desr){
		this.setInternal("DESR",Desr);
	}
	/**
	 * 备注
	 */
	public String getDesr(){
		return (String)this.getInternal("DESR");
	}
	
	/**
	 * 环节名称
	 * @param AlertTeamname
	 */
	public void setAlertTeamname(String AlertTeamname){
		this.setInternal("ALERT_TEAMNAME",AlertTeamname);
	}
	/**
	 * 环节名称
	 */
	public String getAlertTeamname(){
		return (String)this.getInternal("ALERT_TEAMNAME");
	}
	
	/**
	 * 处理单位
	 * @param AlertOrg
	 */
	public void setAlertOrg(String AlertOrg){
		// The list searches compare this column with the user's org id.
		this.setInternal("ALERT_ORG",AlertOrg);
	}
	/**
	 * 处理单位
	 */
	public String getAlertOrg(){
		return (String)this.getInternal("ALERT_ORG");
	}
	
	/**
	 * 处理人
	 * @param AlertPerson
	 */
	public void setAlertPerson(String AlertPerson){
		// The list searches compare this column with the user's account, and a match on person,
		// org or role is enough.
		this.setInternal("ALERT_PERSON",AlertPerson);
	}
	/**
	 * 处理人
	 */
	public String getAlertPerson(){
		return (String)this.getInternal("ALERT_PERSON");
	}
	
	/**
	 * 流水号
	 * @param Xh
	 */
	public void setXh(String Xh){
		// alertInsert replaces any value set here. alertKnown and alertFinish pass the caller's XH
		// as the only identifying value.
		this.setInternal("XH",Xh);
	}
	/**
	 * 流水号
	 */
	public String getXh(){
		return (String)this.getInternal("XH");
	}
	
	/**
	 * 业务来源
	 * @param AlertKind
	 */
	public void setAlertKind(String AlertKind){
		this.setInternal("ALERT_KIND",AlertKind);
	}
	/**
	 * 业务来源
	 */
	public String getAlertKind(){
		return (String)this.getInternal("ALERT_KIND");
	}
	
	/**
	 * 响应时限
	 * @param Overrun
	 */
	public void setOverrun(String Overrun){
		this.setInternal("OVERRUN",Overrun);
	}
	/**
	 * 响应时限
	 */
	public String getOverrun(){
		return (String)this.getInternal("OVERRUN");
	}
	
	/**
	 * 反馈时间
	 * @param AlertFinishtime
	 */
	public void setAlertFinishtime(Date AlertFinishtime){
		// Set to the current date by alertFinish.
		this.setInternal("ALERT_FINISHTIME",AlertFinishtime);
	}
	/**
	 * 反馈时间
	 */
	public Date getAlertFinishtime(){
		return (Date)this.getInternal("ALERT_FINISHTIME");
	}
	
	/**
	 * 处理角色
	 * @param AlertRole
	 */
	public void setAlertRole(String AlertRole){
		// The list searches compare this column with each of the user's role ids.
		this.setInternal("ALERT_ROLE",AlertRole);
	}
	/**
	 * 处理角色
	 */
	public String getAlertRole(){
		return (String)this.getInternal("ALERT_ROLE");
	}
	
	/**
	 * 发起人
	 * @param CreateUser
	 */
	public void setCreateUser(String CreateUser){
		this.setInternal("CREATE_USER",CreateUser);
	}
	/**
	 * 发起人
	 */
	public String getCreateUser(){
		return (String)this.getInternal("CREATE_USER");
	}
	
	/**
	 * 业务类型
	 * @param BusType
	 */
	public void setBusType(String BusType){
		this.setInternal("BUS_TYPE",BusType);
	}
	/**
	 * 业务类型
	 */
	public String getBusType(){
		return (String)this.getInternal("BUS_TYPE");
	}
	
	/**
	 * 用户ID
	 * @param AlertFsid
	 */
	public void setAlertFsid(String AlertFsid){
		this.setInternal("ALERT_FSID",AlertFsid);
	}
	/**
	 * 用户ID
	 */
	public String getAlertFsid(){
		return (String)this.getInternal("ALERT_FSID");
	}
	
	/**
	 * 提醒标题
	 * @param AlertTitle
	 */
	public void setAlertTitle(String AlertTitle){
		this.setInternal("ALERT_TITLE",AlertTitle);
	}
	/**
	 * 提醒标题
	 */
	public String getAlertTitle(){
		return (String)this.getInternal("ALERT_TITLE");
	}
	
	/**
	 * 环节id
	 * @param AlertTeamnum
	 */
	public void setAlertTeamnum(String AlertTeamnum){
		this.setInternal("ALERT_TEAMNUM",AlertTeamnum);
	}
	/**
	 * 环节id
	 */
	public String getAlertTeamnum(){
		return (String)this.getInternal("ALERT_TEAMNUM");
	}
	
	/**
	 * 发起单位
	 * @param CreateOrgid
	 */
	public void setCreateOrgid(String CreateOrgid){
		this.setInternal("CREATE_ORGID",CreateOrgid);
	}
	/**
	 * 发起单位
	 */
	public String getCreateOrgid(){
		return (String)this.getInternal("CREATE_ORGID");
	}
	
	/**
	 * 是否指定部门
	 * @param OrgFlag
	 */
	public void setOrgFlag(String OrgFlag){
		this.setInternal("ORG_FLAG",OrgFlag);
	}
	/**
	 * 是否指定部门
	 */
	public String getOrgFlag(){
		return (String)this.getInternal("ORG_FLAG");
	}
	
	/**
	 * 是否有反馈
	 * @param Feedback
	 */
	public void setFeedback(String Feedback){
		this.setInternal("FEEDBACK",Feedback);
	}
	/**
	 * 是否有反馈
	 */
	public String getFeedback(){
		return (String)this.getInternal("FEEDBACK");
	}
	
	/**
	 * 消息状态101301：待办  101302：已阅  101303：已办
	 * @param AlertStatus
	 */
	public void setAlertStatus(String AlertStatus){
		// alertInsert sets 101301, alertKnown sets 101302 and alertFinish sets 101303. The list
		// searches exclude 101303.
		this.setInternal("ALERT_STATUS",AlertStatus);
	}
	/**
	 * 消息状态101301：待办  101302：已阅  101303：已办
	 */
	public String getAlertStatus(){
		return (String)this.getInternal("ALERT_STATUS");
	}
	
}
