/*
 * Routes file operations to storage nodes through ids that encode where each file lives. The
 * constructor builds every name node from its settings and indexes it twice, by configured id and
 * by hash, keeping the hashes of writable ones for random choice. write picks a name node and a
 * data node, asks IdUtil2 for a new file id built from their hashes and the file name, and stores
 * the stream there. The read, delete and URL methods decode the id prefix back into those two
 * hashes and a folder to reach the same data node.
 */
package com.org.framework.filestore.impl;

import com.org.framework.filestore.DataNode;
import com.org.framework.filestore.FileStore;
import com.org.framework.filestore.FileStoreException;
import com.org.framework.filestore.NameNode;
import com.org.framework.filestore.config.NameNodeInfo;
import com.org.framework.filestore.utils.IdUtil2;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class FileStoreImpl extends FileStore {
	static {
		// System properties are process-wide, so this setting holds for the whole JVM once the
		// class loads.
		System.setProperty("jcifs.smb.client.dfs.disabled", "true");
	}
	/**
	 * One generator, seeded from the clock, is shared by every instance.
	 */
	private static Random rand = new Random(System.currentTimeMillis());
	private static Logger logger = LogManager.getLogger(FileStoreImpl.class);
	/**
	 * Keyed by configured name node id; used when write is given an id.
	 */
	private HashMap<String, NameNode> idMap = new HashMap<String, NameNode>();
	/**
	 * Keyed by name node hash, the form stored in file ids; reads, deletes and random choice use
	 * it.
	 */
	private HashMap<String, NameNode> hashMap = new HashMap<String, NameNode>();
	/**
	 * Hashes of writable name nodes only, the pool for random writes.
	 */
	private LinkedList<String> validNodes = new LinkedList<String>();

	public HashMap<String, NameNode> getIdMap() {
		return idMap;
	}

	public void setIdMap(HashMap<String, NameNode> idMap) {
		this.idMap = idMap;
	}

	public FileStoreImpl(HashMap<String, NameNodeInfo> nameNodeMap)
			throws FileStoreException {
		NameNode nnode = null;
		for (NameNodeInfo ninfo : nameNodeMap.values()) {
			nnode = new NameNodeImpl(ninfo);
			// The check runs before either put, so a clash aborts construction with earlier nodes
			// already indexed.
			if (hashMap.containsKey(nnode.getHash())) {
				throw new FileStoreException("duplicated hash !");
			}
			idMap.put(ninfo.getId(), nnode);
			hashMap.put(nnode.getHash(), nnode);
			if (nnode.canWrite()) {
				validNodes.addLast(nnode.getHash());
			}
		}
	}

	private NameNode getNameNodeById(String id) {
		return idMap.get(id);
	}

	private NameNode getNameNodeByHash(String hash) {
		return hashMap.get(hash);
	}

	private NameNode getRandomNameNode() {
		// Needs at least one writable name node; an empty list makes nextInt(0) throw
		// IllegalArgumentException.
		String key = validNodes.get(rand.nextInt(validNodes.size()));
		return hashMap.get(key);
	}

	// Decodes the id prefix of a file name into name node hash, data node hash and folder
	private String[] retrieveFileId(String fileId) throws FileStoreException {
		// Shorter names throw before decoding; only the first ID_LEN characters are decoded, so
		// any suffix is ignored.
		if (fileId.length() < IdUtil2.ID_LEN)
			throw new FileStoreException("文件长度小于32! " + fileId);
		return IdUtil2.retrieve(fileId.substring(0, IdUtil2.ID_LEN));
	}

	@Override
	public String write(String nameNodeId, String dataNodeId, String fileName,
			InputStream in, String holdName, String folder)
			throws FileStoreException {
		NameNode nnode = null;
		DataNode dnode = null;
		if (fileName == null || fileName.length() == 0) {
			throw new FileStoreException("文件名不能为空");
		}
		// A given id is looked up without checking canWrite; only the random choice is limited to
		// writable nodes.
		if (nameNodeId != null) {
			nnode = getNameNodeById(nameNodeId);
		} else {
			nnode = getRandomNameNode();
		}
		if (nnode == null) {
			throw new FileStoreException("not found name node :" + nameNodeId);
		}

		if (dataNodeId != null) {
			dnode = nnode.getDataNodeById(dataNodeId);
		} else {
			dnode = nnode.getRandomDataNode();
		}
		if (dnode == null) {
			throw new FileStoreException("找不到data node :" + nameNodeId + "->"
					+ dataNodeId + " 或者该datanode不可写入");
		}
		String fileId = IdUtil2.genFileId(nnode.getHash(), dnode.getHash(),
				fileName);

		// The new id is decoded at once only to learn its folder part, idParts[2].
		String[] idParts = IdUtil2.retrieve(fileId);
		String storedName;
		// With holdName "true" the file is stored under its given name, else under the new id; the
		// id is returned either way, so readers must pass matching flags later.
		if ("true".equals(holdName)) {
			storedName = fileName;
		} else {
		 	storedName = fileId;
		}
		String folderName;
		if("true".equals(folder)){
			folderName = idParts[2];
		} else {
			// An empty folder still yields the path "/", so the data node gets either "/" or "/"
			// plus the folder.
			folderName = "";
		}
		dnode.write("/"+folderName, storedName, in);
		return fileId;
	}

	@Override
	public void read(OutputStream out,String fileId,String wjjbs,String blwjm,String fjmc) throws FileStoreException {
		String[] nodes = retrieveFileId(fileId);
		NameNode nnode = getNameNodeByHash(nodes[0]);
		if (nnode == null) {
			throw new FileStoreException(fileId + "文件找不到或该DataNode不可读取");
		}
		DataNode dnode = nnode.getDataNodeByHash(nodes[1]);
		if (dnode == null) {
			logger.debug("name node no exist! hash=" + nodes[0] + "  "
					+ fileId);
			throw new FileStoreException(fileId + "文件找不到或该DataNode不可读取");
		}
		
		String storedName = "";
		// Unlike write's "true" flags, these compare with "1": blwjm picks the stored name fjmc
		// over the id, and wjjbs adds the folder.
		if(blwjm.equals("1")){
			storedName = fjmc;
		}else{
			storedName = fileId;
		}
		
		if("1".equals(wjjbs)){
			dnode.read(out, "/"+nodes[2], storedName);
		}else{
			// Without the folder flag the path is empty rather than "/", so the data node builds
			// root + "/" + name.
			dnode.read(out, "", storedName);
		}
	}
	
	@Override
	public byte[] read(String fileId) throws FileStoreException {
		String[] nodes = retrieveFileId(fileId);
		NameNode nnode = getNameNodeByHash(nodes[0]);
		if (nnode == null) {
			throw new FileStoreException(fileId + "文件找不到或该DataNode不可读取");
		}
		DataNode dnode = nnode.getDataNodeByHash(nodes[1]);
		if (dnode == null) {
			logger.debug("name node no exist! hash=" + nodes[0] + "  "
					+ fileId);
			throw new FileStoreException(fileId + "文件找不到或该DataNode不可读取");
		}
		
		// Always reads the id-named file inside its folder, the layout write gives with holdName
		// "false" and folder "true".
		return dnode.read("/"+nodes[2], fileId);
	}

	@Override
	public InputStream getInputStream(String fileId) throws FileStoreException {
		String[] nodes = retrieveFileId(fileId);
		NameNode nnode = getNameNodeByHash(nodes[0]);
		if (nnode == null) {
			logger.debug("name node no exist! hash=" + nodes[0] + "  "
					+ fileId);
			throw new FileStoreException(fileId + "文件找不到或该DataNode不可读取");
		}
		DataNode dnode = nnode.getDataNodeByHash(nodes[1]);
		if (dnode == null) {
			throw new FileStoreException(fileId + "文件找不到或该DataNode不可读取");
		}
		// Whatever the data node returns is passed on, including null for a missing file where the
		// node does that.
		return dnode.getInputStream("/"+nodes[2], fileId);
	}

	@Override
	public boolean delete(String fileId,String wjjbs,String blwjm,String fjmc)
			throws FileStoreException {
		String[] nodes = retrieveFileId(fileId);
		NameNode nnode = getNameNodeByHash(nodes[0]);
		if (nnode == null) {
			logger.debug("name node no exist! hash=" + nodes[0] + "  "
					+ fileId);
			throw new FileStoreException(fileId + "文件找不到或该DataNode不可删除");
		}
		// Deletes use their own lookup, separate from the one reads use.
		DataNode dnode = nnode.getDataNodeByDeleteHash(nodes[1]);
		if (dnode == null) {
			throw new FileStoreException(fileId + "文件找不到或该DataNode不可删除");
		}
		
		String storedName = "";
		if(blwjm.equals("1")){
			storedName = fjmc;
		}else{
			storedName = fileId;
		}
		
		if("1".equals(wjjbs)){
			return dnode.delete("/"+nodes[2], storedName);
		}else{
			return dnode.delete("", storedName);
		}
	}

	/**
	 * Builds domain/dataNodeId/folder/fileId. For example, domain "d", data node "n1", folder
	 * "f" and id "x" give "d/n1/f/x".
	 */
	@Override
	public String getDomainURL(String fileId) throws FileStoreException {
		String[] nodes = retrieveFileId(fileId);
		NameNode nnode = getNameNodeByHash(nodes[0]);
		if (nnode == null) {
			logger.debug("name node no exist! hash=" + nodes[0] + "  "
					+ fileId);
			throw new FileStoreException("invalide name node! " + fileId);
		}
		DataNode dnode = nnode.getDataNodeByHash(nodes[1]);
		if (dnode == null) {
			logger.debug("data node not exist! hash=" + nodes[1] + "  "
					+ fileId);
			throw new FileStoreException("invalide data node! " + fileId);
		}

		StringBuilder sbd = new StringBuilder();
		sbd.append(nnode.getDomain());
		sbd.append("/"+dnode.getId());
		sbd.append("/"+nodes[2]);
		sbd.append("/"+fileId);

		return sbd.toString();
	}

	@Override
	public String getDomainURL(String fileId, String folder)
			throws FileStoreException {
		String[] nodes = retrieveFileId(fileId);
		NameNode nnode = getNameNodeByHash(nodes[0]);
		if (nnode == null) {
			logger.debug("name node no exist! hash=" + nodes[0] + "  "
					+ fileId);
			throw new FileStoreException("invalide name node! " + fileId);
		}
		DataNode dnode = nnode.getDataNodeByHash(nodes[1]);
		if (dnode == null) {
			logger.debug("data node not exist! hash=" + nodes[1] + "  "
					+ fileId);
			throw new FileStoreException("invalide data node! " + fileId);
		}

		StringBuilder sbd = new StringBuilder();
		sbd.append(nnode.getDomain());
		sbd.append("/"+dnode.getId());
		// Without "true" the folder segment is left out, so domain "d", data node "n1" and id "x"
		// give "d/n1/x".
		if("true".equals(folder)){
			sbd.append("/"+nodes[2]);
		}
		sbd.append("/"+fileId);

		return sbd.toString();
	}

	/**
	 * Writes a copy under a new id generated for the target nodes, in the folder decoded from that
	 * id, and returns that id; the source is kept. The stream is closed in finally, and a close
	 * failure replaces the result or any earlier exception.
	 */
	@Override
	public String copy(String fileId, String nameNodeId, String dataNodeId)
			throws FileStoreException {
		InputStream in = null;
		try {
			in = getInputStream(fileId);
			// The source id is passed as the file name, so the copy is stored under its new id
			// inside that id's folder.
			return write(nameNodeId, dataNodeId, fileId, in,"false","true");
		} catch (FileStoreException e) {
			// Rethrown as is so it is not wrapped a second time below.
			throw e;
		} catch (Exception e) {
			throw new FileStoreException("copy file error! " + fileId + " to "
					+ nameNodeId + "->" + dataNodeId, e);
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
				throw new FileStoreException("copy file error! " + fileId
						+ " to " + nameNodeId + "->" + dataNodeId, e);
			}
		}
	}
}
