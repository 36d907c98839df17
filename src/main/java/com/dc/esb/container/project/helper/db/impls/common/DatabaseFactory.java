/*
 * Each call reflectively creates a new IDbOperate from EnvContext and sets its project ID.
 */
package com.dc.esb.container.project.helper.db.impls.common;

import com.dc.esb.container.project.helper.db.interfaces.database.IDbOperate;

public class DatabaseFactory {
	public static IDbOperate getOperate(String project){
		IDbOperate db=(IDbOperate)EnvContext.getInstance().getBean("IDbOperate");
		db.setProjectID(project);
		return db;
	}
}
