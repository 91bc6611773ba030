/*
 * Creates, updates and searches alert rows in ALERT_INFO through a DBFactory, using AlertInfoVO
 * for writes and hand-built SQL for reads. alertInsert stores an alert as 101301, alertKnown sets
 * 101302 and alertFinish sets 101303. The two list searches return only rows not yet at 101303
 * whose CREATE_TIME plus OVERRUN hours has passed. The write methods turn any exception into
 * false, while the searches let exceptions propagate. Every user-supplied value passes through
 * escapeSql before being joined into SQL.
 */
package com.org.framework.alertmsg;

import com.org.framework.common.BaseResultSet;
import com.org.framework.common.DBFactory;
import com.org.framework.common.PageManager;
import com.org.framework.common.Role;
import com.org.framework.common.SequenceUtil;
import com.org.framework.common.User;
import com.org.framework.util.Pub;

public class AlertManager {

	
	
	/**
	 * 警讯完成
	 */
	public static boolean alertFinish(DBFactory factory,User user,String XH){
		// The new object carries XH plus the completion user, time and status. Any failure,
		// including a null user, is returned as false rather than thrown.
		try{
		AlertInfoVO vo=new AlertInfoVO();
			vo.setAlertFinish(user.getAccount());
			vo.setAlertFinishtime(Pub.getCurrentDate());
			vo.setAlertStatus("101303");
			vo.setXh(XH);
			factory.update(vo);
			return true;}
		catch(Exception e){
			return false;
		}
	}
	
	/**
	 * 警讯新增
	 * @param vo
	 *插入警讯的vo
	 */
	public static boolean alertInsert(DBFactory factory,AlertInfoVO vo){
		try{
			// The caller's XH, CREATE_TIME and ALERT_STATUS are replaced, so every inserted alert
			// starts at 101301 with a fresh number.
			vo.setXh(SequenceUtil.getCommonSerivalNumber(factory));
			vo.setCreateTime(Pub.getCurrentDate());
			vo.setAlertStatus("101301");
			factory.insert(vo);
			return true;
		}catch(Exception e){
			return false;
		}
		
	}
	/**
	 * 警讯已阅
	 */
	public static boolean alertKnown(DBFactory factory,String XH){
		try{
			AlertInfoVO vo=new AlertInfoVO();
			vo.setAlertStatus("101302");
			vo.setXh(XH);
			factory.update(vo);}
		catch(Exception e){
			return false;
		}
		// Unlike alertFinish, true is returned after the try block, with the same outcome.
		return true;
	}
	
	/**
	 * 警讯查询
	 * @throws Exception
	 */
	public static BaseResultSet alertSearch(DBFactory factory,User user,String mode,PageManager page) throws Exception{
		
		// When mode is "1", only rows at 101301 are kept; any other value also keeps rows at
		// 101302. A null mode throws NullPointerException.
		String sql="";
		//查询条件：待办；判断条件为-----（处理人为用户或处理单位为结办人所在单位）
		if(mode.equals("1")){
			  // In Oracle, adding a number to a date adds days, so OVERRUN/24 turns hours into
			  // days. The parenthesis opened here stays open for the role terms.
			  sql="SELECT XH , ALERT_TITLE ,BUS_PK, LINKURL,ALERT_TYPE from ALERT_INFO WHERE ALERT_STATUS=101301 AND SYSDATE>=CREATE_TIME+OVERRUN/24 AND (ALERT_PERSON='"+escapeSql(user.getAccount())+"' or ALERT_ORG='"+escapeSql(user.getOrgId())+"' ";
		}
		//查询条件：代办提醒；判断条件为-----（处理人为用户或处理单位为结办人所在单位）  已关闭的除外
		else{
			 sql="SELECT XH , ALERT_TITLE,  BUS_PK, LINKURL,ALERT_TYPE from ALERT_INFO where ALERT_STATUS<>101303 and SYSDATE>=CREATE_TIME+OVERRUN/24 AND (ALERT_PERSON='"+escapeSql(user.getAccount())+"' or ALERT_ORG='"+escapeSql(user.getOrgId())+"' ";
		}
				//处理角色------查询该用户对应的角色信息
				Role[] role = user.getRoles();
				// A null array and null entries are skipped. For example, roles R1 and R2 extend
				// the group to "... or ALERT_ORG='o' OR ALERT_ROLE='R1' OR ALERT_ROLE='R2' )".
				if(role!=null){
					for(int i=0;i<role.length;i++){
						if(role[i]!=null){
							sql=sql+" OR ALERT_ROLE='"+escapeSql(role[i].getRoleId())+"' ";		
						}
					}
				}
	
			   // Closing the group here makes the status and time filters apply to every owner
			   // match, not just the last OR term.
			   sql=sql+")";
			//排序
			   sql=sql+" ORDER BY CREATE_TIME DESC";
				
		BaseResultSet bs = factory.select(sql,page);
		bs.setFieldDic("ALERT_TYPE", "TXLX");
		return bs; 
	}
	
