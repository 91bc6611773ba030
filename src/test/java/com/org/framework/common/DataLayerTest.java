/*
 * Tests the data layer directly, without the web app. It covers paged and parameterised selects,
 * VO insert, partial update, lookup by key and by condition, and delete. It also covers
 * XML-defined VOs, parameters, the XML of a BaseResultSet with its translations, the error paths,
 * and the WHERE text RequestUtil builds from a faked request. Each test works on a fresh factory's
 * connection, and the After method rolls back and closes it unless the test already closed it.
 */
package com.org.framework.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.org.framework.alertmsg.AlertInfoVO;
import com.org.framework.base.BaseVO;
import com.org.framework.base.XmlVOManager;
import com.org.framework.params.ParaManager;
import com.org.framework.plugin.SysConfig;
import com.org.framework.util.Pub;
import com.org.framework.util.RequestUtil;
import com.org.mvc.context.RequestWrapper;

import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** DBFactory, the VOs, BaseResultSet and the helpers under them, against the stand-in database. */
public class DataLayerTest {
	/**
	 * One factory per test, created in open() and released in close().
	 */
	private DBFactory f;

	@Before
	public void open() {
		f = new DBFactory();
	}

	@After
	public void close() throws Exception {
		// resultSetXml closes the connection itself, so rollback is tried only on an open one.
		if (!f.getConnection().isClosed()) {
			f.getConnection().rollback();
			f.getConnection().close();
		}
	}

	/** XmlVOManager reads the web root, which is null outside the web app. */
	private static XmlVOManager xmlVOManager() throws Exception {
		// The global is changed only around getInstance and put back in finally, so other code
		// sees its earlier value even if getInstance throws.
		String root = SysConfig.WEB_ROOT_PATH;
		SysConfig.WEB_ROOT_PATH = root == null ? "src/main/webapp" : root;
		try {
			return XmlVOManager.getInstance();
		} finally {
			SysConfig.WEB_ROOT_PATH = root;
		}
	}

