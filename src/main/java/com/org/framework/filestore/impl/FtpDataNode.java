package com.org.framework.filestore.impl;

import com.org.framework.filestore.DataNode;
import com.org.framework.filestore.FileStoreException;
import com.org.framework.filestore.config.DataNodeInfo;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ignores its DataNodeInfo. canWrite, canRead and canDelete always return true regardless of role,
 * while getId and getHash return null.
 */
public class FtpDataNode implements DataNode {

	public FtpDataNode(DataNodeInfo info) {
	}

	@Override
	public String getId() {
		return null;
	}

	@Override
	public boolean delete(String path,String fileName) throws FileStoreException {
		return false;
	}

	@Override
	public String getHash() {
		return null;
	}

	@Override
	public InputStream getInputStream(String path,String fileName) throws FileStoreException {
		return null;
	}

	@Override
	public void read(OutputStream out,String path,String fileName) throws FileStoreException {
	}

	@Override
	public byte[] read(String path,String fileName)
			throws FileStoreException {
		return null;
	}

	@Override
	public boolean write(String path,String fileName, InputStream in) throws FileStoreException {
		return false;
	}

	@Override
	public boolean canWrite() {
		return true;
	}

	@Override
	public boolean canRead() {
		return true;
	}

	@Override
	public boolean canDelete() {
		return true;
	}

}
