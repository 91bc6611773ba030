package com.org.framework.base;

/**
 * 业务对象基类
 */
public class BaseBO {
}
