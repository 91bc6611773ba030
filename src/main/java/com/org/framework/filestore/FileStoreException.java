/*
 * A checked exception for file store operations, carrying a message and optionally the underlying
 * cause.
 */
package com.org.framework.filestore;

public class FileStoreException extends Exception {
    private static final long serialVersionUID = 1L;

    public FileStoreException(String message) {
        super(message);
    }

    public FileStoreException(String message, Throwable cause) {
        super(message, cause);
    }
    
   
}
