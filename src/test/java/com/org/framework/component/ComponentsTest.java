/*
 * Checks four framework services in turn: message lookup with argument substitution, user template
 * lookup from the web root, an alert's status change inside a transaction that is rolled back, and
 * the division cache, including a code that stays absent after a synchronize call.
 */
package com.org.framework.component;

import static org.junit.Assert.*;

import com.org.framework.alertmsg.AlertInfoVO;
import com.org.framework.alertmsg.AlertManager;
import com.org.framework.common.DBFactory;
import com.org.framework.common.UserTemplate;
import com.org.framework.component.messageresouce.MessageResource;
import com.org.framework.component.messageresouce.MessageResourceFactory;
import com.org.framework.component.orgmanage.org_xzqh.OrgXzqhManager;
import com.org.framework.component.template.UserTemplateManager;
import com.org.framework.plugin.SysConfig;

import org.junit.Test;

/** Messages, user templates, alert status changes and divisions. */
public class ComponentsTest {

	@Test
	public void messagesAndTemplates() throws Exception {
		// The null name and locale give the default resource, and the second argument of
		// getMessage is put into the message text.
		MessageResource mr = MessageResourceFactory.getInstance().createMessageResource(null, null);
		assertEquals("张三，欢迎您！", mr.getMessage("welcome", "张三"));
		assertEquals("操作成功", mr.getMessage("operate.success"));
		try {
			// An unknown key throws rather than returning null, and the message names the key.
			mr.getMessage("no.such.key");
			fail();
		} catch (Exception e) {
			assertEquals("key:no.such.key not find!", e.getMessage());
		}
		// An unknown resource name gives null instead of throwing.
		assertNull(MessageResourceFactory.getInstance().createMessageResource("NoSuchResource", null));

		// Templates are read relative to the web root, so it is set only when no earlier test has
		// set it.
		if (SysConfig.getWEB_ROOT_PATH() == null)
			SysConfig.setWEB_ROOT_PATH("src/main/webapp");
		UserTemplate t = UserTemplateManager.getInstance().getTemplateID("default");
		assertEquals("/frame/top.html", t.getTopURL());
		assertEquals("/images/default/", t.getImagePath());
		assertNull(UserTemplateManager.getInstance().getTemplateID("none"));
	}

	/**
	 * Reads the first column of the first row, so the XH must exist or this throws.
	 */
	private static String status(DBFactory f, String xh) throws Exception {
		return f.select("SELECT ALERT_STATUS FROM ALERT_INFO WHERE XH = ?", new Object[] { xh })[0][0];
	}

	@Test
	public void alertInsertThenKnown() throws Exception {
		DBFactory f = new DBFactory();
		try {
			AlertInfoVO vo = new AlertInfoVO();
			vo.setAlertTitle("测试提醒");
			vo.setAlertPerson("admin");
			vo.setAlertType("101402");
			// The insert gives the VO its XH, which the status reads below depend on.
			assertTrue(AlertManager.alertInsert(f, vo));
			assertEquals("101301", status(f, vo.getXh()));
			assertTrue(AlertManager.alertKnown(f, vo.getXh()));
			assertEquals("101302", status(f, vo.getXh()));
		} finally {
			// The rollback undoes both the insert and the status change, so the table is left as
			// it was found.
			f.getConnection().rollback();
			f.getConnection().close();
		}
	}

	@Test
	public void divisions() throws Exception {
		assertEquals("济南市", OrgXzqhManager.getInstance().getXzqhByDM("370100").getMc());
		assertNull(OrgXzqhManager.getInstance().getXzqhByDM("370199"));
		// a cancelled division is dropped from the cache when it changes
		OrgXzqhManager.getInstance().synchronize("370199", 2);
		assertNull(OrgXzqhManager.getInstance().getXzqhByDM("370199"));
	}
}
