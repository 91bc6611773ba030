/*
 * Static helpers shared by the actions: a blank-string test, the current date and date formatting,
 * releasing a DBFactory, reading a request parameter with "" for an absent one, and writing a
 * RESPONSE XML answer that holds a message or an error. The two XML writers build a dom4j document
 * and hand it to ResponseUtil.writeDocumentXml, which sets the content type and writes the body.
 * They must therefore run before anything else goes to the response.
 */
package com.org.framework.util;

import com.org.framework.common.DBFactory;
import com.org.mvc.context.RequestWrapper;
import com.org.mvc.context.ResponseWrapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * <p>描述:公用方法</p>
 */
public class Pub {

	/**
	 * 字符串为null或去掉首尾空白后为空
	 */
	public static boolean empty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static Date getCurrentDate() {
		return new Date();
	}

	/**
	 * 按格式输出日期，如getDate("yyyyMMdd", date)
	 */
	public static String getDate(String pattern, Date date) {
		// A new SimpleDateFormat per call, so no formatter is shared between threads;
		// getDate("yyyyMMdd", d) gives eight digits.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 关闭factory的连接并释放factory；关闭时的异常被忽略
	 */
	public static void close(DBFactory factory) {
		try {
			// The connection field is cleared only when close succeeds; any failure, a null
			// connection included, jumps to the empty catch, and setFactory(null) still runs after
			// it.
			factory.getConnection().close();
			factory.setConnection(null);
		} catch (Exception ex) {
		}
		factory.setFactory(null);
	}

	/**
	 * 请求参数的值，不存在时为""
	 */
	public static String val(RequestWrapper request, String name) {
		String value = request.getParamValue(name);
		return value == null ? "" : value;
	}

	/**
	 * 输出消息：&lt;RESPONSE TYPE="kind"&gt;&lt;MESSAGE&gt;msg&lt;/MESSAGE&gt;&lt;ALERTMSG&gt;alertMsg&lt;/ALERTMSG&gt;&lt;/RESPONSE&gt;
	 */
	public static void writeXmlMessage(ResponseWrapper response, String msg, String alertMsg, String kind) throws IOException {
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("RESPONSE").addAttribute("TYPE", kind);
		// A null text becomes an empty element, so MESSAGE and ALERTMSG are always present for the
		// client to read.
		root.addElement("MESSAGE").setText(msg == null ? "" : msg);
		root.addElement("ALERTMSG").setText(alertMsg == null ? "" : alertMsg);
		ResponseUtil.writeDocumentXml(response, doc);
	}

	/**
	 * 输出错误：&lt;RESPONSE TYPE="ERROR"&gt;&lt;ERROR&gt;error&lt;/ERROR&gt;&lt;/RESPONSE&gt;
	 */
	public static void writeXmlErrorMessage(ResponseWrapper response, String error) throws IOException {
		Document doc = DocumentHelper.createDocument();
		// The same null rule as above: ERROR is always present, empty when no text was given.
		doc.addElement("RESPONSE").addAttribute("TYPE", "ERROR").addElement("ERROR").setText(error == null ? "" : error);
		ResponseUtil.writeDocumentXml(response, doc);
	}
}
