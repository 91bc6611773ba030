/*
 * Declares a class that holds no state and has nothing beyond a no-argument constructor.
 */
package com.org.framework.sa.dao;

public class SaDefineDao{
    public SaDefineDao() {
    }
}
