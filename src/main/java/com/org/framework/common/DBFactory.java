/*
 * Wraps one JDBC connection with helpers for paged and unpaged queries, parameterised updates and
 * deletes, stored-procedure calls, sequence values and server time. It also generates insert,
 * update, delete and select statements from BaseVO field sets. The constructor takes a default
 * connection from the shared DBConnectionManager and turns auto-commit off, so every public method
 * runs on that one connection and nothing here commits or rolls back; the caller ends the
 * transaction. Public methods hand off to private overloads that take the connection explicitly.
 * Paging syntax and sequence retrieval branch on the DATASOURCE system parameter, which is read
 * again on each call.
 */
package com.org.framework.common;

import com.ibm.ws.rsadapter.jdbc.WSJdbcPreparedStatement;
import com.org.framework.base.BaseVO;
import com.org.framework.common.dataset.DataItemImpl;
import com.org.framework.common.dataset.DataObjImpl;
import com.org.framework.common.dataset.QuerySetImpl;
import com.org.framework.common.datasource.DBConnectionManager;
import com.org.framework.log.log;
import com.org.framework.params.ParaManager;
import com.org.framework.params.SysPara.SysParaConfigureVO;
import com.org.framework.util.Pub;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBFactory
{

  /**
   * Used by the raw-SQL helpers; the BaseVO methods further down log through log.getLogger("")
   * instead.
   */
  private Log logger = LogFactory.getLog("DBFactory");

  /**
   * Created in the constructor and exposed only through getFactory/setFactory; no other method of
   * this class reads it.
   */
  private PO po = null;

  public PO getFactory()
  {
    return this.po;
  }

  public void setFactory(PO sPO)
  {
    this.po = sPO;
  }

  /**
   * Static, so it is resolved once when the class loads and shared by every DBFactory instance.
   */
  private static DBConnectionManager connMgr = DBConnectionManager.getInstance();

  /**
   * The single connection that every public method uses; set by the constructor and replaceable
   * through setConnection.
   */
  private Connection conn = null;

  /**
   * Field initialisers run before this body, so po and conn are always null here and both branches
   * always run. Only SQLException is caught, so a null default connection makes setAutoCommit
   * throw a NullPointerException out of the constructor.
   */
  public DBFactory()
  {
    if (this.po == null)
    {
      this.po = new PO();
      if (this.conn == null)
      {
        this.setConnection(connMgr.getDefaultConnection());
      }
      try
      {
        // With auto-commit off, every statement run through this instance stays uncommitted until
        // the caller commits on getConnection().
        this.getConnection().setAutoCommit(false);
        logger.debug("conn open:" + this.getConnection().toString());
      } catch (SQLException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns null when there is no connection or the SQL is empty. It first counts rows by wrapping
   * the SQL in a COUNT subquery and clamps the page number, then appends ORDER BY and lets
   * getSqlPage cut out one page. The returned BaseResultSet holds the open ResultSet and
   * PreparedStatement; this method does not close them.
   */
  public BaseResultSet select(String strSql, PageManager page) throws SQLException
  {
    if (this.getConnection() == null || Pub.empty(strSql))
      return null;
    ResultSet rsCount = null;
    PreparedStatement psCount = null;
    try
    {
      // With no PageManager given, a fresh one with 10 rows per page is used and its other
      // defaults apply.
      if (page == null)
      {
        page = new PageManager();
        page.setPageRows(10);
      }
      int cp = page.getCurrentPage();
      int pr = page.getPageRows();
      // Keeps the page size positive so the division and modulo below cannot divide by zero.
      if (pr <= 0)
        pr = 10;
      int countP = page.getCountPage();
      int iCountRows = page.getCountRows();

      // The filter is joined with a new WHERE keyword, so when a filter is set the base SQL must
      // not already end in a WHERE clause of its own.
      if (!Pub.empty(page.getFilter()))
      {
        strSql = strSql + " WHERE " + page.getFilter();
      }

      logger.info("@sql:" + strSql);

      // Counting happens before ORDER BY is appended, so the count subquery carries no ordering.
      String strSqlCount = "SELECT COUNT(1) FROM (" + strSql + ") results ";

      psCount = this.getConnection().prepareStatement(strSqlCount);

      try
      {

        rsCount = psCount.executeQuery();

      } catch (Exception e)
      {
        logger.error("select count:" + strSqlCount);
        logger.error("select count:" + e.toString());

        // Only the message is kept; the original exception is not chained as a cause.
        throw new SQLException(e.getMessage());
      }
      if (rsCount.next())
      {
        iCountRows = rsCount.getInt(1);
      }
      // Example: 23 rows at 10 per page gives 23/10 = 2 plus one for the remainder 3, so 3 pages;
      // a requested page 5 is clamped to 3 and page 0 is raised to 1. With zero rows, the page
      // count and current page keep the values the PageManager already had.
      if (iCountRows > 0)
      {
        countP = iCountRows / pr;
        int mod = (iCountRows % pr);
        if (mod > 0)
        {
          countP++;
        }
        if (cp > countP)
        {
          cp = countP;
        }

        if (cp < 1)
        {
          cp = 1;
        }
      }

      // Closed and nulled here so the finally block below does not close them a second time.
      rsCount.close();
      rsCount = null;
      psCount.close();
      psCount = null;
      page.setCurrentPage(cp);
      page.setCountPage(countP);
      page.setCountRows(iCountRows);
      page.setPageRows(pr);
      // getOrder() must not return null, since length() is called on it directly.
      if (page.getOrder().length() > 0)
      {
        strSql += " ORDER BY " + page.getOrder();
      }
      // Paging is applied after ORDER BY so the window is taken from the ordered rows.
      strSql = getSqlPage(strSql, page);
      logger.info("@sql:" + strSql);
      PreparedStatement ps = getConnection().prepareStatement(strSql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
      ResultSet rs = ps.executeQuery();
      // The statement is not closed here because the result set would become unusable;
      // BaseResultSet now holds both.
      BaseResultSet bset = new BaseResultSet(rs, ps);
      bset.setPage(page);
      return bset;
    } catch (Exception e)
    {
      logger.error("select:" + e.toString());
      // Every failure, including those from paging or from preparing the page query, reaches the
      // caller as a plain SQLException.
      throw new SQLException(e.getMessage());
    } finally
    {
      // Only the count objects are cleaned up here; the page statement passed to BaseResultSet
      // stays open on success.
      try
      {
        if (rsCount != null)
        {
          rsCount.close();
        }
        if (psCount != null)
        {
          psCount.close();
        }
      } catch (Exception ee)
      {

      }
    }
  }

  /**
   * Binds objs positionally (index i becomes parameter i+1), with Java nulls bound as VARCHAR
   * nulls, and returns every column read as a string, with SQL NULL turned into "". Returns null
   * rather than an empty array when there are no rows. Throws when sql is null and runs on the
   * conn field.
   */
  public String[][] select(String sql, Object[] objs) throws SQLException
  {
    if (sql == null)
    {
      throw new SQLException("Invalid SQL statement！");
    }
    ResultSet rs = null;
    PreparedStatement stmt = null;
    ResultSetMetaData md = null;
    ArrayList<String[]> aList = new ArrayList<String[]>();
    int rows = 0;
    int cols;
    String params = "";
    try
    {
      stmt = conn.prepareStatement(sql);
      if (objs != null)
      {
        for (int i = 0; i < objs.length; i++)
        {
          if (objs[i] == null)
          {
            stmt.setNull(i + 1, Types.VARCHAR);
            // params only builds log text; for example, objs {5, null, "a"} gives "5,null,a".
            params += ("".equals(params) ? "null" : ",null");
          } else
          {
            stmt.setObject(i + 1, objs[i]);
            params += (("".equals(params)) ? objs[i].toString()
                : new StringBuilder(",").append(objs[i].toString()).toString());
          }
        }
      }
      if (objs == null)
      {
        logger.info(new StringBuilder("@sql:").append(sql).append(" ; params:null").toString());
      } else
      {
        logger.info(new StringBuilder("@sql:").append(sql).append(" ; params:[").append(params).append("]").toString());
      }
      rs = stmt.executeQuery();
      md = rs.getMetaData();
      cols = md.getColumnCount();
      while (rs.next())
      {
        String[] row = new String[cols];
        for (int i = 0; i < cols; i++)
        {
          row[i] = rs.getString(i + 1);
        }
        aList.add(row);
      }
      // Closed and nulled on success so the finally block skips them; on failure the finally block
      // closes only the statement.
      rs.close();
      rs = null;
      stmt.close();
      stmt = null;
    } catch (SQLException e)
    {
      logger.error("select:" + e.toString());
      throw new SQLException(e.getMessage());
    } finally
    {
      if (stmt != null)
        stmt.close();
      stmt = null;
    }
    rows = aList.size();
    // No rows gives null, so callers must check for null before indexing.
    if (rows == 0 || cols == 0)
    {
      aList.clear();
      aList = null;
      return null;
    } else
    {
      String[][] res = new String[rows][cols];
      for (int i = 0; i < rows; i++)
      {
        Object[] row = (Object[]) aList.toArray()[i];
        for (int j = 0; j < cols; j++)
        {
          if (row[j] == null)
          {
            // SQL NULL values read by getString are returned as empty strings.
            res[i][j] = new String("");
          } else
          {
            res[i][j] = new String(row[j].toString());
          }
        }
      }
      aList.clear();
      aList = null;
      return res;
    }
  }

  /**
   * Runs a plain, unparameterised query on the conn field and rethrows any failure as
   * SQLException.
   */
  public String[][] select(String sql) throws SQLException
  {
    try
    {
      return select(sql, conn);
    } catch (Exception e)
    {
      logger.error("select:" + e.toString());
      throw new SQLException(e.getMessage());
    }
  }

  /**
   * Runs the SQL through a plain Statement with no binding. Returns null for a null SQL string, a
   * null connection or an empty result. Nulls are replaced with "" while the rows are read, so the
   * result never holds null cells.
   */
  private String[][] select(String sql, Connection con) throws SQLException
  {
    if (sql == null)
    {
      return null;
    }
    if (con == null)
    {
      return null;
    }

    ResultSet rs = null;
    Statement stmt = null;
    ResultSetMetaData md = null;
    ArrayList<String[]> aList = new ArrayList<String[]>();
    int rows = 0;
    int cols;
    try
    {
      stmt = con.createStatement();
      logger.info("@sql:" + sql);
      rs = stmt.executeQuery(sql);
      md = rs.getMetaData();
      cols = md.getColumnCount();
      while (rs.next())
      {
        // Each row gets one spare slot beyond the column count; that slot is never filled, and
        // only the first cols entries are copied into the result.
        String[] row = new String[md.getColumnCount() + 1];
        for (int i = 0; i < md.getColumnCount(); i++)
        {
          row[i] = rs.getString(i + 1);
          row[i] = row[i] == null ? "" : row[i];
        }
        aList.add(row);
      }
      rs.close();
      rs = null;
      stmt.close();
      stmt = null;
    } catch (Exception e)
    {
      logger.error("select:" + e.toString());
      // Closes what is open before rethrowing; if closing itself fails, the original message is
      // still what gets thrown.
      try
      {
        if (rs != null)
        {
          rs.close();
          rs = null;
        }
        if (stmt != null)
        {
          stmt.close();
          stmt = null;
        }
      } catch (Exception ee)
      {
        throw new SQLException(e.getMessage());
      }
      throw new SQLException(e.getMessage());
    }
    rows = aList.size();
    if (rows == 0 || cols == 0)
    {
      aList.clear();
      aList = null;
      return null;
    } else
    {
      String[][] res = new String[rows][cols];
      for (int i = 0; i < rows; i++)
      {
        Object[] row = (Object[]) aList.toArray()[i];
        for (int j = 0; j < cols; j++)
        {
          // The cast holds because every row in aList was built as a String[] whose nulls were
          // already replaced.
          res[i][j] = (String) row[j];
        }
      }
      aList.clear();
      aList = null;
      return res;
    }
  }

  /**
   * Same binding and null-to-"" conversion as the public select(String, Object[]), but on an
   * explicit connection, and it returns null instead of throwing when sql or the connection is
   * null.
   */
  private String[][] select(Connection con, String sql, Object[] objs) throws SQLException
  {
    if (sql == null)
    {
      return null;
    }
    if (con == null)
    {
      return null;
    }
    ResultSet rs = null;
    PreparedStatement stmt = null;
    ResultSetMetaData md = null;
    String params = "";
    ArrayList<String[]> aList = new ArrayList<String[]>();
    int rows = 0;
    int cols ;
    try
    {
      stmt = con.prepareStatement(sql);
      if (objs != null)
      {
        for (int i = 0; i < objs.length; i++)
        {
          if (objs[i] == null)
          {
            stmt.setNull(i + 1, Types.VARCHAR);
            params += ("".equals(params) ? "null" : ",null");
          } else
          {
            stmt.setObject(i + 1, objs[i]);
            params += (("".equals(params)) ? objs[i].toString()
                : new StringBuilder(",").append(objs[i].toString()).toString());
          }
        }
      }
      if (objs == null)
      {
        logger.info(new StringBuilder("@sql:").append(sql).append(" ; params:null").toString());
      } else
      {
        logger.info(new StringBuilder("@sql:").append(sql).append(" ; params:[").append(params).append("]").toString());
      }
      rs = stmt.executeQuery();
      md = rs.getMetaData();
      cols = md.getColumnCount();
      while (rs.next())
      {
        String[] row = new String[cols];
        for (int i = 0; i < cols; i++)
        {
          row[i] = rs.getString(i + 1);
        }
        aList.add(row);
      }
      rs.close();
      rs = null;
      stmt.close();
      stmt = null;
    } catch (SQLException e)
    {
      logger.error("select:" + e.toString());
      throw new SQLException(e.getMessage());
    } finally
    {
      if (stmt != null)
        stmt.close();
      stmt = null;
    }
    rows = aList.size();
    if (rows == 0 || cols == 0)
    {
      aList.clear();
      aList = null;
      return null;
    } else
    {
      String[][] res = new String[rows][cols];
      for (int i = 0; i < rows; i++)
      {
        Object[] row = (Object[]) aList.toArray()[i];
        for (int j = 0; j < cols; j++)
        {
          if (row[j] == null)
          {
            res[i][j] = new String("");
          } else
          {
            res[i][j] = new String(row[j].toString());
          }
        }
      }
      aList.clear();
      aList = null;
      return res;
    }
  }

  /**
   * Unlike the String[][] variants, this one keeps the JDBC objects: each row becomes a
   * DataObjImpl of DataItemImpl values. It shares one map from lower-cased column name to 1-based
   * index and one map from index to java.sql.Types code. The reversed argument order is what
   * separates it from select(String, Object[]).
   */
  public QuerySet select(Object[] objs, String sql) throws SQLException
  {
    // start is the number of next() calls that position the cursor, so 1 lands on the first row.
    // length caps the rows read at 60000, and the loop condition would treat -1 as unlimited.
    int start = 1;
    int length = 60000;
    if (sql == null)
    {
      throw new SQLException("Invalid SQL statement！");
    }
    ArrayList<DataObjImpl> dataObjs = new ArrayList<DataObjImpl>();
    HashMap<String, Integer> attrMap = new HashMap<String, Integer>();
    HashMap<Integer, Integer> columnType = new HashMap<Integer, Integer>();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String params = "";
    try
    {
      pstmt = conn.prepareStatement(sql);
      if (objs != null)
      {
        for (int i = 0; i < objs.length; i++)
        {
          if (objs[i] == null)
          {
            pstmt.setNull(i + 1, Types.VARCHAR);
            params += ("".equals(params) ? "null" : ",null");
          } else
          {
            pstmt.setObject(i + 1, objs[i]);
            params += (("".equals(params)) ? objs[i].toString() : new StringBuilder(",").append(objs[i].toString()).toString());
          }
        }
      }
      if (objs == null)
      {
        logger.info(new StringBuilder("@sql:").append(sql).append(" ; params:null").toString());
      } else
      {
        logger.info(new StringBuilder("@sql:").append(sql).append(" ; params:[").append(params).append("]").toString());
      }

      rs = pstmt.executeQuery();
      ResultSetMetaData metaData = rs.getMetaData();
      int colNum = metaData.getColumnCount();
      for (int i = 0; i < colNum; i++)
      {
        // Names are lower-cased, so two columns whose names differ only in case, or repeat, share
        // one key and the later index wins.
        attrMap.put(metaData.getColumnName(i + 1).toLowerCase(), new Integer(i + 1));
        columnType.put(new Integer(i + 1), new Integer(metaData.getColumnType(i + 1)));
      }
      boolean outOfRange = false;
      for (int i = 0; i < start; i++)
      {
        if (!rs.next())
        {
          outOfRange = true;
          break;
        }
      }
      if (!outOfRange)
      {
        int pos = 0;
        // Example: with 3 rows, rows 1–3 are added, the fourth next() returns false and the loop
        // stops with pos = 3; with more than 60000 rows, reading stops once pos reaches 60000.
        while ((length == -1) || (length > pos))
        {
          ArrayList<DataItemImpl> dataItems = new ArrayList<DataItemImpl>();
          for (int i = 0; i < colNum; i++)
          {
            dataItems.add(new DataItemImpl(rs.getObject(i + 1)));
          }
          dataObjs.add(new DataObjImpl(dataItems, attrMap));
          pos++;
          if (!rs.next())
            break;
        }
      }
      // The result set and statement are closed in finally right after this object is built, so
      // the QuerySet holds only what was read in the loop above.
      return new QuerySetImpl(sql, objs, dataObjs, attrMap, columnType);
    } catch (SQLException e)
    {
      logger.error("select:" + e.toString());
      throw new SQLException(e.getMessage());
    } finally
    {
      if (rs != null)
        rs.close();
      rs = null;
      if (pstmt != null)
        pstmt.close();
      pstmt = null;
    }
  }

  /**
   * Same row loading and 60000-row cap as the public select(Object[], String), on an explicit
   * connection; returns null instead of throwing for a null sql.
   */
  private QuerySet select(String sql, Object[] objs, Connection con) throws SQLException
  {
    int start = 1;
    int length = 60000;
    if (sql == null)
    {
      return null;
    }
    ArrayList<DataObjImpl> dataObjs = new ArrayList<DataObjImpl>();
    HashMap<String, Integer> attrMap = new HashMap<String, Integer>();
    HashMap<Integer, Integer> columnType = new HashMap<Integer, Integer>();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String params = null;
    try
    {
      pstmt = con.prepareStatement(sql);
      if (objs != null)
      {
        for (int i = 0; i < objs.length; i++)
        {
          if (objs[i] == null)
          {
            pstmt.setNull(i + 1, Types.VARCHAR);
            params += ("".equals(params) ? "null" : ",null");
          } else
          {
            pstmt.setObject(i + 1, objs[i]);
            params += (("".equals(params)) ? objs[i].toString() : new StringBuilder(",").append(objs[i].toString()).toString());
          }
        }
      }
      if (objs == null)
      {
        logger.info(new StringBuilder("@sql:").append(sql).append(" ; params:null").toString());
      } else
      {
        logger.info(new StringBuilder("@sql:").append(sql).append(" ; params:[").append(params).append("]").toString());
      }
      rs = pstmt.executeQuery();
      ResultSetMetaData metaData = rs.getMetaData();
      int colNum = metaData.getColumnCount();
      for (int i = 0; i < colNum; i++)
      {
        attrMap.put(metaData.getColumnName(i + 1).toLowerCase(), new Integer(i + 1));
        columnType.put(new Integer(i + 1), new Integer(metaData.getColumnType(i + 1)));
      }
      boolean outOfRange = false;
      for (int i = 0; i < start; i++)
      {
        if (!rs.next())
        {
          outOfRange = true;
          break;
        }
      }
      if (!outOfRange)
      {
        int pos = 0;
        while ((length == -1) || (length > pos))
        {
          ArrayList<DataItemImpl> dataItems = new ArrayList<DataItemImpl>();
          for (int i = 0; i < colNum; i++)
          {
            dataItems.add(new DataItemImpl(rs.getObject(i + 1)));
          }
          dataObjs.add(new DataObjImpl(dataItems, attrMap));
          pos++;
          if (!rs.next())
            break;
        }
      }
      return new QuerySetImpl(sql, objs, dataObjs, attrMap, columnType);
    } catch (SQLException e)
    {
      logger.error("select:" + e.toString());
      throw new SQLException(e.getMessage());
    } finally
    {
      if (rs != null)
        rs.close();
      rs = null;
      if (pstmt != null)
        pstmt.close();
      pstmt = null;
    }
  }

  /**
   * Runs any DML statement through execute(). Dates are bound as Timestamps built from their
   * millisecond time. Other non-null values are bound with setString on their toString text, so
   * converting to the column type is left to the database. Nulls are bound as VARCHAR nulls. On
   * failure it throws, so the false result is never actually returned.
   */
  private boolean update(Connection con, String sql, Object[] objs) throws SQLException
  {
    PreparedStatement stmt = null;
    String params = "";
    boolean result = true;
    try
    {
      stmt = con.prepareStatement(sql);
      if (objs != null)
      {
        for (int i = 0; i < objs.length; i++)
        {
          if (objs[i] != null)
          {
            if ((objs[i] instanceof Date) || objs[i] instanceof java.sql.Date)
            {
              Timestamp date = new Timestamp(((Date) objs[i]).getTime());
              stmt.setObject(i + 1, date);
              // The log shows dates as epoch milliseconds, not formatted text.
              params += ("".equals(params) ? ((Date) objs[i]).getTime()
                  : new StringBuilder(",").append(((Date) objs[i]).getTime()).toString());
            } else if (objs[i] instanceof Timestamp)
            {
              stmt.setObject(i + 1, objs[i]);
              params += (("".equals(params)) ? ((Date) objs[i]).getTime()
                  : new StringBuilder(",").append(((Date) objs[i]).getTime()).toString());
            } else
            {
              stmt.setString(i + 1, objs[i].toString());
              params += (("".equals(params)) ? objs[i].toString()
                  : new StringBuilder(",").append(objs[i].toString()).toString());
            }
          } else
          {
            stmt.setNull(i + 1, Types.VARCHAR);
            params += ("".equals(params) ? "null" : ",null");
          }
        }
      }
      if (objs == null)
      {
        logger.info(new StringBuilder("@sql:").append(sql).append(" ; params:null").toString());
      } else
      {
        logger.info(new StringBuilder("@sql:").append(sql).append(" ; params:[").append(params).append("]").toString());
      }

      // The update count is not checked, so a statement that touches zero rows still returns true.
      stmt.execute();
      if (stmt != null)
        stmt.close();
    } catch (SQLException e)
    {
      result = false;
      logger.error("update:" + e.toString());
      throw new SQLException(e.getMessage());
    } finally
    {
      if (stmt != null)
        stmt.close();
      stmt = null;
    }
    return result;
  }

  /**
   * Runs on the conn field; with auto-commit off, the change waits for the caller's commit.
   */
  public boolean update(String sql, Object[] objs) throws SQLException
  {
    boolean result = true;
    try
    {
      result = update(this.conn, sql, objs);
    } catch (SQLException e)
    {
      result = false;
      logger.error("update:" + e.toString());
      throw new SQLException(e.getMessage());
    }
    return result;
  }

  /**
   * Deletes need nothing beyond executing the bound statement, so this simply reuses update.
   */
  private boolean delete(Connection con, String sql, Object[] objs) throws SQLException
  {
    return update(con, sql, objs);
  }

  /**
   * Goes straight to the private update on conn; only the log prefix differs from update(String,
   * Object[]).
   */
  public boolean delete(String sql, Object[] objs) throws SQLException
  {
    boolean result = true;
    try
    {
      result = update(this.conn, sql, objs);
    } catch (SQLException e)
    {
      logger.error("delete:" + e.toString());
      result = false;
      throw new SQLException(e.getMessage());
    }
    return result;
  }

  /**
   * types holds one entry per OUT parameter; those are placed after all inputs and always
   * registered as VARCHAR. The returned list holds the OUT values read back, or null when none are
   * read.
   */
  public Collection<String> procedure(String procName, int[] types, Object[] objs) throws Exception
  {
    return procedure(this.conn, procName, types, objs);
  }

  private Collection<String> procedure(Connection con, String procName, int[] types, Object[] objs) throws Exception
  {
    CallableStatement proc = null;
    String params = "";
    int len = 0;
    len = (objs == null) ? 0 : objs.length;
    int outCount = 0;
    outCount = (types == null) ? 0 : types.length;
    // Example: 2 inputs and 1 OUT give "{ call P(?,?,?)}"; 0 inputs and 2 OUTs give "{ call
    // P(?,?)}", because the OUT markers take a leading comma only when inputs came first.
    StringBuffer sql = new StringBuffer("{ call " + procName + "(");
    for (int i = 0; i < len; i++)
    {
      if (i == len - 1)
      {
        sql.append("?");
      } else
      {
        sql.append("?,");
      }
    }
    for (int i = 0; i < outCount; i++)
    {

      if (len > 0)
      {
        sql.append(",?");
      } else
      {
        if (i == outCount - 1)
        {
          sql.append("?");
        } else
        {
          sql.append("?,");
        }
      }
    }
    sql.append(")}");
    try
    {
      proc = con.prepareCall(sql.toString());

      if (len > 0)
      {
        for (int i = 0; i < len; i++)
        {
          if (objs[i] == null)
          {
            proc.setNull(i + 1, Types.VARCHAR);
            params += ("".equals(params) ? "null" : ",null");
          } else
          {
            proc.setObject(i + 1, objs[i]);
            params += (("".equals(params)) ? objs[i].toString() : new StringBuilder(",").append(objs[i].toString()).toString());
          }
        }
      }

      if (outCount > 0 && types != null)
      {
        // OUT parameters take positions len+1 through len+types.length, directly after the inputs.
        for (int i = len; i < types.length + len; i++)
        {
          proc.registerOutParameter(i + 1, Types.VARCHAR);
        }
      }

      if (objs == null)
      {
        logger.info(new StringBuilder("@sql:").append(sql).append(" ; params:null").toString());
      } else
      {
        logger.info(new StringBuilder("@sql:").append(sql).append(" ; params:[").append(params).append("]").toString());
      }

      proc.execute();
      ArrayList<String> res = null;
      if (outCount > 0 && types != null)
      {
        for (int i = 0; i < types.length; i++)
        {
          // Only type codes greater than Types.CHAR are read back. For example, Types.VARCHAR (12)
          // or Types.INTEGER (4) are read, while Types.CHAR itself or negative codes such as
          // Types.BIGINT are skipped, so the list can be shorter than types.
          if (types[i] > Types.CHAR)
          {
            if (res == null)
            {
              res = new ArrayList<String>();
            }
            res.add(proc.getString(i + 1 + len));
          }
        }
      }
      proc.close();
      proc = null;
      return res;
    } catch (Exception ex)
    {
      logger.error("procedure:" + ex.toString());
      if (proc != null)
        proc.close();
      throw ex;
    }
  }

  /**
   * Calls a procedure that takes only inputs, on the conn field; nothing is returned.
   */
  public void procedure(String procName, Object[] objs) throws Exception
  {
    procedure(this.conn, procName, objs);
  }

  private void procedure(Connection con, String procName, Object[] objs) throws Exception
  {
    CallableStatement proc = null;
    String params = "";
    int len = 0;
    len = (objs == null) ? 0 : objs.length;
    // Example: two arguments give "{ call P(?,?)}", no arguments give "{ call P() }".
    StringBuffer sql = new StringBuffer("{ call " + procName + "(");
    if (len != 0)
    {
      for (int i = 0; i < len; i++)
      {
        if (i == len - 1)
        {
          sql.append("?)}");
        } else
        {
          sql.append("?,");
        }
      }
    } else
    {
      sql.append(") }");
    }
    try
    {
      proc = con.prepareCall(sql.toString());
      for (int i = 0; i < len; i++)
      {
        if (objs[i] == null)
        {
          proc.setNull(i + 1, Types.VARCHAR);
          params += ("".equals(params) ? "null" : ",null");
        } else
        {
          proc.setObject(i + 1, objs[i]);
          params += (("".equals(params)) ? objs[i].toString() : new StringBuilder(",").append(objs[i].toString()).toString());
        }
      }

      if (objs == null)
      {
        logger.info(new StringBuilder("@sql:").append(sql).append(" ; params:null").toString());
      } else
      {
        logger.info(new StringBuilder("@sql:").append(sql).append(" ; params:[").append(params).append("]").toString());
      }

      proc.execute();
      proc.close();
      proc = null;
    } catch (SQLException ex)
    {
      logger.error("procedure:" + ex.toString());
      if (proc != null)
        proc.close();
      throw ex;
    }

  }

  public int getConnectionCount()
  {
    // Reports the shared manager's counter, not anything held by this instance.
    return connMgr.getCounts();
  }

  /**
   * Uses the fixed data source name "p3". These getConnection overloads return a connection from
   * the manager without storing it in conn, so the caller must manage it.
   */
  public Connection getConnection(String user, String pass)
  {
    return connMgr.getConnectionFromDs("p3", user, pass);
  }

  public Connection getConnection(String ds, String user, String pass)
  {
    return connMgr.getConnectionFromDs(ds, user, pass);
  }

  public Connection getConnection(String ds)
  {
    return connMgr.getConnection(ds);
  }

  /**
   * Calls the manager's no-argument release; the conn field is left as it is.
   */
  public void releaseConnection()
  {
    connMgr.release();
  }

  /**
   * The statement is logged here and again inside the private exec. Returns false when sql or the
   * connection is null, and true once the statement has run.
   */
  public boolean exec(String sql) throws Exception
  {
    try
    {
      logger.info(new StringBuilder("@sql:").append(sql).toString());
      return exec(this.getConnection(), sql);
    } catch (Exception e)
    {
      logger.error("exec:" + e.toString());
      throw e;
    }
  }

  private boolean exec(Connection con, String sql) throws Exception
  {
    if (sql == null)
    {
      return false;
    }
    if (con == null)
    {
      return false;
    }
    Statement stmt = null;
    boolean res = false;
    try
    {
      stmt = con.createStatement();
      logger.info(new StringBuilder("@sql:").append(sql).toString());
      stmt.execute(sql);
      stmt.close();
      stmt = null;
      res = true;
    } catch (Exception e)
    {
      logger.error("exec:" + e.toString());
      throw e;
    } finally
    {
      if (stmt != null)
      {
        try
        {
          stmt.close();
          stmt = null;
        } catch (SQLException err)
        {
        }
      }
    }

    return res;
  }


  /**
   * Returns null for an empty name and also when DATASOURCE is missing or has neither value "1"
   * nor "2".
   */
  public String getSequenceValue(String seqname) throws Exception
  {
    try
    {
      return getSequenceValue(this.conn, seqname);
    } catch (Exception e)
    {
      logger.error("getSequenceValue:" + e.toString());
      throw e;
    }
  }

  private String getSequenceValue(Connection con, String seqname) throws Exception
  {
    if (Pub.empty(seqname))
    {
      return null;
    }
    ResultSet rs = null;
    Statement stmt = null;
    String res = null;
    String sql = "";
    try
    {
      SysParaConfigureVO syspara = ParaManager.getInstance().getSysParameter("DATASOURCE");
      // Value "1" reads seqname.nextval from dual; value "2" calls a SEQUENCE procedure with the
      // name and reads its INTEGER OUT value as a long. getParavalue1() must not be null when the
      // parameter exists.
      if (syspara != null && syspara.getParavalue1().equals("1"))
      {
        stmt = con.createStatement();
        sql = new StringBuilder("select ").append(seqname).append(".nextval from dual").toString();
        logger.info(new StringBuilder("@sql:").append(sql).toString());
        rs = stmt.executeQuery(sql);
        if (rs.next())
        {
          res = rs.getString(1);
        }
        rs.close();
        rs = null;
        stmt.close();
        stmt = null;
      } else if (syspara != null && syspara.getParavalue1().equals("2"))
      {
        CallableStatement proc = null;
        proc = con.prepareCall("{call SEQUENCE(?,?)}");
        proc.setString(1, seqname);
        proc.registerOutParameter(2, Types.INTEGER);
        proc.execute();
        res = String.valueOf(proc.getLong(2));
        proc.close();
      }
      return res;
    } catch (SQLException e)
    {
      logger.error("getSequenceValue:" + e.toString());
      throw e;
    }
  }

  /**
   * Returns the first column of the first row as a string; any failure is printed and turned into
   * null.
   */
  private String getSingleValue(Connection con, String sql)
  {
    if (sql == null)
    {
      return null;
    }
    if (conn == null)
    {
      return null;
    }
    ResultSet rs = null;
    Statement stmt = null;
    String res = null;
    try
    {
      stmt = con.createStatement();
      logger.info(new StringBuilder("@sql:").append(sql).toString());
      rs = stmt.executeQuery(sql);
      if (rs.next())
      {
        res = rs.getString(1);
      }
      rs.close();
      rs = null;
      stmt.close();
      stmt = null;
    } catch (Exception e)
    {
      e.printStackTrace(System.out);
      try
      {
        if (stmt != null)
          stmt.close();
      } catch (SQLException err)
      {
      }
      res = null;
      stmt = null;
    }
    return res;
  }

  /**
   * Wraps the query so only the current page comes back; with any other DATASOURCE value, or on
   * any exception, the SQL is returned unchanged. Example for page 3 at 10 rows: the "1" form
   * keeps ROWNUM <= 30 and then ROWNUMS > 20, which gives rows 21–30. The "2" form takes TOP 30
   * rows, numbers them with ROW_NUMBER() over a constant column and keeps ROWNUMS > 20. Both forms
   * add a ROWNUMS column to the result.
   */
  private String getSqlPage(String sql, PageManager page)
  {
    try
    {
      String s = sql;
      int currentPage = page.getCurrentPage();
      int pageRows = page.getPageRows();
      SysParaConfigureVO syspara = ParaManager.getInstance().getSysParameter("DATASOURCE");
      if (syspara != null && syspara.getParavalue1().equals("1"))
      {
        s = " SELECT * FROM (SELECT S.*,ROWNUM ROWNUMS FROM (" + s + ") S " + " WHERE  ROWNUM <=" + (currentPage * pageRows)
            + " ) Q WHERE  ROWNUMS> " + ((currentPage - 1) * pageRows);
      } else if (syspara != null && syspara.getParavalue1().equals("2"))
      {
        // replaceFirst drops the first case-insensitive occurrence of SELECT wherever it appears,
        // so the query's own leading SELECT must be that first occurrence.
        s = "SELECT Q.* FROM (SELECT S.* ,ROW_NUMBER() OVER(ORDER BY TEMPCOLUMN) AS ROWNUMS "
            + "FROM (SELECT TOP "
            + (currentPage * pageRows)
            + " 0 AS TEMPCOLUMN, "
            + s.replaceFirst("(?i)SELECT", "")
            + " ) S) Q "
            + " WHERE Q.ROWNUMS > " + ((currentPage - 1) * pageRows);
      }
      return s;
    } catch (Exception e)
    {
      return sql;
    }
  }

  /**
   * Always uses sysdate/dual syntax, whatever the DATASOURCE value. fmt is placed inside to_char
   * quotes; null means 'yyyy-mm-dd hh24:mi:ss'. An empty result or any query failure raises an
   * Exception.
   */
  private String getServerTime(Connection con, String fmt) throws Exception
  {
    String sql = "";
    String result[][] = null;
    if (fmt == null)
    {
      sql = "Select to_char(sysdate,'yyyy-mm-dd hh24:mi:ss') tm from dual";
    } else
    {
      sql = new StringBuilder("Select to_char(sysdate,'").append(fmt).append("') tm from dual").toString();
    }
    try
    {
      result = select(sql, con);
    } catch (Exception ex)
    {
      throw new Exception(new StringBuilder("Get system time error!").append(ex.toString()).toString());
    }
    if (result == null)
    {
      throw new Exception("Get system time error!");
    }
    return result[0][0];
  }

  public String getServerTime(String fmt) throws Exception
  {
    try
    {
      return getServerTime(this.conn, fmt);
    } catch (Exception e)
    {
      logger.error("getServerTime:" + e.toString());
      throw new Exception(e.getMessage());
    }
  }

  public Connection getConnection()
  {
    return conn;
  }

  /**
   * Replaces the connection every method uses; the previous one is not closed, and auto-commit is
   * not changed on the new one.
   */
  public void setConnection(Connection sconn)
  {
    this.conn = sconn;
  }


  public boolean delete(BaseVO vo) throws Exception {
		return delete(this.getConnection(), vo);
  }

  /**
   * Builds "delete from OWNER.TABLE where PK1=? and PK2=?" from the primary-key fields and binds
   * their values in the same order. It throws when the VO is empty, has no key list, or any key
   * value is empty.
   */
  private boolean delete(Connection conn, BaseVO vo) throws Exception {
		if (conn == null || vo == null || vo.isEmpty()) {
			throw new Exception("BASE DAO error:vo is empty");
		}
		String[] pks = vo.getPkFields();
		String condstr = "";
		if (pks != null) {
			for (int i = 0; i < pks.length; i++) {
				if (vo.isEmpty(pks[i])) {
					throw new Exception("BASE DAO error:primary key is null");
				}
				// condstr starts empty, so a length under 2 marks the first condition, which gets
				// no leading " and ".
				if (condstr.length() < 2) {
					condstr += (pks[i] + "=?");
				} else {
					condstr += (" and " + pks[i] + "=?");
				}
			}
			String sql = "delete from " + vo.getVOOwner() + "."
					+ vo.getVOTableName() + " where " + condstr;
			PreparedStatement stmt = null;
			try {
				log.getLogger("").info(sql);
				log.getLogger("").info("vo:" + vo.toString());
				stmt = conn.prepareStatement(sql);
				for (int j = 0; j < pks.length; j++) {
					String key = pks[j];
					// setParas binds at j+1, so key j fills the j-th placeholder of the WHERE
					// clause.
					setParas(j, stmt, key, vo);

				}
				stmt.execute();
				stmt.close();
				stmt = null;
				return true;
			} catch (Exception e) {
				log.getLogger("").info(e);
				e.printStackTrace();
				throw e;
			} finally {
				if (stmt != null)
					stmt.close();
				stmt = null;
			}
		} else {
			throw new Exception("BASE DAO error:primary key is null");

		}
  }

  public boolean update(BaseVO vo) throws Exception {
		return update(this.getConnection(), vo);
  }
  /**
   * Turns the update into read, merge, delete and insert. The stored row is loaded by vo's keys,
   * receives vo's values through setValueByChanged, is deleted by vo's keys and is inserted again.
   * The steps run on the same connection without a commit, so they form one unit only within the
   * caller's transaction.
   */
  private boolean updateByPartitions(Connection conn, BaseVO vo,String[] partitions, String[] pks)throws Exception
  {
		BaseVO old = getVOByPrimaryKey(conn,vo);
		if (old == null) {
			throw new Exception("BASE DAO error:vo not found");
		}
		old.setValueByChanged(vo);
    delete(conn,vo);
    insert(conn,old);
    return true;
  }


  /**
   * Builds an UPDATE holding only the changed fields, with a WHERE clause over every primary key.
   * The table name is used here without the owner prefix that insert and delete add. When a
   * partition field has changed, the work goes to updateByPartitions instead.
   */
  private boolean update(Connection conn, BaseVO vo) throws Exception {
		if (conn == null || vo == null || vo.isEmpty()) {
			throw new Exception("BASE DAO error:vo is emptry");
		}
		String[] pks = vo.getPkFields();
		String condstr = "";
		if (pks != null) {
			for (int i = 0; i < pks.length; i++) {
				if (vo.isEmpty(pks[i])) {
					throw new Exception("BASE DAO error:primary key is null");
				}
				if (condstr.length() < 2) {
					condstr += (pks[i] + "=?");
				} else {
					condstr += (" and " + pks[i] + "=?");
				}
			}
			String[] partitions =vo.getPartitionFields();
			
			// The first changed partition field decides: an empty one throws, and a non-empty one
			// switches to delete-and-insert.
			if ( partitions != null) {
				for (int i = 0; i < partitions.length; i++) {
					if(vo.isChanged(partitions[i]))
					{
    					if (vo.isEmpty(partitions[i])) {
    						throw new Exception("BASE DAO error:primary key is null");
    					}
    					else
    						return updateByPartitions(conn,vo,partitions,pks);
					}
				}
			}

			String sql = "update " + vo.getVOTableName() + " set ";
			int i = 0;
			ArrayList<String> parasKey = new ArrayList<String>(); 
			ArrayList<String> blobsKey = new ArrayList<String>();
      ArrayList<String> clobsKey = new ArrayList<String>();
			
			Enumeration<String> keys = vo.getFields();
			while (keys.hasMoreElements()) {
				String key = keys.nextElement();
				// Blob and clob fields get an EMPTY_BLOB() placeholder instead of a bind marker,
				// and their content is written after the UPDATE by
				// processBlobFields/processClobFields.
				if (vo.isChanged(key)) {
					if (i > 0) {
						if (vo.isBlob(key)) {
							sql += ("," + key + "=EMPTY_BLOB()");
							blobsKey.add(key);
            }
            else if(vo.isClob(key))
            {
              sql += ("," + key + "=EMPTY_BLOB()");
              clobsKey.add(key);
            }
						else{
							sql += ("," + key + "=?");
							parasKey.add(key);
            }
          } else {
						if (vo.isBlob(key)) {
							sql += (key + "=EMPTY_BLOB()");
							blobsKey.add(key);
            }
            else if(vo.isClob(key))
            {
              sql += (key + "=EMPTY_BLOB()");
              clobsKey.add(key);
            }
						else{
							sql += (key + "=?");
							parasKey.add(key);
            }
          }
					i++;
				}
			}
			// Throws when no field has changed, since an UPDATE with an empty SET clause cannot be
			// built.
			if (i == 0) {
				throw new Exception("BASE DAO error: set value error");
			} else {
				sql += (" where " + condstr);
				PreparedStatement stmt = null;
				try {
					log.getLogger("").info(sql);
					log.getLogger("").info("update vo:" + vo.toString());
					stmt = conn.prepareStatement(sql);
					// Set-clause values take indexes 0..n-1 in parasKey order, then the keys
					// continue from i. Example: NAME and AGE changed with key ID gives "update T
					// set NAME=?,AGE=? where ID=?", bound at 1, 2 and 3.
					for ( i = 0; i < parasKey.size(); i++) {
						String key = parasKey.get(i);
						setParas(i, stmt, key, vo);
						
					}
					for (int j = 0; j < pks.length; j++) {
						String key = pks[j];
						setParas(i, stmt, key, vo);
						i++;
					}

					stmt.execute();
					stmt.close();
					stmt = null;
					// LOB content is written only after the UPDATE has placed the placeholders.
					// The same connection is used, so the row-locking select inside those methods
					// sees the uncommitted row.
					if(blobsKey.size()>0)
					{
						processBlobFields(conn,vo,blobsKey);
					}
          if(clobsKey.size()>0)
          {
            processClobFields(conn,vo,clobsKey);
          }

					
					return true;
				} catch (Exception e) {
					log.getLogger("").info(e);
					e.printStackTrace();
					throw e;
				} finally {
					if (stmt != null)
						stmt.close();
					stmt = null;
				}
			}
		} else {
			throw new Exception("BASE DAO error:primary key is null");

		}
  }

  public boolean insert(BaseVO vo) throws Exception {
		return insert(this.getConnection(), vo);
  }

  /**
   * Inserts every non-empty field into OWNER.TABLE. Empty fields bound to a sequence are filled
   * first, so the caller's VO ends up holding the generated key values.
   */
  private boolean insert(Connection conn, BaseVO vo) throws Exception {
		if (conn == null || vo == null) {
			throw new Exception("BASE DAO error:vo is null");
     }

    String sql = "insert into " + vo.getVOOwner() + "." + vo.getVOTableName()
				+ " (";
		int i = 0;
		String vStr = "values(";

		ArrayList<String> parasKey = new ArrayList<String>(); 
		ArrayList<String> blobsKey = new ArrayList<String>();
    ArrayList<String> clobsKey = new ArrayList<String>();
		
		Enumeration<String> keys = vo.getFields();
		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			
			// The sequence name "COMMON" goes through SequenceUtil with this factory; any other
			// name is read through getSequenceValue on this connection. The value is written back
			// into vo with setInternal.
			if (vo.isEmpty(key) && vo.isBindSequence(key)) {
				String sval = "";
				if ("COMMON".equals(vo.getBindSequence(key))) {
					sval = SequenceUtil.getCommonSerivalNumber(this);
				}
        else {
          sval = getSequenceValue(conn, vo.getBindSequence(key));
        }
				vo.setInternal(key, sval);
      }
			// Example: ID filled from a sequence, NAME set and PHOTO a blob give "insert into O.T
			// (ID,NAME,PHOTO) values(?,?,EMPTY_BLOB())"; the column order follows vo.getFields().
			if (!vo.isEmpty(key)) {
				if (i > 0) {
					if (vo.isBlob(key)) {
						sql += ("," + key);
						vStr += (",EMPTY_BLOB()");
						blobsKey.add(key);						
          }
          else if(vo.isClob(key))
          {
            sql += ("," + key);
            vStr += (",EMPTY_BLOB()");
            clobsKey.add(key);            
          }
          else {
						sql += ("," + key);
						vStr += (",?");
						parasKey.add(key);
          }
        } else {
					if (vo.isBlob(key)) {
						sql += (key);
						vStr += ("EMPTY_BLOB()");
						blobsKey.add(key);
          }
          else if(vo.isClob(key))
          {
            sql += (key);
            vStr += ("EMPTY_BLOB()");
            clobsKey.add(key);    
          }
          else {
						sql += (key);
						vStr += ("?");
						parasKey.add(key);
          }
        }
				i++;
      }
    }
		// i counts included columns; when every field is empty, no INSERT is attempted and an
		// exception is thrown.
		if (i > 0) {
			sql += (") " + vStr + ")");
			PreparedStatement stmt = null;
			try {
				log.getLogger("").info(sql);
				log.getLogger("").info("insert vo values:" + vo.toString());
				stmt = conn.prepareStatement(sql);
				for ( i = 0; i < parasKey.size(); i++) {
					String key = parasKey.get(i);
					setParas(i, stmt, key, vo);
					
				}
				stmt.execute();
				stmt.close();
				stmt = null;
				if(blobsKey.size()>0)
				{
					processBlobFields(conn,vo,blobsKey);
				}
        if(clobsKey.size()>0)
        {
          processClobFields(conn,vo,clobsKey);
        }
					
				return true;
			} catch (Exception e) {
				log.getLogger("").info(e);
				e.printStackTrace();
				throw e;
      } finally {
				if (stmt != null)
					stmt.close();
				stmt = null;
      }
    } else {
			throw new Exception("BASE DAO error: set value error");
    }
  }

  /**
   * Binds vo.get(key) at the 1-based position i+1; null values are bound as VARCHAR nulls. Dates
   * become Timestamps. Int, long, double and float fields use the typed setter only when the value
   * is of the matching wrapper class. Number fields use setBigDecimal for BigDecimal and setObject
   * otherwise, and all other fields are bound as text.
   */
  private void setParas(int i, PreparedStatement stmt, String key, BaseVO vo) throws Exception {
		Object para = vo.get(key);
		if (para != null) {	
			// bind NCHAR fields with the national character set form
			if(vo.isNchar(key)) {
				try {
					// When the statement is the application server's wrapper, the inner Oracle
					// statement is reached through pstmtImpl to set FORM_NCHAR; otherwise a direct
					// cast is tried. Any failure is only printed, and binding goes on.
					if (stmt instanceof WSJdbcPreparedStatement) {
						OraclePreparedStatement ostmt = (OraclePreparedStatement) ((WSJdbcPreparedStatement)stmt).pstmtImpl;
						ostmt.setFormOfUse(i+1,oracle.jdbc.OraclePreparedStatement.FORM_NCHAR);
					} else {
						try {
							OraclePreparedStatement ostmt = (OraclePreparedStatement) stmt;
							ostmt.setFormOfUse(i + 1, oracle.jdbc.OraclePreparedStatement.FORM_NCHAR);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				} catch (Throwable ee) {
					ee.printStackTrace(System.out);
				}
			}
			
			
			if ((para instanceof Date) || para instanceof java.sql.Date) {
				Timestamp date = new Timestamp(((Date) para).getTime());
				stmt.setObject(i + 1, date);
      } else if (para instanceof Timestamp) {
				stmt.setObject(i + 1, para);
      } 
      else if(vo.isInt(key)){
        if(para instanceof Integer)
          stmt.setInt(i+1, ((Integer)para).intValue());
      }
      else if(vo.isLong(key)){
        if(para instanceof Long)
          stmt.setLong(i+1, ((Long)para).longValue());
      }     
      else if(vo.isDouble(key)){
        if(para instanceof Double)
          stmt.setDouble(i+1, ((Double)para).doubleValue());
      } 
      else if(vo.isFloat(key)){
        if(para instanceof Float)
          stmt.setFloat(i+1, ((Float)para).floatValue());
      } 
      else if(vo.isNumber(key)){
        if(para instanceof BigDecimal)
          stmt.setBigDecimal(i+1, (BigDecimal)para);
        else
          stmt.setObject(i + 1, para);
      }
      else
				stmt.setString(i + 1, para.toString());
		} else {
			stmt.setNull(i + 1, Types.VARCHAR);
    }
  }
  /**
   * Writes clob field text after an insert or update has placed EMPTY_BLOB() in those columns. The
   * row is reselected FOR UPDATE by its key values, and each non-null String is written as UTF-8
   * bytes through the locator read as oracle.sql.BLOB. Columns are selected in clobsKey order, so
   * getBlob(i+1) matches clobsKey.get(i).
   */
  private void processClobFields(Connection conn, BaseVO vo, ArrayList<String> clobsKey) throws Exception {
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try {

      String sql = "select ";
      Iterator<String> itor = clobsKey.iterator();
      while (itor.hasNext())
      {
        sql+=itor.next()+",";
      }
      // The trailing constant column 1 absorbs the last comma from the loop, e.g. "select C1,C2,1
      // from O.T where ".
      sql += "1 from " +vo.getVOOwner()+"."+ vo.getVOTableName() + " where ";
			Enumeration<String> fields = vo.getFields();
			ArrayList<Object> paralist = new ArrayList<Object>(3);
			while (fields.hasMoreElements()) {
				String key = fields.nextElement();
				if (vo.isPk(key)) {
					sql += (key + "=? and ");
					paralist.add(vo.getInternal(key));
        }
      }
			// "1=1" closes the dangling " and " left by the key loop, e.g. "where ID=? and 1=1 for
			// update".
			sql += "1=1 for update";
			log.getLogger("").info(sql);
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < paralist.size(); i++) {
				stmt.setObject(i + 1, paralist.get(i));
      }
			rs = stmt.executeQuery();
			// Only the first matching row is written; if no row matches, nothing is written and no
			// error is raised.
			if (rs.next()) {
				for(int i=0;i<clobsKey.size();i++)
				{
					if(vo.get(clobsKey.get(i))!=null)
					{
						oracle.sql.BLOB dbBlob=null;
						dbBlob = (oracle.sql.BLOB)rs.getBlob(i+1);
						java.io.OutputStream os = dbBlob.getBinaryOutputStream();
						String t = (String)vo.get(clobsKey.get(i));
						byte b[] = t.getBytes("UTF-8");
						os.write(b);
						os.close();						
					}					
				}
			}
    } catch (Exception e) {
			log.getLogger("").info(e);
			e.printStackTrace();
			throw e;
    } finally {
			if (rs != null)
				rs.close();
			rs = null;
			if (stmt != null)
				stmt.close();
			stmt = null;
    }
  }

  /**
   * Same reselect-and-lock steps as processClobFields, for byte[] values. Null or zero-length
   * arrays are skipped, so those columns keep their EMPTY_BLOB() value. setBinaryStream(1L) writes
   * from the first byte of the locator.
   */
  private void processBlobFields(Connection conn, BaseVO vo, ArrayList<String> blobsKey) throws Exception {
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {

			String sql = "select ";
			Iterator<String> itor = blobsKey.iterator();
			while (itor.hasNext())
			{
				sql+=itor.next()+",";
			}
			sql += "1 from " +vo.getVOOwner()+"."+ vo.getVOTableName() + " where ";
			Enumeration<String> fields = vo.getFields();
			ArrayList<Object> paralist = new ArrayList<Object>(3);
			while (fields.hasMoreElements()) {
				String key = fields.nextElement();
				if (vo.isPk(key)) {
					sql += (key + "=? and ");
					paralist.add(vo.getInternal(key));
        }
      }
			sql += "1=1 for update";
			log.getLogger("").info(sql);
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < paralist.size(); i++) {
				stmt.setObject(i + 1, paralist.get(i));
      }
			rs = stmt.executeQuery();
			if (rs.next()) {
				for(int i=0;i<blobsKey.size();i++)
				{
					if(vo.get(blobsKey.get(i))!=null&&((byte[])vo.get(blobsKey.get(i))).length!=0)
					{
						// Column i+1 lines up with blobsKey.get(i) because the SELECT lists the
						// blob keys in the same order.
						java.io.OutputStream outstream = rs.getBlob(i + 1).setBinaryStream(1L);
						outstream.write((byte[])vo.get(blobsKey.get(i)));
						outstream.close();
					}					
				}
			}
    } catch (Exception e) {
			log.getLogger("").info(e);
			e.printStackTrace();
			throw e;
    } finally {
			if (rs != null)
				rs.close();
			rs = null;
			if (stmt != null)
				stmt.close();
			stmt = null;
    }
  }

  public BaseVO getVOByPrimaryKey(BaseVO vo) throws Exception {
		return this.getVOByPrimaryKey(this.getConnection(), vo);
  }

  /**
   * Loads one row by primary key into a new instance of vo's class, which therefore needs a
   * no-argument constructor. A plain BaseVO also gets vo's field definitions through
   * copyDefinition, so processFieldValue can recognise columns. Returns null when no row matches;
   * the table name has no owner prefix.
   */
  private BaseVO getVOByPrimaryKey(Connection conn, BaseVO vo)throws Exception {
		BaseVO res = vo.getClass().newInstance();
		if (vo.getClass().getName().equals(BaseVO.class.getName())) {
			res.copyDefinition(vo);
		}
		String sql = "select * from " + vo.getVOTableName() + " where ";
		String condstr = "";
		String[] pks = vo.getPkFields();
		if (pks != null) {
			for (int i = 0; i < pks.length; i++) {
				if (vo.isEmpty(pks[i])) {
					throw new Exception("BASE DAO error:primary key is null");
        }
        if (condstr.length() < 2) {
					condstr += (pks[i] + "=?");
        } else {
					condstr += (" and " + pks[i] + "=?");
        }
      }
			sql += condstr;
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				log.getLogger("").info(sql);
				stmt = conn.prepareStatement(sql,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
				for (int i = 0; i < pks.length; i++) {
					String key = pks[i];
					setParas(i, stmt, key, vo);
				}
				rs = stmt.executeQuery();
				if (rs.next()) {
					processFieldValue(res, rs);
					rs.close();
					rs = null;
					stmt.close();
					stmt = null;
				} else {
					return null;
				}
			} catch (Exception e) {
				log.getLogger("").info(e);
				e.printStackTrace();
				throw e;
			} finally {
				if (rs != null)
					rs.close();
				rs = null;
				if (stmt != null)
					stmt.close();
				stmt = null;
			}
			return res;
    } else {
			throw new Exception("BASE DAO error:primary key is null");
    }
  }

  /**
   * Column names are upper-cased and copied only when the VO accepts them as fields. Dates and
   * timestamps are stored as Timestamp, blobs as a byte[] of their full length, clobs as a String,
   * and everything else as getString text. SQL NULL leaves the field unset.
   */
  private static void processFieldValue(BaseVO res, ResultSet rs)
			throws Exception {
		ResultSetMetaData md = rs.getMetaData();
		int cols = md.getColumnCount();
		for (int i = 1; i <= cols; i++) {
			String colname = md.getColumnName(i).toUpperCase();
			if (res.isValidField(colname)) {
				int coltype = md.getColumnType(i);
				if (coltype == java.sql.Types.TIMESTAMP
						|| coltype == java.sql.Types.DATE) {
					if (rs.getTimestamp(i) != null) {
						res.put(colname, rs.getTimestamp(i));
          }
        } else if (coltype == java.sql.Types.BLOB) {
					if (rs.getBlob(i) != null) {
						long length = rs.getBlob(i).length();
						java.io.InputStream inputstream = rs.getBlob(i).getBinaryStream();
						// The blob length is cast to int, and readFully fills exactly that many
						// bytes or throws if the stream ends sooner.
						byte[] buffer = new byte[(int) length];
						try {
							new java.io.DataInputStream(inputstream).readFully(buffer);
						} finally {
							inputstream.close();
						}
						res.put(colname, buffer);
          }
        } else if (coltype == java.sql.Types.CLOB) {
					if (rs.getClob(i) != null) {
						// getSubString is 1-based, so (1, length) returns the whole clob text.
						int length = (int) rs.getClob(i).length();
						String buffer = rs.getClob(i).getSubString(1, length);
						res.put(colname, buffer);
          }
        } else {
					if (coltype != java.sql.Types.NULL && rs.getString(i) != null) {
						res.put(colname, rs.getString(i));
          }
        }
      }
    }
  }

  public BaseVO[] getVOByCondition(BaseVO vo) throws Exception {
		return this.getVOByCondition(this.getConnection(), vo);
  }

  /**
   * Each non-empty field becomes an equality condition, and rownum < 60000 caps the rows at 59999.
   * Example: NAME and TYPE set gives "select * from T where NAME=? and TYPE=? and rownum < 60000";
   * with no fields set, only the rownum condition remains. Returns null when no row matches.
   */
  private BaseVO[] getVOByCondition(Connection conn, BaseVO vo)
			throws Exception {
		ArrayList<BaseVO> list = null;
		String sql = "select * from " + vo.getVOTableName() + " where ";
		String condstr = "";

		Enumeration<String> fields = vo.getFields();
		if (fields != null) {
			while (fields.hasMoreElements()) {
				String key = fields.nextElement();
				if (vo.isEmpty(key)) {
					continue;
        } else {
					if (condstr.length() < 2) {
						condstr += (key + "=?");
          } else {
						condstr += (" and " + key + "=?");
          }
        }
      }

			sql += condstr;
			sql += condstr.length() < 2 ? " rownum < 60000" : " and rownum < 60000";

			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				log.getLogger("").info(sql);
				stmt = conn.prepareStatement(sql,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
				// Binding enumerates the fields again and relies on the same order and the same
				// emptiness as the pass that built condstr, so k lines up with each placeholder.
				fields = vo.getFields();
				int k = -1;
				while (fields.hasMoreElements()) {
					String key = fields.nextElement();
					if (vo.isEmpty(key)) {
          } else {
						k++;
						setParas(k, stmt, key, vo);
          }
        }
				rs = stmt.executeQuery();
				while (rs.next()) {
					BaseVO
							res = vo.getClass().newInstance();
					// A plain BaseVO carries no field definitions of its own, so they are copied
					// from vo before processFieldValue fills the values.
					if (vo.getClass().getName().equals(BaseVO.class.getName())) {
						res.copyDefinition(vo);
          }
					if (list == null) {
						list = new ArrayList<BaseVO>();
          }
					list.add(res);
					processFieldValue(res, rs);
        }
				rs.close();
				rs = null;
				stmt.close();
				stmt = null;
			} catch (Exception e) {
				log.getLogger("").info(e);
				e.printStackTrace();
				throw e;
			} finally {
				if (rs != null)
					rs.close();
				rs = null;
				if (stmt != null)
					stmt.close();
				stmt = null;
      }
			return (list == null) ? null : list
					.toArray(new BaseVO[list.size()]);
    } else {
			throw new Exception("BASE DAO error:vo.getFields() is null");
    }
  }
}
