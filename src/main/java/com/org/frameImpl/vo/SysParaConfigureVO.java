/*
 * Maps one row of the SYS_PARA_CONFIGURE table onto the inherited BaseVO field store. The
 * constructor registers ten string columns, marks SN as the key, binds SN to the COMMON sequence
 * and names the table. Each setter writes its value under the column name with setInternal, and
 * each getter reads back with getInternal and casts the result to String. All row state lives in
 * that inherited store.
 */
package com.org.frameImpl.vo;

import com.org.framework.base.BaseVO;

public class SysParaConfigureVO extends BaseVO {

    private static final long serialVersionUID = -7865638304066062100L;

    /**
     * Every column is registered as OP_STRING, which matches the String parameters of the setters
     * and the String casts in the getters.
     */
    @SuppressWarnings("deprecation")
    public SysParaConfigureVO() {
        addField("MEMO", BaseVO.OP_STRING);// 备注
        addField("PARANAME", BaseVO.OP_STRING);// 参数名称
        addField("PARAKEY", BaseVO.OP_STRING);// 参数键
        addField("PARAVALUE4", BaseVO.OP_STRING);// 参数值4
        addField("PARAVALUE3", BaseVO.OP_STRING);// 参数值3
        addField("APPLICATION", BaseVO.OP_STRING);// 应用
        addField("PARAVALUE2", BaseVO.OP_STRING);// 参数值2
        // SN is the only field registered with TP_PK, as the key. It is also the field bound to a
        // sequence below.
        addField("SN", BaseVO.OP_STRING|BaseVO.TP_PK);// 序号
        addField("PARAVALUE1", BaseVO.OP_STRING);// 参数值1
        addField("APPTYPE", BaseVO.OP_STRING);// 应用类别
        // Runs after SN has been registered, tying the key column to the sequence named COMMON.
        bindFieldToSequence("SN", "COMMON");
        setVOTableName("SYS_PARA_CONFIGURE");// 设置vo对应表名
    }

    public void setMemo(String memo) {
        setInternal("MEMO", memo);
    }

    /**
     * The cast passes a null stored value through as null, but throws ClassCastException if a
     * non-String object is stored under the key.
     */
    public String getMemo() {
        return (String) getInternal("memo");
    }

    public void setParaname(String paraname) {
        setInternal("PARANAME", paraname);
    }

    public String getParaname() {
        return (String) getInternal("paraname");
    }

    public void setParakey(String parakey) {
        setInternal("PARAKEY", parakey);
    }

    public String getParakey() {
        return (String) getInternal("parakey");
    }

    public void setParavalue4(String paravalue4) {
        setInternal("PARAVALUE4", paravalue4);
    }

    public String getParavalue4() {
        return (String) getInternal("paravalue4");
    }

    public void setParavalue3(String paravalue3) {
        setInternal("PARAVALUE3", paravalue3);
    }

    public String getParavalue3() {
        return (String) getInternal("paravalue3");
    }

    public void setApplication(String application) {
        setInternal("APPLICATION", application);
    }

    public String getApplication() {
        return (String) getInternal("application");
    }

    public void setParavalue2(String paravalue2) {
        setInternal("PARAVALUE2", paravalue2);
    }

    public String getParavalue2() {
        return (String) getInternal("paravalue2");
    }

    /**
     * A value set here lands in the same key column that the constructor bound to the COMMON
     * sequence.
     */
    public void setSn(String sn) {
        setInternal("SN", sn);
    }

    public String getSn() {
        return (String) getInternal("sn");
    }

    public void setParavalue1(String paravalue1) {
        setInternal("PARAVALUE1", paravalue1);
    }

    public String getParavalue1() {
        return (String) getInternal("paravalue1");
    }

    public void setApptype(String apptype) {
        setInternal("APPTYPE", apptype);
    }

    public String getApptype() {
        return (String) getInternal("apptype");
    }

}
