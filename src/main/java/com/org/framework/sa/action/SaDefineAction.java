/*
 * Dispatch action that creates its own log4j logger and SaDefineDao for each instance and declares
 * no handler methods.
 */
package com.org.framework.sa.action;

import com.org.framework.base.BaseDispatchAction;
import com.org.framework.log.log;
import com.org.framework.sa.dao.SaDefineDao;

import org.apache.log4j.Logger;

public class SaDefineAction extends BaseDispatchAction {
    private Logger logger = log.getLogger("SaDefineAction");
    SaDefineDao dao = new SaDefineDao();
    public SaDefineAction() {
    }
}
