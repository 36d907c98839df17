/*
 * Runs SQL inserts, updates, deletes, single-row and list queries, batches and paged queries over
 * one JDBC connection held per instance, returning rows as maps keyed by column name. beginTran()
 * must be called first: it obtains the connection from jdbcConnectPool for the env.db.dbType
 * setting and turns off auto-commit. Each data method throws SQLException while that connection is
 * null or closed, and commit(), rollback() and close() end the unit of work. The IDbBean overloads
 * get their SQL from DynamicStatementImpl using projectID and the bean, while the String overloads
 * take raw SQL. Both kinds bind parameters by position in the parameter map's iteration order, and
 * paged queries run a count query through getBySQL before running the wrapped page query.
 */
package com.dc.esb.container.project.helper.db.database;

import com.dc.esb.container.log.MyLog;
import com.dc.esb.container.log.MyLogHelper;
import com.dc.esb.container.project.helper.db.impls.common.EnvConfiguration;
import com.dc.esb.container.project.helper.db.impls.jdbc.jdbcConnectPool;
import com.dc.esb.container.project.helper.db.impls.statement.DynamicStatementImpl;
import com.dc.esb.container.project.helper.db.interfaces.database.IDbBean;
import com.dc.esb.container.project.helper.db.interfaces.database.IDbOperate;
import com.dc.esb.container.project.helper.db.interfaces.database.IPagination;
import com.dc.esb.container.project.helper.db.interfaces.statement.IDynamicStatement;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 数据库操作类 实现对SQL 数据库的增、删、改、查模块
 */
public class DbOperate implements IDbOperate {

	/** 日志记录器 */
	private MyLog log = MyLogHelper.getFactory().getLog(DbOperate.class);

	/** 项目ID */
	private String projectID = null;

	/** 数据库连接对象 */
	private Connection connection = null;

	/**
	 * 获得项目id
	 */
	public String getProjectID() {
		return projectID;
	}

	/**
	 * 设置获得项目id
	 * 
	 * @param projectID
	 */
	public void setProjectID(String projectID) {
		this.projectID = projectID;
	}

	/**
	 * 开启事务
	 * 
	 * @throws SQLException
	 *             数据库操作异常
	 */
	public void beginTran() throws SQLException {
		// A connection is taken from the pool the first time and after close(). Later calls reuse
		// the same connection and just turn off auto-commit again, so all operations on this object
		// share one transaction until commit or rollback.
		String dbType = (String) EnvConfiguration.getInstance()
				.getEnvProperties("env.db.dbType");
		if (connection == null || connection.isClosed()) {
			// The dbType setting read above is handed to getConnection, which asks the
			// jdbcConnectPool singleton for a connection of that type.
			connection = getConnection(dbType);
		}

		connection.setAutoCommit(false);
		if (log.isDebugEnabled()) {
			log.debug("SQL事务已经开启!");
		}
	}

	/**
	 * 提交事务
	 * 
	 * @throws SQLException
	 *             数据库操作异常
	 */
	public void commit() throws SQLException {
		// Commits every statement run on the shared connection since the last commit or rollback,
		// whichever data method issued it; without a prior beginTran the field is null and the
		// call fails with SQLException rather than a NullPointerException.
		if (this.connection != null) {
			this.connection.commit();
			if (log.isDebugEnabled()) {
				log.debug("SQL事务已经提交!");
			}
		} else {
			throw new SQLException("数据库链接为空，请检查代码中是否包含beginTran()方法");
		}
	}

	/**
	 * 回滚事务
	 * 
	 * @throws SQLException
	 *             数据库操作异常
	 */
	public void rollback() throws SQLException {
		// Discards all uncommitted work on the shared connection, including statements issued by
		// any other method of this object since the last commit.
		if (this.connection != null) {
			this.connection.rollback();
			if (log.isDebugEnabled()) {
				log.debug("SQL事务回滚成功!");
			}
		} else {
			throw new SQLException("数据库链接为空，请检查代码中是否包含beginTran()方法");
		}
	}

