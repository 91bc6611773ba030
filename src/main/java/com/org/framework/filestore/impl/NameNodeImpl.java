/*
 * Builds, from one name node's configuration, the set of data nodes it serves and indexes them by
 * role. The constructor picks a LocalDataNode, FtpDataNode or SmbDataNode for each node by its
 * protocol. It then files each node into a read map and a delete map keyed by the node's hash and,
 * if the node is writable, into an id map plus a list used for random placement. After
 * construction the methods only read these structures.
 */
package com.org.framework.filestore.impl;

import com.org.framework.filestore.DataNode;
import com.org.framework.filestore.FileStoreException;
import com.org.framework.filestore.NameNode;
import com.org.framework.filestore.config.DataNodeInfo;
import com.org.framework.filestore.config.NameNodeInfo;
import com.org.framework.filestore.utils.IdUtil2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

public class NameNodeImpl implements NameNode {
	
	/**
	 * Static, so all instances draw from one generator seeded from the clock.
	 */
	private static Random rand = new Random(System.currentTimeMillis());
	
	private HashMap<String,DataNode> idMap = new HashMap<String,DataNode>();
	private HashMap<String,DataNode> hashMap = new HashMap<String,DataNode>();
	private HashMap<String,DataNode> deleteMap = new HashMap<String,DataNode>();
	/**
	 * Holds the same ids as idMap's keys, in configuration order, so a random index into it picks
	 * a writable node.
	 */
	private LinkedList<String> validNodes = new LinkedList<String>();
	
	private String hash = null;
	
	
	private NameNodeInfo info = null;
	
	/**
	 * An unknown protocol or a repeated hash aborts construction with an exception.
	 */
	public NameNodeImpl(NameNodeInfo ninfo) throws FileStoreException {
		this.info = ninfo;
		hash = IdUtil2.encodeNameNode(ninfo.getId());
		
		for(DataNodeInfo dinfo : this.info.getDataNodeMap().values()){
			DataNode dnode = null;
			
			if(DataNode.PROTOCOL_LOCAL.equals(dinfo.getProtocol())){
				dnode = new LocalDataNode(dinfo);
			}else if(DataNode.PROTOCOL_FTP.equals(dinfo.getProtocol())){
				dnode = new FtpDataNode(dinfo);
			}else if(DataNode.PROTOCOL_SMB.equals(dinfo.getProtocol())){
				dnode = new SmbDataNode(dinfo);
			}else{
				throw new FileStoreException("invalid protocol: " +dinfo.getProtocol());
			}
			
			
			// Both maps are checked whatever roles the new node has. A node with neither R nor D
			// is never put in them, so a hash clash with such a node passes these checks.
			if(hashMap.containsKey(dnode.getHash())){
				throw new FileStoreException("duplicated hash : "+dnode.getHash());
			}
			if(deleteMap.containsKey(dnode.getHash())){
				throw new FileStoreException("duplicated hash : "+dnode.getHash());
			}
			if(dnode.canRead()){
				hashMap.put(dnode.getHash(), dnode);
			}
			if(dnode.canDelete()){
				deleteMap.put(dnode.getHash(), dnode);
			}
			if(dnode.canWrite()){
				idMap.put(dinfo.getId(), dnode);
				validNodes.addLast(dinfo.getId());
			}
		}
	}

	@Override
	public DataNode getDataNodeByHash(String hash) {
		return this.hashMap.get(hash);
	}
	
	@Override
	public DataNode getDataNodeByDeleteHash(String hash) {
		return this.deleteMap.get(hash);
	}

	@Override
	public DataNode getDataNodeById(String id) {
		return this.idMap.get(id);
	}

	@Override
	public String getHash() {
		return this.hash;
	}
	
	@Override
	public DataNode getRandomDataNode() {
		// An empty validNodes makes nextInt(0) throw; callers check canWrite first. The pick is
		// looked up in idMap, the writable set.
		String key = this.validNodes.get(rand.nextInt(this.validNodes.size()));
		return this.idMap.get(key);
	}


	@Override
	public boolean canWrite() {
		// True once at least one W node exists; getRandomDataNode relies on this being checked
		// first.
		if(this.validNodes.size()>0){
			return true;
		}
		return false;
	}
	

	@Override
	public String getDomain() {
		return this.info.getDomain();
	}

}
