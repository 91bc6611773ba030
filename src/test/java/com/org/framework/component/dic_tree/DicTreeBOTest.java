/*
 * Runs one kind and one entry through insert, update and delete on DicTreeBO, with a session whose
 * user is the account dictest. After each step it checks the spelling columns written to DIC_TREE
 * and the value Dics returns. At the end it checks that SYS_LOG gained exactly four rows for that
 * account.
 */
package com.org.framework.component.dic_tree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.org.framework.common.DBFactory;
import com.org.framework.common.UserVO;
import com.org.framework.dic.Dics;
import com.org.mvc.context.RequestWrapper;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * DicTreeBO changes DIC_TREE, Dics follows each change, SYS_LOG gets a row per operation.
 */
public class DicTreeBOTest {

	@Test
	public void insertUpdateDelete() throws Exception {
		// The cache is loaded before any change, so the later lookups show that it follows the
		// BO's changes rather than being freshly read.
		Dics.getInstance();
		UserVO user = new UserVO();
		user.setAccount("dictest");
		// getSession answers the session proxy, and every session call answers user, so whatever
		// attribute the BO reads it gets the dictest user.
		RequestWrapper request = new RequestWrapper(proxy(HttpServletRequest.class, proxy(HttpSession.class, user)));
		DicTreeBO bo = new DicTreeBO(null);
		// A baseline is taken because SYS_LOG may already hold rows from earlier runs.
		int logs = count();

		// a kind (its spelling is its code) and an entry below it (spellings from SpellCache)
		DicTreeVO kind = vo("0", "ZZTEST", "测试", "1", "0");
		// insert fills in the generated ID, which the entry then uses as its parent.
		bo.insert(kind, request);
		DicTreeVO entry = vo(kind.getDicTreeId(), "1", "绿色A", "2", "1");
		bo.insert(entry, request);
		// A kind keeps its code as its spelling and gets an empty short spelling.
		assertArrayEquals(new String[] { "ZZTEST", "" }, row(kind.getDicTreeId()));
		assertArrayEquals(new String[] { "lvseA", "lsA" }, row(entry.getDicTreeId()));
		assertEquals("绿色A", Dics.getDicValue("ZZTEST", "1"));

		entry.setDicTreeDicValue("红色");
		bo.update(entry, request);
		assertArrayEquals(new String[] { "hongse", "hs" }, row(entry.getDicTreeId()));
		assertEquals("红色", Dics.getDicValue("ZZTEST", "1"));

		// deleting the kind takes the entry with it
		bo.delete(kind, request);
		assertNull(row(kind.getDicTreeId()));
		assertNull(row(entry.getDicTreeId()));
		assertNull(Dics.getDicValue("ZZTEST", "1"));
		// Four log rows are expected: two inserts, one update and one delete, with the entry's
		// cascade delete adding none.
		assertEquals(logs + 4, count());
	}

	private static DicTreeVO vo(String parent, String code, String value, String layer, String leaf) {
		DicTreeVO vo = new DicTreeVO();
		vo.setDicTreeParentId(parent);
		vo.setDicTreeDicCode(code);
		vo.setDicTreeDicValue(value);
		vo.setDicTreeDicLayer(layer);
		vo.setDicTreeDicIsLeaf(leaf);
		return vo;
	}

	/** DIC_VALUE_SPELL and DIC_VALUE_ASPELL of a row, or null when it is gone. */
	private static String[] row(String id) throws Exception {
		String[][] rows = select("SELECT DIC_VALUE_SPELL,DIC_VALUE_ASPELL FROM DIC_TREE WHERE ID=?", id);
		// This relies on select giving null when no row matches.
		return rows == null ? null : rows[0];
	}

	private static int count() throws Exception {
		return Integer.parseInt(select("SELECT COUNT(*) FROM SYS_LOG WHERE ACCOUNT=?", "dictest")[0][0]);
	}

	private static String[][] select(String sql, String arg) throws Exception {
		DBFactory factory = new DBFactory();
		try {
			return factory.select(sql, new Object[] { arg });
		} finally {
			// Each query opens and closes its own factory, so no connection is kept between
			// checks.
			factory.getConnection().close();
		}
	}

	/** A request or session whose every method answers value (getSession, getAttribute). */
	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, final Object value) {
		// The handler ignores the method and its arguments, so every call returns value.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> value);
	}
}
