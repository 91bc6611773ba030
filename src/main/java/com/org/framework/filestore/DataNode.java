/*
 * Defines a storage node that holds file bytes under a path and a file name. Each node has an id,
 * a hash, and separate checks for whether it can be written, read or deleted. Content can be
 * copied into a caller's stream, returned as a byte array, or opened as an input stream.
 */
package com.org.framework.filestore;

import java.io.InputStream;
import java.io.OutputStream;

public interface DataNode {
    /**
     * These are protocol identifiers; none of the interface's own methods refer to them.
     */
    public static final String PROTOCOL_SMB = "smb";
    public static final String PROTOCOL_FTP = "ftp";
    public static final String PROTOCOL_LOCAL = "local";
    
    public String getId();
    
    public String getHash();
    
    public boolean canWrite();
    
    public boolean canRead();
    
    public boolean canDelete();
    
    public boolean write(String path,String fileName,InputStream in) throws FileStoreException;
    
    public void read(OutputStream out,String path, String fileName) throws FileStoreException;
    
    public byte[] read(String path,String fileName) throws FileStoreException;
    
    public InputStream getInputStream(String path,String fileName) throws FileStoreException;
    
    public boolean delete(String path,String fileName) throws FileStoreException;
}