	/**
	 * 关闭连接
	 * 
	 * @throws SQLException
	 *             数据库操作异常
	 */
	public void close() throws SQLException {
		// The connection field is not cleared after closing; a later beginTran() fetches a new one.
		if (this.connection != null) {
			this.connection.close();
			if (log.isDebugEnabled()) {
				log.debug("SQL链接已经关闭!");
			}
		} else {
			throw new SQLException("数据库链接为空，请检查代码中是否包含beginTran()方法");
		}
	}

	/**
	 * 通过Statement id 和参数插入数据
	 * 
	 * @param dbbean 封装statement id 和 多个参数对象
	 * @throws SQLException
	 * @throws NullPointerException
	 */
	public boolean saveBySQL(IDbBean dbbean) throws SQLException {
		// The bean supplies both the statement lookup and the parameter map; null is rejected
		// before any SQL is built.
		if (dbbean == null) {
			throw new NullPointerException("bean对象为空");
		}
		// The statement is resolved for this projectID and bean and rendered to SQL text before
		// the connection is checked, so lookup errors surface even when beginTran was never
		// called.
		IDynamicStatement statment = DynamicStatementImpl.getInstance(
				projectID, dbbean);
		Map<String, Object> params = dbbean.getParams();
		String sql = statment.getQuery(dbbean);
		PreparedStatement ps = null;

		try {
			if (log.isInfoEnabled()) {
				log.info("当前将要执行的sql语句为：" + sql);
			}
			// The connection is only checked, never opened, here: a null or closed connection
			// raises SQLException, and ps is left null only on those throwing paths.
			if (connection == null || connection.isClosed()) {
				if (connection == null) {
					throw new SQLException("数据库链接为空，请检查代码中是否包含beginTran()方法");
				} else if (connection.isClosed()) {
					throw new SQLException("数据库链接已关闭！");

				}
			} else {
				ps = connection.prepareStatement(sql);
			}
			// Values are bound by position 1, 2, 3… in the map's entry iteration order, not by
			// key: with a LinkedHashMap {id=7, name=a}, id fills the first ? and name the second,
			// so the map's order must match the placeholders.
			if (params != null && params.size() > 0) {
				int index = 1;
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					ps.setObject(index, entry.getValue());
					index++;
				}
			}

			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder("执行sql.......").append(sql)
						.toString());
			}
			// The affected row count is discarded; the method returns true whenever executeUpdate
			// completes, and failures arrive as SQLException rather than false.
			ps.executeUpdate();
		} finally {
			// Only the statement is closed; the connection stays open so later calls join the same
			// transaction.
			if (ps != null) {
				ps.close();

			}
		}
		return true;
	}

	/**
	 * 通过Statement id和参数更新数据的修改信息
	 * 
	 * @param dbbean 封装statement id 和多个参数对象
	 * @throws SQLException
	 * @throws NullPointerException
	 */
	public boolean updateBySQL(IDbBean dbbean) throws SQLException {
		// Follows the same steps as saveBySQL (resolve statement, check connection, bind by
		// position, executeUpdate); only the SQL the bean resolves to differs.
		if (dbbean == null) {
			throw new NullPointerException("bean对象为空");
		}
		IDynamicStatement statment = DynamicStatementImpl.getInstance(
				projectID, dbbean);
		Map<String, Object> params = dbbean.getParams();
		String sql = statment.getQuery(dbbean);
		PreparedStatement ps = null;
		try {
			if (log.isInfoEnabled()) {
				log.info("当前将要执行的sql语句为：" + sql);
			}
			if (connection == null || connection.isClosed()) {
				if (connection == null) {
					throw new SQLException("数据库链接为空，请检查代码中是否包含beginTran()方法");
				} else if (connection.isClosed()) {
					throw new SQLException("数据库链接已关闭！");

				}
			} else {
				ps = connection.prepareStatement(sql);
			}
			if (params != null && params.size() > 0) {
				int index = 1;
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					ps.setObject(index, entry.getValue());
					index++;
				}
			}

			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder("执行sql.......").append(sql)
						.toString());
			}
			ps.executeUpdate();
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
		return true;
	}

	/**
	 * 通过Statement id和参数删除一条或者多条数据
	 * 
	 * @param dbbean 封装statement id 和多个参数对象
	 * @throws SQLException
	 * @throws NullPointerException
	 */
	public boolean deleteBySQL(IDbBean dbbean) throws SQLException {
		// Same flow as saveBySQL; the number of deleted rows is not reported, only true on
		// success.
		if (dbbean == null) {
			throw new NullPointerException("bean对象为空");
		}
		IDynamicStatement statment = DynamicStatementImpl.getInstance(
				projectID, dbbean);
		Map<String, Object> params = dbbean.getParams();
		String sql = statment.getQuery(dbbean);
		PreparedStatement ps = null;
		try {
			if (log.isInfoEnabled()) {
				log.info(new StringBuilder("当前将要执行的sql语句为：").append(sql)
						.toString());
			}
			if (connection == null || connection.isClosed()) {
				if (connection == null) {
					throw new SQLException("数据库链接为空，请检查代码中是否包含beginTran()方法");
				} else if (connection.isClosed()) {
					throw new SQLException("数据库链接已关闭！");

				}
			} else {
				ps = connection.prepareStatement(sql);
			}
			if (params != null && params.size() > 0) {
				int index = 1;
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					ps.setObject(index, entry.getValue());
					index++;
				}
			}

			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder("执行sql.......").append(sql)
						.toString());
			}
			ps.executeUpdate();
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
		return true;
	}

	/**
	 * 通过Statement id和参数查找单一对象
	 * 
	 * @param dbbean 封装statement id 和多个参数对象
	 * @throws SQLException
	 * @throws NullPointerException
	 */
	public Object getBySQL(IDbBean dbbean) throws SQLException {
		// The declared return type is Object, but each path returns a HashMap of column name to
		// value, which findPaginationBySql relies on when it casts the result.
		if (dbbean == null) {
			throw new NullPointerException("bean对象为空");
		}
		IDynamicStatement statment = DynamicStatementImpl.getInstance(
				projectID, dbbean);
		Map<String, Object> params = dbbean.getParams();
		String sql = statment.getQuery(dbbean);
		PreparedStatement ps = null;
		ResultSet resultSet = null;
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			if (log.isInfoEnabled()) {
				log.info(new StringBuilder("当前将要执行的sql语句为：").append(sql)
						.toString());
			}
			if (connection == null || connection.isClosed()) {
				if (connection == null) {
					throw new SQLException("数据库链接为空，请检查代码中是否包含beginTran()方法");
				} else if (connection.isClosed()) {
					throw new SQLException("数据库链接已关闭！");

				}
			} else {
				ps = connection.prepareStatement(sql);
			}
			if (params != null && params.size() > 0) {
				int index = 1;
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					ps.setObject(index, entry.getValue());
					index++;
				}
			}
				
			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder("执行sql.......").append(sql)
						.toString());
			}
			resultSet = ps.executeQuery();
			// Only the first row is read and any further rows are ignored; with no rows the empty
			// map is returned, and the finally block still closes the result set and statement.
			if (resultSet.next()) {
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				for (int i = 1; i <= columnCount; i++) {
					// Keys come from getColumnName, so two columns with the same name collapse
					// into one entry with the later column's value; a SQL NULL is stored as a null
					// value.
					map.put(metaData.getColumnName(i), resultSet.getObject(i));
				}
			} else {
					return map;
			}
		} finally {
			if (resultSet != null) {
				resultSet.close();

			}
			if (ps != null) {
				ps.close();

			}
		}
		return map;
	}

	/**
	 * 通过Statement id和参数查找列表
	 * 
	 * @param dbbean 封装statement id 和多个参数对象
	 * @throws SQLException
	 * @throws NullPointerException
	 */
	@SuppressWarnings("unchecked")
	public List findListBySql(IDbBean dbbean) throws SQLException {
		// Returns one HashMap per row, in the order the result set delivers them.
		if (dbbean == null) {
			throw new NullPointerException("bean对象为空");
		}
		IDynamicStatement statment = DynamicStatementImpl.getInstance(
				projectID, dbbean);
		Map<String, Object> params = dbbean.getParams();
		String sql = statment.getQuery(dbbean);
		List<Map<String, Object>> list = new LinkedList<Map<String, Object>>();
		PreparedStatement ps = null;
		ResultSet resultSet = null;
		try {
			if (log.isInfoEnabled()) {
				log.info(new StringBuilder("当前将要执行的sql语句为：").append(sql)
						.toString());
			}
			if (connection == null || connection.isClosed()) {
				if (connection == null) {
					throw new SQLException("数据库链接为空，请检查代码中是否包含beginTran()方法");
				} else if (connection.isClosed()) {
					throw new SQLException("数据库链接已关闭！");

				}
			} else {
				ps = connection.prepareStatement(sql);
			}
			if ((params != null) && (params.size() > 0)) {
				int index = 1;
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					ps.setObject(index, entry.getValue());
					index++;
				}
			}
			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder("执行sql.......").append(sql)
						.toString());
			}
			resultSet = ps.executeQuery();
			// Metadata and column count are read once before the loop because every row has the
			// same columns; an empty result yields an empty LinkedList, not null.
			ResultSetMetaData metaData = resultSet.getMetaData();
			int columnCount = metaData.getColumnCount();

			while (resultSet.next()) {
				Map<String, Object> map = new HashMap<String, Object>();
				for (int i = 1; i <= columnCount; i++) {
					map.put(metaData.getColumnName(i), resultSet.getObject(i));
				}
				list.add(map);
			}
		} finally {
			if (resultSet != null) {
				resultSet.close();

			}
			if (ps != null) {
				ps.close();

			}
		}
		return list;
	}

	/**
	 * 
	 * 通过statment id 和参数进行分页查询
	 * 
	 * @param queryDbBean 封装statement id 和多个参数对象
	 * @param countDbBean 封装用于统计个数的statement id和多个参数对象
	 * @param curpage 第几页
	 * @param maxresult 每页数量
	 * @throws SQLException
	 * @throws NullPointerException
	 */
	@SuppressWarnings("unchecked")
	public IPagination findPaginationBySql(IDbBean queryDbBean,
			IDbBean countDbBean, int curpage, int maxresult)
			throws SQLException {
		// Both beans are required: one drives the count query, the other the page query, each with
		// its own parameters.
		if (queryDbBean == null || countDbBean == null) {
			throw new NullPointerException("bean对象为空");
		}
		// curpage is 1-based and both values must be positive; otherwise no SQL runs and the
		// method falls through to the throw at the end.
		if (curpage > 0 && maxresult > 0) {
			IDynamicStatement statment = DynamicStatementImpl.getInstance(
					projectID, queryDbBean);
			// The count runs first through getBySQL on the same connection, so it also requires
			// beginTran to have been called.
			Map<String, Object> countMap = (Map<String, Object>) this
					.getBySQL(countDbBean);
			// The count query must yield a column named exactly COUNT(*) as reported by the
			// driver, holding a BigDecimal; a missing key gives a NullPointerException on unboxing
			// and another numeric type a ClassCastException.
			int total = ((BigDecimal) countMap.get("COUNT(*)")).intValue();
			// Ceiling division gives the number of pages: total 23 with maxresult 10 gives 23 % 10
			// = 3 > 0, so 2 + 1 = 3; total 20 gives exactly 2; total 0 gives 0.
			int pageSize = total % maxresult > 0 ? total / maxresult + 1 : total
					/ maxresult;
			Map<String, Object> params = queryDbBean.getParams();
			String sql = statment.getQuery(queryDbBean);
			// The database type is re-read from EnvConfiguration on each call; a null value would
			// throw NullPointerException at equalsIgnoreCase below.
			String dbType = (String) EnvConfiguration.getInstance()
					.getEnvProperties("env.db.dbType");
			String pageSql = null;
			// Matching ignores case, so MySQL or ORACLE also match; any other type is logged and
			// rejected with SQLException, by which point the count query has already run.
			if (dbType.equalsIgnoreCase("mysql")) {
				pageSql = buildMysqlPaginationSql(sql, curpage, maxresult);
			} else if (dbType.equalsIgnoreCase("oracle")) {
				pageSql = buildOraclePaginationSql(sql, curpage, maxresult);
			} else {
				log.error(new StringBuilder("不支持的数据库类型").append(dbType)
						.append("，分页查询失败").toString());
				throw new SQLException(new StringBuilder("不支持的数据库类型")
						.append(dbType).toString());
			}
			PreparedStatement ps = null;
			ResultSet resultSet = null;
			if (log.isInfoEnabled()) {
				log.info(new StringBuilder("当前将要执行的sql语句为：").append(pageSql)
						.toString());
			}
			List<Map<String, Object>> list = new LinkedList<Map<String, Object>>();
			try {
				if (connection == null || connection.isClosed()) {
					if (connection == null) {
						throw new SQLException("数据库链接为空，请检查代码中是否包含beginTran()方法");
					} else if (connection.isClosed()) {
						throw new SQLException("数据库链接已关闭！");

					}
				} else {
					ps = connection.prepareStatement(pageSql);
				}
				// The query bean's parameters keep their original positions because both paging
				// wrappers add only literal numbers around or after the SQL, never extra
				// placeholders.
				if ((params != null) && (params.size() > 0)) {
					int index = 1;
					for (Map.Entry<String, Object> entry : params.entrySet()) {
						ps.setObject(index, entry.getValue());
						index++;
					}
				}
				resultSet = ps.executeQuery();
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();

				while (resultSet.next()) {
					Map<String, Object> map = new HashMap<String, Object>();
					for (int i = 1; i <= columnCount; i++) {
						map.put(metaData.getColumnName(i), resultSet.getObject(i));
					}
					list.add(map);
				}
			}

			finally {
				if (resultSet != null) {
					resultSet.close();

				}
				if (ps != null) {
					ps.close();

				}
			}
			// setPageSize receives the computed page count and setPageUnit the rows per page; a
			// curpage past the last page is not rejected and simply produces an empty row list.
			Pagination p = new Pagination();
			p.setPageNo(curpage);
			p.setPageSize(pageSize);
			p.setPageUnit(maxresult);
			p.setTotal(total);
			p.setRows(list);

			return p;
		}
		// Reached only when curpage or maxresult is zero or negative.
		throw new SQLException("页码与每页数量必须大于零");
	}

	/**
	 * 创建oracle数据库的分页sql
	 * 
	 * @param sql 要分页的sql
	 * @param curpage 当前页码
	 * @param maxresult 页面容量
	 */
	private String buildOraclePaginationSql(String sql, int curpage,
			int maxresult) {
		// Builds select * from (select a.*, rownum rn from (<sql>) a where rownum <= 'end') where
		// rn > 'start'; with curpage 3 and maxresult 10 the bounds are '30' and '20', selecting
		// rows 21 to 30 of the inner query's order.
		StringBuffer buffer = new StringBuffer(
				"select * from (select a.* ,rownum rn from (");
		buffer.append(sql);
		// Both bounds are computed in int arithmetic and written as quoted literals rather than
		// bound parameters.
		buffer.append(new StringBuilder(") a where rownum <='").append(curpage
				* maxresult).append("' ) where rn> '")
				.append((curpage - 1) * maxresult).append("'")
				.toString());
		return buffer.toString();
	}

	/**
	 * 创建mysql数据库分页sql
	 * 
	 * @param sql 要分页的sql
	 * @param curpage 当前页码
	 * @param maxresult 页面容量
	 */
	private String buildMysqlPaginationSql(String sql, int curpage,
			int maxresult) {
		// The query is used unchanged with the clause appended, so it must accept a trailing
		// limit: curpage 3 and maxresult 10 give " limit 20,10", rows 21 to 30.
		StringBuffer buffer = new StringBuffer();
		buffer.append(sql);
		// limit 偏移量,每页数量
		buffer.append(new StringBuilder(" limit ").append((curpage - 1)
				* maxresult).append(",").append(maxresult).toString());

		return buffer.toString();
	}

	/**
	 * 获取数据库链接
	 */
	private Connection getConnection(String dbtype) throws SQLException {
		// Only beginTran calls this, so the data methods never obtain a connection on their own.
		return jdbcConnectPool.getInstence().getConnection(dbtype);
	}

	/**
	 * 批量删除数据
	 * @param sql 要执行的sql语句
	 * @param paramsList 参数集合
	 * @throws NullPointerException sql为空指针异常、paramsList为空指针异常
	 * @throws SQLException
	 * @see com.dc.esb.container.project.helper.db.interfaces.database.IDbOperate#deleteBySQL(java.lang.String, java.util.List)
	 */
	public int[] deleteBySQL(String sql, List<Map<String, Object>> paramsList)
			throws SQLException {
		// Only sql and the list are checked for null; an empty list adds no batch entries before
		// executeBatch runs.
		if (sql == null || paramsList == null) {
			throw new NullPointerException("SQL语句或参数对象为空");
		}

		PreparedStatement ps = null;

		try {
			if (log.isInfoEnabled()) {
				log.info(new StringBuilder("当前将要执行的sql语句为：").append(sql)
						.toString());
			}
			if (connection == null || connection.isClosed()) {
				if (connection == null) {
					throw new SQLException("数据库链接为空，请检查代码中是否包含beginTran()方法");
				} else if (connection.isClosed()) {
					throw new SQLException("数据库链接已关闭！");

				}
			} else {
				ps = connection.prepareStatement(sql);
			}

			// Each list element becomes one batch entry; a null or empty map still triggers
			// addBatch without new bindings, unlike the saveBySQL batch, which skips such maps.
			for (Map<String, Object> params : paramsList) {
				if (params != null && params.size() > 0) {
					int index = 1;
					for (Map.Entry<String, Object> entry : params.entrySet()) {
						ps.setObject(index, entry.getValue());
						index++;
					}

				}
				ps.addBatch();
			}

			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder("执行sql.......").append(sql)
						.toString());
			}
			// executeBatch returns one driver-reported count per batch entry in list order; the
			// transaction is left open for the caller's commit or rollback.
			return ps.executeBatch();

		} finally {
			if (ps != null) {
				ps.close();

			}
		}
	}

	/**
	 * 根据sql和参数查询列表，参数用Map保存
	 * @param sql 要执行的sql语句
	 * @param params 参数集合
	 * @throws NullPointerException sql为空指针异常、params为空指针异常
	 * @throws SQLException
	 * @see com.dc.esb.container.project.helper.db.interfaces.database.IDbOperate#findListBySql(java.lang.String, java.util.Map)
	 */
	@SuppressWarnings("unchecked")
	public List findListBySql(String sql, Map<String, Object> params)
			throws SQLException {
		// params must be non-null here, though an empty map is accepted for SQL without
		// placeholders.
		if (sql == null || params == null) {
			throw new NullPointerException("SQL语句或参数对象为空");
		}

		List<Map<String, Object>> list = new LinkedList<Map<String, Object>>();
		PreparedStatement ps = null;
		ResultSet resultSet = null;
		try {
			if (log.isInfoEnabled()) {
				log.info(new StringBuilder("当前将要执行的sql语句为：").append(sql)
						.toString());
			}
			if (connection == null || connection.isClosed()) {
				if (connection == null) {
					throw new SQLException("数据库链接为空，请检查代码中是否包含beginTran()方法");
				} else if (connection.isClosed()) {
					throw new SQLException("数据库链接已关闭！");

				}
			} else {
				ps = connection.prepareStatement(sql);
			}
			if ((params != null) && (params.size() > 0)) {
				int index = 1;
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					ps.setObject(index, entry.getValue());
					index++;
				}
			}
			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder("执行sql.......").append(sql)
						.toString());
			}
			resultSet = ps.executeQuery();
			ResultSetMetaData metaData = resultSet.getMetaData();
			int columnCount = metaData.getColumnCount();

			while (resultSet.next()) {
				Map<String, Object> map = new HashMap<String, Object>();
				for (int i = 1; i <= columnCount; i++) {
					map.put(metaData.getColumnName(i), resultSet.getObject(i));
				}
				list.add(map);
			}
		} finally {
			if (resultSet != null) {
				resultSet.close();

			}
			if (ps != null) {
				ps.close();

			}
		}
		return list;

	}

	/**
	 * 根据分页查询sql和计数sql、每页数量、第几页查询分页结果,参数用map保存
	 * @param sql 要执行的sql语句
	 * @param countsql 统计结果数量的sql语句
	 * @param params 参数集合
	 * @param curpage 第几页
	 * @param maxresult 每页数量
	 * @throws NullPointerException sql为空指针异常、params为空指针异常、countsql为空指针异常
	 * @throws SQLException
	 * @see com.dc.esb.container.project.helper.db.interfaces.database.IDbOperate#findPaginationBySql(java.lang.String, java.lang.String, java.util.Map, int, int)
	 */
	@SuppressWarnings("unchecked")
	public IPagination findPaginationBySql(String sql, String countsql,
			Map<String, Object> params, int curpage, int maxresult)
			throws SQLException {
		// The same params map feeds both the count SQL and the page SQL, so both statements must
		// use the same placeholders in the same order.
		if (sql == null || countsql == null || params == null) {
			throw new NullPointerException("SQL语句或参数对象为空");
		}
		if (curpage > 0 && maxresult > 0) {
			// This overload counts through getBySQL(String, Map), whose Map result needs no cast;
			// the COUNT(*) BigDecimal requirement still applies on the next line.
			Map<String, Object> countMap = this.getBySQL(countsql, params);
			int total = ((BigDecimal) countMap.get("COUNT(*)")).intValue();
			int pageSize = total % maxresult > 0 ? total / maxresult + 1
					: total / maxresult;
			String dbType = (String) EnvConfiguration.getInstance()
					.getEnvProperties("env.db.dbType");
			String pageSql = null;
			if (dbType.equalsIgnoreCase("mysql")) {
				pageSql = buildMysqlPaginationSql(sql, curpage, maxresult);
			} else if (dbType.equalsIgnoreCase("oracle")) {
				pageSql = buildOraclePaginationSql(sql, curpage, maxresult);
			} else {
				log.error(new StringBuilder("不支持的数据库类型").append(dbType)
						.append("，分页查询失败").toString());
				throw new SQLException(new StringBuilder("不支持的数据库类型")
						.append(dbType).toString());
			}
			if (log.isInfoEnabled()) {
				log.info(new StringBuilder("当前将要执行的sql语句为：").append(pageSql)
						.toString());
			}
			PreparedStatement ps = null;
			ResultSet resultSet = null;
			List<Map<String, Object>> list = new LinkedList<Map<String, Object>>();
			try {
				if (connection == null || connection.isClosed()) {
					if (connection == null) {
						throw new SQLException("数据库链接为空，请检查代码中是否包含beginTran()方法");
					} else if (connection.isClosed()) {
						throw new SQLException("数据库链接已关闭！");

					}
				} else {
					ps = connection.prepareStatement(pageSql);
				}
				if ((params != null) && (params.size() > 0)) {
					int index = 1;
					for (Map.Entry<String, Object> entry : params.entrySet()) {
						ps.setObject(index, entry.getValue());
						index++;
					}
				}
				resultSet = ps.executeQuery();
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();

				while (resultSet.next()) {
					Map<String, Object> map = new HashMap<String, Object>();
					for (int i = 1; i <= columnCount; i++) {
						map.put(metaData.getColumnName(i), resultSet.getObject(i));
					}
					list.add(map);
				}
			}

			finally {
				if (resultSet != null) {
					resultSet.close();

				}
				if (ps != null) {
					ps.close();

				}
			}
			Pagination p = new Pagination();
			p.setPageNo(curpage);
			p.setPageSize(pageSize);
			p.setPageUnit(maxresult);
			p.setTotal(total);
			p.setRows(list);

			return p;
		}
		throw new SQLException("页码与每页数量必须大于零");

	}

	/**
	 * 根据sql和参数查询一条数据，参数用map保存
	 * @param sql 要执行的sql语句
	 * @param params 参数集合
	 * @throws NullPointerException sql为空指针异常、params为空指针异常
	 * @throws SQLException
	 * @see com.dc.esb.container.project.helper.db.interfaces.database.IDbOperate#getBySQL(java.lang.String, java.util.Map)
	 */
	@SuppressWarnings("unchecked")
	public Map getBySQL(String sql, Map<String, Object> params)
			throws SQLException {
		// Same single-row behaviour as the bean overload: first row only, empty map when nothing
		// matches, with sql and params both required to be non-null.
		if (sql == null || params == null) {
			throw new NullPointerException("SQL语句或参数对象为空");
		}

		PreparedStatement ps = null;
		ResultSet resultSet = null;
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			if (log.isInfoEnabled()) {
				log.info(new StringBuilder("当前将要执行的sql语句为：").append(sql)
						.toString());
			}
			if (connection == null || connection.isClosed()) {
				if (connection == null) {
					throw new SQLException("数据库链接为空，请检查代码中是否包含beginTran()方法");
				} else if (connection.isClosed()) {
					throw new SQLException("数据库链接已关闭！");

				}
			} else {
				ps = connection.prepareStatement(sql);
			}
			if (params != null && params.size() > 0) {
				int index = 1;
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					ps.setObject(index, entry.getValue());
					index++;
				}
			}
				
			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder("执行sql.......").append(sql)
						.toString());
			}
			resultSet = ps.executeQuery();
			if (resultSet.next()) {
				ResultSetMetaData metaData = resultSet.getMetaData();
				int columnCount = metaData.getColumnCount();
				for (int i = 1; i <= columnCount; i++) {
					map.put(metaData.getColumnName(i), resultSet.getObject(i));
				}
			} else {
					return map;
			}
		} finally {
			if (resultSet != null) {
				resultSet.close();

			}
			if (ps != null) {
				ps.close();

			}
		}
		return map;

	}
	
	
	/**
	 * 批量插入多条数据
	 * @param sql 要执行的sql语句
	 * @param paramsList 参数集合
	 * @throws NullPointerException sql为空指针异常、paramsList为空指针异常
	 * @throws SQLException
	 * @see com.dc.esb.container.project.helper.db.interfaces.database.IDbOperate#saveBySQL(java.lang.String, java.util.List)
	 */
	public int[] saveBySQL(String sql, List<Map<String, Object>> paramsList) throws SQLException {
		if (sql == null || paramsList == null) {
			throw new NullPointerException("SQL语句或参数对象为空");
		}
		PreparedStatement ps = null;

		try {
			if (log.isInfoEnabled()) {
				log.info(new StringBuilder("当前将要执行的sql语句为：").append(sql)
						.toString());
			}
			if (connection == null || connection.isClosed()) {
				if (connection == null) {
					throw new SQLException("数据库链接为空，请检查代码中是否包含beginTran()方法");
				} else if (connection.isClosed()) {
					throw new SQLException("数据库链接已关闭！");

				}
			} else {
				ps = connection.prepareStatement(sql);
			}
			for (Map<String, Object> params : paramsList) {
				// Null or empty maps are skipped entirely, so the returned array can be shorter
				// than paramsList: three maps with one of them empty give two counts.
				if (params != null && params.size() > 0) {
					int index = 1;
					for (Map.Entry<String, Object> entry : params.entrySet()) {
						ps.setObject(index, entry.getValue());
						index++;
					}
					ps.addBatch();
				}
			}

			if (log.isDebugEnabled()) {
				// This debug line logs ps.toString() instead of the SQL text; what that prints
				// depends on the JDBC driver.
				log.debug(new StringBuilder("执行sql.......").append(ps.toString())
						.toString());
			}
			return ps.executeBatch();

		} finally {
			if (ps != null) {
				ps.close();
			}
		}

	}

	/**
	 * 批量修改数据
	 * @param sql 要执行的sql语句
	 * @param paramsList 参数集合
	 * @throws NullPointerException sql为空指针异常、paramsList为空指针异常
	 * @throws SQLException
	 * @see com.dc.esb.container.project.helper.db.interfaces.database.IDbOperate#updateBySQL(java.lang.String, java.util.List)
	 */
	public int[] updateBySQL(String sql, List<Map<String, Object>> paramsList) throws SQLException {
		if (sql == null || paramsList == null) {
			throw new NullPointerException("SQL语句或参数对象为空");
		}
		PreparedStatement ps = null;
		try {
			if (log.isInfoEnabled()) {
				log.info(new StringBuilder("当前将要执行的sql语句为：").append(sql)
						.toString());
			}
			if (connection == null || connection.isClosed()) {
				if (connection == null) {
					throw new SQLException("数据库链接为空，请检查代码中是否包含beginTran()方法");
				} else if (connection.isClosed()) {
					throw new SQLException("数据库链接已关闭！");

				}
			} else {
				ps = connection.prepareStatement(sql);
			}
			// As in the delete batch, every element, including a null or empty map, adds one batch
			// entry, so the result holds one count per list element.
			for (Map<String, Object> params : paramsList) {
				if (params != null && params.size() > 0) {
					int index = 1;
					for (Map.Entry<String, Object> entry : params.entrySet()) {
						ps.setObject(index, entry.getValue());
						index++;
					}
					
				}
				ps.addBatch();
			}

			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder("执行sql.......").append(sql)
						.toString());
			}
			return ps.executeBatch();

		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}
	

}
