/*
 * Implements SaDefine with empty bodies, so both write methods leave the response untouched and
 * showReport returns null. Any caller using this class gets no output and must cope with a null
 * report string.
 */
package com.org.framework.sa;

import com.org.framework.common.User;

import java.sql.Connection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dom4j.Document;

public class SaDefineImpl implements SaDefine{
    public SaDefineImpl() {
    }
    @Override
    public void writeReport(String reportType, Document reportMo, HttpServletRequest request, HttpServletResponse response) throws Exception{
    }
    @Override
    public void writePreviewReport(String reportType, Document reportMo, HttpServletRequest request, HttpServletResponse response) throws Exception{
    }
	@Override
	public String showReport(Reporter sr, Connection conn, Document reportMo, String id, User user) throws Exception{
		return null;
	}
}
