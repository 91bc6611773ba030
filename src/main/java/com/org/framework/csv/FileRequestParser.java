/*
 * Parses a multipart/form-data body by hand. The constructor buffers the whole body, takes the
 * boundary from Content-Type and splits the body at each boundary. Each part becomes a String for
 * a plain field or a FileObject for a file, keyed by its name, and repeated names collect into a
 * List in arrival order.
 */
package com.org.framework.csv;

import com.org.framework.filestore.FileObject;
import com.org.framework.log.log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class FileRequestParser
{

	public FileRequestParser(HttpServletRequest req) throws Exception
	{
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			InputStream in = req.getInputStream();
			byte[] tmp = new byte[4096];
			int len = 0;

			// read returns -1 only at end of stream, so the whole body is in memory before
			// parsing.
			while ((len = in.read(tmp)) >= 0)
				baos.write(tmp, 0, len);

			content = baos.toByteArray();

			boundary = getBoundary(req.getContentType());
			doParse();
		}
		catch (Exception e)
		{
			logger.error("read multiple part request error!", e);
			throw e;
		}
	}

	public Map<String, Object> getParams()
	{
		return map;
	}

	private byte[] getBoundary(String contentType)
	{
		String[] strs = contentType.split(";");
		for (String s : strs)
		{
			if (s != null && s.trim().toLowerCase().startsWith("boundary"))
			{
				String[] nameValue = s.split("=");
				return nameValue[1].trim().getBytes();
			}
		}
		return null;
	}

	private static int findTokenIdx(byte[] buffer, byte[] token, int stIdx)
	{
		int idx = -1;
		// Returns the first index at or after stIdx where every byte of token matches.
		for (int i = stIdx; i < buffer.length - token.length; i++)
		{
			for (int j = 0; j < token.length; j++)
			{
				if (buffer[i + j] != token[j])
					break;
				if (j == token.length - 1)
					idx = i;
			}
			if (idx != -1)
				break;
		}
		return idx;
	}

	private void doParse() throws Exception
	{

		int boundaryIdx = 0;
		int nextBoundaryIdx = 0;

		while (true)
		{
			// Each pass pairs one boundary with the next; the following pass starts from that
			// second boundary. Parsing ends when no further boundary follows.
			boundaryIdx = findTokenIdx(content, boundary, nextBoundaryIdx);
			nextBoundaryIdx = findTokenIdx(content, boundary, nextBoundaryIdx + boundary.length);
			if (boundaryIdx < 0 || nextBoundaryIdx < 0)
				break;

			// Content starts after the boundary and its CRLF and ends 4 bytes before the next
			// boundary, dropping the CRLF and the two dashes ahead of it.
			readParam(boundaryIdx + boundary.length + lineEnd.length, nextBoundaryIdx - 4);
		}

	}

	private static String readAttribute(String line, String st, String ed)
	{
		int stIdx = line.indexOf(st);
		if (stIdx < 0)
			return null;

		int edIdx = line.indexOf(ed, stIdx + st.length());
		return line.substring(stIdx + st.length(), edIdx);
	}

	private void readParam(int stIdx, int edIdx) throws Exception
	{

		int lineEndIdx = findTokenIdx(content, lineEnd, stIdx);

		byte[] tmp = new byte[lineEndIdx - stIdx];
		System.arraycopy(content, stIdx, tmp, 0, tmp.length);
		String line = new String(tmp, encoding);

		String pname = readAttribute(line, "name=\"", "\"");
		String fname = readAttribute(line, "filename=\"", "\"");

		if (fname == null)
		{
			// The value starts after the header line's CRLF and the blank line's CRLF, hence +4; a
			// header ending at 100 gives a value at 104.
			tmp = new byte[edIdx - lineEndIdx - 4];
			System.arraycopy(content, lineEndIdx + 4, tmp, 0, tmp.length);
			String val = new String(tmp, "UTF-8");
			put(pname, val);
		}
		else
		{
			// File parts carry one more header line, so the value starts after the second line
			// end.
			lineEndIdx = findTokenIdx(content, lineEnd, lineEndIdx + lineEnd.length);

			tmp = new byte[edIdx - lineEndIdx - 4];
			System.arraycopy(content, lineEndIdx + 4, tmp, 0, tmp.length);

			FileObject fo = new FileObject();
			fo.setFileName(fname);
			fo.setContent(tmp);
			put(pname, fo);
		}
	}

	private void put(String key, Object obj)
	{
		// An empty string, or a file with an empty name, is stored as null, so unfilled inputs
		// still appear as keys.
		if (obj != null && obj instanceof String)
			obj = ((String) obj).length() != 0 ? obj : null;
		if (obj != null && obj instanceof FileObject)
			obj = ((FileObject) obj).getFileName().length() != 0 ? obj : null;

		if (map.containsKey(key))
		{
			Object val = map.get(key);
			if (val instanceof List)
				((List) val).add(obj);
			else
			{
				ArrayList<Object> al = new ArrayList<Object>();
				al.add(val);
				al.add(obj);
				map.put(key, al);
			}
		}
		else
		{
			map.put(key, obj);
		}
	}

	public static void main(String[] args) throws Exception
	{

	}
	
	private static Logger logger = log.getLogger("FileRequestParser");
	private static byte[] lineEnd =
	{ '\r', '\n' };
	private static String encoding = "UTF-8";

	private byte[] content = null;
	private byte[] boundary = null;
	/**
	 * Instance field initializers run before the constructor body, so map exists before doParse
	 * fills it.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();

}
