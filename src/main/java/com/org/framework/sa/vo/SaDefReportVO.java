/*
 * Maps one row of the SA_DEF_REPORT table onto a BaseVO. The constructor registers every column
 * with its type flags, the formats of the date columns, the primary key and its sequence. Each
 * typed setter stores its value under the upper-case column name registered there. Each getter
 * casts what getInternal returns to String or Date.
 */
package com.org.framework.sa.vo;

import com.org.framework.base.BaseVO;

import java.util.Date;

public class SaDefReportVO extends BaseVO{
  /**
   * While this value stays the same, serialized instances remain compatible across recompiles.
   */
  private static final long serialVersionUID =   8948183294968012352L;

  /**
   * Registers the 22 columns, 20 as strings and two as dates with a format, then binds the key and
   * sets the table name.
   */
  public SaDefReportVO(){
    addField("DEPT_ID", BaseVO.OP_STRING);
    addField("MENU_NAME", BaseVO.OP_STRING);
    addField("U_COLINDEX", BaseVO.OP_STRING);
    addField("REPORT_NAME", BaseVO.OP_STRING);
    addField("COMPANY_ID", BaseVO.OP_STRING);
    addField("UPDATE_DATE", BaseVO.OP_DATE);
    // HH is the 24-hour field, so an afternoon time renders as 14:05:00 rather than 02:05:00.
    setFieldDateFormat("UPDATE_DATE", "yyyy-MM-dd HH:mm:ss");
    addField("ORDER_NO", BaseVO.OP_STRING);
    addField("CREATE_BY", BaseVO.OP_STRING);
    addField("SUM_COLUMNS", BaseVO.OP_STRING);
    addField("RC_COLUMNS", BaseVO.OP_STRING);
    addField("MEMO", BaseVO.OP_STRING);
    addField("MENU_TITLE", BaseVO.OP_STRING);
    addField("FIR_MENU", BaseVO.OP_STRING);
    addField("UPDATE_BY", BaseVO.OP_STRING);
    addField("DS", BaseVO.OP_STRING);
    addField("REPORT_TYPE", BaseVO.OP_STRING);
    addField("GRANT_ROLES", BaseVO.OP_STRING);
    // The flags are bit masks joined with OR, which makes ID both a string column and the primary
    // key.
    addField("ID", BaseVO.OP_STRING|BaseVO.TP_PK);
    addField("CREATE_DATE", BaseVO.OP_DATE);
    setFieldDateFormat("CREATE_DATE", "yyyy-MM-dd HH:mm:ss");
    addField("SEC_MENU", BaseVO.OP_STRING);
    addField("FLAG", BaseVO.OP_STRING);
    addField("MENU_EN", BaseVO.OP_STRING);

    // Ties the ID column, registered above with TP_PK, to the sequence named COMMON.
    bindFieldToSequence("ID","COMMON");
    setVOTableName("SA_DEF_REPORT");
  }
  /**
   * A setter passes its argument straight to setInternal, null included, under the column name
   * registered in the constructor.
   */
  public void setDept_id(String dept_id){
    setInternal("DEPT_ID",dept_id);
  }
  public String getDept_id(){
    return (String)getInternal("dept_id");
  }
  public void setMenu_name(String menu_name){
    setInternal("MENU_NAME",menu_name);
  }
  public String getMenu_name(){
    return (String)getInternal("menu_name");
  }
  public void setU_colindex(String u_colindex){
    setInternal("U_COLINDEX",u_colindex);
  }
  public String getU_colindex(){
    return (String)getInternal("u_colindex");
  }
  public void setReport_name(String report_name){
    setInternal("REPORT_NAME",report_name);
  }
  public String getReport_name(){
    return (String)getInternal("report_name");
  }
  public void setCompany_id(String company_id){
    setInternal("COMPANY_ID",company_id);
  }
  public String getCompany_id(){
    return (String)getInternal("company_id");
  }
  /**
   * Takes a java.util.Date, which matches the OP_DATE type and pattern set for UPDATE_DATE in the
   * constructor.
   */
  public void setUpdate_date(Date update_date){
    setInternal("UPDATE_DATE", update_date);
  }
  /**
   * The cast throws ClassCastException if a non-Date object is stored under the key it reads.
   */
  public Date getUpdate_date(){
    return (Date)getInternal("update_date");
  }
  public void setOrder_no(String order_no){
    setInternal("ORDER_NO",order_no);
  }
  public String getOrder_no(){
    return (String)getInternal("order_no");
  }
  public void setCreate_by(String create_by){
    setInternal("CREATE_BY",create_by);
  }
  public String getCreate_by(){
    return (String)getInternal("create_by");
  }
  public void setSum_columns(String sum_columns){
    setInternal("SUM_COLUMNS",sum_columns);
  }
  public String getSum_columns(){
    return (String)getInternal("sum_columns");
  }
  public void setRc_columns(String rc_columns){
    setInternal("RC_COLUMNS",rc_columns);
  }
  public String getRc_columns(){
    return (String)getInternal("rc_columns");
  }
  public void setMemo(String memo){
    setInternal("MEMO",memo);
  }
  public String getMemo(){
    return (String)getInternal("memo");
  }
  public void setMenu_title(String menu_title){
    setInternal("MENU_TITLE",menu_title);
  }
  public String getMenu_title(){
    return (String)getInternal("menu_title");
  }
  public void setFir_menu(String fir_menu){
    setInternal("FIR_MENU",fir_menu);
  }
  public String getFir_menu(){
    return (String)getInternal("fir_menu");
  }
  public void setUpdate_by(String update_by){
    setInternal("UPDATE_BY",update_by);
  }
  public String getUpdate_by(){
    return (String)getInternal("update_by");
  }
  public void setDs(String ds){
    setInternal("DS",ds);
  }
  public String getDs(){
    return (String)getInternal("ds");
  }
  public void setReport_type(String report_type){
    setInternal("REPORT_TYPE",report_type);
  }
  public String getReport_type(){
    return (String)getInternal("report_type");
  }
  public void setGrant_roles(String grant_roles){
    setInternal("GRANT_ROLES",grant_roles);
  }
  public String getGrant_roles(){
    return (String)getInternal("grant_roles");
  }
  /**
   * Sets the primary key value directly, even though the constructor also binds ID to the COMMON
   * sequence.
   */
  public void setId(String id){
    setInternal("ID",id);
  }
  public String getId(){
    return (String)getInternal("id");
  }
  /**
   * Uses the same Date type and the same yyyy-MM-dd HH:mm:ss pattern as UPDATE_DATE.
   */
  public void setCreate_date(Date create_date){
    setInternal("CREATE_DATE", create_date);
  }
  public Date getCreate_date(){
    return (Date)getInternal("create_date");
  }
  public void setSec_menu(String sec_menu){
    setInternal("SEC_MENU",sec_menu);
  }
  public String getSec_menu(){
    return (String)getInternal("sec_menu");
  }
  public void setFlag(String flag){
    setInternal("FLAG",flag);
  }
  public String getFlag(){
    return (String)getInternal("flag");
  }
  public void setMenu_en(String menu_en){
    setInternal("MENU_EN",menu_en);
  }
  /**
   * Like the other string getters it casts to String, so only a String or null can be stored under
   * the key it reads.
   */
  public String getMenu_en(){
    return (String)getInternal("menu_en");
  }
}
