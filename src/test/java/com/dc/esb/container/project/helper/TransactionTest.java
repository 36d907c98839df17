/*
 * Checks transaction and connection rules. Rollback drops uncommitted inserts, and committed rows
 * are seen by a second operate of the project. Statements or commit on a closed operate, or on one
 * without beginTran, throw SQLException with fixed messages.
 */
package com.dc.esb.container.project.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dc.esb.container.project.helper.db.impls.common.DatabaseFactory;
import com.dc.esb.container.project.helper.db.interfaces.database.IDbOperate;

import java.sql.SQLException;
import java.util.Collections;

import org.junit.Test;

public class TransactionTest {

	/**
	 * Selects ids; the tests take the list size as the row count.
	 */
	private static final String COUNT = "select id from t_user";

	@Test
	public void rollbackDiscardsAndCommitKeeps() throws SQLException {
		IDbOperate db = TestProjects.open("mysqlp");
		TestProjects.insertUsers(db, 2);
		// The operate keeps working after rollback, so the next inserts and the commit use the
		// same connection.
		db.rollback();
		assertEquals(0, db.findListBySql(COUNT, TestProjects.params()).size());

		TestProjects.insertUsers(db, 3);
		db.commit();
		db.close();

		IDbOperate other = DatabaseFactory.getOperate("mysqlp");
		// A second operate needs its own beginTran before it can query.
		other.beginTran();
		assertEquals(3, other.findListBySql(COUNT, TestProjects.params()).size());
		other.close();
	}

	@Test
	public void statementsNeedAnOpenConnection() throws SQLException {
		IDbOperate db = TestProjects.open("mysqlp");
		db.close();
		assertFails(db, "数据库链接已关闭！");

		assertFails(DatabaseFactory.getOperate("mysqlp"), "数据库链接为空，请检查代码中是否包含beginTran()方法");
		try {
			DatabaseFactory.getOperate("mysqlp").commit();
			fail("commit without beginTran");
		} catch (SQLException e) {
			assertEquals("数据库链接为空，请检查代码中是否包含beginTran()方法", e.getMessage());
		}
	}

	private static void assertFails(IDbOperate db, String message) {
		try {
			db.getBySQL(COUNT, Collections.<String, Object>emptyMap());
			fail("expected: " + message);
		} catch (SQLException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
