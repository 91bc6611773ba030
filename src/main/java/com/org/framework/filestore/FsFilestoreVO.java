/*
 * Maps the FS_FILESTORE columns onto BaseVO fields by name, so each setter only stores a value
 * under its column key. The constructor fixes the field list, the key, the date pattern of CJSJ
 * and the table name, and it binds FJID to the COMMON sequence. Only FJID has a typed getter in
 * this class.
 */
package com.org.framework.filestore;

import com.org.framework.base.BaseVO;

import java.util.Date;

/**
 * One row of FS_FILESTORE, the record of an uploaded file.
 */
public class FsFilestoreVO extends BaseVO{

	private static final long serialVersionUID = 4630968015170722314L;
	public FsFilestoreVO() {
		super();
		// OR-ing TP_PK into the flags marks FJID as the key while keeping it a string field.
		this.addField("FJID",BaseVO.OP_STRING|BaseVO.TP_PK);
		this.addField("FJMC",BaseVO.OP_STRING);
		this.addField("FJLJ",BaseVO.OP_STRING);
		this.addField("YWZJ",BaseVO.OP_STRING);
		this.addField("FID",BaseVO.OP_STRING);
		this.addField("CJSJ",BaseVO.OP_DATE);
		// The pattern is set right after CJSJ is declared as a date field, and it carries time
		// down to seconds.
		this.setFieldDateFormat("CJSJ", "yyyy-MM-dd HH:mm:ss");
		this.addField("CJR",BaseVO.OP_STRING);
		this.addField("WJJBS",BaseVO.OP_STRING);
		this.addField("BLWJM",BaseVO.OP_STRING);
		this.addField("FJZT",BaseVO.OP_STRING);
		this.bindFieldToSequence("FJID", "COMMON");
		this.setVOTableName("FS_FILESTORE");
	}

	/**
	 * 附件编号
	 * @param Fjid
	 */
	public void setFjid(String Fjid){
		this.setInternal("FJID",Fjid);
	}
	/**
	 * 附件编号
	 */
	public String getFjid(){
		return (String)this.getInternal("FJID");
	}

	/**
	 * 附件名称
	 * @param Fjmc
	 */
	public void setFjmc(String Fjmc){
		this.setInternal("FJMC",Fjmc);
	}

	/**
	 * 附件路径
	 * @param Fjlj
	 */
	public void setFjlj(String Fjlj){
		this.setInternal("FJLJ",Fjlj);
	}

	/**
	 * 业务主键
	 * @param Ywzj
	 */
	public void setYwzj(String Ywzj){
		this.setInternal("YWZJ",Ywzj);
	}

	/**
	 * 文件库中的文件编号
	 * @param Fid
	 */
	public void setFid(String Fid){
		this.setInternal("FID",Fid);
	}

	/**
	 * 创建时间
	 * @param Cjsj
	 */
	public void setCjsj(Date Cjsj){
		this.setInternal("CJSJ",Cjsj);
	}

	/**
	 * 创建人
	 * @param Cjr
	 */
	public void setCjr(String Cjr){
		this.setInternal("CJR",Cjr);
	}

	/**
	 * 文件夹标识 1-存放在日期文件夹中
	 * @param Wjjbs
	 */
	public void setWjjbs(String Wjjbs){
		this.setInternal("WJJBS",Wjjbs);
	}

	/**
	 * 保留文件名 1-以原文件名保存
	 * @param Blwjm
	 */
	public void setBlwjm(String Blwjm){
		this.setInternal("BLWJM",Blwjm);
	}

	/**
	 * 附件状态
	 * @param Fjzt
	 */
	public void setFjzt(String Fjzt){
		this.setInternal("FJZT",Fjzt);
	}
}
