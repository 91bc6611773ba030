/*
 * Serializable settings for one report: its type, the row and column grouping field spec, the
 * number of grouping fields derived from that spec, the u column index, and two maps for v column
 * and column settings. The constructor derives the field count once, and later setters do not
 * recompute it.
 */
package com.org.framework.sa;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class Reporter implements java.io.Serializable {

    private static final long serialVersionUID = 1245789637667908927L;
    /**
     * 报表类型
     */
    private String type = "1";
    /**
     * 行列分组字段设置
     */
    private String rcCol = "";
    /**
     * 行列分组字段个数
     */
    private int rcColNum = 1;
    /**
     * u列列序
     */
    private int uColIndex = 0;

    public int getuColIndex() {
        return uColIndex;
    }

    public void setuColIndex(int uColIndex) {
        this.uColIndex = uColIndex;
    }
    /**
     * v列设置
     */
    private LinkedHashMap<String, String> hm_v = null;
    /**
     * 配置报表列
     */
    private HashMap<String, String> hm_c = null;

    public HashMap<String, String> getHm_c() {
        return hm_c;
    }

    public void setHm_c(HashMap<String, String> hm_c) {
        this.hm_c = hm_c;
    }

    /**
     * Returned as a LinkedHashMap, which keeps the order in which entries were added.
     */
    public LinkedHashMap<String, String> getHm_v() {
        return hm_v;
    }

    public void setHm_v(LinkedHashMap<String, String> hm_v) {
        this.hm_v = hm_v;
    }

    /**
     * 构造方法
     */
    public Reporter(String type, String rcCol, int uColIndex) {
        setType(type);
        setRcCol(rcCol);
        setuColIndex(uColIndex);
        // A null spec counts as one grouping field.
        if (rcCol == null) {
            setRcColNum(1);
        } else {
            // Counts comma-separated items before the first '#'. For example, "a,b,c#x" gives
            // "a,b,c", which is 3 fields, and "" also gives 1.
            setRcColNum(rcCol.split("#")[0].split(",").length);
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRcCol() {
        return rcCol;
    }

    public void setRcCol(String rcCol) {
        // Does not update rcColNum, so call setRcColNum as well if the field count must match the
        // new spec.
        this.rcCol = rcCol;
    }

    public int getRcColNum() {
        return rcColNum;
    }

    public void setRcColNum(int rcColNum) {
        this.rcColNum = rcColNum;
    }
}