	@Test
	public void selectsAndVOs() throws Exception {
		assertFalse(f.getConnection().isClosed());

		PageManager page = new PageManager();
		page.setPageRows(5);
		page.setCurrentPage(2);
		// The select applies the filter and the order: 18 rows match DIC_LAYER 2, sorted by ID,
		// and page 2 at 5 rows per page holds matches 6 to 10.
		page.setFilter("DIC_LAYER = '2'");
		page.setOrder("ID");
		ResultSet rs = f.select("SELECT ID, DIC_CODE FROM DIC_TREE", page).getResultSet();
		List<String> ids = new ArrayList<String>();
		while (rs.next())
			ids.add(rs.getString("ID"));
		rs.close();
		assertEquals(Arrays.asList("32", "33", "41", "42", "43"), ids);
		assertEquals(18, page.getCountRows());
		// 18 rows at 5 per page make 3 full pages plus one of 3 rows, so 4 pages.
		assertEquals(4, page.getCountPage());

		// QuerySet rows count from 1, and a column may be named in any case or given by position:
		// 2 is DIC_CODE and 3 is ORDER_NUM.
		QuerySet qs = f.select(new Object[] { "1" }, "SELECT ID, DIC_CODE, ORDER_NUM FROM DIC_TREE WHERE PARENT_ID = ? ORDER BY ORDER_NUM");
		assertEquals(2, qs.getRowCount());
		assertEquals("100102", qs.getString(2, "dic_code"));
		assertEquals("100102", qs.getString(2, 2));
		assertEquals(2, qs.getInt(2, "ORDER_NUM"));
		assertEquals(2L, qs.getLong(2, 3));

		AlertInfoVO vo = new AlertInfoVO();
		vo.setAlertTitle("DataLayerTest");
		vo.setAlertStatus("101301");
		vo.setCreateTime(new Date());
		f.insert(vo);
		String xh = vo.getXh();
		// The generated key is today's date as yyyyMMdd followed by eight digits.
		assertTrue(xh, xh.matches(Pub.getDate("yyyyMMdd", new Date()) + "\\d{8}"));

		AlertInfoVO known = new AlertInfoVO();
		known.setXh(xh);
		known.setAlertStatus("101302");
		// The update comes from a VO that holds only the key and a new status.
		f.update(known);
		AlertInfoVO key = new AlertInfoVO();
		key.setXh(xh);
		AlertInfoVO row = (AlertInfoVO) f.getVOByPrimaryKey(key);
		assertEquals("101302", row.getAlertStatus());
		assertEquals("DataLayerTest", row.getAlertTitle()); // not changed in the update, so kept
		assertTrue(row.getCreateTime() != null);
		// A VO read from the database starts with no field marked as changed.
		assertFalse(row.isChanged("ALERT_TITLE"));

		AlertInfoVO cond = new AlertInfoVO();
		cond.setAlertTitle("DataLayerTest");
		cond.setAlertStatus("101302");
		// Each set field of cond becomes a condition; only the row inserted above matches both.
		BaseVO[] found = f.getVOByCondition(cond);
		assertEquals(1, found.length);
		assertEquals(xh, ((AlertInfoVO) found[0]).getXh());
		assertTrue(f.delete(key));
		// A missing row gives null, not an exception.
		assertNull(f.getVOByPrimaryKey(key));

		// reading the server time leaves the factory usable
		assertTrue(f.getServerTime("yyyy").matches("\\d{4}"));
		assertTrue(f.getServerTime("yyyymmdd").matches("\\d{8}"));

		// a row read into a new class's definition stays with the instance made from it
		Document doc = DocumentHelper.parseText("<VO><TABLE name=\"ALERT_INFO\" class=\"" + AlertInfoVO.class.getName()
				+ "\"/><ROW><XH>X1</XH></ROW></VO>");
		// This order matters: X1 is read first and must not show up in the VO made afterwards from
		// the class alone.
		assertEquals("X1", xmlVOManager().createXmlVO(doc).getInternal("XH"));
		assertNull(xmlVOManager().createXmlVO(AlertInfoVO.class).getInternal("XH"));

		BaseVO division = xmlVOManager().createXmlVO("TM_DIVISION");
		assertEquals("0", division.getInternal("cxbs")); // the definition's ROW
		division.setInternal("dm", "370102");
		// Only dm is set, as the key; the lookup fills MC from the table.
		assertEquals("历下区", f.getVOByPrimaryKey(division).getInternal("MC"));

		// System and user parameters come from separate lookups.
		assertEquals("1", ParaManager.getInstance().getSysParameter("DATASOURCE").getParavalue1());
		assertEquals("20", ParaManager.getInstance().getUserParameter("PAGEROWS").getParavalue1());
		assertNull(ParaManager.getInstance().getUserParameter("OLDKEY")); // STATUS not 100201
	}

