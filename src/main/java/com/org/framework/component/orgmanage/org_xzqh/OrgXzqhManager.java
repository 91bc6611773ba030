/*
 * Keeps an in-memory table of TM_DIVISION rows keyed by DM, filled when the singleton is first
 * built. Only rows whose CXBS is '0' or null are loaded. A lookup checks the table first; on a
 * miss it queries that one row and caches it. getInstance registers the instance with CacheManager
 * under "base.common.XZQH", and synchronize uses that link to drop or reload one entry.
 */
package com.org.framework.component.orgmanage.org_xzqh;

import com.org.framework.common.DBFactory;
import com.org.framework.common.cache.Cache;
import com.org.framework.common.cache.CacheManager;
import com.org.framework.util.Pub;

import java.sql.SQLException;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class OrgXzqhManager implements Cache
{
	private Hashtable<String, OrgXzqhVO> xzqhtable = new Hashtable<String, OrgXzqhVO>();

	/** singleton instance */
	private static OrgXzqhManager instance;
	private static Logger log = Logger.getLogger("OrgXzqhManager");


	private OrgXzqhManager()
	{
		init();
	}

	@Override
	public void synchronize(String DM, int action) throws Exception
	{
		// Removing first makes the getXzqhByDM call below miss and query the database, so actions
		// 1 and 2 refresh the entry instead of returning the stale one. If no VO comes back, the
		// code stays uncached. Any action other than 1, 2 or 3 only removes the entry.
		xzqhtable.remove(DM); // 先删除旧的缓存项
		// 1、2：新增或修改，重新加载；3：删除
		if (action == 1 || action == 2)
		{
			OrgXzqhVO vo = getXzqhByDM(DM);
			if (vo != null)
				xzqhtable.put(DM, vo);
		}
		else if (action == 3)
		{
			xzqhtable.remove(DM); // 先删除旧的缓存项
		}
	}

	private void init()
	{
		DBFactory factory = new DBFactory();
		try
		{
			String query = "SELECT DM , MC , JC , LX , CXRQ , CXBS from TM_DIVISION where CXBS='0' or CXBS is null";
			String[][] list = factory.select(query);
			if (list != null)
			{
				xzqhtable = new Hashtable<String, OrgXzqhVO>(list.length);
				for (int i = 0; i < list.length; i++)
				{
					OrgXzqhVO vo = new OrgXzqhVO();
					vo.setDm(list[i][0]);
					// Only DM, MC, JC and LX are copied into the VO, and MC is trimmed of
					// surrounding spaces.
					vo.setMc(list[i][1].trim());
					vo.setJc(list[i][2]);
					vo.setLx(list[i][3]);
					xzqhtable.put(list[i][0], vo);

				}
			}
		}
		catch (Exception e)
		{
			log.error(e);
			e.printStackTrace(System.out);
		}
		finally
		{
			// The connection is closed and the factory references are cleared whether or not the
			// load failed. If select throws, the table stays the empty one from the field
			// initializer.
			if (factory != null)
			{
				try
				{
					if (factory != null)
					{
						factory.getConnection().close();
						factory.setConnection(null);
					}
				}
				catch (SQLException ex)
				{
				}
				factory.setFactory(null);
				factory = null;
			}
		}

	}

	/**
	 * 获取行政区划VO
	 * @param DM 行政区划代码
	 */
	public OrgXzqhVO getXzqhByDM(String DM)
	{
		if (Pub.empty(DM))
			return null;
		OrgXzqhVO res = xzqhtable.get(DM);
		// A miss opens a DBFactory just for this lookup and always closes it in finally.
		// Exceptions are logged, and null is returned.
		if (res == null)
		{
			DBFactory factory = new DBFactory();
			try
			{
				res = getXzqhByDM(factory, DM);
			}
			catch (Exception e)
			{
				log.error(e);
			}
			finally
			{
				try
				{
					if (factory != null)
					{
						factory.getConnection().close();
						factory.setConnection(null);
					}
					factory.setFactory(null);
					factory = null;
				}
				catch (Exception ex)
				{
				}
			}
		}
		return res;
	}

	public OrgXzqhVO getXzqhByDM(DBFactory factory, String DM) throws Exception
	{
		if (Pub.empty(DM))
		{
			return null;
		}
		OrgXzqhVO res = xzqhtable.get(DM);
		if (res != null)
		{
			return res;
		}
		// Single quotes in DM are doubled before concatenation, so a'b becomes a''b and stays
		// inside the SQL literal.
		String query = new String(
				"select DM , MC , JC , LX , CXRQ , CXBS from TM_DIVISION where dm = '"
						+ DM.replace("'", "''") + "' and (CXBS='0' or CXBS is null)");
		String[][] list = factory.select(query);
		// Only the first returned row is used, and it is cached under its own DM column before
		// being returned.
		if (list != null)
		{
			int i = 0;
			OrgXzqhVO vo = new OrgXzqhVO();
			vo.setDm(list[i][0]);
			vo.setMc(list[i][1].trim());
			vo.setJc(list[i][2]);
			vo.setLx(list[i][3]);
			xzqhtable.put(list[i][0], vo);
			return vo;

		}
		return null;
	}


	/**
	 * Synchronized so that concurrent first callers build, load and register only one instance.
	 * The first call pays for the full table load.
	 */
	public static synchronized OrgXzqhManager getInstance()
	{

		if (instance == null)
		{
			instance = new OrgXzqhManager();
			CacheManager.register("base.common.XZQH", instance);
		}
		return instance;
	}

}
