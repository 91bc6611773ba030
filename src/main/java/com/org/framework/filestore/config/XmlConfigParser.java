/*
 * Parses the file store configuration into NameNodeInfo objects, each holding a DataNodeInfo for
 * every datanode child along with its name/value params. Every call reads the file from disk again
 * and builds a new map. Any failure, from a missing file to a malformed document, is rethrown as
 * FileStoreException carrying the path and the cause.
 */
package com.org.framework.filestore.config;

import com.org.framework.filestore.FileStoreException;
import com.org.framework.plugin.SysConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Reads &lt;web root&gt;/WEB-INF/conf/filestore.xml (web root src/main/webapp when the web app has
 * not set it):
 * <pre>
 * &lt;filestore&gt;
 *   &lt;namenode id="nd01" domain="/filestore" enable="true"&gt;
 *     &lt;datanode id="dn01" protocol="local|ftp|smb" role="RWD"&gt;
 *       &lt;param name="FileRoot" value="..."/&gt;
 *     &lt;/datanode&gt;
 *   &lt;/namenode&gt;
 * &lt;/filestore&gt;
 * </pre>
 * Name nodes whose enable is not "true" are left out. The result is keyed by name node id.
 */
public class XmlConfigParser implements ConfigParser {

	public static final String CONFIG_FILE = "/WEB-INF/conf/filestore.xml";

	@Override
	public HashMap<String, NameNodeInfo> getParseResult() throws FileStoreException {
		// A relative fallback path resolves against the process working directory, so it finds the
		// file only when the process runs from the project root.
		String root = SysConfig.getWEB_ROOT_PATH() == null ? "src/main/webapp" : SysConfig.getWEB_ROOT_PATH();
		File file = new File(root + CONFIG_FILE);
		HashMap<String, NameNodeInfo> map = new HashMap<String, NameNodeInfo>();
		try {
			SAXReader saxReader = new SAXReader();
			// 禁止解析外部实体
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = saxReader.read(file);
			for (Element ne : (List<Element>) document.getRootElement().elements("namenode")) {
				NameNodeInfo ninfo = new NameNodeInfo(ne.attributeValue("id"),
						ne.attributeValue("domain"), "true".equals(ne.attributeValue("enable")));
				if (!ninfo.isEnable()) {
					continue;
				}
				for (Element de : (List<Element>) ne.elements("datanode")) {
					DataNodeInfo dinfo = new DataNodeInfo(de.attributeValue("id"),
							de.attributeValue("protocol"), de.attributeValue("role"));
					for (Element pe : (List<Element>) de.elements("param")) {
						dinfo.addParam(pe.attributeValue("name"), pe.attributeValue("value"));
					}
					ninfo.addDataNode(dinfo);
				}
				// Two enabled nodes with the same id leave only the later one in the map.
				map.put(ninfo.getId(), ninfo);
			}
		} catch (Exception e) {
			throw new FileStoreException("can't parse " + file.getPath() + " : " + e.getMessage(), e);
		}
		return map;
	}
}
