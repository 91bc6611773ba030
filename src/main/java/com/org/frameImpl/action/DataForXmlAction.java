/*
 * Regenerates the XML data files under the application path through DomManager, either all of them
 * or one chosen by the dataName parameter. Errors are recorded in atx and printed, not rethrown.
 */
package com.org.frameImpl.action;

import com.org.framework.common.AppInit;
import com.org.framework.dataxml.DomManager;
import com.org.framework.util.Pub;
import com.org.mvc.context.ActionContext;
import com.org.mvc.context.RequestWrapper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 配置xml文件功能
 * 1.生成全部配置文件
 * 2.生成指定名称的配置文件
 */
public class DataForXmlAction {

	private ActionContext atx = ActionContext.getContext();
	public static Log log = LogFactory.getLog(DataForXmlAction.class);

	/**
	 * 功能：生成全部xml文件
	 * @throws Exception
	 */
	public void generateXml() throws Exception {
		try {
			String filepath = AppInit.getAppPath();
			// A missing application path stops generation before DomManager is called.
			if(filepath == null || "".equals(filepath)){
				throw new Exception("请输入文件生成路径");
			}
			DomManager.generateAllXml(filepath);
			atx.setOutMsg("", "生成全部数据文件成功！");
		}catch (Exception e) {
			atx.setException(e);
			e.printStackTrace();
		} 
	}

	/**
	 * 功能：生成指定名称的xml文件
	 * @throws Exception
	 */
	public void generateXmlByName() throws Exception {
		RequestWrapper request = atx.getRequest();
		try {
			String filepath = AppInit.getAppPath();
			//xml文件名称
			String dataName = Pub.val(request, "dataName");
			// Only the path is checked; dataName goes to DomManager as read, even when empty.
			if(filepath == null || "".equals(filepath)){
				throw new Exception("请输入文件生成路径");
			}
			DomManager.generateXmlByName(filepath, dataName);
			atx.setOutMsg("", "生成数据文件成功！");
		}catch (Exception e) {
			atx.setException(e);
			e.printStackTrace();
		} 
	}

}
