/*
 * Reads every row of a dictionary table, ordered by ID then ORDER_NUM, and writes a Java interface
 * of String constants to a file at the root of drive D. A row whose PARENT_ID is "0" starts a
 * group, written as a comment holding its value plus a constant named after its code. The rows
 * after it become numbered constants under that group's name. The connection is closed and cleared
 * in the finally block.
 */
package com.org.framework.util;

import com.org.framework.common.DBFactory;
import com.org.framework.common.QuerySet;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class GenerateDicUtil {

	/**
	 *	字典常量生成工具
	 */
	public static void main(String[] args) throws Exception {
		generate("DIC_TREE", "DicConstant");	
	}
	
	public static void generate(String tablename, String className) throws Exception {
		DBFactory factory = new DBFactory();
		// When Pub.empty reports an argument empty, the table falls back to DIC_TREE and the class
		// name to DicConstant.
		String tName = Pub.empty(tablename)?"DIC_TREE":tablename;
		String cName = Pub.empty(className)?"DicConstant":className;
		
		try {
			String sql = "SELECT DIC_CODE,PARENT_ID, DIC_CODE, DIC_VALUE FROM "+tName.toUpperCase()+" ORDER BY ID,ORDER_NUM";
			QuerySet qs = factory.select(null, sql);
			
			// An existing file is deleted and recreated, so each run replaces the earlier output
			// rather than appending to it.
			File file = new File("D:\\"+cName+".java");
			if(!file.exists()){
				file.createNewFile();
			}else{
				file.delete();
				file.createNewFile();
			}
			
			FileWriter fw = new FileWriter(file);
			
			PrintWriter pw = new PrintWriter(fw);
			pw.println("package com.org.dms.common;");
			pw.println("public interface "+cName+" {");
			if(qs.getRowCount()>0){
				String pName="";
				int count = 0;
				for(int i=0;i<qs.getRowCount();i++){
					// pName and count carry over between rows, so children must come after their
					// parent in ID order to be numbered under the right group.
					if(qs.getString(i+1, "PARENT_ID").equals("0")){ //如果为父节点，构建注释
						pw.println("\t//"+new String(qs.getString(i+1, "DIC_VALUE")));
						pName = qs.getString(i+1,"DIC_CODE").toUpperCase();
						pw.println("\tpublic final static String "+pName+"=\""+pName+"\";");
						count=0;
					}else{
						count++;
						// The counter is padded to two digits: the third child of parent SEX
						// becomes SEX_03, and the twelfth becomes SEX_12.
						pw.println("\tpublic final static String "+pName+"_"+(count<10?"0"+count:count)+" = \""+qs.getString(i+1, "DIC_CODE")+"\"; //"+new String(qs.getString(i+1, "DIC_VALUE")));
					}
				}
			}
			pw.println("}");
			fw.flush();
			pw.flush();
			pw.close();
			fw.close();
		} catch (Exception e) {
			e.printStackTrace(System.out);
		} finally {
			if (factory != null) {
				factory.getConnection().close();
				factory.setConnection(null);
			}
			factory.setFactory(null);
			factory = null;
		}
	}
}
