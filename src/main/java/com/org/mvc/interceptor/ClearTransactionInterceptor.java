/*
 * Ends the request's database transaction once the inner chain has finished. Any Throwable from
 * the chain is stored in the ActionContext rather than propagated. That stored exception then
 * decides between commit and rollback. A per-thread depth counter ensures that, when interception
 * nests on one thread, only the outermost call commits or rolls back and closes the connection.
 */
package com.org.mvc.interceptor;

import com.org.framework.common.DBFactory;
import com.org.mvc.context.ActionContext;
import com.org.mvc.context.ActionContextExtend;
import com.org.mvc.impl.ActionInvocation;
import com.org.mvc.impl.Dispatcher;

import java.sql.Connection;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ClearTransactionInterceptor implements Interceptor {
	private static Logger log = LogManager.getLogger(ClearTransactionInterceptor.class);
	// nesting depth per thread; the transaction is only finished by the outermost call
	private ThreadLocal<Integer> nestCount = new ThreadLocal<Integer>();

	public boolean accept() {
		ActionContextExtend ace = (ActionContextExtend) ActionContext.getContext();
		return Dispatcher.getInstance().accept(ace.getRequestURI());
	}

	public void destroy() {

	}

	public void init(Map<String, String> params) {

	}

	public String intercept(ActionInvocation invocation) {
		ActionContext atx = ActionContext.getContext();
		try {
			log.debug("Entry Interceptor: " + this.getClass().getSimpleName());
			// Depth trace: the outer call sets 1, a nested call raises it to 2, the nested exit
			// lowers it to 1, and the outer exit clears it and cleans up.
			if (nestCount.get() == null) {
				nestCount.set(1);
			} else {
				nestCount.set(nestCount.get() + 1);
			}
			try {
				invocation.invoke();
			} catch (Throwable e) {
				atx.setException(e);
			}
			if (nestCount.get() > 1) {
				nestCount.set(nestCount.get() - 1);
			} else {
				// Setting null clears this thread's slot, so the next request on the same thread
				// starts again from depth 1.
				nestCount.set(null);
				cleanTransaction();
			}
		} catch (Throwable e) {
			atx.setException(e);
		} finally {
			log.debug("Exit Interceptor: " + this.getClass().getSimpleName());
		}
		return "OK";
	}

	private void cleanTransaction() throws Exception {
		ActionContext atx = null;
		try {
			atx = ActionContext.getContext();
			// Commits only when nothing recorded an exception during the chain; otherwise rolls
			// back.
			if (atx != null && atx.getException() == null) {
				DBFactory factory = atx.getDBFactory();
				if (factory != null && factory.getConnection() != null) {
					factory.getConnection().commit();
				}
			} else {
				DBFactory factory = atx.getDBFactory();
				if (factory != null && factory.getConnection() != null) {
					factory.getConnection().rollback();
				}
			}
		} catch (Exception e) {
			log.error("clean transaction error!", e);
			if (atx != null) {
				DBFactory factory = atx.getDBFactory();
				if (factory != null && factory.getConnection() != null) {
					factory.getConnection().rollback();
				}
			}
			throw e;
		} finally {
			// Whatever the outcome, the connection is closed and detached from the factory, so the
			// next use of that factory starts without a connection.
			DBFactory factory = atx.getDBFactory();
			if (factory != null) {
				Connection conn = factory.getConnection();
				if (factory != null && conn != null) {
					log.debug("Clear Transaction: " + conn.toString());
					factory.getConnection().close();
					factory.setConnection(null);
					factory.setFactory(null);
					conn = null;
				}
			}
			factory = null;
		}
	}
}
