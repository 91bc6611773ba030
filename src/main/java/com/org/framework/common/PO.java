package com.org.framework.common;

/**
 * 持久化对象。对应于数据库中的一条记录的对象
 */
public class  PO
{
	
}
