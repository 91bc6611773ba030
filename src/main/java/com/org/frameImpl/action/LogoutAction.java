/*
 * Logs the user out: writes a logout record when the session holds a user, invalidates the
 * session, then forwards to "index".
 */
package com.org.frameImpl.action;

import com.org.framework.common.User;
import com.org.framework.log.LogManager;
import com.org.mvc.context.ActionContext;
import com.org.mvc.context.RequestWrapper;

public class LogoutAction {

	private ActionContext atx = ActionContext.getContext();
	
	public void process() throws Exception {
		RequestWrapper request = atx.getRequest();
		User user = (User)atx.getSession().get("SESSION.USERINFO");
		if(user != null){
			LogManager.writeLogoutLog(user);
		}
		// Invalidation comes after the log write, which needs the session user.
		request.getSession().invalidate();
		atx.setForword("index");
	}

}
