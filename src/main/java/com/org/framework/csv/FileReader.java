package com.org.framework.csv;

import com.org.framework.common.User;
import com.org.framework.fileimport.ExcelErrors;
import com.org.framework.filestore.FileObject;
import com.org.framework.util.DateTimeUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.Sheet;
import jxl.Workbook;

/**
 * <p>模板Excel文件与导入的Excel文件，获取文件内容以数组形式给出</p>
 */
public class FileReader
{

	public FileReader()
	{
	}
	
	public static List<String[]> importXlsFile(int sheetid,int iCol1, int iRow1, FileObject file) throws Exception
	{
		List<String[]> list = new ArrayList<String[]>();
		Workbook book = Workbook.getWorkbook(new ByteArrayInputStream(file.getContent()));
		Sheet sheet = book.getSheet(sheetid);
		int rowcnt = sheet.getRows();
		int colcnt = sheet.getColumns();
		for ( int row=iRow1; row < rowcnt; row++ )
		{
			String[] obj = new String[colcnt - iCol1];
			int count =0;
			for ( int col=iCol1; col < colcnt; col++ )
			{
				String val = new String();
				Cell cell = sheet.getCell(col, row);
				if ((sheet.getCell(col, row).getType() == CellType.DATE)) {
                    DateCell dateCell = (DateCell) sheet.getCell(col, row);
                    Date date = dateCell.getDate();
                    val = DateTimeUtil.getDateTime(date, "yyyy-MM-dd");
                } else { 
                    val = cell.getContents().trim();
                }
				obj[col - iCol1] = val;
				if ( val.equals("")) 
				{
					count ++;
				}	
			}
			if ( count == colcnt - iCol1 )
			{
				return list;
			}
			list.add(obj);
		}
		return list;
	}
	
	public static List<String[]> importCsvFile(int iCol1, int iRow1, FileObject file,String charSet) throws Exception
	{
        List<String[]> list = new ArrayList<String[]>();
		BufferedReader csvReader = null;
        try {
        	if(charSet != null)
			{
	        	csvReader = new BufferedReader(new InputStreamReader(
	        		new ByteArrayInputStream(file.getContent()),charSet));
			}
        	else
			{
				csvReader = new BufferedReader(new InputStreamReader(
					new ByteArrayInputStream(file.getContent())));  
			}    
			String[] csvRow = null;
			String line = null;
			int i = 0;
			String header = csvReader.readLine();//表头
			csvRow = header.split(",");
			String[] headerCols =  new String[csvRow.length - iCol1];
			int colLen = headerCols.length;
			for (i = iCol1; i < csvRow.length; i++ )
			{
				String val = csvRow[i].trim();
				headerCols[i - iCol1] = val;
					val.equals("");
			}
			if(iRow1 == 0)//表头在首行，直接加入list
			{
				list.add(headerCols);
			}
			for(i = 0; i < iRow1 - 1;i++)
			{
				csvReader.readLine();
			}
			while((line = csvReader.readLine()) != null)
			{
				csvRow = line.split(",");
				String[] obj = new String[colLen];
				int count =0;
				// fields past the header's columns have no column to go in
				for (i = iCol1; i < csvRow.length && i - iCol1 < colLen; i++ )
				{
					String val = csvRow[i].trim();
					obj[i - iCol1] = val;
					if ( val.equals("")) 
					{
						count ++;
					}	
				}
				if ( count == csvRow.length - iCol1 )
				{
					return list;
				}
				list.add(obj);
			}
			return list;
		}
        catch(Exception e) 
        {
        	e.printStackTrace();
        	throw e;
		}
	}
	public static List<String[]> importCsvFile(int iCol1, int iRow1, FileObject file) throws Exception
	{
		return importCsvFile(iCol1, iRow1, file,null);
	}
	
	
	public static List<String> preXlsCheck(List<String[]> list,String bType,String bParams,String bRow, String bCol) throws Exception
	{
		Class[] parameterTypes = {java.lang.String.class,List.class};//数据类型
		List<String> myErrorList = new ArrayList<String>();
		Method method = null;
		Field field = null;
		try
		{
			String classpath = "com.org.dms.common.ImportXlsPreCheck";
			Class<?> methodClass = Class.forName(classpath);
			field = methodClass.getField(bType);
			String fieldName = field.getName();
			method = methodClass.getMethod(field.get(fieldName).toString(), parameterTypes);
			if(method != null)
			{
				myErrorList = (List)method.invoke(null, bParams, list);
			}
		}
		catch(NoSuchMethodException e)
		{
			method = null;
			throw e;
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			throw e;
		}
		return myErrorList;
	}
	
	public static void insertXlsCheck(List<String[]> list,String bType,String bParams,String bRow, String bCol) throws Exception
	{
		Class[] parameterTypes = {java.lang.String.class,List.class};//数据类型
		Method method = null;
		Field field = null;
		String methodName = "";
		List mylist = new ArrayList();
		try
		{
			String classpath = "com.org.dms.common.ImportXlsInsert";
			Class<?> methodClass = Class.forName(classpath);
			field = methodClass.getField(bType);
			String fieldName = field.getName();
			method = methodClass.getMethod(field.get(fieldName).toString(), parameterTypes);
			if(method != null)
			{
				methodName = method.getName();
				mylist = (List)method.invoke(null, bParams,list);
			}
		}
		catch(NoSuchMethodException e)
		{
			method = null;
			throw e;
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			throw e;
		}
	}
	
	//插入临时表
	public static void insertTmp(List<Map> list,String bType,String bParams,User user) throws Exception
	{
		Class[] parameterTypes = {List.class,User.class,java.lang.String.class};//数据类型
		Method method = null;
		Field field = null;
		String methodName = "";
		try
		{
			String classpath = "com.org.dms.common.ImportFileInsertTmp";
			Class<?> methodClass = Class.forName(classpath);
			field = methodClass.getField(bType);
			String fieldName = field.getName();
			method = methodClass.getMethod(field.get(fieldName).toString(), parameterTypes);
			if(method != null)
			{
				methodName = method.getName();
				method.invoke(null, list,user,bParams);
			}
		}
		catch(NoSuchMethodException e)
		{
			method = null;
			throw e;
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			throw e;
		}
	}
	
	//对excel中的数据进行验证
	public static List<ExcelErrors> checkTmpData(List<Map> list,String bType,String bParams,User user) throws Exception
	{
		Class[] parameterTypes = {List.class,User.class,java.lang.String.class};//数据类型
		List<ExcelErrors> myErrorList = new ArrayList<ExcelErrors>();
		Method method = null;
		Field field = null;
		try
		{
			String classpath = "com.org.dms.common.ImportFileCheckTmp";
			Class<?> methodClass = Class.forName(classpath);
			field = methodClass.getField(bType);
			String fieldName = field.getName();
			method = methodClass.getMethod(field.get(fieldName).toString(), parameterTypes);
			if(method != null)
			{
				myErrorList = (List)method.invoke(null, list, user, bParams);
			}
		}
		catch(NoSuchMethodException e)
		{
			method = null;
			throw e;
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			throw e;
		}
		return myErrorList;
	}
	
}
