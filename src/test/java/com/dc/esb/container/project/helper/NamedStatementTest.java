/*
 * Runs statements by id through IDbOperate. Users are saved, updated and deleted by user.* ids and
 * read back, and an id from a statement file loaded after the operate opened is still found.
 */
package com.dc.esb.container.project.helper;

import static com.dc.esb.container.project.helper.TestProjects.bean;
import static com.dc.esb.container.project.helper.TestProjects.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dc.esb.container.project.helper.db.interfaces.database.IDbOperate;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class NamedStatementTest {

	@Test
	public void runsStatementsById() throws SQLException {
		IDbOperate db = TestProjects.open("mysqlp");
		for (int i = 1; i <= 3; i++) {
			// Users 1 to 3 are aged 21 to 23; after the update and the delete, only 1 and 2
			// remain, with 2 renamed.
			assertTrue(db.saveBySQL(bean("user.save", params("id", i, "name", "n" + i, "age", 20 + i))));
		}
		db.updateBySQL(bean("user.update", params("name", "renamed", "id", 2)));
		db.deleteBySQL(bean("user.delete", params("id", 3)));

		Map<?, ?> row = (Map<?, ?>) db.getBySQL(bean("user.get", params("id", 2)));
		// Rows come back keyed by upper-case column names.
		assertEquals("renamed", row.get("NAME"));
		assertEquals(22, row.get("AGE"));

		// the FreeMarker condition is taken only when minAge is given
		List<?> all = db.findListBySql(bean("user.list", params()));
		assertEquals(2, all.size());
		assertEquals("n1", ((Map<?, ?>) all.get(0)).get("NAME"));
		// minAge 22 keeps only user 2, since user 3 was deleted.
		List<?> older = db.findListBySql(bean("user.list", params("minAge", 22)));
		assertEquals(1, older.size());
		assertEquals(2, ((Map<?, ?>) older.get(0)).get("ID"));
		db.close();
	}

	@Test
	public void findsAnIdFromAStatementFileLoadedLater() throws SQLException {
		IDbOperate db = TestProjects.open("mysqlp");
		db.saveBySQL(bean("user.save", params("id", 9, "name", "late", "age", 30)));

		// more.xml adds its statement file to the shared list, which the already open db then uses
		// for user.names.
		TestProjects.load("mysqlp", "more.xml");
		List<?> names = db.findListBySql(bean("user.names", params()));
		assertEquals("late", ((Map<?, ?>) names.get(0)).get("NAME"));
		db.close();
	}
}
