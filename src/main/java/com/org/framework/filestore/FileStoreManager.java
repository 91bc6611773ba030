/*
 * Static helpers that fetch the FileStore singleton and delegate downloading into a stream, or
 * removing a file. The folder flag, keep-name flag and attachment name are passed through
 * unchanged.
 */
package com.org.framework.filestore;

import java.io.OutputStream;

/** filestore Manager */
public class FileStoreManager  {
	
	public static void download(OutputStream out, String fileId, String isBelongToFolder,String holdName,String fjmc) throws Exception{
		FileStore fs = FileStore.getInstance();
		fs.read(out, fileId, isBelongToFolder,holdName,fjmc);
	}
	
    public static boolean remove(String fileId, String isBelongToFolder,String holdName,String fjmc) throws Exception{
        FileStore fs = FileStore.getInstance();
        return fs.delete(fileId, isBelongToFolder,holdName,fjmc);
    }
}
