/*
 * Declares rendering an IDbBean into statement text, plus a reload of the templates behind it.
 */
package com.dc.esb.container.project.helper.db.interfaces.statement;

import com.dc.esb.container.project.helper.db.interfaces.database.IDbBean;

/**
 * 描述：动态SQL模板
 */
public interface IDynamicStatementTemplate {
	public String getStatement(IDbBean sqlbean);
	public void reload();
}
