package com.org.framework.filestore.impl;

import com.org.framework.filestore.DataNode;
import com.org.framework.filestore.FileStoreException;
import com.org.framework.filestore.config.DataNodeInfo;
import com.org.framework.filestore.utils.IdUtil2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import jcifs.UniAddress;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;
import jcifs.smb.SmbFileOutputStream;
import jcifs.smb.SmbSession;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SmbDataNode implements DataNode {
	private static Logger logger = LogManager.getLogger(SmbDataNode.class);
	private DataNodeInfo info = null;
	private String hash = null;
	private String hostIp = null;
	private String fileRoot = null;
	private NtlmPasswordAuthentication auth = null;
	/**
	 * Empty at first, so the first write always checks the remote folder.
	 */
	private String lastDir = "";
	
	public SmbDataNode(DataNodeInfo dninfo) throws FileStoreException {
		this.info = dninfo;
		this.hash = IdUtil2.encodeDataNode(info.getId());
		
		this.hostIp = this.info.getParam("HostIp");
		this.fileRoot = this.info.getParam("FileRoot");
		
		if(this.fileRoot == null || this.hostIp == null ){
			throw new FileStoreException("not found 'FileRoot' 'HostIp' param! ");
		}
		
		if(this.fileRoot.endsWith("/")){
			this.fileRoot = this.fileRoot.substring(0,this.fileRoot.length()-1);
		}
		
		try{
			// The domain is null. A missing User or Password param fails inside this try and
			// surfaces as the logon error below.
			this.auth =new NtlmPasswordAuthentication(null, this.info.getParam("User").trim(), this.info.getParam("Password").trim());    
	        
			UniAddress dc = UniAddress.getByName(hostIp);
			// Logging on here tests host and credentials once, so a bad configuration fails while
			// NameNodeImpl is being built rather than on first use.
			SmbSession.logon(dc,auth); 
		}catch(Exception e){
			throw new FileStoreException("can't logon to :"+this.hostIp,e);
		}
		
	}

	/**
	 * As in LocalDataNode, a path that normalizes outside FileRoot, such as a name holding "../",
	 * is refused.
	 */
	private String getSmbUrl(String path, String fileName) throws FileStoreException {
		LocalDataNode.checkInRoot(this.fileRoot, this.fileRoot + path + "/" + fileName, fileName);
		StringBuilder sbd = new StringBuilder();
		sbd.append("smb");
		sbd.append("://");
		sbd.append(this.hostIp);
		sbd.append(this.fileRoot);
		sbd.append(path);
		sbd.append("/");
		sbd.append(fileName);
		return sbd.toString();
	}
	
	/**
	 * lastDir caches only the most recent directory created or confirmed, so consecutive writes to
	 * one folder skip the remote check. The class-wide lock serialises mkdirs across all
	 * instances.
	 */
	private void checkDir(String path, String fileName) throws Exception{
		// An empty file name gives a URL ending in "/", the form jcifs uses for a directory. The
		// same string serves as the lastDir cache key.
		String dirUrl =  getSmbUrl(path,"");
		if(lastDir.equals(dirUrl))return;
		synchronized(SmbDataNode.class){
			SmbFile dir = new SmbFile(dirUrl, this.auth);
			if(!dir.exists()){
				dir.mkdirs();
			}
			this.lastDir = dirUrl;
		}
		
	}
	
	@Override
	public String getId() {
		return this.info.getId();
	}

	@Override
	public boolean delete(String path, String fileName)
			throws FileStoreException {
		try{
			SmbFile file = new SmbFile(getSmbUrl(path,fileName),this.auth);
			file.delete();
			// Success is judged by whether the file still exists after the call; any jcifs error
			// is wrapped and thrown instead.
			if(file.exists()){
				logger.info("@filestore:delete file failed! file="+file.getURL());
				return false;
			}
			logger.info("@filestore:delete file success! file="+file.getURL());
			
			return true;
		}catch(Exception e){
			throw new FileStoreException("delete file error! "+fileName,e);
		}
	}

	@Override
	public String getHash() {
		return this.hash;
	}

	@Override
	public InputStream getInputStream(String path, String fileName) throws FileStoreException {
		try{
			SmbFile file = new SmbFile(getSmbUrl(path,fileName),this.auth);
			// A missing file yields null rather than an exception. The returned stream belongs to
			// the caller, who must close it.
			if(!file.exists()) return null;
			
			logger.info("@filestore:get file inputstream success! file="+file.getURL());
			
			return new SmbFileInputStream(file);
		}catch(Exception e){
			throw new FileStoreException("get file inputstream error! "+fileName,e);
		}
	}
	
	
	@Override
	public void read(OutputStream out ,String path, String fileName) throws FileStoreException {
		
		SmbFileInputStream sfis = null;
		
		try{
			SmbFile file = new SmbFile(getSmbUrl(path,fileName),this.auth);
			if(!file.exists()) {
				logger.debug("@filestore:read file error:找不到指定"+fileName+"文件");
			}
			
			// Copies in 32 KB chunks until read reports -1. out is neither flushed nor closed, so
			// the caller keeps ownership of it.
			sfis = new SmbFileInputStream(file);
			
		    byte[] tmp = new byte[32768];
		
			int len = 0;
			while((len = sfis.read(tmp))>=0){
				out.write(tmp,0,len);
			}
			
			sfis.close();
			// Nulling after the explicit close keeps the finally block from closing the stream a
			// second time.
			sfis = null;
			
			logger.info("@filestore:read file byte[] success! file="+file.getURL());
				
		}catch(Exception e){
			throw new FileStoreException("write file error! "+fileName,e);
		}finally{
			try{
				if(sfis !=null){
					sfis.close();
				}
			}catch(Exception e){
				throw new FileStoreException("close file error! "+fileName,e);
			}
		}
	
	}
	
	
	@Override
	public byte[] read(String path, String fileName) throws FileStoreException {
		
		SmbFileInputStream sfis = null;
		
		try{
			SmbFile file = new SmbFile(getSmbUrl(path,fileName),this.auth);
			if(!file.exists()) {
				logger.debug("@filestore:read file error:找不到指定"+fileName+"文件");
				// Unlike the stream variant, a missing file returns null here.
				return null;
			}
			
			sfis = new SmbFileInputStream(file);
			
			// The whole file is held in memory before being returned.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
		    byte[] tmp = new byte[32768];
		
			int len = 0;
			while((len = sfis.read(tmp))>=0){
				baos.write(tmp,0,len);
			}
			
			sfis.close();
			sfis = null;
			
			logger.info("@filestore:read file byte[] success! file="+file.getURL()+" size="+baos.size());
			
			return baos.toByteArray();
				
		}catch(Exception e){
			throw new FileStoreException("write file error! "+fileName,e);
		}finally{
			try{
				if(sfis !=null){
					sfis.close();
				}
			}catch(Exception e){
				throw new FileStoreException("close file error! "+fileName,e);
			}
		}
	
	}

	@Override
	public boolean write(String path, String fileName, InputStream in)
			throws FileStoreException {
		
		SmbFileOutputStream sfos = null;
		
		try{
			// Runs before the output stream opens, so the target folder exists by then.
			checkDir(path,fileName);
			SmbFile file = new SmbFile(getSmbUrl(path,fileName),this.auth);
			
			// Opened without append, so an existing file at this URL is replaced. The caller's
			// input stream is left open.
			sfos = new SmbFileOutputStream(file);
			
		    byte[] tmp = new byte[32768];
		
			int len = 0;
			while((len = in.read(tmp))>=0){
				sfos.write(tmp,0,len);
			}
			
			sfos.close();
			sfos  = null;
			
			logger.info("@filestore:write file success! file="+file.getURL());
				
		}catch(Exception e){
			throw new FileStoreException("get file inputstream error! "+fileName,e);
		}finally{
			try{
				if(sfos !=null){
					sfos.close();
				}
			}catch(Exception e){
				throw new FileStoreException("close file error! "+fileName,e);
			}
		}
		
		// True on every normal completion; failures are reported only by exception.
		return true;
	}

	@Override
	public boolean canWrite() {
		// Roles are letters found anywhere in the role string, so "RW" allows read and write but
		// not delete.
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
