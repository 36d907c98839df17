/*
 * Maps bean names to fully qualified class names and creates a new instance by reflection on each
 * getBean call. The single instance is built lazily with double-checked locking and fills the map
 * in its constructor.
 */
package com.dc.esb.container.project.helper.db.impls.common;

import com.dc.esb.container.log.MyLog;
import com.dc.esb.container.log.MyLogHelper;

import java.util.HashMap;
import java.util.Map;

public class EnvContext {

	private static final MyLog log = MyLogHelper.getFactory().getLog(
			EnvContext.class);

	private Map<String, Object> beanMaps = new HashMap<String, Object>();

	private static volatile EnvContext instance = null;

	public static EnvContext getInstance() {
		if (instance == null) {
			synchronized (EnvContext.class) {
				if (instance == null) {
					instance = new EnvContext();
				}
			}
		}
		return instance;
	}

	private EnvContext() {
		super();
		init();
	}

	/**
	 * An unknown name yields a null class name, and Class.forName then throws. That failure, like
	 * any load or instantiation error, is logged and null is returned.
	 */
	public Object getBean(String beanName) {
		String cls = (String) beanMaps.get(beanName);
		Object newInstance = null;
		try {

			newInstance = Class.forName(cls).newInstance();
		} catch (Exception e) {
			log.error(e);
			e.printStackTrace();
		}
		return newInstance;
	}

	private void init() {
		beanMaps.put("IDbOperate",
				"com.dc.esb.container.project.helper.db.database.DbOperate");
		beanMaps
				.put("IDynamicStatement",
						"com.dc.esb.container.project.helper.db.impls.statement.DynamicStatementImpl");
		beanMaps
				.put("IDynamicStatementTemplate",
						"com.dc.esb.container.project.helper.db.impls.statement.DynamicStatementFreemarkerTemplateImpl");
	}

}
