/*
 * Adds nothing to ComponentInfo; only the type tells interceptor entries apart from component
 * entries.
 */
package com.org.mvc.config;

import java.util.Map;

/**
 * Interceptor 配置：名称、实现类及参数（与Component配置相同）
 */
public class InterceptorInfo extends ComponentInfo {

	public InterceptorInfo(String name, Class<?> clz, Map<String, String> params) {
		super(name, clz, params);
	}
}
