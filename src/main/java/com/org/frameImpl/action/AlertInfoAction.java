/*
 * Serves alert and message requests: two paged searches for the session user, a lookup of one
 * message by number, and marking a message done. Each handler builds its own DBFactory, passes it
 * to AlertManager, commits, and publishes any result under the output key "bs"; failures go to
 * atx. The connection is always closed and detached from the factory in finally, so no connection
 * outlives a request.
 */
package com.org.frameImpl.action;

import com.org.framework.alertmsg.AlertManager;
import com.org.framework.common.BaseResultSet;
import com.org.framework.common.DBFactory;
import com.org.framework.common.PageManager;
import com.org.framework.common.User;
import com.org.framework.log.log;
import com.org.framework.util.Pub;
import com.org.mvc.context.ActionContext;
import com.org.mvc.context.RequestWrapper;

import org.apache.log4j.Logger;

public class AlertInfoAction {
	
	private Logger logger = log.getLogger("AlertInfoAction");
	private ActionContext atx = ActionContext.getContext();
	
	/**
	 * 消息查询（登陆框显示数据）
	 */
	public void searchTaskAndMsg() throws Exception {
		RequestWrapper request = atx.getRequest();
		User user = (User)request.getSession().get("SESSION.USERINFO");
		PageManager page = new PageManager();
		// The login-box list shows 10 rows per page, while search below uses 5.
		page.setPageRows(10);
		String mode = Pub.val(request, "mode");
		DBFactory factory = new DBFactory();
		try {
			if(user == null){
				// Without a session user the query never runs; the empty-message exception is only
				// recorded through atx.
				throw new Exception("");
			}
			BaseResultSet bs = AlertManager.alertSearchTaskAndMsg(factory, user, mode, page);
			// Commits this connection's work before finally closes it.
			factory.getConnection().commit();
			atx.setOutData("bs", bs);
		} catch (Exception e) {
			logger.error(e);
			atx.setException(e);
		}finally{
			if(factory != null){
				factory.getConnection().close();
				factory.setConnection(null);
			}
			factory.setFactory(null);
			factory = null;
		}
	}
	
	/**
	 * 消息查询（上面提示框显示数据）
	 */
	public void search() throws Exception {
		RequestWrapper request = atx.getRequest();
		User user = (User)request.getSession().get("SESSION.USERINFO");
		PageManager page = new PageManager();
		page.setPageRows(5);
		String mode = Pub.val(request, "mode");
		DBFactory factory = new DBFactory();
		try {
			if(user == null){
				throw new Exception("");
			}
			BaseResultSet bs = AlertManager.alertSearch(factory, user, mode, page);
			factory.getConnection().commit();
			atx.setOutData("bs", bs);
		} catch (Exception e) {
			logger.error(e);
			atx.setException(e);
		}finally{
			if(factory != null){
				factory.getConnection().close();
				factory.setConnection(null);
			}
			factory.setFactory(null);
			factory = null;
		}
	}
	
	/**
	 * 根据消息序号获取消息内容
	 */
	public void searchAlertInfo() throws Exception {
		RequestWrapper request = atx.getRequest();
		// No page size is set here, so the PageManager default applies.
		PageManager page = new PageManager();
		String xh = Pub.val(request, "xh");
		DBFactory factory = new DBFactory();
		try {
			BaseResultSet bs = AlertManager.alertSearchInfo(factory, page, xh);
			factory.getConnection().commit();
			atx.setOutData("bs", bs);
		} catch (Exception e) {
			logger.error(e);
			atx.setException(e);
		}finally{
			if(factory != null){
				factory.getConnection().close();
				factory.setConnection(null);
			}
			factory.setFactory(null);
			factory = null;
		}
	}
	
	/**
	 * 标记消息已执行
	 */
	public void setAlertFinish() throws Exception {
		RequestWrapper request = atx.getRequest();
		User user = (User)request.getSession().get("SESSION.USERINFO");
		String xh = Pub.val(request, "xh");
		DBFactory factory = new DBFactory();
		try {
			// A false result is turned into an exception, so the commit is skipped and the
			// rollback below runs.
			if(!AlertManager.alertFinish(factory, user, xh)){
				throw new Exception("");
			}
			factory.getConnection().commit();
		} catch (Exception e) {
			// If rollback itself throws, that exception leaves the method, but finally still
			// closes the connection.
			factory.getConnection().rollback();
			logger.error(e);
			atx.setException(e);
			atx.setDBFactory(null);
		}finally{
			if(factory != null){
				factory.getConnection().close();
				factory.setConnection(null);
			}
			factory.setFactory(null);
			factory = null;
		}
	}
	
}
