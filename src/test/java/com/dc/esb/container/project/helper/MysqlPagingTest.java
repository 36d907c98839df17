/*
 * Runs every PagingChecks test against the mysqlp project.
 */
package com.dc.esb.container.project.helper;

public class MysqlPagingTest extends PagingChecks {
	protected String project() {
		return "mysqlp";
	}
}
