/*
 * Request wrapper for multipart bodies. The constructor parses the body once with
 * FileRequestParser, and both getters read the resulting map, so text parameters and uploaded
 * files come from the same place.
 */
package com.org.mvc.context;

import com.org.framework.csv.FileRequestParser;
import com.org.framework.filestore.FileObject;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 文件上传（multipart/form-data）请求包装，参数取自解析后的请求体；
 * 同名的多个值只取第一个
 */
public class MultiplePartRequestWrapper extends RequestWrapper {
	private Map<String, Object> params;

	public MultiplePartRequestWrapper(HttpServletRequest request) throws Exception {
		super(request);
		params = new FileRequestParser(request).getParams();
	}

	private Object param(String name) {
		Object val = params.get(name);
		if (val instanceof List) {
			val = ((List<?>) val).get(0);
		}
		return val;
	}

	public String getParamValue(String name) {
		Object val = param(name);
		// A name that holds a file gives null here, and a name that holds text gives null from
		// getParamObject, so each getter sees only its own kind.
		return val instanceof String ? (String) val : null;
	}

	public FileObject getParamObject(String name) {
		Object val = param(name);
		return val instanceof FileObject ? (FileObject) val : null;
	}
}
