/*
 * Exports TM_DIVISION through ExportManager into memory and reads the workbook back with
 * FileReader, comparing it cell for cell. It then does the same with a second layout. It also
 * checks how CSV rows and columns are cut and that failing imports throw. Exports go through a
 * proxied response that captures the bytes.
 */
package com.org.framework.fileimport;

import static org.junit.Assert.*;

import com.org.framework.common.DBFactory;
import com.org.framework.common.QuerySet;
import com.org.framework.csv.FileReader;
import com.org.framework.filestore.FileObject;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/** ExportManager writes an .xls that FileReader reads back; FileReader also reads CSV. */
public class ExportImportTest {

	/**
	 * Only the content is set, and the readers under test use nothing else.
	 */
	private static FileObject file(byte[] content) {
		FileObject fo = new FileObject();
		fo.setContent(content);
		return fo;
	}

	/** A response whose output stream collects into bo; other calls do nothing. */
	private static HttpServletResponse response(final ByteArrayOutputStream bo) {
		// Every byte goes to bo. isReady is always true, so writes are never deferred.
		final ServletOutputStream out = new ServletOutputStream() {
			public void write(int b) { bo.write(b); }
			public boolean isReady() { return true; }
			public void setWriteListener(WriteListener l) { }
		};
		// Headers and content type are dropped, since every method but getOutputStream returns
		// null.
		return (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
				new Class<?>[] { HttpServletResponse.class },
				(p, m, a) -> "getOutputStream".equals(m.getName()) ? out : null);
	}

	@Test
	public void exportThenImportXls() throws Exception {
		DBFactory f = new DBFactory();
		QuerySet qs = f.select(null, "SELECT DM, MC FROM TM_DIVISION ORDER BY DM");
		f.getConnection().close();
		// The lower-case key must still resolve to the MC column, because the rows are checked
		// against getString(i, "MC").
		List<HeaderBean> header = Arrays.asList(new HeaderBean("DM", "代码"), new HeaderBean("mc", "名称"));

		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ExportManager.exportFile(response(bo), "", header, qs);
		List<String[]> rows = FileReader.importXlsFile(0, 0, 0, file(bo.toByteArray()));
		// One extra row holds the header titles.
		assertEquals(qs.getRowCount() + 1, rows.size());
		assertArrayEquals(new String[] { "代码", "名称" }, rows.get(0));
		// QuerySet rows are counted from 1, while rows.get(0) is the header, so index i matches on
		// both sides.
		for (int i = 1; i <= qs.getRowCount(); i++)
			assertArrayEquals(new String[] { qs.getString(i, "DM"), qs.getString(i, "MC") }, rows.get(i));

		bo.reset();
		// The trailing "2", "1" change the layout, and reading with 0, 1, 2 must give back exactly
		// the rows of the first export, header included.
		ExportManager.exportFile(response(bo), "x", header, qs, "2", "1");
		List<String[]> moved = FileReader.importXlsFile(0, 1, 2, file(bo.toByteArray()));
		assertEquals(rows.size(), moved.size());
		for (int i = 0; i < rows.size(); i++)
			assertArrayEquals(rows.get(i), moved.get(i));
	}

	@Test
	public void importCsv() throws Exception {
		String csv = "DM,MC\n370000,山东省\n370100,济南市,备注\n";
		// The line "," has only empty fields and ends the data, so 370102 is never read.
		List<String[]> rows = FileReader.importCsvFile(0, 0, file((csv + ",\n370102,历下区\n").getBytes("UTF-8")), "UTF-8");
		assertEquals(3, rows.size()); // header and two rows; the blank line ends the data
		assertArrayEquals(new String[] { "370100", "济南市" }, rows.get(2)); // a field past the header is left out
		// With 1, 1 the header line and the first column are both dropped, so 370000,山东省 becomes
		// the single field 山东省.
		rows = FileReader.importCsvFile(1, 1, file(csv.getBytes("UTF-8")), "UTF-8");
		assertEquals(2, rows.size());
		assertArrayEquals(new String[] { "山东省" }, rows.get(0));
	}

	/** A file that cannot be read, and checks and inserts whose classes are absent, fail rather than pass as done. */
	@Test
	public void importFailuresAreReported() throws Exception {
		List<String[]> rows = new ArrayList<String[]>();
		List<Map> maps = new ArrayList<Map>();
		// The three-argument overload is used here, and empty content must throw.
		assertFails(() -> FileReader.importCsvFile(0, 0, file(new byte[0])));
		assertFails(() -> FileReader.preXlsCheck(rows, "DIVISION", "", "0", "0"));
		assertFails(() -> { FileReader.insertXlsCheck(rows, "DIVISION", "", "0", "0"); return null; });
		assertFails(() -> { FileReader.insertTmp(maps, "DIVISION", "", null); return null; });
		assertFails(() -> FileReader.checkTmpData(maps, "DIVISION", "", null));
	}

	/**
	 * fail() throws AssertionError, which is not an Exception, so a call that returns normally
	 * still fails the test.
	 */
	private static void assertFails(Callable<?> call) {
		try {
			call.call();
			fail();
		} catch (Exception expected) {
		}
	}
}
