package com.dc.esb.container.project.helper.db;

import com.dc.esb.container.project.helper.file.ProjectFileHelper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches one helper per data source name across all projects; the project argument only matters
 * the first time a name is seen.
 */
public class HibernateSessionHelperFactory {
	
	private static HibernateSessionHelperFactory factory = null;

	private static Map<String,HibernateSessionHelper> helpers = new ConcurrentHashMap<String,HibernateSessionHelper>();

	private HibernateSessionHelperFactory() {
		super();
	}

	public static HibernateSessionHelperFactory getInstance() {
		if (factory == null) {
			synchronized (HibernateSessionHelperFactory.class) {
				if (factory == null) {
					factory = new HibernateSessionHelperFactory();
				}
			}
		}
		return factory;
	}

	
	public HibernateSessionHelper getOrCreateSessionHelper(String project,String dataSourceName)
	{
		// The check and the put are not atomic, so two threads may each build a helper for the
		// same name and the later put wins.
		if(helpers.containsKey(dataSourceName)) return helpers.get(dataSourceName);
		else
		{
			//设置Classloader
			Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
			// For example, name "orders" loads dbresource/orders.xml from the project.
			String sourcePath="dbresource/"+dataSourceName+".xml";
			File dataSourceFile=ProjectFileHelper.loadResource(project,sourcePath);
			HibernateSessionHelper helper=new HibernateSessionHelper(dataSourceFile);
			helpers.put(dataSourceName, helper);
			return helper;
		}
	}
	
	public void removeSessionHelper(String dataSourceName)
	{
		if(helpers.containsKey(dataSourceName))
			helpers.remove(dataSourceName);
	}
}
