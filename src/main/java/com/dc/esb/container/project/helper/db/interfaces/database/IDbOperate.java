/*
 * Declares the database operations contract: transaction calls (begin, commit, rollback, close)
 * plus statement execution in two forms, one taking an IDbBean and one taking a statement id with
 * parameter maps.
 */
package com.dc.esb.container.project.helper.db.interfaces.database;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 描述：数据操作接口
 */
public interface IDbOperate {

	public void beginTran() throws SQLException; //开启数据库事务
	public void commit() throws SQLException;    //提交事务
	public void rollback() throws SQLException;  //撤销事务
	public void close() throws SQLException;     //关闭数据库连接

	public boolean saveBySQL(IDbBean sqlbean) throws SQLException;
	public boolean updateBySQL(IDbBean sqlbean) throws SQLException;
	public boolean deleteBySQL(IDbBean sqlbean) throws SQLException;
	public Object getBySQL(IDbBean sqlbean) throws SQLException;
	public List findListBySql(IDbBean sqlbean) throws SQLException;
	/**
	 * Takes a separate bean for the count statement besides the data statement, plus a page number
	 * and page size.
	 */
	public IPagination findPaginationBySql(IDbBean sqlbean, IDbBean countSqlBean, int pageNo, int pageSize) throws SQLException; //分页查询

	public void setProjectID(String projectId);

	/**
	 * Batch forms take a list of parameter maps for one statement id and return an int array.
	 */
	public int[] saveBySQL(String sqlId, List<Map<String, Object>> params) throws SQLException;
	public int[] updateBySQL(String sqlId, List<Map<String, Object>> params) throws SQLException;
	public int[] deleteBySQL(String sqlId, List<Map<String, Object>> params) throws SQLException;
	public Map getBySQL(String sqlId, Map<String, Object> params) throws SQLException;
	public List findListBySql(String sqlId, Map<String, Object> params) throws SQLException;
	public IPagination findPaginationBySql(String sqlId, String countSqlId, Map<String, Object> params, int pageNo, int pageSize) throws SQLException; //分页查询
}
