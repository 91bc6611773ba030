/*
 * Builds and caches value-object definitions read from XML files, and hands out fresh copies of
 * them. The constructor loads every file under the web root's WEB-INF/conf/vo folder into votable,
 * keyed by upper-cased file name; later lookups by table or class name fill the cache on demand.
 * Each definition comes from the first /VO/TABLE element, giving class, table name, owner and
 * fields, and from an optional ROW element giving values. Callers get copies through createXmlVO,
 * so cached definitions are not handed out. getInstance builds a single shared instance and
 * registers it with CacheManager.
 */
package com.org.framework.base;

import com.org.framework.common.cache.Cache;
import com.org.framework.common.cache.CacheManager;
import com.org.framework.plugin.SysConfig;
import com.org.framework.util.Pub;

import java.io.File;
import java.util.Hashtable;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 
 * <p>描述:XML实例类缓存管理模块，设计为单态</p>
 *
 */
public class XmlVOManager implements Cache
{
	/**
	 * 缓存Hashtable，表名或类名为key，BaseVO对象为value
	 */
	private Hashtable<String, BaseVO> votable;
	/**
	 * 单态模式
	 */
	private static XmlVOManager instance;
	
	/**
	 * Static and overwritten by every constructor call, so each instance uses the root path of the
	 * most recent one; createXmlVO(String) reads it to locate missing definition files.
	 */
	private static String projectPath;
	/**
	 * 构造函数
	 * @throws Exception
	 */
	public XmlVOManager() throws Exception
	{
		// Must be set before init(), which builds the folder path from it.
		projectPath = SysConfig.getWEB_ROOT_PATH();
		init();
	}
	
	/**
	 * 初始化
	 * @throws Exception
	 */
	private void init() throws Exception
	{
		try{
			// A fresh table on each init; definitions cached earlier are dropped.
			votable = new Hashtable<String,BaseVO>();
			File xmlpath = new File(projectPath+"/WEB-INF/conf/vo");
			File[] xmls = xmlpath.listFiles();
			// listFiles() returns null when the folder is missing or unreadable, and the cache
			// then stays empty instead of failing.
			if ( xmls!=null )
			{
				for(int i=0;i<xmls.length;i++)
				{
					if( xmls[i].isFile() )
					{
						SAXReader saxReader = new SAXReader();
						Document document = saxReader.read(xmls[i]);
						// The key is the file name without its last extension, upper-cased; for
						// example "user.xml" becomes "USER".
						BaseVO vo = createVODefinition(document, xmls[i].getName().substring(0,xmls[i].getName().lastIndexOf(".")).toUpperCase());
						votable.put(xmls[i].getName().substring(0,xmls[i].getName().lastIndexOf(".")).toUpperCase(), vo);
					}
				}
			}
		}catch(Exception e){
			if( SysConfig.isDebug )
			{
				System.out.println(e.getMessage());
				e.printStackTrace(System.out);
			}
			// The exception is rethrown after the debug print, so one bad file aborts the
			// constructor and getInstance.
			throw e;
		}
	}
	