	/**
	 * 警讯查询（代办任务与信息各取最早的5条）
	 * @throws Exception
	 */
	public static BaseResultSet alertSearchTaskAndMsg(DBFactory factory,User user,String mode,PageManager page) throws Exception{
		
		String sql="";
		//判断条件为-----（处理人为用户或处理单位为结办人所在单位）
		
		//(代办任务)
		sql=" SELECT * FROM( SELECT XH,DESR, ALERT_TITLE,  BUS_PK, LINKURL,ALERT_TYPE,CREATE_TIME,CREATE_USER,CREATE_ORGID FROM ALERT_INFO  WHERE ALERT_TYPE = 101401 AND ALERT_STATUS <> 101303 AND SYSDATE >= CREATE_TIME+OVERRUN/24  AND (ALERT_PERSON='"+escapeSql(user.getAccount())+"' or ALERT_ORG='"+escapeSql(user.getOrgId())+"' ";
		
		//查询条件：代办提醒；判断条件为-----（处理人为用户或处理单位为结办人所在单位）  已关闭的除外
		//处理角色------查询该用户对应的角色信息
		Role[] role = user.getRoles();
		if(role!=null){
			for(int i=0;i<role.length;i++){
				if(role[i]!=null){
					sql=sql+" OR ALERT_ROLE='"+escapeSql(role[i].getRoleId())+"' ";		
				}
			}
		}
		
		sql=sql+")";
		//排序
		sql=sql+" ORDER BY CREATE_TIME ASC ";
		
		// ROWNUM is applied outside the ordered subquery, so Oracle limits the rows after sorting.
		// Each half therefore yields its five oldest rows, and UNION ALL returns up to ten.
		sql=sql+" ) WHERE ROWNUM<=5";
		sql=sql+" UNION ALL ";
		sql=sql+" SELECT * FROM(";
		
		
		
		//信息
    	sql=sql+"SELECT XH , DESR,ALERT_TITLE,  BUS_PK, LINKURL,ALERT_TYPE,CREATE_TIME,CREATE_USER,CREATE_ORGID FROM ALERT_INFO  WHERE ALERT_TYPE = 101402 AND ALERT_STATUS <> 101303 AND SYSDATE >= CREATE_TIME+OVERRUN/24 AND (ALERT_PERSON='"+escapeSql(user.getAccount())+"' or ALERT_ORG='"+escapeSql(user.getOrgId())+"' ";
		
		//查询条件：代办提醒；判断条件为-----（处理人为用户或处理单位为结办人所在单位）  已关闭的除外
		//处理角色------查询该用户对应的角色信息
		if(role!=null){
			for(int i=0;i<role.length;i++){
				if(role[i]!=null){
					sql=sql+" OR ALERT_ROLE='"+escapeSql(role[i].getRoleId())+"' ";		
				}
			}
		}
		
		sql=sql+")";
		//排序
		sql=sql+" ORDER BY CREATE_TIME ASC ";
		
		sql=sql+" ) WHERE ROWNUM<=5";
		
		
		
		
		// After the select, type codes are bound to TXLX, the creation time is formatted and the
		// creator and org columns are bound for display.
		BaseResultSet bs = factory.select(sql,page);
		bs.setFieldDic("ALERT_TYPE", "TXLX");
        bs.setFieldDateFormat("CREATE_TIME","yyyy-MM-dd HH:mm:ss");
	    bs.setFieldUserID("CREATE_USER");  
		bs.setFieldOrgDeptSimpleName("CREATE_ORGID");
		return bs; 
	}
	
	
	
	//代办消息详细信息
	public static BaseResultSet alertSearchInfo(DBFactory factory,PageManager page, String xh) throws Exception{

		String sql = "";
		//信息
		sql = "SELECT XH,DESR,ALERT_STATUS,BUS_TYPE,ALERT_TYPE,ALERT_KIND,ALERT_TITLE,BUS_PK,CREATE_USER,CREATE_TIME,CREATE_ORGID FROM ALERT_INFO WHERE XH='" + escapeSql(xh) + "'";
		BaseResultSet bs = factory.select(sql,page);
		bs.setFieldDic("ALERT_TYPE","TXLX");
		bs.setFieldDateFormat("CREATE_TIME","yyyy-MM-dd HH:mm:ss");
		bs.setFieldUserID("CREATE_USER");
		bs.setFieldOrgDeptSimpleName("CREATE_ORGID");
		return bs;
	}
	
	//转义单引号，防止拼接SQL时注入
	private static String escapeSql(String value){
		// String.valueOf turns null into the text null, so a null id becomes the literal 'null'
		// instead of throwing. Each quote is doubled, so it's becomes it''s.
		return String.valueOf(value).replace("'", "''");
	}
}
