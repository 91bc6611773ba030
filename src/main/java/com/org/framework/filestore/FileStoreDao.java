/*
 * Database side of the file store. It uploads a file's bytes through the FileStore singleton and
 * records the result as an FS_FILESTORE row, pages through those rows newest first, and deletes a
 * row by attachment id. getInstance hands each new DAO's factory to the action context.
 */
package com.org.framework.filestore;

import com.org.framework.base.BaseDAO;
import com.org.framework.common.BaseResultSet;
import com.org.framework.common.PageManager;
import com.org.framework.common.SequenceUtil;
import com.org.framework.log.log;
import com.org.framework.util.Pub;
import com.org.mvc.context.ActionContext;

import java.io.ByteArrayInputStream;

import org.apache.log4j.Logger;

/**
 * 文件库数据库操作
 */
public class FileStoreDao extends BaseDAO {
	private static Logger logger = log.getLogger("FileStoreDao");
	
	public static final FileStoreDao getInstance(ActionContext atx) {
		FileStoreDao dao = new FileStoreDao();
		atx.setDBFactory(dao.factory);
		return dao;
	}
	
	/**
     * 上传文件 返回附件记录编号
     * @param uploadFile FileObject
     * @param key String 业务值
     * @return String 返回附件记录id
     */
    public String upload(FileObject uploadFile, String key, String userid,String holdName,String folder) throws Exception {
        String fileName = uploadFile.getFileName();
        logger.info("@filestore:[" + key + "]上传附件：[" + fileName + "] 开始上传..." +Pub.getCurrentDate());
        // Keeps only the text after the last backslash, so "C:\docs\a.txt" becomes "a.txt". With
        // no backslash, index -1 + 1 = 0 keeps the whole name. Forward slashes are not stripped.
        fileName = fileName.substring(fileName.lastIndexOf("\\") + 1,
                                      fileName.length());
        ByteArrayInputStream is = new ByteArrayInputStream(uploadFile.getContent());
        FileStore store = FileStore.getInstance();
        //上传文件
        String fileid = store.write(fileName, is,holdName, folder);
        // The URL is looked up after the write, using the store's returned id and the same folder
        // flag.
        String fileUrl = store.getDomainURL(fileid,folder);
        //保存上传记录
        FsFilestoreVO vo = new FsFilestoreVO();
        // The id returned to callers is this generated record id, not the store's file id held in
        // fid.
        vo.setFjid(SequenceUtil.getCommonSerivalNumber(factory));
        vo.setFid(fileid);
        vo.setFjlj(fileUrl);
        vo.setFjmc(fileName);
        vo.setYwzj(key);
        vo.setFjzt("1");
        vo.setCjr(userid);
        // Only the exact string "true" yields "1"; any other value, including null, yields "0".
        // The same rule applies to the folder flag below.
        if("true".equals(holdName)){
        	vo.setBlwjm("1");
        }else{
        	vo.setBlwjm("0");
        }
        if("true".equals(folder)){
        	vo.setWjjbs("1");
        }else{
        	vo.setWjjbs("0");
        }
        vo.setCjsj(Pub.getCurrentDate());
        factory.insert(vo);
        logger.info("@filestore:上传附件成功：[" + fileName + "] 结束上传..." + Pub.getCurrentDate());
        return vo.getFjid();
    }
    
    
    /** 文件浏览 */
	public BaseResultSet viewFile(String conditions, PageManager page) throws Exception{
        String wheres = conditions;
        // Newest records come first; the caller's conditions become the page filter, with the
        // ordering appended.
        wheres += " ORDER BY CJSJ DESC ";
		page.setFilter(wheres);
		BaseResultSet bs = null;
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT FJID,FJMC,FJLJ,YWZJ,FID,CJSJ,CJR,WJJBS,BLWJM FROM FS_FILESTORE ");
		bs = factory.select(sql.toString(), page);
        bs.setFieldDateFormat("CJSJ", "yyyy-MM-dd HH:mm:ss");
        // The creator column is marked as a user id for the result set to handle.
        bs.setFieldUserID("CJR");
        return bs;
	}
    
    /** 删除文件记录 */
	public boolean deleteFile(String fjid) throws Exception{
		// quote the id and escape embedded quotes so it cannot alter the statement
		String sql = " DELETE FROM FS_FILESTORE WHERE FJID= '"+String.valueOf(fjid).replace("'", "''")+"'";
		// The result of the factory's delete is returned unchanged.
		return factory.delete(sql, null);
	}
}
