/*
 * Static registry from keys to Cache instances; broadcastChanges finds one cache and forwards the
 * change to its synchronize method.
 */
package com.org.framework.common.cache;

import java.util.Hashtable;

/**
 * 缓存登记处：各缓存以键登记，数据变更时按键通知对应的缓存。
 */
public class CacheManager {
	private static Hashtable<String, Cache> caches = new Hashtable<String, Cache>();

	public static void register(String key, Cache cache) {
		// Registering a key again replaces its cache; Hashtable rejects null keys and values.
		caches.put(key, cache);
	}

	/**
	 * 通知键为key的缓存：id的数据已变更，action为1新增、2修改、3删除；未登记的键不做处理
	 */
	public static void broadcastChanges(String key, String id, int action) throws Exception {
		Cache cache = caches.get(key);
		if (cache != null) {
			cache.synchronize(id, action);
		}
	}
}
