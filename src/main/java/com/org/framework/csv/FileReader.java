/*
 * Turns an uploaded file's bytes into rows of strings and passes those rows to import routines
 * chosen at run time. importXlsFile reads an Excel sheet through jxl, and importCsvFile reads
 * comma-separated text. Both return one String[] per row and stop at the first all-blank row. The
 * dispatch methods each load a fixed class from com.org.dms.common, read the public field named by
 * bType to get a method name, invoke that static method and rethrow any failure.
 */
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
	
	public static List<String[]> importXlsFile(int sheetid,int startCol, int startRow, FileObject file) throws Exception
	{
		List<String[]> list = new ArrayList<String[]>();
		Workbook book = Workbook.getWorkbook(new ByteArrayInputStream(file.getContent()));
		Sheet sheet = book.getSheet(sheetid);
		int rowcnt = sheet.getRows();
		int colcnt = sheet.getColumns();
		for ( int row=startRow; row < rowcnt; row++ )
		{
			// Each row array holds only the columns from startCol on; for example, startCol 1 with
			// 5 columns gives arrays of length 4.
			String[] rowValues = new String[colcnt - startCol];
			int count =0;
			for ( int col=startCol; col < colcnt; col++ )
			{
				String val;
				Cell cell = sheet.getCell(col, row);
				// Date cells are formatted as yyyy-MM-dd instead of using their displayed text.
				if ((sheet.getCell(col, row).getType() == CellType.DATE)) {
                    DateCell dateCell = (DateCell) sheet.getCell(col, row);
                    val = DateTimeUtil.getDateTime(dateCell.getDate(), "yyyy-MM-dd");
                } else { 
                    val = cell.getContents().trim();
                }
				rowValues[col - startCol] = val;
				if ( val.equals("")) 
				{
					count ++;
				}	
			}
			// A row with every cell blank ends the read. The rows before it are returned, and that
			// row and all later rows are dropped.
			if ( count == colcnt - startCol )
			{
				return list;
			}
			list.add(rowValues);
		}
		return list;
	}
	
	public static List<String[]> importCsvFile(int startCol, int startRow, FileObject file,String charSet) throws Exception
	{
        List<String[]> list = new ArrayList<String[]>();
		BufferedReader csvReader = null;
        try {
        	// A null charSet falls back to the platform default charset.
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
			// The first line is always taken as the header, and its width from startCol fixes
			// colLen for every returned row.
			String header = csvReader.readLine();//表头
			csvRow = header.split(",");
			String[] headerCols =  new String[csvRow.length - startCol];
			int colLen = headerCols.length;
			for (i = startCol; i < csvRow.length; i++ )
			{
				String val = csvRow[i].trim();
				headerCols[i - startCol] = val;
					val.equals("");
			}
			if(startRow == 0)//表头在首行，直接加入list
			{
				list.add(headerCols);
			}
			// Data starts at zero-based line startRow. startRow 0 also returns the header, while
			// startRow 3, for example, skips two lines after the header and reads from the fourth
			// line.
			for(i = 0; i < startRow - 1;i++)
			{
				csvReader.readLine();
			}
			while((line = csvReader.readLine()) != null)
			{
				// split drops trailing empty strings, so a line with fewer fields leaves the tail
				// of rowValues null.
				csvRow = line.split(",");
				String[] rowValues = new String[colLen];
				int count =0;
				// fields past the header's columns have no column to go in
				for (i = startCol; i < csvRow.length && i - startCol < colLen; i++ )
				{
					String val = csvRow[i].trim();
					rowValues[i - startCol] = val;
					if ( val.equals("")) 
					{
						count ++;
					}	
				}
				// The end test compares blanks with this line's own field count. With startCol 0,
				// an empty line splits into one empty field, so count 1 equals 1 and the read
				// ends.
				if ( count == csvRow.length - startCol )
				{
					return list;
				}
				list.add(rowValues);
			}
			return list;
		}
        catch(Exception e) 
        {
        	e.printStackTrace();
        	throw e;
		}
	}
	public static List<String[]> importCsvFile(int startCol, int startRow, FileObject file) throws Exception
	{
		return importCsvFile(startCol, startRow, file,null);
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
			// getField finds only public fields. Field.get ignores its argument for a static
			// field, so the field's static value names the method to call.
			field = methodClass.getField(bType);
			String fieldName = field.getName();
			method = methodClass.getMethod(field.get(fieldName).toString(), parameterTypes);
			if(method != null)
			{
				// invoke with a null target needs the method to be static. It receives bParams and
				// the rows, and its result is returned as the error list.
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
			// Same dispatch against ImportXlsInsert. A missing class, field or method propagates
			// to the caller.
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
			// The target signature here is (List, User, String), and the rows are maps rather than
			// String arrays.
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
				// The invoked method's list replaces the empty default as the result.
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