	/**
	 * 根据xml配置文件定义实例
	 * @param document
	 * @return
	 * @throws Exception
	 */
	protected BaseVO createVODefinition(Document document) throws Exception
	{
		BaseVO vo = null;
		//如果有TABLE节点
		List<?> tables = document.selectNodes("/VO/TABLE");
		if(tables!=null && tables.size()> 0)
		{
			//读取第一个表
			Element emTable = (Element)tables.get(0);
			//获取表对应的VO
			String classname = emTable.attribute("class")==null? null : emTable.attribute("class").getText().trim();
			// Only a subclass named in the class attribute is loaded reflectively and cached under
			// its upper-cased class name; an empty attribute or BaseVO itself falls back to a
			// plain BaseVO that is not cached here.
			if(!Pub.empty(classname) && !classname.equals(BaseVO.class.getName()))
			{
				// The named class needs a public no-argument constructor and must extend BaseVO,
				// or this line throws.
				vo = (BaseVO) Class.forName(classname).newInstance();
				votable.put(classname.toUpperCase(), vo);
			}else{
				vo = new BaseVO();
			}
			//设置表名（默认为大写）
			vo.setVOTableName(emTable.attribute("name").getText().toUpperCase().trim());
			//数据库属主
			if(emTable.attribute("catalog")!=null && emTable.attribute("catalog").getText()!=null)
				vo.setVOOwner(emTable.attribute("catalog").getText().toUpperCase().trim());
			//添加逻辑属性
			vo.addFields(emTable);
		}
		
		//判断是否有row
		Element row = document.getRootElement().element("ROW");
		if( row!=null )
		{
			// ROW values are applied after the fields are added, so they land on a definition
			// whose structure is already set.
			vo.setValue(row);
		}
		
		return vo;
	}

	/**
	 * 根据xml配置文件定义实例
	 * @param document
	 * @return
	 * @throws Exception
	 */
	protected BaseVO createVODefinition(Document document, String filename) throws Exception
	{
		// Same steps as createVODefinition(Document).
		BaseVO vo = null;
		//如果有TABLE节点
		List<?> tables = document.selectNodes("/VO/TABLE");
		if(tables!=null && tables.size()> 0)
		{
			//读取第一个表
			Element emTable = (Element)tables.get(0);
			//获取表对应的VO
			String classname = emTable.attribute("class")==null? null : emTable.attribute("class").getText().trim();
			if(!Pub.empty(classname) && !classname.equals(BaseVO.class.getName()))
			{
				vo = (BaseVO) Class.forName(classname).newInstance();
				votable.put(classname.toUpperCase(), vo);
			}else{
				vo = new BaseVO();
			}
			//设置表名（默认为大写）
			vo.setVOTableName(emTable.attribute("name").getText().toUpperCase().trim());
			//数据库属主
			if(emTable.attribute("catalog")!=null && emTable.attribute("catalog").getText()!=null)
				vo.setVOOwner(emTable.attribute("catalog").getText().toUpperCase().trim());
			//添加逻辑属性
			vo.addFields(emTable);
		}
		
		//判断是否有row
		Element row = document.getRootElement().element("ROW");
		if( row!=null )
		{
			vo.setValue(row);
		}
		
		return vo;
	}
	
