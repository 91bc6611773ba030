package com.org.framework.filestore.impl;

import com.org.framework.filestore.DataNode;
import com.org.framework.filestore.FileStoreException;
import com.org.framework.filestore.config.DataNodeInfo;
import com.org.framework.filestore.utils.IdUtil2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Stores files on an FTP server under the FileRoot folder. Params HostIp (host or host:port),
 * FileRoot, User and Password; the role letters W, R and D grant write, read and delete. Each
 * call opens its own connection, in binary and passive mode.
 */
public class FtpDataNode implements DataNode {
	private static Logger logger = LogManager.getLogger(FtpDataNode.class);
	private DataNodeInfo info = null;
	private String hash = null;
	private String host = null;
	private int port = FTP.DEFAULT_PORT;
	private String fileRoot = null;
	private String lastDir = "";

	public FtpDataNode(DataNodeInfo info) throws FileStoreException {
		this.info = info;
		this.hash = IdUtil2.encodeDataNode(info.getId());

		String hostIp = this.info.getParam("HostIp");
		this.fileRoot = this.info.getParam("FileRoot");

		if(this.fileRoot == null || hostIp == null ){
			throw new FileStoreException("not found 'FileRoot' 'HostIp' param! ");
		}
		if(this.fileRoot.endsWith("/")){
			this.fileRoot = this.fileRoot.substring(0,this.fileRoot.length()-1);
		}
		int idx = hostIp.indexOf(':');
		this.host = idx < 0 ? hostIp.trim() : hostIp.substring(0, idx).trim();
		if(idx >= 0){
			this.port = Integer.parseInt(hostIp.substring(idx + 1).trim());
		}

		// As in SmbDataNode, bad credentials fail at startup.
		close(connect());
	}

	/**
	 * A logged-in client; the caller closes it with close().
	 */
	private FTPClient connect() throws FileStoreException {
		FTPClient ftp = new FTPClient();
		try{
			ftp.setControlEncoding("UTF-8");
			ftp.connect(this.host, this.port);
			if(!ftp.login(this.info.getParam("User").trim(), this.info.getParam("Password").trim())){
				throw new Exception(ftp.getReplyString());
			}
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			ftp.enterLocalPassiveMode();
			return ftp;
		}catch(Exception e){
			close(ftp);
			throw new FileStoreException("can't logon to :"+this.host+":"+this.port,e);
		}
	}

	private void close(FTPClient ftp) {
		try{
			if(ftp.isConnected()){
				ftp.logout();
				ftp.disconnect();
			}
		}catch(Exception e){
			logger.debug("@filestore:close ftp connection error! "+e);
		}
	}

	/**
	 * As in LocalDataNode, a path that normalizes outside FileRoot, such as a name holding "../",
	 * is refused.
	 */
	private String getFtpPath(String path, String fileName) throws FileStoreException {
		LocalDataNode.checkInRoot(this.fileRoot, this.fileRoot + path + "/" + fileName, fileName);
		return this.fileRoot + path + "/" + fileName;
	}

	/**
	 * Makes every folder of the path in turn. lastDir caches the most recent folder, as in
	 * SmbDataNode. MKD fails for folders that exist already, so its result is not checked; a folder
	 * that could not be made shows when the file is stored.
	 */
	private void checkDir(FTPClient ftp, String path) throws Exception{
		String dirPath = getFtpPath(path,"");
		if(lastDir.equals(dirPath))return;
		synchronized(FtpDataNode.class){
			StringBuilder dir = new StringBuilder();
			for(String s : dirPath.split("/")){
				if(s.length() == 0) continue;
				if(dir.length() > 0 || dirPath.startsWith("/")) dir.append("/");
				dir.append(s);
				ftp.makeDirectory(dir.toString());
			}
			this.lastDir = dirPath;
		}
	}

	@Override
	public String getId() {
		return this.info.getId();
	}

	@Override
	public boolean delete(String path,String fileName) throws FileStoreException {
		FTPClient ftp = connect();
		try{
			String file = getFtpPath(path,fileName);
			if(ftp.deleteFile(file)){
				logger.info("@filestore:delete file success! file="+file);
				return true;
			}
			logger.info("@filestore:delete file failed! file="+file+" "+ftp.getReplyString());
			return false;
		}catch(Exception e){
			throw new FileStoreException("delete file error! "+fileName,e);
		}finally{
			close(ftp);
		}
	}

	@Override
	public String getHash() {
		return this.hash;
	}

	/**
	 * The file is read whole; a missing file gives null.
	 */
	@Override
	public InputStream getInputStream(String path,String fileName) throws FileStoreException {
		byte[] content = read(path, fileName);
		return content == null ? null : new ByteArrayInputStream(content);
	}

	@Override
	public void read(OutputStream out,String path,String fileName) throws FileStoreException {
		FTPClient ftp = connect();
		try{
			String file = getFtpPath(path,fileName);
			if(!ftp.retrieveFile(file, out)){
				logger.debug("@filestore:read file error:找不到指定"+fileName+"文件");
				throw new Exception(ftp.getReplyString());
			}
			logger.info("@filestore:read file success! file="+file);
		}catch(Exception e){
			throw new FileStoreException("read file error! "+fileName,e);
		}finally{
			close(ftp);
		}
	}

	/**
	 * A missing file yields null rather than an empty array.
	 */
	@Override
	public byte[] read(String path,String fileName)
			throws FileStoreException {
		FTPClient ftp = connect();
		try{
			String file = getFtpPath(path,fileName);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			if(!ftp.retrieveFile(file, baos)){
				logger.debug("@filestore:read file error:找不到指定"+fileName+"文件");
				return null;
			}
			logger.info("@filestore:read file byte[] success! file="+file+" size="+baos.size());
			return baos.toByteArray();
		}catch(Exception e){
			throw new FileStoreException("read file error! "+fileName,e);
		}finally{
			close(ftp);
		}
	}

	/**
	 * Folders are made before the file is stored; in is read to the end but not closed. Failures
	 * throw, so any return is true.
	 */
	@Override
	public boolean write(String path,String fileName, InputStream in) throws FileStoreException {
		FTPClient ftp = connect();
		try{
			checkDir(ftp, path);
			String file = getFtpPath(path,fileName);
			if(!ftp.storeFile(file, in)){
				throw new Exception(ftp.getReplyString());
			}
			logger.info("@filestore:write file success! file="+file);
			return true;
		}catch(Exception e){
			throw new FileStoreException("write file error! "+fileName,e);
		}finally{
			close(ftp);
		}
	}

	@Override
	public boolean canWrite() {
		if(this.info.getRole().indexOf("W")>=0){
			return true;
		}
		return false;
	}

	@Override
	public boolean canRead() {
		if(this.info.getRole().indexOf("R")>=0){
			return true;
		}
		return false;
	}

	@Override
	public boolean canDelete() {
		if(this.info.getRole().indexOf("D")>=0){
			return true;
		}
		return false;
	}

}
