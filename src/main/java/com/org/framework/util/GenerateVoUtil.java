/*
 * Generates the source of a value-object class for a table. It runs SELECT * through the paged
 * select and reads each column's name and JDBC type from the result metadata. It then writes a
 * class extending BaseVO, whose constructor registers every column and marks the one matching pk,
 * followed by a setter and getter per column. Fields are written in HashMap iteration order, not
 * table order. convert turns underscore-separated names into the capitalized form used for the
 * class and accessor names. Errors are printed and rethrown, and the writer and connection are
 * closed in finally.
 */
package com.org.framework.util;

import com.org.framework.common.BaseResultSet;
import com.org.framework.common.DBFactory;
import com.org.framework.common.PageManager;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GenerateVoUtil {

	/**
	 *	vo生成工具
	 */
	public static void main(String[] args) throws Exception {
		generate("ORG_DEPT", "JGDM");
	}
	
	public static void generate(String tablename, String pk) throws Exception {
		Connection conn = null;
		PrintWriter pw = null;
		ResultSetMetaData rsmd = null;			
		// convert("ORG_DEPT") yields "OrgDept", so the output class is OrgDeptVO.
		String voName = convert(tablename);
		
		try {
			DBFactory factory = new DBFactory();
			conn = factory.getConnection();
			conn.setAutoCommit(false);
			
			String sql = "SELECT * FROM "+tablename.toUpperCase();
			BaseResultSet bs = factory.select(sql, new PageManager());
			rsmd = bs.getResultSet().getMetaData();
			
			HashMap<String,Integer> columnTypes = new HashMap<String, Integer>();
			for (int i=0;i<rsmd.getColumnCount();i++) {
				String columnName = rsmd.getColumnName(i+1);
				// These two column names are left out of the generated fields.
				if("ROWNUMS".equals(columnName)
				 ||"TEMPCOLUMN".equals(columnName)) {
					continue;
				}
				int columnType = rsmd.getColumnType(i+1);
				columnTypes.put(columnName, columnType);
			}
			
			File file = new File("D:\\"+voName+"VO.java");
			
			if(!file.exists()){
				file.createNewFile();
			}else{
				file.delete();
				file.createNewFile();
			}
			
			FileWriter fw = new FileWriter(file);
			
			pw = new PrintWriter(fw);
			pw.println("package com.org.vo;");
			pw.println("import com.org.framework.base.BaseVO;");
			pw.println("import java.util.Date;");
			
			pw.println("public class "+voName+"VO extends BaseVO{");
			pw.println("    public "+voName+"VO(){");
			pw.println("    \t//设置字段信息");
			
			for (Iterator<Map.Entry<String, Integer>> it = columnTypes.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, Integer> entry = it.next();		
				
				// Any type not listed in the switch, such as INTEGER, keeps OP_STRING, and NUMERIC
				// also maps to a string field.
				String type = "OP_STRING";
				switch (entry.getValue()) {
				case Types.CHAR: 
				case Types.NUMERIC:
				case Types.VARCHAR:type="OP_STRING";break;
				case Types.TIMESTAMP:
				case Types.DATE:type="OP_DATE";break;
				}
				
				// The key is the column name exactly as the metadata reports it, so pk only
				// matches a column reported in upper case.
				if(entry.getKey().equals(pk.toUpperCase())){
					pw.println("    \tthis.addField(\""+entry.getKey()+"\",BaseVO."+type+"|BaseVO.TP_PK);");
				}else{
					pw.println("    \tthis.addField(\""+entry.getKey()+"\",BaseVO."+type+");");
				}
				
				//如果为日期类型，默认设置日期的格式为：yyyy-MM-dd
				if("OP_DATE".equals(type)){
					pw.println("\t\tthis.setFieldDateFormat(\""+entry.getKey()+"\", \"yyyy-MM-dd\");");
				}
			}
			//设置主键的序列号
			pw.println("\t\tthis.bindFieldToSequence(\""+pk.toUpperCase()+"\",\"COMMON\");");
			// The table name is written in upper case, and the next println closes the
			// constructor.
			pw.println("    \tthis.setVOTableName(\""+tablename.toUpperCase()+"\");");
			pw.println("}");
			
			for (Iterator<Map.Entry<String, Integer>> it = columnTypes.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, Integer> entry = it.next();
				String name = entry.getKey().toLowerCase();
				String type = "String";
				
				switch (entry.getValue()) {
				case Types.CHAR: 
				case Types.NUMERIC:
				case Types.VARCHAR:type="String";break;
				case Types.TIMESTAMP:
				case Types.DATE:type="Date";break;
				}
				
				// A column DEPT_NAME becomes "dept_name" and then "DeptName", giving setDeptName
				// and getDeptName with a parameter also named DeptName.
				String funcName = convert(name);
				
				pw.println("\tpublic void set"+funcName.substring(0, 1).toUpperCase()+funcName.substring(1)+"("+type+" "+funcName+"){");
				// Values are stored and read under the upper-case column name, matching the keys
				// registered in the constructor.
				pw.println("\t\tthis.setInternal(\""+name.toUpperCase()+"\" ,"+funcName+" );");
				pw.println("\t}");
				pw.println("\r\n");
				pw.println("\tpublic "+type+" get"+funcName.substring(0, 1).toUpperCase()+funcName.substring(1)+"(){");
				pw.println("\t\treturn ("+type+")this.getInternal(\""+name.toUpperCase()+"\");");
				pw.println("\t}");
			}
			pw.println("}");
			fw.flush();
			pw.flush();
			pw.close();
			fw.close();
		} catch (Exception e) {
			e.printStackTrace(System.out);
			// Rethrowing lets the caller see the failure after the trace is printed.
			throw e;
		} finally {
			// Closing here also covers the path where an exception skipped the normal close above.
			if (pw != null) {
				pw.close();
			}
			if (conn != null) {
				conn.close();
			}
			conn = null;
		}
	}
	
	/**
	 * Lower-cases the name, splits it on underscores, upper-cases the first letter of each part
	 * and joins the parts.
	 */
	private static String convert(String name){
		String lower = name.toLowerCase();
		String result = "";
		for(int i=0;i<lower.split("_").length;i++){
			String part = lower.split("_")[i];
			result += part.substring(0, 1).toUpperCase() + part.substring(1);
		}
		return result;
	}
}