	/**
	 * 根据xml创建实例并赋值
	 * @param document
	 * @return
	 * @throws Exception
	 */
	public BaseVO createXmlVO(Document document) throws Exception
	{
		BaseVO vo = null;
		//如果有TABLE节点
		List<?> tables = document.selectNodes("/VO/TABLE");
		if(tables!=null && tables.size()> 0)
		{
			//读取第一个表
			Element emTable = (Element)tables.get(0);
			//获取表对应的VO
			String classname = emTable.attribute("class")==null? null : emTable.attribute("class").getText().trim();
			if(!Pub.empty(classname) && !classname.equals(BaseVO.class.getName()))
			{
				//是否已存在定义
				if(getDefinedVO(classname)!=null)
				{
					vo = createXmlVO(classname);
					//判断是否有row
					Element row = document.getRootElement().element("ROW");
					if( row!=null )
					{
						vo.clear();
						vo.setValue(row);
					}
					return vo;
				}
				// On first sight of a class, the new instance is cached as its definition, and the
				// caller gets a copy of it.
				vo = (BaseVO) Class.forName(classname).newInstance();
				votable.put(classname.toUpperCase(), vo);
			}else{
				vo = new BaseVO();
			}
			//设置表名（默认为大写）
			vo.setVOTableName( emTable.attribute("name").getText().toUpperCase().trim() );
			//数据库属主
			if(emTable.attribute("catalog")!=null &&emTable.attribute("catalog").getText()!=null )
				vo.setVOOwner(emTable.attribute("catalog").getText().toUpperCase().trim());
			//添加逻辑属性
			vo.addFields(emTable);
			if(classname!=null && getDefinedVO(classname)==vo)
				vo = createXmlVO(classname);
		}
		
		//判断是否有row
		Element row = document.getRootElement().element("ROW");
		if( row!=null )
		{
			vo.setValue(row);
		}
		
		return vo;
	}
	/**
	 * 根据表名或类名创建实例
	 * @param c 类名
	 * @return
	 * @throws Exception 如果找不到实例定义将抛出异常
	 */
	public BaseVO createXmlVO(Class<?> c) throws Exception
	{
		return createXmlVO( c.getName() );
	}
	/**
	 * 根据表名或类名创建实例
	 * @param name 对应xml中实体的name属性
	 * @return
	 * @throws Exception 如果找不到实例定义将抛出异常
	 */
	public BaseVO createXmlVO(String name) throws Exception
	{
		// Keys are case-insensitive because getDefinedVO upper-cases them; "User" and "USER" find
		// the same entry.
		BaseVO vo = getDefinedVO(name);
		//如果没有定义，则寻找xml解释文件
		if( vo==null )
		{
			// The definition is loaded from a file named after the argument itself; a cached class
			// name never reaches this branch.
			vo = createVODefinition( projectPath+"/WEB-INF/conf/vo/"+name+".xml", name );
			if( vo==null )
			{
				if(SysConfig.isDebug)System.out.println("找不到数据格式定义！["+SysConfig.WEB_ROOT_PATH+"/WEB-INF/conf/vo/"+name+".xml]");
				throw new Exception("找不到数据格式定义！["+SysConfig.WEB_ROOT_PATH+"/WEB-INF/conf/vo/"+name+".xml]");
			}else{
				// The definition is cached under the requested name, so the file is read only once
				// per name.
				votable.put(name.toUpperCase(), vo);
			}
		}
		//定义一个新的实例，并使属性指向已定义的实例
		BaseVO tvo = vo.getClass().newInstance();
		tvo.copyDefinition(vo);//拷贝定义
		tvo.setValueByChanged(vo);//设置结构尽量与定义保持一致
		return tvo;
	}
	
	/**
	 * 判断缓存中是否存在定义
	 * @param name
	 * @return
	 */
	public BaseVO getDefinedVO(String name)
	{
		// name must be non-null; returns null when nothing is cached under the upper-cased key.
		return votable.get(name.toUpperCase());
	}
	
	/**
	 * 根据xml配置文件定义实例
	 * @param xmlFileName
	 * @return
	 * @throws Exception
	 */
	protected BaseVO createVODefinition(String xmlFileName) throws Exception
	{
		SAXReader saxReader = new SAXReader();
		Document document = saxReader.read(xmlFileName);
		//根据Document对象解释内容
		return createVODefinition( document );
	}
	
	/**
	 * 根据xml配置文件定义实例
	 * @param xmlFileName
	 * @return
	 * @throws Exception
	 */
	protected BaseVO createVODefinition(String xmlFileName, String filename) throws Exception
	{
		SAXReader saxReader = new SAXReader();
		Document document = saxReader.read(xmlFileName);
		//根据Document对象解释内容
		return createVODefinition( document,filename );
	}
	
	/**
	 * 获取XmlVOManager实例
	 * @return
	 * @throws Exception
	 */
	public static synchronized XmlVOManager getInstance() throws Exception
	{
		// Synchronized, so only one instance is built and registered, even under concurrent first
		// calls.
		if(instance == null)
		{
			instance = new XmlVOManager();
			// Registration happens once, at creation; synchronize below is empty, so CacheManager
			// refresh calls change nothing here.
			CacheManager.register("base.common.XMLVO",instance);
		}
		return instance;
	}
	/**
	 * 需要实现的刷新接口，此处没有用处
	 */
	@Override
	public void synchronize(String data,int type) throws Exception{
	}
	
}
