/*
 * Declares a hook that syncs a cache entry, given its id and an action code.
 */
package com.org.framework.common.cache;

public interface Cache {

    public void synchronize(String id, int action)throws Exception;

}
