/*
 * Declares an action class that takes all its behaviour from BaseDispatchAction and adds nothing
 * of its own.
 */
package com.org.framework.message.messagemgr;

import com.org.framework.base.BaseDispatchAction;

public class msgmgrAction extends BaseDispatchAction
{

}
