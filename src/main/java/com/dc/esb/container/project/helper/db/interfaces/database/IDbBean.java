/*
 * Declares a SQL bean that pairs a query id with a map of named parameter values.
 */
package com.dc.esb.container.project.helper.db.interfaces.database;

import java.util.Map;

/**
 * 描述：SQL语句Bean
 */
public interface IDbBean {
	public String getQueryid();
	public void setQueryid(String queryid);

	public Map<String, Object> getParams();

	public void setParams(Map<String, Object> params);
}
