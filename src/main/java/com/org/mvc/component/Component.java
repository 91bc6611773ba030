/*
 * Life-cycle contract for a configured component: two init forms, with or without the
 * ServletContext, and destroy.
 */
package com.org.mvc.component;

import java.util.Map;

import javax.servlet.ServletContext;

/**
 * 系统组件接口，由FrameWork.xml配置，Dispatcher启动时初始化，停止时销毁
 */
public interface Component {
	public void init(Map<String, String> params);

	public void init(Map<String, String> params, ServletContext servletContext);

	public void destroy();
}
