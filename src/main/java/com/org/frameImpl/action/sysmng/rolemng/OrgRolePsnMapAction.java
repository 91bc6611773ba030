/*
 * Declares a dispatch action with no methods of its own, holding only a static log4j logger.
 */
package com.org.frameImpl.action.sysmng.rolemng;

import com.org.framework.base.BaseDispatchAction;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class OrgRolePsnMapAction extends BaseDispatchAction {
    
    /** logger */
    private static Logger logger = LogManager.getLogger("OrgRolePsnMapAction");
}
