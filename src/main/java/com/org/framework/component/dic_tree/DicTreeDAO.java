/*
 * Runs the SQL for DIC_TREE rows. insert and update bind VO getters into fixed parameterized
 * statements on the caller's connection and leave commit or rollback to the caller. delete asks
 * Dics for an id list and executes a built DELETE through DBFactory. Prepared statements are
 * closed in finally, so a failed execute still releases them.
 */
package com.org.framework.component.dic_tree;

import com.org.framework.base.BaseDAO;
import com.org.framework.common.DBFactory;
import com.org.framework.dic.Dics;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class DicTreeDAO extends BaseDAO {
	/**
	 * The column order must match the setString indexes in insert: 11 placeholders, with ID first
	 * and IS_LEAF eleventh.
	 */
	private static final String INSERT = "INSERT INTO DIC_TREE(ID,PARENT_ID,DIC_CODE,DIC_VALUE,DIC_VALUE_SPELL,DIC_VALUE_ASPELL,DIC_LAYER,DIC_LAYER_TWO,DIC_VALUE2,DIC_VALUE3,IS_LEAF) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * ID is placeholder 8 in the WHERE clause. PARENT_ID, DIC_LAYER and DIC_LAYER_TWO are absent
	 * from SET, so an update never moves a node or changes its layer.
	 */
	private static final String UPDATE = "UPDATE DIC_TREE SET DIC_CODE=?,DIC_VALUE=?,DIC_VALUE2=?,DIC_VALUE3=?,IS_LEAF=?,DIC_VALUE_SPELL=?,DIC_VALUE_ASPELL=? WHERE ID=?";

	public void insert(Object obj, Connection tempConn) throws Exception {
		PreparedStatement ps = null;
		try {
			DicTreeVO tempVO = (DicTreeVO) obj;
			ps = tempConn.prepareStatement(INSERT);
			ps.setString(1, tempVO.getDicTreeId());
			ps.setString(2, tempVO.getDicTreeParentId());
			ps.setString(3, tempVO.getDicTreeDicCode());
			ps.setString(4, tempVO.getDicTreeDicValue());
			ps.setString(5, tempVO.getDicTreeDicValueSpell());
			ps.setString(6, tempVO.getDicTreeDicValueAspell());
			ps.setString(7, tempVO.getDicTreeDicLayer());
			ps.setString(8, tempVO.getDicTreeDicLayerTwo());
			ps.setString(9, tempVO.getDicTreeDicValue2());
			ps.setString(10, tempVO.getDicTreeDicValue3());
			ps.setString(11, tempVO.getDicTreeDicIsLeaf());
			
			ps.executeUpdate();
			// Closing and nulling ps here makes the finally block skip a second close on the
			// success path.
			ps.close();
			ps = null;
		} catch (Exception tempExp) {
			throw tempExp;
		} finally {
			if (ps != null)
				ps.close();
			ps = null;
		}
	}

	public void update(Object obj, Connection tempConn) throws Exception {
		PreparedStatement ps = null;
		try {
			DicTreeVO tempVO = (DicTreeVO) obj;
			ps = tempConn.prepareStatement(UPDATE);
			ps.setString(1, tempVO.getDicTreeDicCode());
			ps.setString(2, tempVO.getDicTreeDicValue());
			ps.setString(3, tempVO.getDicTreeDicValue2());
			ps.setString(4, tempVO.getDicTreeDicValue3());
			ps.setString(5, tempVO.getDicTreeDicIsLeaf());
			ps.setString(6, tempVO.getDicTreeDicValueSpell());
			ps.setString(7, tempVO.getDicTreeDicValueAspell());
			ps.setString(8, tempVO.getDicTreeId());
			ps.executeUpdate();
			ps.close();
			ps = null;
		} catch (Exception tempExp) {
			throw tempExp;
		} finally {
			if (ps != null)
				ps.close();
			ps = null;
		}
	}

	public void delete(Object obj, DBFactory factory) throws Exception {
			try {
				DicTreeVO tempVO = (DicTreeVO) obj;
				// The node's layer and id go to Dics.getDicInSql, and its result is spliced as
				// text into the IN clause, so the rows removed are exactly the ids it returns. A
				// null or empty result runs no statement and returns without error.
				String strIn = Dics.getDicInSql(tempVO.getDicTreeDicLayer(), tempVO.getDicTreeId());
				if (strIn != null && strIn.length() > 0) {
					// The DELETE runs through factory.exec, not through a connection passed by the
					// caller, so the commit happens in DicTreeBO.delete.
					String strDelete = new StringBuilder().append("DELETE ").append(" FROM DIC_TREE WHERE ID IN(").append(strIn).append(")").toString();
					factory.exec(strDelete);
				}
			} catch (Exception e) {
				throw e;
			}
		
	}
}
