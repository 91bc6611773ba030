/*
 * Stores files on the local file system beneath the FileRoot param, with the role letters W, R and
 * D granting write, read and delete. Every operation joins root, folder path and file name, then
 * checks that the normalized result stays under the root before touching the disk. Reads and
 * writes copy through a 32 KiB buffer and wrap any failure in FileStoreException.
 */
package com.org.framework.filestore.impl;

import com.org.framework.filestore.DataNode;
import com.org.framework.filestore.FileStoreException;
import com.org.framework.filestore.config.DataNodeInfo;
import com.org.framework.filestore.utils.IdUtil2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LocalDataNode implements DataNode {
	private static Logger logger = LogManager.getLogger(LocalDataNode.class);
	private DataNodeInfo info = null;
	private String hash = null;
	private String fileRoot = null;

	/**
	 * Plain concatenation: root "/data", path "/ab" and name "x" give "/data/ab/x"; path must
	 * start with "/" or be empty.
	 */
	private String getFilePath(String path,String fileName) {
		StringBuilder sbd = new StringBuilder();
		sbd.append(fileRoot);
		sbd.append(path);
		sbd.append("/");
		sbd.append(fileName);
		return sbd.toString();
	}

	private File resolveFile(String path, String fileName) throws FileStoreException {
		File fi = new File(getFilePath(path, fileName));
		// Checked before any file access, so a name that escapes the root fails with no side
		// effect.
		checkInRoot(fileRoot, fi.getPath(), fileName);
		return fi;
	}

	/**
	 * The check of resolveFile, also used by SmbDataNode and FtpDataNode for their share and
	 * server paths.
	 */
	static void checkInRoot(String fileRoot, String filePath, String fileName) throws FileStoreException {
		try {
			// An empty root means the file system root; a relative root resolves against the
			// working directory. Example: root "/data" and "/data/a/../../etc/x" normalize to
			// "/data" and "/etc/x", which is refused. startsWith compares whole path elements, so
			// "/data2/x" is also refused.
			Path base = new File(fileRoot.length() == 0 ? File.separator : fileRoot)
					.getAbsoluteFile().toPath().normalize();
			Path target = new File(filePath).getAbsoluteFile().toPath().normalize();
			if (!target.startsWith(base)) {
				throw new FileStoreException("invalid file path! " + fileName);
			}
		} catch (RuntimeException e) {
			throw new FileStoreException("invalid file path! " + fileName, e);
		}
	}
	
	private void checkDir(String path,String fileName){
		// fileName is unused; only the folder part is made, and a failed mkdirs shows when the
		// file is opened.
		File dir = new File(getFilePath(path,""));
		if(!dir.exists()){
			dir.mkdirs();
		}
	}

	@Override
	public String getId() {
		return info.getId();
	}

	public LocalDataNode(DataNodeInfo info) throws FileStoreException {
		this.info = info;
		this.hash = IdUtil2.encodeDataNode(info.getId());
		this.fileRoot = this.info.getParam("FileRoot");
		if (fileRoot == null) {
			throw new FileStoreException("not found 'FileRoot' param!");
		}
		// Only one trailing "/" is removed, so getFilePath does not double it.
		if (fileRoot.endsWith("/")) {
			fileRoot = fileRoot.substring(0, fileRoot.length() - 1);
		}
	}

	@Override
	public boolean delete(String path, String fileName) throws FileStoreException{
		File fi = resolveFile(path, fileName);
		// A failed delete, including a missing file, returns false rather than throwing.
		if (fi.delete()) {
			logger.info("@filestore:delete file success! file="
					+ fi.getAbsolutePath());
			return true;
		} else {
			logger.info("@filestore:delete file failed! file="
					+ fi.getAbsolutePath());
			return false;
		}
	}

	@Override
	public String getHash() {
		return hash;
	}

	@Override
	public InputStream getInputStream(String path, String fileName) throws FileStoreException{
		try {
			File fi = resolveFile(path, fileName);
			// A missing file gives null; the caller owns and must close the returned stream.
			if (!fi.exists())
				return null;
			logger.info("@filestore:get file inputstream success! file="
					+ fi.getAbsolutePath());
			return new BufferedInputStream(new FileInputStream(fi));
		} catch (Exception e) {
			throw new FileStoreException(" get file inputstream error !", e);
		}
	}

	@Override
	public void read(OutputStream out,String path, String fileName) throws FileStoreException {
		BufferedInputStream bis = null;
		try {
			File fi = resolveFile(path, fileName);
           // A missing file is only logged here; opening it then throws and is wrapped below.
           if(!fi.exists()){
                     logger.debug("@filestore:read file error:找不到指定"+fileName+"文件");
           }
			bis = new BufferedInputStream(new FileInputStream(fi));
			byte[] tmp = new byte[32 * 1024];
			int len = 0;
			while ((len = bis.read(tmp)) >= 0) {
				out.write(tmp, 0, len);
			}
			bis.close();
			// Set to null after closing so finally does not close it again; a close failure there
			// replaces any earlier exception.
			bis = null;
			logger.info("@filestore:read file byte[] success! file="
					+ fi.getAbsolutePath());
		} catch (Exception e) {
			throw new FileStoreException("read file error! ", e);
		} finally {
			try {
				if (bis != null)
					bis.close();
			} catch (Exception e) {
				throw new FileStoreException("close file error!", e);
			}
		}
	}

	@Override
	public byte[] read(String path, String fileName)
			throws FileStoreException {
		BufferedInputStream bis = null;
		ByteArrayOutputStream baos = null;
		try {
			File fi = resolveFile(path, fileName);
            // Unlike the stream form, a missing file returns null, and the whole file is held in
            // memory.
            if(!fi.exists()){
                     logger.debug("@filestore:read file error:找不到指定"+fileName+"文件");
                     return null;
            }
			bis = new BufferedInputStream(new FileInputStream(fi));
			baos = new ByteArrayOutputStream();
			byte[] tmp = new byte[32 * 1024];
			int len = 0;
			while ((len = bis.read(tmp)) >= 0) {
				baos.write(tmp, 0, len);
			}
			bis.close();
			bis = null;
			logger.info("@filestore:read file byte[] success! file="
					+ fi.getAbsolutePath() + " size=" + baos.size());
			return baos.toByteArray();
		} catch (Exception e) {
			throw new FileStoreException("read file error! ", e);
		} finally {
			try {
				if (bis != null)
					bis.close();
			} catch (Exception e) {
				throw new FileStoreException("close file error!", e);
			}
		}
	}

	@Override
	public boolean write(String path, String fileName, InputStream in)
			throws FileStoreException {
		BufferedOutputStream bos = null;
		try {
			// The path is checked before folders are made, so a refused name creates nothing.
			File fi = resolveFile(path, fileName);
			checkDir(path, fileName);
			bos = new BufferedOutputStream(new FileOutputStream(fi));
			byte[] tmp = new byte[32 * 1024];
			int len = 0;
			// in is read to the end but not closed; any failure throws, so every return is true.
			while ((len = in.read(tmp)) >= 0) {
				bos.write(tmp, 0, len);
			}
			bos.close();
			bos = null;
			logger.info("@filestore:write file success! file="
					+ fi.getAbsolutePath());
			return true;
		} catch (Exception e) {
			throw new FileStoreException("write file error!", e);
		} finally {
			try {
				if (bos != null)
					bos.close();
			} catch (Exception e) {
				throw new FileStoreException("close file error! ", e);
			}
		}
	}

	@Override
	public boolean canWrite() {
		// The role is uppercased by DataNodeInfo, so "w" in the settings grants write as well.
		if (info.getRole().indexOf("W") >= 0)
			return true;
		return false;
	}

	@Override
	public boolean canRead() {
		if (info.getRole().indexOf("R") >= 0)
			return true;
		return false;
	}

	@Override
	public boolean canDelete() {
		if (info.getRole().indexOf("D") >= 0)
			return true;
		return false;
	}
}
