// Stand-in for WebSphere's com.ibm.ws.rsadapter.jdbc.WSJdbcPreparedStatement, which is not served by any
// registry. It carries only the field DBFactory reads; outside WebSphere no statement is ever an instance of it.
package com.ibm.ws.rsadapter.jdbc;

public abstract class WSJdbcPreparedStatement implements java.sql.PreparedStatement {
	public Object pstmtImpl;
}
