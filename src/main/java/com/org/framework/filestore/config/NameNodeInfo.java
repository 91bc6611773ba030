/*
 * Holds one name node's settings and its data nodes, keyed by their normalized ids, with blank id
 * or domain refused at construction.
 */
package com.org.framework.filestore.config;

import java.util.HashMap;

public class NameNodeInfo {

	private String id;
	private String domain;
	private boolean enable;
	private HashMap<String, DataNodeInfo> nodeMap = new HashMap<String, DataNodeInfo>();

	public NameNodeInfo(String id, String domain, boolean enable)
			throws Exception {
		if (id == null || id.trim().length() == 0) {
			throw new Exception("Name node id invalid : '" + id + "'");
		} else if (domain == null || domain.trim().length() == 0) {
			throw new Exception("Name node domain invalid : '" + domain + "'");
		}
		// Id and domain are trimmed and lowercased, so names differing only in case are equal.
		this.id = id.trim().toLowerCase();
		this.domain = domain.trim().toLowerCase();
		this.enable = enable;
	}

	public void addDataNode(DataNodeInfo dn) throws Exception {
		// Data node ids are already lowercased, so "A" and "a" clash here; a duplicate throws and
		// leaves the map unchanged.
		if (nodeMap.containsKey(dn.getId())) {
			throw new Exception("Reduplicate data node hash : " + dn.getId());
		}
		nodeMap.put(dn.getId(), dn);
	}

	public String getId() {
		return id;
	}

	public String getDomain() {
		return domain;
	}

	public boolean isEnable() {
		return enable;
	}

	public HashMap<String, DataNodeInfo> getDataNodeMap() {
		// The live map is returned, so caller changes affect this node.
		return nodeMap;
	}
}
