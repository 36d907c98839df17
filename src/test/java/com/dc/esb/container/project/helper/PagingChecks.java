/*
 * Paging tests shared by subclasses, each of which binds one project through project() so the
 * checks run for each database type. The test pages a named query and a plain query over five
 * users. It checks the page number, the count of pages, the total and the row ids, then the exact
 * messages for bad page arguments and an unsupported database type.
 */
package com.dc.esb.container.project.helper;

import static com.dc.esb.container.project.helper.TestProjects.bean;
import static com.dc.esb.container.project.helper.TestProjects.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dc.esb.container.project.helper.db.interfaces.database.IDbOperate;
import com.dc.esb.container.project.helper.db.interfaces.database.IPagination;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Paged queries, run once for each env.db.dbType by the subclasses.
 */
public abstract class PagingChecks {

	/**
	 * Its one placeholder takes the same age bound as the row query, and its column is aliased
	 * "COUNT(*)".
	 */
	private static final String COUNT = "select cast(count(*) as decimal) as \"COUNT(*)\" from t_user where age >= ?";

	protected abstract String project();

	@Test
	public void pagesNamedAndPlainQueries() throws SQLException {
		IDbOperate db = TestProjects.open(project());
		TestProjects.insertUsers(db, 5);

		// Five users at 2 a page make 3 pages, and page 2 holds ids 3 and 4.
		IPagination named = db.findPaginationBySql(bean("user.list", params()), bean("user.count", params()), 2, 2);
		assertPage(named, 2, 3, 5, 3, 4);

		// age >= 22 keeps users 2 to 5, so the total is 4 in 2 pages, and page 2 holds ids 4 and
		// 5.
		IPagination plain = db.findPaginationBySql("select id from t_user where age >= ? order by id", COUNT,
				params("age", 22), 2, 2);
		assertPage(plain, 2, 2, 4, 4, 5);

		assertRejected(db, 0, 2, "页码与每页数量必须大于零");
		assertRejected(db, 1, 0, "页码与每页数量必须大于零");
		// Switches the shared database type for the already open db; the next open() reloads
		// env.xml.
		TestProjects.load("mysqlp", "sqlserver.xml");
		assertRejected(db, 1, 2, "不支持的数据库类型sqlserver");
		db.close();
	}

	private static void assertPage(IPagination page, int pageNo, int pages, int total, Integer... ids) {
		assertEquals(pageNo, page.getPageNo());
		assertEquals(2, page.getPageUnit());
		assertEquals(pages, page.getPageSize());
		assertEquals(total, page.getTotal());
		List<Object> rowIds = new ArrayList<Object>();
		for (Object row : page.getRows()) {
			rowIds.add(((Map<?, ?>) row).get("ID"));
		}
		assertEquals(java.util.Arrays.asList((Object[]) ids), rowIds);
	}

	private static void assertRejected(IDbOperate db, int pageNo, int pageSize, String message) {
		try {
			db.findPaginationBySql("select id from t_user where age >= ?", COUNT, params("age", 0), pageNo, pageSize);
			fail(message);
		} catch (SQLException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
