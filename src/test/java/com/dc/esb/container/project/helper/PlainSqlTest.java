/*
 * Checks plain-SQL batches and reads. Null and empty maps are dropped from a batch, and each batch
 * returns one count per remaining entry. getBySQL returns an empty map when no row matches, and
 * findListBySql returns the matching rows.
 */
package com.dc.esb.container.project.helper;

import static com.dc.esb.container.project.helper.TestProjects.params;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dc.esb.container.project.helper.db.interfaces.database.IDbOperate;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class PlainSqlTest {

	@Test
	public void batchesGetAndList() throws SQLException {
		IDbOperate db = TestProjects.open("mysqlp");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		rows.add(params("id", 1, "name", "a", "age", 30));
		rows.add(null);
		rows.add(new HashMap<String, Object>());
		rows.add(params("id", 2, "name", "b", "age", 40));
		// null and empty maps add no batch entry
		assertEquals(2, db.saveBySQL("insert into t_user(id, name, age) values(?, ?, ?)", rows).length);

		// Counts line up with entries: id 1 exists, giving 1 row; id 99 does not, giving 0.
		assertArrayEquals(new int[] { 1, 0 }, db.updateBySQL("update t_user set age = ? where id = ?",
				Arrays.asList(params("age", 31, "id", 1), params("age", 1, "id", 99))));
		assertArrayEquals(new int[] { 1 }, db.deleteBySQL("delete from t_user where id = ?",
				Arrays.asList(params("id", 2))));

		// Keys are upper-case column names; AGE holds 31 from the update.
		Map<?, ?> row = db.getBySQL("select name, age from t_user where id = ?", params("id", 1));
		assertEquals("a", row.get("NAME"));
		assertEquals(31, row.get("AGE"));
		assertTrue(db.getBySQL("select name from t_user where id = ?", params("id", 2)).isEmpty());

		// Only user 1 remains after user 2 was deleted.
		List<?> list = db.findListBySql("select id from t_user where age > ?", params("age", 0));
		assertEquals(1, list.size());
		db.close();
	}
}
