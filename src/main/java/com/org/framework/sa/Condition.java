/*
 * Serializable, cloneable holder for one report cell or column: its text, position, size, colours,
 * alignment and a nested list of summary conditions.
 */
package com.org.framework.sa;

import java.util.ArrayList;

public class Condition implements Cloneable, java.io.Serializable {

    private static final long serialVersionUID = 1L;
    public String detail;
    public int index;
    public int colIndex;
    public int x;
    public int y;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    //标题
    public String[] title = new String[1];
    public String colname;
    public String rc;
    public String colWidth;
    public String colHeight;
    public String bgColor;
    public String fontSize;
    public String fontColor;
    public String align;
    //汇总字段名
    public ArrayList<Condition> summ;
}
