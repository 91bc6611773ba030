/*
 * Handles a sign-in request: it looks the account up among the users UserManager holds and
 * compares the submitted password with the stored one. On success it puts the User into the
 * session and sets a success message. On failure it only records an exception on the
 * ActionContext.
 */
package com.org.frameImpl.action;

import com.org.framework.common.User;
import com.org.framework.component.orgmanage.UserManager;
import com.org.framework.util.Pub;
import com.org.mvc.context.ActionContext;
import com.org.mvc.context.RequestWrapper;

/**
 * Sign-in: checks account and password against the users UserManager loaded and keeps the user
 * in the session under "SESSION.USERINFO".
 */
public class LoginAction {

	private ActionContext atx = ActionContext.getContext();

	public void login() throws Exception {
		RequestWrapper request = atx.getRequest();
		User user = UserManager.getInstance().getUser(Pub.val(request, "account"));
		// An unknown account and a wrong password get the same answer.
		if (user == null || !Pub.val(request, "password").equals(user.getPassword())) {
			atx.setException(new Exception("用户名或密码错误"));
			// Returning here writes nothing to the session, so a user already signed in on this
			// session stays as before.
			return;
		}
		request.getSession().set("SESSION.USERINFO", user);
		atx.setOutMsg("", "登录成功");
	}
}
