package com.org.mvc.config;

import java.util.Map;

/**
 * Interceptor 配置：名称、实现类及参数
 */
public class InterceptorInfo {
	private String name;
	private Class<?> clz;
	private Map<String, String> params;

	public InterceptorInfo(String name, Class<?> clz, Map<String, String> params) {
		this.name = name;
		this.clz = clz;
		this.params = params;
	}

	public String getName() {
		return name;
	}

	public Class<?> getClz() {
		return clz;
	}

	public Map<String, String> getParams() {
		return params;
	}
}
