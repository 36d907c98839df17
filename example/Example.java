/*
 * Runs one project's database through a full session. It loads the project's env.xml into the
 * shared EnvConfiguration, gets the project's IDbOperate and begins a transaction. It then fills a
 * table by named and plain statements, commits, and reads rows back singly, as lists and as pages.
 * It also shows a rollback undoing a delete. Only after the operate is closed does a Hibernate
 * session helper run its own transaction.
 */
import com.dc.esb.container.project.helper.db.HibernateSessionHelper;
import com.dc.esb.container.project.helper.db.HibernateSessionHelperFactory;
import com.dc.esb.container.project.helper.db.impls.common.DatabaseFactory;
import com.dc.esb.container.project.helper.db.impls.common.EnvConfiguration;
import com.dc.esb.container.project.helper.db.interfaces.database.IDbBean;
import com.dc.esb.container.project.helper.db.interfaces.database.IDbOperate;
import com.dc.esb.container.project.helper.db.interfaces.database.IPagination;
import com.dc.esb.container.project.helper.file.ProjectFileHelper;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a container's project code does with the library: run with -Dcom.dc.esb.deploy_path=example,
 * where the project "demo" is deployed.
 */
public class Example {

	static final String PROJECT = "demo";

	public static void main(String[] args) throws SQLException {
		EnvConfiguration.getInstance().load(ProjectFileHelper.loadResource(PROJECT, "env.xml"));
		IDbOperate db = DatabaseFactory.getOperate(PROJECT);
		// Opens the connection and the transaction; TransactionTest shows statements failing on an
		// operate without this call.
		db.beginTran();

		List<Map<String, Object>> none = Collections.singletonList(Collections.<String, Object>emptyMap());
		db.updateBySQL("drop table if exists demo_order", none);
		db.updateBySQL("create table demo_order(id int primary key, item varchar(40), qty int)", none);
		System.out.println("created table demo_order");

		String[] items = { "apple", "pear", "plum", "fig" };
		// Row i gets id i+1 and qty (i+1)*5, so apple is 5, pear 10, plum 15 and fig 20.
		for (int i = 0; i < items.length; i++) {
			db.saveBySQL(new DemoBean("order.save", params("id", i + 1, "item", items[i], "qty", (i + 1) * 5)));
		}
		System.out.println("saved by id: " + db.findListBySql(new DemoBean("order.list", params())));

		// Each map's values bind to the placeholders in insertion order, not by key, which is why
		// the update below can use the key add.
		print("batch insert", db.saveBySQL("insert into demo_order(id, item, qty) values(?, ?, ?)",
				Arrays.asList(params("id", 5, "item", "kiwi", "qty", 25), params("id", 6, "item", "lime", "qty", 30))));
		print("batch update", db.updateBySQL("update demo_order set qty = qty + ? where item = ?",
				Arrays.asList(params("add", 100, "item", "pear"), params("add", 100, "item", "none"))));
		print("batch delete", db.deleteBySQL("delete from demo_order where id = ?",
				Arrays.asList(params("id", 4))));
		// Commits ids 1, 2, 3, 5 and 6, with pear now at 110; the operate stays usable for the
		// reads and the later rollback.
		db.commit();
		System.out.println("committed");

		System.out.println("get id 2: " + db.getBySQL(new DemoBean("order.get", params("id", 2))));
		System.out.println("list all: " + db.findListBySql(new DemoBean("order.list", params())));
		// Passing minQty turns on the statement's optional condition, the same pattern
		// NamedStatementTest checks with minAge.
		System.out.println("list qty >= 25: " + db.findListBySql(new DemoBean("order.list", params("minQty", 25))));

		IPagination named = db.findPaginationBySql(new DemoBean("order.list", params()),
				new DemoBean("order.count", params()), 2, 2);
		print("named page", named);
		// One map binds both queries; qty >= 10 leaves pear, plum, kiwi and lime, so 4 rows at 3 a
		// page make 2 pages.
		IPagination plain = db.findPaginationBySql("select id, item from demo_order where qty >= ? order by id",
				"select cast(count(*) as decimal) as `COUNT(*)` from demo_order where qty >= ?", params("qty", 10), 1, 3);
		print("plain page", plain);

		// The delete runs inside the open transaction, so the count on this connection shows 0
		// rows; the rollback then restores the five committed rows.
		db.deleteBySQL("delete from demo_order", none);
		System.out.println("rows after delete, before rollback: " + db.findListBySql("select id from demo_order", params()).size());
		db.rollback();
		System.out.println("rows after rollback: " + db.findListBySql("select id from demo_order", params()).size());

		try {
			db.findPaginationBySql("select id from demo_order", "select cast(count(*) as decimal) as `COUNT(*)` from demo_order",
					params(), 0, 2);
		} catch (SQLException e) {
			System.out.println("page 0 refused: " + e.getMessage());
		}
		db.close();

		HibernateSessionHelper helper = HibernateSessionHelperFactory.getInstance()
				.getOrCreateSessionHelper(PROJECT, "demo-hibernate");
		helper.begin();
		// Apple (id 1) came back with the rollback at qty 5, so this doubles it to 10 and changed
		// is 1.
		int changed = helper.getSession().createSQLQuery("update demo_order set qty = qty * 2 where id = 1").executeUpdate();
		Object qty = helper.getSession().createSQLQuery("select qty from demo_order where id = 1").uniqueResult();
		helper.commit();
		System.out.println("hibernate: updated " + changed + " row, apple qty now " + qty);
		helper.close();
		HibernateSessionHelperFactory.getInstance().removeSessionHelper("demo-hibernate");
	}

	/**
	 * Pairs alternate key, value, and LinkedHashMap keeps that order for binding. An odd count
	 * throws ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
	 */
	static Map<String, Object> params(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	static void print(String what, int[] counts) {
		System.out.println(what + ": " + Arrays.toString(counts));
	}

	/**
	 * pageSize is the count of pages and pageUnit the rows a page, so output reads like page 2 of
	 * 3 (2 a page, 5 rows).
	 */
	static void print(String what, IPagination page) {
		System.out.println(what + " " + page.getPageNo() + " of " + page.getPageSize() + " (" + page.getPageUnit()
				+ " a page, " + page.getTotal() + " rows): " + page.getRows());
	}

	/** The statement id and parameters that the caller hands in. */
	static class DemoBean implements IDbBean {
		private String queryid;
		private Map<String, Object> params;

		DemoBean(String queryid, Map<String, Object> params) {
			this.queryid = queryid;
			this.params = params;
		}

		public String getQueryid() {
			return queryid;
		}

		public void setQueryid(String queryid) {
			this.queryid = queryid;
		}

		public Map<String, Object> getParams() {
			return params;
		}

		public void setParams(Map<String, Object> params) {
			this.params = params;
		}
	}
}
