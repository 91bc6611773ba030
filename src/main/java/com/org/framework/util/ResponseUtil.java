/*
 * Writes a dom4j document as the UTF-8 text/xml body of a response.
 */
package com.org.framework.util;

import com.org.mvc.context.ResponseWrapper;

import java.io.IOException;
import java.io.OutputStream;

import org.dom4j.Document;

/**
 * <p>描述:输出应答</p>
 */
public class ResponseUtil {

	/**
	 * 以text/xml（UTF-8）输出XML文档
	 */
	public static void writeDocumentXml(ResponseWrapper response, Document document) throws IOException {
		response.setContentType("text/xml;charset=UTF-8");
		OutputStream out = response.getOutputStream();
		// The bytes are encoded in UTF-8 to match the declared charset; the stream is flushed, not
		// closed, so it stays with the container.
		out.write(document.asXML().getBytes("UTF-8"));
		out.flush();
	}
}
