/*
 * Immutable holder of the path that a result name maps to.
 */
package com.org.mvc.config;

/**
 * 结果配置：结果名称对应的跳转路径
 */
public class ActionResultInfo {
	private String value;

	public ActionResultInfo(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
