/*
 * Runs every PagingChecks test against the oraclep project.
 */
package com.dc.esb.container.project.helper;

public class OraclePagingTest extends PagingChecks {
	protected String project() {
		return "oraclep";
	}
}
