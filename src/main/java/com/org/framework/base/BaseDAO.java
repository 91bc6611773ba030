/*
 * Gives each DAO its own DBFactory; the Connection constructor passes the given connection to that
 * factory.
 */
package com.org.framework.base;

import com.org.framework.common.DBFactory;

import java.sql.Connection;

/**
 * 
 * <p>描述:数据库操作类，内部包含一实例工厂</p>
 *
 */
public class BaseDAO 
{
	protected DBFactory factory = new DBFactory();
	public BaseDAO(){}
	
	public BaseDAO(Connection conn)
	{
		factory.setConnection(conn);
	}
}
