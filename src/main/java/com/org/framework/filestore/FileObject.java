/*
 * A plain holder of a file name and its bytes. getLength derives the size from the byte array
 * rather than keeping a separate count.
 */
package com.org.framework.filestore;

/**
 * 上传或导入的文件：文件名及内容
 */
public class FileObject {
	private String fileName;
	private byte[] content;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	/**
	 * 文件大小(字节)，没有内容时为0
	 */
	public long getLength() {
		return content == null ? 0 : content.length;
	}
}
