/*
 * Declares a contract that turns an IDbBean into SQL query text.
 */
package com.dc.esb.container.project.helper.db.interfaces.statement;

import com.dc.esb.container.project.helper.db.interfaces.database.IDbBean;

/**
 * 描述：动态SQL接口
 */
public interface IDynamicStatement {
	public String getQuery(IDbBean sqlbean);
}
