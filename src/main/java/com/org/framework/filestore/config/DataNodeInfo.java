/*
 * Holds one data node's settings: a required id, protocol and role plus free-form string params
 * read by the storage classes.
 */
package com.org.framework.filestore.config;

import java.util.HashMap;

public class DataNodeInfo {
	private String id;
	private String protocol;
	private String role;
	private HashMap<String, String> params = new HashMap<String, String>();

	public DataNodeInfo(String id, String protocol, String role)
			throws Exception {
		// Blank means null or whitespace only; each field is checked in turn, so only the first
		// bad one is reported.
		if (id == null || id.trim().length() == 0) {
			throw new Exception("Data node id invalid : '" + id + "'");
		} else if (protocol == null || protocol.trim().length() == 0) {
			throw new Exception("Data node protocal invalid : '" + protocol
					+ "'");
		} else if (role == null || role.trim().length() == 0) {
			throw new Exception("Data node role invalid : '" + role + "'");
		} else {
			// The id and protocol are lowercased and the role is uppercased, so role letters match
			// in any case in the settings.
			this.id = id.trim().toLowerCase();
			this.protocol = protocol.trim().toLowerCase();
			this.role = role.trim().toUpperCase();
		}
	}

	public String getId() {
		return id;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getRole() {
		return role;
	}

	public void addParam(String key, String value) {
		// Params are kept as given, keys case-sensitive, and a repeated key overwrites.
		params.put(key, value);
	}

	public String getParam(String key) {
		return params.get(key);
	}
}
