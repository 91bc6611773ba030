/*
 * Loads the framework's XML configuration once, in the constructor, into a result map and two
 * lists; the getters return these as they are. Parsing fails fast: a missing resource throws
 * before anything is read. A class name that cannot be loaded makes Class.forName throw, so no
 * parser comes out of a half-valid file. The order of the lists is the order of the elements in
 * the file.
 */
package com.org.mvc.config;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 读取框架配置文件（类路径资源，如/FrameWork.xml）：
 * <pre>
 * &lt;framework&gt;
 *   &lt;results&gt;&lt;result name="index" value="/index.html"/&gt;&lt;/results&gt;
 *   &lt;components&gt;&lt;component name=".." class=".."&gt;&lt;param name=".." value=".."/&gt;&lt;/component&gt;&lt;/components&gt;
 *   &lt;interceptors&gt;&lt;interceptor name=".." class=".."&gt;&lt;param name=".." value=".."/&gt;&lt;/interceptor&gt;&lt;/interceptors&gt;
 * &lt;/framework&gt;
 * </pre>
 * Interceptors keep the order of the file.
 */
public class ConfigParser {
	/**
	 * Keyed by result name; when a name repeats, the last entry wins.
	 */
	private Map<String, ActionResultInfo> resultMap = new HashMap<String, ActionResultInfo>();
	private List<ComponentInfo> componentList = new ArrayList<ComponentInfo>();
	private List<InterceptorInfo> interceptorList = new ArrayList<InterceptorInfo>();

	public ConfigParser(String resource) throws Exception {
		// Class.getResourceAsStream resolves a name that starts with / from the classpath root,
		// and any other name relative to this class's package.
		InputStream in = ConfigParser.class.getResourceAsStream(resource);
		if (in == null) {
			throw new Exception(resource + " not found in classpath!");
		}
		Document doc;
		try {
			doc = new SAXReader().read(in);
		} finally {
			// The stream is closed whether or not the read succeeds.
			in.close();
		}
		for (Object o : doc.selectNodes("/framework/results/result")) {
			Element e = (Element) o;
			resultMap.put(e.attributeValue("name"), new ActionResultInfo(e.attributeValue("value")));
		}
		for (Object o : doc.selectNodes("/framework/components/component")) {
			Element e = (Element) o;
			componentList.add(new ComponentInfo(e.attributeValue("name"), Class.forName(e.attributeValue("class")), params(e)));
		}
		for (Object o : doc.selectNodes("/framework/interceptors/interceptor")) {
			Element e = (Element) o;
			interceptorList.add(new InterceptorInfo(e.attributeValue("name"), Class.forName(e.attributeValue("class")), params(e)));
		}
	}

	private static Map<String, String> params(Element e) {
		Map<String, String> map = new HashMap<String, String>();
		for (Object o : e.elements("param")) {
			Element p = (Element) o;
			// When a param name repeats, the last value wins; a missing attribute puts a null key
			// or value into the HashMap.
			map.put(p.attributeValue("name"), p.attributeValue("value"));
		}
		return map;
	}

	public Map<String, ActionResultInfo> getResultMap() {
		return resultMap;
	}

	public List<ComponentInfo> getComponentList() {
		return componentList;
	}

	public List<InterceptorInfo> getInterceptorList() {
		return interceptorList;
	}
}
