/*
 * Holds a log4j logger named "LogAction", obtained through the log helper class.
 */
package com.org.framework.log;

import org.apache.log4j.Logger;

public class LogAction {

    private Logger logger = log.getLogger("LogAction");

}
