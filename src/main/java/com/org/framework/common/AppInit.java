/*
 * Runs once at web-app start: it records the deploy path, then loads dictionaries, system
 * parameters and the user, company, department, role, spelling, menu and region caches.
 * Dictionaries come first; writing them to XML under the deploy path depends on the LOADINGDIC
 * parameter. The org structure is then exported as XML. Any exception is logged and swallowed, so
 * startup goes on with whatever loaded before the failure.
 */
package com.org.framework.common;

import com.org.framework.common.datasource.DBConnectionManager;
import com.org.framework.component.orgmanage.MenuManager;
import com.org.framework.component.orgmanage.OrgCompanyManager;
import com.org.framework.component.orgmanage.OrgDeptManager;
import com.org.framework.component.orgmanage.OrgDeptToXml;
import com.org.framework.component.orgmanage.OrgRoleManager;
import com.org.framework.component.orgmanage.SpellCache;
import com.org.framework.component.orgmanage.UserManager;
import com.org.framework.component.orgmanage.org_xzqh.OrgXzqhManager;
import com.org.framework.dic.Dics;
import com.org.framework.log.log;
import com.org.framework.params.ParaManager;
import com.org.framework.params.SysPara.SysParaConfigureVO;
import com.org.mvc.component.Component;

import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;

public class AppInit implements Component{
	/**
	 * Empty until init runs with a ServletContext; other code reads it through getAppPath.
	 */
	private static String appPath = "";
	@Override
	public void init(Map<String, String> paramMap) {
	}

	@Override
	public void init(Map<String, String> paramMap, ServletContext servletContext) {
		Logger lg = log.getLogger(AppInit.class);
		try{
			//获取部署路径
			String path = servletContext.getRealPath("/");
			// Strips one trailing separator so that later joins such as path+"/dic" do not double
			// it; for example "/srv/app/" becomes "/srv/app".
			if( path.charAt(path.length()-1)=='/' || path.charAt(path.length()-1)=='\\'  )
				path = path.substring(0, path.length()-1);
			setAppPath(path);
			lg.info("@DeployPath="+path);
			lg.info("@Initialize the dictionary information...");
			Dics.getInstance();//字典信息
		    lg.info("@Initialize the system parameters...");	
		    SysParaConfigureVO syspara = ParaManager.getInstance().getSysParameter("LOADINGDIC"); 
		    // The dictionary XML is written only when the LOADINGDIC parameter exists and its
		    // first value is exactly "1".
		    if(syspara !=null && syspara.getParavalue1().equals("1")){
			    lg.info("@Initialize printing dic to xml ...");
			    Dics.printDicToXml(path+"/dic");//字典写入xml文件
		    }
		    // Runs on every start, unlike the conditional write above, and uses the same dic
		    // folder.
		    Dics.createDataSourceDic(DBConnectionManager.getInstance().getDataSource(), path+"/dic");
	        lg.info("@Initialize the user...");	
			UserManager.getInstance();//初始化用户信息
		    lg.info("@Initialize the company...");	
			OrgCompanyManager.getInstance();
		    lg.info("@Initialize the department...");	
			OrgDeptManager.getInstance();
		    lg.info("@Initialize the system role...");	
			OrgRoleManager.getInstance();
			lg.info("@Initialize the spelling dic...");	
			SpellCache.getInstance();
			lg.info("@Initialize the menu...");	
			MenuManager.getInstance();
			lg.info("@Initialize the xzqh...");	
			OrgXzqhManager.getInstance();
			// The folder code and the quoted, comma-separated list are passed as literal strings.
			OrgDeptToXml.exportAllXml(path,"ZZJG","'1','2','3','4'");
			lg.info("@System information initialized...");	
			lg.info("@Copy Right：owner@company.example...");	
			lg.info("@Author：developer@company.example...");	
		}catch(Exception e)
		{
			// The exception is not rethrown, so the container still sees a successful start and
			// the later caches stay unloaded.
			lg.error(e);
			e.printStackTrace();
		}
	}

	@Override
	public void destroy() {
	}

	public static String getAppPath() {
		return appPath;
	}

	public static void setAppPath(String appPath) {
		AppInit.appPath = appPath;
	}

}
