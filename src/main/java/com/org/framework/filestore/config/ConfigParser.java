/*
 * Supplies parsed name node settings as a string-keyed map, or throws FileStoreException.
 */
package com.org.framework.filestore.config;

import com.org.framework.filestore.FileStoreException;

import java.util.HashMap;

public interface ConfigParser {
	public HashMap<String, NameNodeInfo> getParseResult() throws FileStoreException;
}
