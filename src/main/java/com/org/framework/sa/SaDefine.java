/*
 * Declares the contract for report output and the fixed HTML fragments that a report page is built
 * from. The two write methods take a report type and a dom4j document and produce output through a
 * servlet request and response. showReport returns a string and is given a Reporter, a JDBC
 * connection, a report id and the user. The constants are meant to be joined in order: header1, a
 * title, header21, a path prefix, header22, a path prefix, header3, the report body, then the tail
 * pieces. Values are inserted between the pieces that end inside a quoted argument or an open tag.
 */
package com.org.framework.sa;

import com.org.framework.common.User;

import java.sql.Connection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dom4j.Document;

public interface SaDefine {
    /**
     * Any failure reaches the caller as a checked Exception, so every caller of either write
     * method must handle or declare it.
     */
    public void writeReport(String reportType, Document reportMo, HttpServletRequest request, HttpServletResponse response) throws Exception;
    public void writePreviewReport(String reportType, Document reportMo, HttpServletRequest request, HttpServletResponse response) throws Exception;
	/**
	 * Returns its result as a string rather than writing to a response, and takes a Reporter, a
	 * connection, a report id and a user instead of the request and response.
	 */
	public String showReport(Reporter sr, Connection conn, Document reportMo, String id, User user) throws Exception;

