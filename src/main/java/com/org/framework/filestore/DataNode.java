package com.org.framework.filestore;

import java.io.InputStream;
import java.io.OutputStream;

public interface DataNode {
    public static final String PROTOCOL_SMB = "smb";
    public static final String PROTOCOL_FTP = "ftp";
    public static final String PROTOCOL_LOCAL = "local";
    
    public String getId();
    
    public String getHash();
    
    public boolean canWrite();
    
    public boolean canRead();
    
    public boolean canDelete();
    
    public boolean write(String fileId,String path,InputStream is) throws FileStoreException;
    
    public void read(OutputStream os,String fileId, String datePath) throws FileStoreException;
    
    public byte[] read(String fileId,String datePath) throws FileStoreException;
    
    public InputStream getInputStream(String fileId,String datePath) throws FileStoreException;
    
    public boolean delete(String fileId,String datePath) throws FileStoreException;
}
