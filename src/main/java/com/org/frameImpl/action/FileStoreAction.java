/*
 * Handles attachment requests. Upload stores a multipart file through FileStoreDao and returns its
 * id, viewFile lists stored records matching the request conditions, downloadFile streams one
 * stored file, and removeFile deletes the record and then the stored file. The dao is obtained
 * once per instance, from the context captured when the object is built. Results and errors are
 * reported through atx rather than thrown.
 */
package com.org.frameImpl.action;

import com.org.framework.common.BaseResultSet;
import com.org.framework.common.PageManager;
import com.org.framework.filestore.FileObject;
import com.org.framework.filestore.FileStoreDao;
import com.org.framework.filestore.FileStoreManager;
import com.org.framework.log.log;
import com.org.framework.util.Pub;
import com.org.framework.util.RequestUtil;
import com.org.mvc.context.ActionContext;
import com.org.mvc.context.RequestWrapper;
import com.org.mvc.context.ResponseWrapper;

import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class FileStoreAction {
	
	private Logger logger = log.getLogger("FileStoreAction");
	
	private ActionContext atx = ActionContext.getContext();
	
	private FileStoreDao dao = FileStoreDao.getInstance(atx);

	public void uploadFile() throws Exception {
		RequestWrapper request = atx.getRequest();
		try {
			String key = Pub.val(request, "key");
			// Missing parameters fall back to fixed defaults: key "-1", userid "nouser", holdname
			// "false" and folder "true", all passed to the dao as strings.
			if (key.equals("")) {
				key = "-1";
			}
			String userid = Pub.val(request, "userid");
			if (userid.equals("")) {
				userid = "nouser";
			}
			String holdName = Pub.val(request,"holdname");
			if("".equals(holdName)){
				holdName = "false";
			}
			String folder = Pub.val(request,"folder");
			if("".equals(folder)){
				folder = "true";
			}

			String contentType = request.getHttpRequest().getContentType();
			if (contentType == null
					|| (contentType.indexOf("multipart/form-data") == -1)) {
				// Messages begin with 0 on failure and 1 on success, with fields separated by '#'.
				// The message is set before throwing, so the client gets it along with the
				// recorded exception.
				atx.setOutMsg("0#附件上传发生异常，请联系系统管理员！");
				throw new Exception("0#附件上传发生异常，请联系系统管理员！");
			}

			FileObject uploadFile = request.getParamObject("filedata");
			
			// 限制上传的文件大小不能超过5M
			if (uploadFile.getLength() > 5120000) {
				atx.setOutMsg("0#每个上传的文件大小不能超过5M.");
				throw new Exception("0#每个上传的文件大小不能超过5M.");
			}
			String fjid = dao.upload(uploadFile, key, userid, holdName, folder);
			atx.setOutMsg("1#上传附件成功："+"["+uploadFile.getFileName()+"]#"+fjid);
		} catch (Exception e) {
			logger.error(e);
			atx.setException(e);
		}
	}

	public void viewFile() throws Exception {
		RequestWrapper request = atx.getRequest();
		PageManager page = new PageManager();
		// Built outside the try, so a failure here leaves the method instead of being recorded
		// through atx.
		String conditions = RequestUtil.getConditionsWhere(request, page);
		try {
			BaseResultSet bs = dao.viewFile(conditions, page);
			
			atx.setOutData("bs", bs);
		} catch (Exception e) {
			logger.error(e);
			atx.setException(e);
		}

	}

	public void downloadFile() throws Exception {
		OutputStream out = null;
		RequestWrapper request = atx.getRequest();
		ResponseWrapper response = atx.getResponse();
		try {
			out = response.getOutputStream();
			String fjmc = request.getParamValue("fjmc");
			String fileId = Pub.val(request, "fjid");
			String wjjbs = Pub.val(request, "wjjbs");
			String blwjm = Pub.val(request, "blwjm");
			
			response.setContentType("application/octet-stream;charset=GBK");
			// The name is encoded in GBK and the bytes are reread as ISO-8859-1, matching the GBK
			// charset declared in the content type.
			response.addHeader("Content-Disposition", "attachment;filename = "
					+ new String(fjmc.getBytes("GBK"), "ISO8859-1"));

			FileStoreManager.download(out, fileId, wjjbs, blwjm, fjmc);
			out.flush();
		} catch (Exception e) {
			logger.error(e);
			atx.setException(e);
			// nothing sent yet: an error status, not an empty attachment
			if (!response.getHttpResponse().isCommitted()) {
				response.getHttpResponse().reset();
				response.getHttpResponse().sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.getMessage());
			}
		} finally {
			if (out != null) {
				out.close();
			}
		}

	}

	public void removeFile() throws Exception {
		RequestWrapper request = atx.getRequest();
		String fjid = null;
		String fileId = null;
		String wjjbs = null;
		String fjmc = null;
		String blwjm = null;
		try {
			fjid = Pub.val(request, "fjid");
			fileId = Pub.val(request, "fileId");
			wjjbs = Pub.val(request, "wjjbs");
			fjmc = request.getParamValue("fjmc");
			blwjm = Pub.val(request, "blwjm");
			dao.deleteFile(fjid);
			atx.setOutMsg("", "删除附件成功！");
		} catch (Exception e) {
			logger.error(e);
			atx.setException(e);
			// Returning here keeps the stored file when its record could not be deleted.
			return;
		}
		try {
			// Runs only after the record is deleted and the success message is set, so a failure
			// here leaves both that message and the exception in atx.
			FileStoreManager.remove(fileId, wjjbs, blwjm, fjmc);
		} catch (Exception e) {
			logger.error("file remove:"+e.toString());
			atx.setException(e);
		}
	}
	
}
