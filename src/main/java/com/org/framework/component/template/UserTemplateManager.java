/*
 * Loads page templates once, when the singleton is created, from every regular file in
 * WEB-INF/conf/template under the configured web root. Each file is parsed as XML, and thirteen
 * values under template/path are copied into a UserTemplate. The template is stored under the file
 * name up to its first dot. synchronize does nothing, so this instance never picks up later file
 * changes; getTemplateID only reads the table.
 */
package com.org.framework.component.template;

import com.org.framework.common.UserTemplate;
import com.org.framework.common.cache.Cache;
import com.org.framework.plugin.SysConfig;
import com.org.framework.util.Pub;

import java.io.File;
import java.util.Hashtable;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;

public class UserTemplateManager implements Cache
{
	private Hashtable<String, UserTemplate> templatetable;

	/** singleton instance */
	private static UserTemplateManager instance;
	private static Logger log = Logger.getLogger("UserTemplateManager");


	private UserTemplateManager()
	{
		templatetable = new Hashtable<String, UserTemplate>();
		init();
	}

	@Override
	public void synchronize(String data, int action)
	{
	}


	private void init()
	{
		try{
			
			File templatePath = new File(SysConfig.getWEB_ROOT_PATH()+"/WEB-INF/conf/template");
			File[] userTemplates = templatePath.listFiles(); 
			// listFiles returns null when the directory is missing or unreadable. That takes the
			// else branch and leaves the table empty.
			if(userTemplates != null)
			{
				for(int i = 0;i<userTemplates.length;i++)
				{
					if(userTemplates[i].isFile())
					{
						try{
						
							// External general and parameter entities are switched off before
							// reading, so a template cannot pull in outside content.
							SAXReader saxReader = new SAXReader();
							// 禁止解析外部实体
							saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
							saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
							Document document = saxReader.read(userTemplates[i]);
							UserTemplate userTemplate = new UserTemplate();
							// Each lookup assumes its element exists. A missing one makes getText
							// throw, and the per-file catch logs it and skips that template, so a
							// template is stored with all thirteen values or not at all.
							Node any=document.selectSingleNode("//template//path//top");
							userTemplate.setTopURL(any.getText());
							any=document.selectSingleNode("//template//path//submenu");
							userTemplate.setSubmenuURL(any.getText());
							any=document.selectSingleNode("//template//path//childmenu");
							userTemplate.setChildmenuURL(any.getText());
							any=document.selectSingleNode("//template//path//skip");
							userTemplate.setSkipURL(any.getText());
							any=document.selectSingleNode("//template//path//pagearea");
							userTemplate.setPageareaURL(any.getText());
							any=document.selectSingleNode("//template//path//rowsLine");
							userTemplate.setRowsLine(any.getText());
							any=document.selectSingleNode("//template//path//colsLine");
							userTemplate.setColsLine(any.getText());
							any=document.selectSingleNode("//template//path//cssFilePath");
							userTemplate.setCssFilePath(any.getText());
							any=document.selectSingleNode("//template//path//winColor");
							userTemplate.setWinColor(any.getText());
							any=document.selectSingleNode("//template//path//winTitleColor");
							userTemplate.setWinTitleColor(any.getText());
							any=document.selectSingleNode("//template//path//winCaretColor");
							userTemplate.setWinCaretColor(any.getText());
							any=document.selectSingleNode("//template//path//iColor");
							userTemplate.setIColor(any.getText());
							any=document.selectSingleNode("//template//path//ImagePath");
							// After this value the template is keyed by the name before the first
							// dot: blue.xml and blue.v2.xml both become blue, and whichever is
							// stored last wins. A name without a dot throws and the template is
							// skipped.
							userTemplate.setImagePath(any.getText());
						
						
							// 以不带扩展名的文件名作为模板ID
	 						templatetable.put(userTemplates[i].getName().substring(0, userTemplates[i].getName().indexOf(".")), userTemplate);
						}catch(Exception e)
						{
							// 一个模板出错只跳过该模板，其余模板照常加载
							log.error(userTemplates[i].getName()+": "+e);
						}
					}
				}
			}
			else
			{
				System.out.println("no userTemplate XML!");
			}
		}catch(Exception e)
		{
			log.error(e);
			e.printStackTrace(System.out);
		}
	}



	public UserTemplate getTemplateID(String templateid)
	{
		// An id rejected by Pub.empty returns null without a lookup, and so does an unknown id.
		if (Pub.empty(templateid))
			return null;
		UserTemplate res = null;
		if(null != templatetable)
			res = templatetable.get(templateid);
		
		return res;
	}

	/**
	 * Synchronized so that the directory is read only once, by a single instance.
	 */
	public static synchronized UserTemplateManager getInstance()
	{
		if (instance == null)
			instance = new UserTemplateManager();
		return instance;
	}


}
