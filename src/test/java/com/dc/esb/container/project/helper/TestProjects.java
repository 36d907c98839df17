/*
 * Test helpers that set up a project as the container does. open loads env.xml, gets the
 * IDbOperate and begins a transaction, and load reads any env file of a project into the shared
 * EnvConfiguration. params, insertUsers and bean build the operate's inputs.
 */
package com.dc.esb.container.project.helper;

import com.dc.esb.container.project.helper.db.impls.common.DatabaseFactory;
import com.dc.esb.container.project.helper.db.impls.common.EnvConfiguration;
import com.dc.esb.container.project.helper.db.interfaces.database.IDbBean;
import com.dc.esb.container.project.helper.db.interfaces.database.IDbOperate;
import com.dc.esb.container.project.helper.file.ProjectFileHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper: loads a test project's env file as the container does and opens its IDbOperate.
 */
public final class TestProjects {

	public static IDbOperate open(String project) throws SQLException {
		// Reloading env.xml on each open resets scalar settings changed by earlier loads, such as
		// the database type from sqlserver.xml.
		load(project, "env.xml");
		IDbOperate db = DatabaseFactory.getOperate(project);
		db.beginTran();
		return db;
	}

	public static void load(String project, String envFile) {
		EnvConfiguration.getInstance().load(ProjectFileHelper.loadResource(project, envFile));
	}

	/** Key/value pairs in binding order. */
	public static Map<String, Object> params(Object... keyValues) {
		// An odd argument count throws ArrayIndexOutOfBoundsException; a repeated key keeps its
		// first position but takes the later value.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	/** Inserts users 1..n, named u1..un, aged 20+i, by plain SQL. */
	public static int[] insertUsers(IDbOperate db, int n) throws SQLException {
		// For n = 3 the rows are (1, u1, 21), (2, u2, 22) and (3, u3, 23).
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = 1; i <= n; i++) {
			rows.add(params("id", i, "name", "u" + i, "age", 20 + i));
		}
		return db.saveBySQL("insert into t_user(id, name, age) values(?, ?, ?)", rows);
	}

	public static IDbBean bean(final String id, final Map<String, Object> params) {
		// Holds the given id and map by reference; the setters change only this instance.
		return new IDbBean() {
			private String queryid = id;
			private Map<String, Object> map = params;

			public String getQueryid() { return queryid; }
			public void setQueryid(String queryid) { this.queryid = queryid; }
			public Map<String, Object> getParams() { return map; }
			public void setParams(Map<String, Object> params) { this.map = params; }
		};
	}
}
