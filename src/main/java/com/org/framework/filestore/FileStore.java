/*
 * Provides one lazily built, process-wide file store, created from XML-parsed name-node settings
 * as a FileStoreImpl, and declares the operations on stored files. The convenience write overloads
 * wrap byte arrays in streams and pass null for any name-node or data-node id left out. All of
 * them end in the single abstract six-argument write, which returns the new file id. Reading,
 * streaming, URL lookup and copying are left to subclasses. Both delete methods return false
 * unless overridden.
 */
package com.org.framework.filestore;

import com.org.framework.filestore.config.ConfigParser;
import com.org.framework.filestore.config.NameNodeInfo;
import com.org.framework.filestore.config.XmlConfigParser;
import com.org.framework.filestore.impl.FileStoreImpl;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public abstract class FileStore {
    /**
     * The field is volatile so that threads passing the unlocked null check see a fully
     * constructed instance.
     */
    private static volatile FileStore fs = null;
    
    private static HashMap<String, NameNodeInfo> nameNodeMap = null;
    
    public static FileStore getInstance() throws FileStoreException {
        if (fs == null){
            synchronized(FileStore.class) {
                // This second check inside the lock stops two threads that both saw null from each
                // building a store.
                if (fs == null){
                    //parse xml config
                    ConfigParser xmlconf = new XmlConfigParser();
                    // The parsed map is assigned once, while holding the lock, and is shared with
                    // the implementation it builds.
                    nameNodeMap = xmlconf.getParseResult();
                    
                    fs = new FileStoreImpl(nameNodeMap);
                }
            }
        }
        return fs;
    }

    public String write(String fileName, byte[] content,String holdName,String folder) throws FileStoreException {
        return this.write(null, null, fileName, new ByteArrayInputStream(content),holdName,folder);
    }
    
    public String write(String nameNodeId, String fileName, byte[] content,String holdName,String folder) throws FileStoreException {
        return this.write(nameNodeId, null, fileName, new ByteArrayInputStream(content),holdName,folder);
    }

    public String write(String nameNodeId, String dataNodeId, String fileName, byte[] content,String holdName,String folder) throws FileStoreException {
        return this.write(nameNodeId, dataNodeId, fileName, new ByteArrayInputStream(content),holdName,folder);
    }
    
    /**
     * The overloads funnel here: for example, write(name, bytes, h, f) becomes write(null, null,
     * name, stream, h, f).
     */
    public abstract String write(String nameNodeId, String dataNodeId, String fileName, InputStream content,String holdName,String folder) throws FileStoreException;
    
    
    public String write(String fileName, InputStream in,String holdName,String folder) throws FileStoreException {
        return this.write(null, null, fileName, in,holdName,folder);
    }

    public String write(String nameNodeId, String fileName, InputStream in,String holdName,String folder) throws FileStoreException {
        return this.write(nameNodeId, null, fileName, in,holdName,folder);
    }
    
    public abstract void read(OutputStream os,String fileId,String wjjbs,String blwjm,String fjmc) throws FileStoreException;
    
    public abstract byte[] read(String fileId) throws FileStoreException;
    
    public abstract InputStream getInputStream(String fileId) throws FileStoreException;
    
    public boolean delete(String fileId) throws FileStoreException {
        // The base class deletes nothing and reports failure.
        return false;
    }
    
    public boolean delete(String fileId,String wjjbs,String blwjm,String fjmc) throws FileStoreException{
        return false;
    }
    
    public abstract String getDomainURL(String fileId) throws FileStoreException;
    
    public abstract String getDomainURL(String fileId,String folder) throws FileStoreException;
    
    public abstract String copy(String fileId,String nameNodeId,String dataNodeId) throws FileStoreException;
    
}
