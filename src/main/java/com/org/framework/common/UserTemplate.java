/*
 * Plain holder for one page template's settings, all kept as strings exactly as set: several page
 * URLs, row and column line values, a stylesheet path, colour values and an image path. Nothing is
 * validated, defaulted or derived, so every getter returns null until its setter has run.
 */
package com.org.framework.common;

/**
 * Page template read by UserTemplateManager from WEB-INF/conf/template/*.xml: page paths and colours.
 */
public class UserTemplate {

	private String topURL;
	private String submenuURL;
	private String childmenuURL;
	private String skipURL;
	private String pageareaURL;
	/**
	 * The line values are text; nothing here parses them as numbers.
	 */
	private String rowsLine;
	private String colsLine;
	private String cssFilePath;
	/**
	 * Colour values are free text, and no format is checked here.
	 */
	private String winColor;
	private String winTitleColor;
	private String winCaretColor;
	private String iColor;
	private String imagePath;

	public String getTopURL() {
		return topURL;
	}

	public void setTopURL(String stopURL) {
		this.topURL = stopURL;
	}

	public String getSubmenuURL() {
		return submenuURL;
	}

	public void setSubmenuURL(String ssubmenuURL) {
		this.submenuURL = ssubmenuURL;
	}

	public String getChildmenuURL() {
		return childmenuURL;
	}

	public void setChildmenuURL(String schildmenuURL) {
		this.childmenuURL = schildmenuURL;
	}

	public String getSkipURL() {
		return skipURL;
	}

	public void setSkipURL(String sskipURL) {
		this.skipURL = sskipURL;
	}

	public String getPageareaURL() {
		return pageareaURL;
	}

	public void setPageareaURL(String spageareaURL) {
		this.pageareaURL = spageareaURL;
	}

	public String getRowsLine() {
		return rowsLine;
	}

	public void setRowsLine(String srowsLine) {
		this.rowsLine = srowsLine;
	}

	public String getColsLine() {
		return colsLine;
	}

	public void setColsLine(String scolsLine) {
		this.colsLine = scolsLine;
	}

	public String getCssFilePath() {
		return cssFilePath;
	}

	public void setCssFilePath(String scssFilePath) {
		this.cssFilePath = scssFilePath;
	}

	public String getWinColor() {
		return winColor;
	}

	public void setWinColor(String swinColor) {
		this.winColor = swinColor;
	}

	public String getWinTitleColor() {
		return winTitleColor;
	}

	public void setWinTitleColor(String swinTitleColor) {
		this.winTitleColor = swinTitleColor;
	}

	public String getWinCaretColor() {
		return winCaretColor;
	}

	public void setWinCaretColor(String swinCaretColor) {
		this.winCaretColor = swinCaretColor;
	}

	/**
	 * Because the name after "get" starts with two capitals, JavaBeans introspection names this
	 * property "IColor", not "iColor"; bean-style lookups must use that spelling.
	 */
	public String getIColor() {
		return iColor;
	}

	public void setIColor(String siColor) {
		this.iColor = siColor;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String simagePath) {
		this.imagePath = simagePath;
	}
}