	/**
	 * Leaves the title element open, so the report title must come immediately after this piece.
	 */
	public final static String header1 = "<html xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:o=\"urn:schemas-microsoft-com:office:office\" xmlns:x=\"urn:schemas-microsoft-com:office:excel\" xmlns=\"http://www.w3.org/TR/REC-html40\">\n<head>\n<title>";
    /**
     * Ends inside the src attribute of a script tag, and header22 starts with a root-relative
     * path, so a path prefix must be appended between the two.
     */
    public final static String header21 = "</title>\n<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\n<meta name=ProgId content=Excel.Sheet>\n<!--[if !mso]>\n<style>\nv\\:* {behavior:url(#default#VML);}\no\\:* {behavior:url(#default#VML);}\nx\\:* {behavior:url(#default#VML);}\n.shape {behavior:url(#default#VML);}\n</style>\n<![endif]--><!--[if gte mso 9]><xml>\n <o:DocumentProperties>\n  <o:Author>report.author@mail.example</o:Author>\n  <o:LastAuthor>report.author</o:LastAuthor>\n  <o:Created>2013-07-24T08:22:54Z</o:Created>\n  <o:LastSaved>2013-07-24T08:25:10Z</o:LastSaved>\n  <o:Company>vendor.example</o:Company>\n  <o:Version>1.2</o:Version>\n </o:DocumentProperties>\n</xml><![endif]-->\n<style>\n<!--\na {\nfont-size:          9pt;\ncolor:              navy;\ntext-decoration:    none;\n}\na:hover {\nfont-size:          9pt;\ncolor:              darkorange;\ntext-decoration:    underline;\n}\n.Button {\n}\n@media print {\n   .noprint {display:none;}\n-->\n</style>\n<script type=\"text/javascript\" src=\"";
    /**
     * Ends inside the string assigned to the download form's action, and header3 starts with a
     * root-relative path, so a prefix is needed here as well.
     */
    public final static String header22 = "/lib/plugins/sa/sa.util.js\"></script>\n<script type=\"text/javascript\">\n<!--\nfunction doDownload(key,fn)\n{\n    document.getElementById('download').action = \"";//TIP header3 : 此处加入下载的方法 //
    /**
     * doDownload fills the hidden key, fn and ft fields, taking ft from the selFt select, then
     * picks one FreeTable row, joins its cell widths with commas into colWidth and submits. It
     * stops at the first row whose first cell has class x3, using that row. A first cell of class
     * x2 with colSpan no more than 1 selects the last row it spans, so rowSpan 3 on row 1 gives n
     * = 1 - 1 + 3 = 3. doShowChart reads from row 2 onward. Each x2 cell's text starts a series,
     * x3 text is added to the series at the cell's column index, and the result goes to
     * parent.$.sa.showChart.
     */
    public final static String header3 = "/FreeSA/SaDefineAction.do?method=downloadReport\";\n     document.getElementById('key').value = key;\n     document.getElementById('fn').value = fn;\n     document.getElementById('ft').value = document.getElementById('selFt').value;\n     var ft = document.getElementById(\"FreeTable\");\n     var rows = ft.rows;\n     var cells;\n    var n = 0;\n     var s = \"\";\n     for(var i=0;i<rows.length;i++){\n         var r = rows[i];\n\t\t   if(r.cells[0].className ==\"x2\"){\n\t\t\t\tif(r.cells[0].getAttribute(\"colSpan\") > 1) continue;\n\t\t\t\telse{\n         \t\t\tn = i-1 + r.cells[0].rowSpan;\n\t\t\t\t\tbreak;}\n\t\t   }\n" +
"if(r.cells[0].className == \"x3\"){\n          \tn = i;\n\t\t\t\tbreak;}\n\t   }\n     cells = rows[n].cells;\n    for(var j=0;j<cells.length;j++){\n\t\t\tif(s)\n\t\t\t\ts += \",\" + cells[j].offsetWidth;\n\t\t\telse\n\t\t\t\ts = cells[j].offsetWidth;\n\t   }\n     document.getElementById('colWidth').value = s;    document.getElementById('download').submit();\n}\nfunction doShowChart(){\n   var tab = document.getElementById('FreeTable');\n   var rows = tab.rows;\n   var jdata = [];\n   var rowspan = 0;\n   for(var i=2;i<rows.length;i++){\n       var row = rows[i];\n       var cells = row.cells;\n       for(var j=0;j<cells.length;j++){\n           var cell = cells[j];\n       \t  if(cell.getAttribute(\"rowspan\") && cell.getAttribute(\"rowspan\") > 1)\n       \t      rowspan = cell.getAttribute(\"rowspan\");\n           if(cell.className && cell.className == \"x2\"){\n                  var t = []" +
";\n                  t.push(cell.innerText);\n                  jdata.push(t);\n           }else if(cell.className && cell.className == \"x3\"){\n               var n = j;               if(rowspan == 1) n = n +1;" +
"               if(jdata[n]){\n                  jdata[n].push(cell.innerText);\n               }\n           }\n       }\n       if(rowspan > 1) rowspan--;\n   }\n   parent.$.sa.showChart(jdata);\n}\n-->\n</script>\n</head>\n<body style=\"background-color:#ffffff;\" onLoad=\"doInitFreeTable();\" onResize=\"doRefreshLine();\" >\n";
    /**
     * Opens the button table with class noprint, which is the class that the print media rule in
     * header21 targets; tail5 and tail59 close the row and then the table.
     */
    public final static String tail1 = "<br/>\n<table align=\"center\" class=\"noprint\">\n<tr><td>\n";
    /**
     * Runs the doShowChart function defined in header3.
     */
    public final static String tail11 = "<INPUT type=\"button\" name=\"cmdSubmit\" class=\"Button\" value=\"图  表\" onclick=\"doShowChart()\" />\n";
    public final static String tail12 = "<INPUT type=\"button\" name=\"cmdSubmit\" class=\"Button\" value=\"打  印\" onclick=\"window.print()\" />\n";
    /**
     * Append the key, tail2, the file name and tail3 to build doDownload('key','fn'). A single
     * quote inside either value would end the JavaScript string early.
     */
    public final static String tail13 = "<INPUT type=\"button\" name=\"cmdSubmit\" class=\"Button\" value=\"下  载\" onclick=\"doDownload('";
    public final static String tail2 = "','";
    public final static String tail3 = "');\" />\n";
    /**
     * doDownload reads this select through its id, selFt, and .xls is selected by default.
     */
    public final static String tail31 = "<select id='selFt' name='selFt' style='margin-left:10px;'><option value='.xls' selected>.xls</option><option value='.doc'>.doc</option><option value='.pdf'>.pdf</option></select><span style='font-size:9pt;'>&nbsp;（下载文件类型）</span>\n";
    /**
     * Takes one single-quoted argument and is closed by tail42.
     */
    public final static String tail41 = "<INPUT type=\"button\" name=\"cmdSubmit\" class=\"Button\" value=\"保  存\" onclick=\"doSaveFreeSataResult('";
    public final static String tail42 = "');\">\n";
    public final static String tail5 = "</td></tr>\n";
    public final static String tail59 = "</table>\n";
    /**
     * This form is hidden, and doDownload fills it and submits it. It ends inside the res input
     * tag so that attributes can be added before tail61 closes the tag and the form.
     */
    public final static String tail6 = "<form id=\"download\" name=\"download\" class=\"noprint\" style=\"display: none;\" method='post'>\n" +
"\t\t<input type='text' id='key' name='key' />\n" +
"\t\t<input type='text' id='fn' name='fn' />\n" +
"\t\t<input type='text' id='colWidth' name='colWidth' />\n" +
"\t\t<input type='text' id='ft' name='ft' />\n" +
"\t\t<input type='text' id='res' name='res' ";
    public final static String tail61 = "/></form>\n";
    /**
     * Last piece of the page, which closes the body and html elements.
     */
    public final static String tail7 = "</body>\n</html>\n";
}
