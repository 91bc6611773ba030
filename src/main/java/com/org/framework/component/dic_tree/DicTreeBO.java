/*
 * Writes dictionary tree rows through DicTreeDAO, then reports each change to CacheManager and
 * writes a system update log entry for the session's User. insert and update first fill the spell
 * fields and open a connection with auto-commit off. They commit after the DAO call, and on any
 * exception they roll back and rethrow. delete instead lets the DAO run its statement through a
 * DBFactory and commits the connection that factory returns. Each method returns an empty string
 * on success.
 */
package com.org.framework.component.dic_tree;

import com.org.framework.base.BaseBO;
import com.org.framework.common.BOException;
import com.org.framework.common.DBFactory;
import com.org.framework.common.OPException;
import com.org.framework.common.User;
import com.org.framework.common.cache.CacheManager;
import com.org.framework.component.orgmanage.SpellCache;
import com.org.framework.log.LogManager;
import com.org.framework.util.Pub;
import com.org.mvc.context.RequestWrapper;
import com.org.mvc.context.SessionWrapper;

import java.sql.Connection;

public class DicTreeBO extends BaseBO {
	public DicTreeBO(SessionWrapper session) {
	}

	public String insert(Object obj, RequestWrapper request) throws BOException, OPException, Exception {

		DicTreeVO tempVO = (DicTreeVO) obj;
		// A node whose parent id is empty or "0" counts as top level. Its spell field takes the
		// dictionary code rather than a SpellCache lookup, and its aspell field keeps whatever the
		// VO already held. For example, parent "0" with code "SEX" stores "SEX" as the spell.
		if(!Pub.empty(tempVO.getDicTreeParentId()) && !tempVO.getDicTreeParentId().equals("0")) {
			tempVO.setDicTreeDicValueAspell(SpellCache.getInstance().getAspell(tempVO.getDicTreeDicValue()));
			tempVO.setDicTreeDicValueSpell(SpellCache.getInstance().getSpell(tempVO.getDicTreeDicValue()));
		}else {
			tempVO.setDicTreeDicValueSpell(tempVO.getDicTreeDicCode());
		}
		DBFactory dbFactory = new DBFactory();
		// The id is drawn from the DIC_S sequence before the transaction starts, so it is on the
		// VO both when the DAO binds it and when the broadcast sends it.
		tempVO.setDicTreeId(dbFactory.getSequenceValue("DIC_S"));
		Connection conn = new DBFactory().getConnection();
		try {
			conn.setAutoCommit(false);
			DicTreeDAO tempDAO = new DicTreeDAO();
			tempDAO.insert(tempVO, conn);


			// Commit comes before the broadcast, so CacheManager only hears of a stored row.
			// insert passes 1 here, update passes 2 and delete passes 3.
			conn.commit();
			CacheManager.broadcastChanges("base.common.DIC", tempVO.getDicTreeId(), 1);

			
			// The user is read from the "SESSION.USERINFO" session attribute. insert and delete
			// log the parent id as "parent:<id>", while update logs an empty string there.
			User user =(User)request.getSession().get("SESSION.USERINFO");
			LogManager.writeSysUpdateLog(new StringBuilder().append("字典维护->").append("增加").append("(").append(tempVO.getDicTreeDicValue()).append(")").toString(), new StringBuilder().append("parent:").append(tempVO.getDicTreeParentId()).toString(), "", "1", user);
		
		} catch (Exception tempExp) {
			// Any exception from the DAO, the commit, the broadcast or the log write lands here
			// and is rethrown after the rollback call.
			conn.rollback();
			throw tempExp;
		} finally {
			if (conn != null) {
				conn.close();
				conn = null;
			}
		}
		return "";
	}

	public String update(Object obj, RequestWrapper request) throws BOException, OPException, Exception {
		DicTreeVO tempVO = (DicTreeVO) obj;
		if(!Pub.empty(tempVO.getDicTreeParentId()) && !tempVO.getDicTreeParentId().equals("0")) {
			tempVO.setDicTreeDicValueAspell(SpellCache.getInstance().getAspell(tempVO.getDicTreeDicValue()));
			tempVO.setDicTreeDicValueSpell(SpellCache.getInstance().getSpell(tempVO.getDicTreeDicValue()));
		}else {
			tempVO.setDicTreeDicValueSpell(tempVO.getDicTreeDicCode());
		}
		Connection conn = new DBFactory().getConnection();
		try {
			conn.setAutoCommit(false);
			DicTreeDAO tempDAO = new DicTreeDAO();
			tempDAO.update(tempVO, conn);
			
			conn.commit();
			// equals is called on the stored leaf flag, so update needs it set to a non-null value
			// on the VO.
			if(tempVO.getDicTreeDicIsLeaf().equals("1")) {//叶子节点才做更新缓存
				CacheManager.broadcastChanges("base.common.DIC", tempVO.getDicTreeId(), 2);
			}
			
			User user =(User)request.getSession().get("SESSION.USERINFO");
			LogManager.writeSysUpdateLog(new StringBuilder().append("字典维护->").append("修改").append("(").append(tempVO.getDicTreeDicValue()).append(")").toString(), "", "", "1", user);
		} catch (Exception tempExp) {
			conn.rollback();
			throw tempExp;
		} finally {
			if (conn != null) {
				conn.close();
				conn = null;
			}
		}
		return "";
	}

	public String delete(Object obj, RequestWrapper request) throws Exception {
		DicTreeVO tempVO = (DicTreeVO) obj;
		DBFactory factory = new DBFactory();
		Connection conn = factory.getConnection();
		try {
			DicTreeDAO tempDAO = new DicTreeDAO();
			// The DAO builds and executes its DELETE through the factory rather than through conn,
			// and the commit is then sent to the connection the factory hands back.
			tempDAO.delete(tempVO, factory);
			factory.getConnection().commit();
			
			CacheManager.broadcastChanges("base.common.DIC", tempVO.getDicTreeId(), 3);
			
			User user =(User)request.getSession().get("SESSION.USERINFO");
			LogManager.writeSysUpdateLog(new StringBuilder().append("字典维护->").append("删除").append("(").append(tempVO.getDicTreeDicValue()).append(")").toString(), new StringBuilder().append("parent:").append(tempVO.getDicTreeParentId()).toString(), "", "1", user);
		} catch (Exception tempExcp) {
			conn.rollback();
			throw tempExcp;
		} finally {
			if (conn != null) {
				conn.close();
				conn = null;
			}
			// The factory's inner reference is cleared in finally, on success and on failure
			// alike.
			factory.setFactory(null);
			factory = null;
		}
		return "";
	}
}
