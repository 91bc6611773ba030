/*
 * Tracks open HTTP sessions in a synchronized Hashtable keyed by session id, so other code can ask
 * whether an id is still live. An entry stays until DelSession is called, and nothing here expires
 * entries; because Hashtable rejects null keys, hasSession(null) throws.
 */
package com.org.framework.component.sessionmsg;

import java.util.Hashtable;
import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * Open sessions, keyed by session id; SessionListener adds and removes them.
 */
public class SessionManager {
	private Map<String, HttpSession> sessions = new Hashtable<String, HttpSession>();

	private static SessionManager instance;

	private SessionManager() {
	}

	public void AddSession(HttpSession session) {
		sessions.put(session.getId(), session);
	}

	public void DelSession(HttpSession session) {
		sessions.remove(session.getId());
	}

	public boolean hasSession(String id) {
		return sessions.containsKey(id);
	}

	public static synchronized SessionManager getInstance() {
		if (instance == null)
			instance = new SessionManager();
		return instance;
	}
}
