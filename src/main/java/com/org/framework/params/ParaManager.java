/*
 * Caches system and user parameter records in memory, each keyed by its PARAKEY, loaded from the
 * SYS_PARA_CONFIGURE and USER_PARA_CONFIGURE tables. getInstance creates the single instance
 * lazily, and its constructor loads both tables before the instance is registered with
 * CacheManager under "base.common.PARAM". A synchronize call repeats the full load, and each map
 * is replaced only when its query returns non-null. The set and delete methods change only the
 * in-memory maps, so the next reload discards their edits.
 */
package com.org.framework.params;

import com.org.framework.common.DBFactory;
import com.org.framework.common.cache.Cache;
import com.org.framework.common.cache.CacheManager;
import com.org.framework.params.SysPara.SysParaConfigureVO;
import com.org.framework.params.UserPara.UserParaConfigureVO;

import java.sql.SQLException;
import java.util.Hashtable;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ParaManager implements Cache {
	private Hashtable<String, SysParaConfigureVO> systable = new Hashtable<String, SysParaConfigureVO>();
	private Hashtable<String, UserParaConfigureVO> usertable = new Hashtable<String, UserParaConfigureVO>();
	
	private static ParaManager instance;
	private static Logger logger = LogManager.getLogger("ParaManager");

	private ParaManager() {
		init();
	}

	// Loads system and user parameters from the database, keyed by PARAKEY.
	private void init() {
		DBFactory factory = new DBFactory();
		try {
            String[][] list = factory.select("SELECT T.SN,T.APPTYPE,T.APPLICATION,T.PARAKEY,T.PARANAME,T.PARAVALUE1,T.PARAVALUE2,T.PARAVALUE3,T.PARAVALUE4  FROM SYS_PARA_CONFIGURE T");
			// If select returns null, the previous systable is kept, or stays empty on the first
			// load.
			if(list != null){
			    systable = new Hashtable<String, SysParaConfigureVO>(list.length);
				for (int i = 0; i < list.length; i++) {
					SysParaConfigureVO para = new SysParaConfigureVO();
					para.setSn(list[i][0]);
					para.setApptype(list[i][1]);
					para.setApplication(list[i][2]);
					para.setParakey(list[i][3]);
					para.setParaname(list[i][4]);
					para.setParavalue1(list[i][5]);
					para.setParavalue2(list[i][6]);
					para.setParavalue3(list[i][7]);
					para.setParavalue4(list[i][8]);
					// When PARAKEY values repeat, the later row overwrites the earlier one. For
					// example, two rows with key X leave only the second in the map.
					systable.put(list[i][3], para);
				}
			}
			
			logger.info("@Initialize the user parameters...");
			// Only rows with STATUS 100201 are loaded. The key is column 2 here because this query
			// has no APPLICATION column.
			list = factory.select("SELECT T.SN,T.APPTYPE,T.PARAKEY,T.PARANAME,T.PARAVALUE1,T.PARAVALUE2,T.PARAVALUE3,T.PARAVALUE4,T.BUS_TYPE from USER_PARA_CONFIGURE T WHERE STATUS = 100201");
			if(list != null){
				usertable = new Hashtable<String, UserParaConfigureVO>(list.length);
				for(int i = 0; i < list.length; i++){
					UserParaConfigureVO para = new UserParaConfigureVO();
					para.setSn(list[i][0]);
					para.setApptype(list[i][1]);
					para.setParakey(list[i][2]);
					para.setParaname(list[i][3]);
					para.setParavalue1(list[i][4]);
					para.setParavalue2(list[i][5]);
					para.setParavalue3(list[i][6]);
					para.setParavalue4(list[i][7]);
					para.setBusType(list[i][8]);
					usertable.put(list[i][2], para);
				}
			}
		}
		catch (Exception e) {
			// A failure in the first query skips the user load entirely, so usertable keeps its
			// earlier contents.
			logger.info(e.getMessage());
			e.printStackTrace(System.out);
		}
		finally {
		    if(factory != null){
		        try{
	                if (factory != null) {
	                    // The connection is closed and the factory cleared whether the load
	                    // succeeded or failed, and a SQLException raised while closing is
	                    // swallowed.
	                    factory.getConnection().close();
	                    factory.setConnection(null);
	                }
	                factory.setFactory(null);
	                factory = null;		            
		        } catch (SQLException e) {
		            
		        }
		    }
		}
	}

	public SysParaConfigureVO getSysParameter(String key) {
		// Empty until a load has returned rows, so callers must handle a null result.
		return systable.get(key);
	}

	/**
	 * A null VO is ignored, and a VO whose key already exists replaces the cached entry. A null
	 * key makes Hashtable throw NullPointerException.
	 */
	public void setSysParameter(SysParaConfigureVO vo) {
		if (vo == null) {
			return;
		}
		systable.put(vo.getParakey(), vo);
	}
	

	/**
	 * Returns null when the key is absent. Hashtable throws NullPointerException when the key
	 * itself is null.
	 */
	public UserParaConfigureVO getUserParameter(String key) {
		return usertable.get(key);
	}
	
	public void setUserParameter(UserParaConfigureVO vo) {
		if (vo == null) {
			return;
		}
		usertable.put(vo.getParakey(), vo);
	}
	
	/**
	 * Does nothing when the VO or its key is null, and removing a key that isn't cached has no
	 * effect.
	 */
	public void deleteUserParameter(UserParaConfigureVO vo){
		if(vo != null && vo.getParakey() != null){
			usertable.remove(vo.getParakey());
		}
	}
	public void deleteSysParameter(SysParaConfigureVO vo){
		if(vo != null && vo.getParakey() != null){
			systable.remove(vo.getParakey());
		}
	}

	/**
	 * Being synchronized means concurrent first calls create and register exactly one instance,
	 * and registration happens only on that first call.
	 */
	public static synchronized ParaManager getInstance() {
		if (instance == null) {
			instance = new ParaManager();
			CacheManager.register("base.common.PARAM", instance);
		}
		return instance;
	}
	
	@Override
	public void synchronize(String data,int eventType){
		init();
	}

}
