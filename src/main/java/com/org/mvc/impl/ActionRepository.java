/*
 * Keeps one process-wide map from request URI to ActionInfo, reached through getInstance. The map
 * is wrapped as synchronized, so single calls from concurrent request threads don't interleave.
 */
package com.org.mvc.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * act 资源缓存器
 */
public class ActionRepository {

	private Map<String, ActionInfo> actsMap = Collections.synchronizedMap(new HashMap<String, ActionInfo>());
	private static ActionRepository instance = new ActionRepository();

	public static ActionRepository getInstance() {
		return instance;
	}

	public void addActionInfo(ActionInfo actInfo) {
		// Keyed by the info's own URI, so adding a second entry with the same URI replaces the
		// first.
		actsMap.put(actInfo.getURI(), actInfo);
	}

	public ActionInfo getActionInfo(String uri) {
		return actsMap.get(uri);
	}

	public boolean containsKey(String uri) {
		return actsMap.containsKey(uri);
	}

	public void clear() {
		actsMap.clear();
	}

	public int size() {
		return actsMap.size();
	}

}
