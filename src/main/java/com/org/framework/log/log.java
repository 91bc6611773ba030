/*
 * Static wrappers that return log4j loggers looked up either by a name string or by a class.
 */
package com.org.framework.log;

import org.apache.log4j.Logger;

public class log {
    public static Logger getLogger(String classname) { 
        return Logger.getLogger(classname); 
    } 
 
	public static Logger getLogger(Class<?> classobj) { 
        return Logger.getLogger(classobj); 
    } 
}