	@Test
	public void resultSetXml() throws Exception {
		PageManager page = new PageManager();
		// The filter narrows the select to the seeded alerts A1 and A2, hence COUNTROWS 2.
		page.setFilter("XH IN ('A1', 'A2')");
		BaseResultSet bs = f.select("SELECT XH, ALERT_TYPE, BUS_TYPE, CREATE_TIME, CREATE_TIME AS CT, CREATE_USER, CREATE_ORGID FROM ALERT_INFO", page);
		bs.setFieldDic("ALERT_TYPE", "TXLX");
		bs.setFieldDic("BUS_TYPE", "TXLX"); // codes of another kind: no translation
		// The field name given in lower case still matches CREATE_TIME; the alias CT gets no
		// format and keeps the default date-time form.
		bs.setFieldDateFormat("create_time", "yyyy-MM-dd");
		bs.setFieldUserID("CREATE_USER");
		bs.setFieldOrgDeptSimpleName("CREATE_ORGID");
		// The expected day comes from the database's TO_CHAR of the same column, so both sides
		// format the same stored value.
		String day = f.select("SELECT TO_CHAR(CREATE_TIME, 'yyyy-mm-dd') FROM ALERT_INFO WHERE XH = 'A1'")[0][0];
		f.getConnection().close(); // as the actions do before the document is written
		// The document is built after the connection was closed, so building it must not need the
		// connection.
		Document doc = bs.getDocument();

		assertEquals("2", doc.valueOf("/RESPONSE[@TYPE='DATA']/PAGE/@COUNTROWS"));
		Element row = (Element) doc.selectSingleNode("/RESPONSE/ROWS/ROW[XH='A1']");
		assertEquals("手机短信", row.elementText("ALERT_TYPE"));
		// A translated cell keeps the raw code in a code attribute and shows the name as its text.
		assertEquals("101401", row.element("ALERT_TYPE").attributeValue("code"));
		// A code not found in TXLX is shown as it is and keeps the same code attribute.
		assertEquals("101101", row.elementText("BUS_TYPE"));
		assertEquals("101101", row.element("BUS_TYPE").attributeValue("code"));
		assertEquals(day, row.elementText("CREATE_TIME"));
		assertTrue(row.elementText("CT").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("张三", row.elementText("CREATE_USER"));
		assertEquals("user01", row.element("CREATE_USER").attributeValue("code"));
		assertEquals("一小", row.elementText("CREATE_ORGID"));
	}

	@Test
	public void errorPaths() throws Exception {
		// A BOException built from a message gives, through getCauseException, an exception that
		// carries that message.
		assertEquals("no such user", new BOException("no such user").getCauseException().getMessage());

		// missing keys
		assertNull(ParaManager.getInstance().getSysParameter("NO_SUCH_KEY"));
		AlertInfoVO missing = new AlertInfoVO();
		missing.setXh("NO_SUCH_XH");
		assertNull(f.getVOByPrimaryKey(missing));
		// An unknown VO name must throw rather than return null.
		try {
			xmlVOManager().createXmlVO("NO_SUCH_VO");
			fail();
		} catch (Exception expected) {
		}

		// empty primary key
		AlertInfoVO noKey = new AlertInfoVO();
		noKey.setAlertStatus("101302");
		// Update and delete both refuse a VO whose primary key is unset, with the same message.
		try {
			f.update(noKey);
			fail();
		} catch (Exception e) {
			assertEquals("BASE DAO error:primary key is null", e.getMessage());
		}
		try {
			f.delete(noKey);
			fail();
		} catch (Exception e) {
			assertEquals("BASE DAO error:primary key is null", e.getMessage());
		}

		// unknown column
		QuerySet qs = f.select(null, "SELECT XH FROM ALERT_INFO WHERE XH = 'A1'");
		try {
			// An unknown column name throws an unchecked exception rather than returning null.
			qs.getString(1, "NO_SUCH_COLUMN");
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void conditionsFromRequest() {
		// Q_DM holds a quote to double, Q_LX is empty, "Q_X OR 1=1" is not a plain column name and
		// MC lacks the prefix, so only Q_DM reaches the WHERE text.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("Q_DM", "37'01");
		params.put("Q_LX", "");
		params.put("Q_X OR 1=1", "x");
		params.put("MC", "ignored");
		params.put("currentPage", "3");
		params.put("pageRows", "7");
		// A dynamic proxy plays the servlet request: getParameterNames lists the map's keys, and
		// every other call looks up its first argument in the map, which is how getParameter
		// answers here.
		HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, m, args) -> m.getName().equals("getParameterNames")
						? Collections.enumeration(params.keySet()) : params.get(args[0]));
		PageManager page = new PageManager();
		// Example: 37'01 becomes '37''01', and the paging parameters set page 3 with 7 rows per
		// page.
		assertEquals("1=1 AND DM = '37''01'", RequestUtil.getConditionsWhere(new RequestWrapper(req), page));
		assertEquals(3, page.getCurrentPage());
		assertEquals(7, page.getPageRows());
	}
}
