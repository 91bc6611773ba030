/*
 * A name node with a domain and hash that picks data nodes at random, by id, by hash, or by delete
 * hash.
 */
package com.org.framework.filestore;

public interface NameNode {

    public String getHash();

    public String getDomain();

    public DataNode getRandomDataNode();

    public DataNode getDataNodeById(String id);

    public DataNode getDataNodeByHash(String hash);

    public DataNode getDataNodeByDeleteHash(String deleteHash);

    public boolean canWrite();
}
