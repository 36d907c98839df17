/*
 * Caches one HibernateSessionHelper per data source name and project in a two-level map, creating
 * each one lazily from that project's XML file. getInstance makes the single factory with
 * double-checked locking. Both cache methods are synchronized, so their check-then-put steps on
 * the maps cannot interleave. removeSessionHelper drops every project's helper for a name and
 * closes each session factory, so a later lookup builds a fresh one.
 */
package com.dc.esb.container.project.helper.db;

import com.dc.esb.container.project.helper.file.ProjectFileHelper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches one helper per data source name and project.
 */
public class HibernateSessionHelperFactory {
	
	private static volatile HibernateSessionHelperFactory factory = null;

	/**
	 * Keyed first by data source name, then by project.
	 */
	private static Map<String,Map<String,HibernateSessionHelper>> helpers = new ConcurrentHashMap<String,Map<String,HibernateSessionHelper>>();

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

	
	public synchronized HibernateSessionHelper getOrCreateSessionHelper(String project,String dataSourceName)
	{
		// The inner map for a name is created on its first request.
		if(!helpers.containsKey(dataSourceName)) helpers.put(dataSourceName, new ConcurrentHashMap<String,HibernateSessionHelper>());
		Map<String,HibernateSessionHelper> projectHelpers=helpers.get(dataSourceName);
		if(projectHelpers.containsKey(project)) return projectHelpers.get(project);
		else
		{
			//设置Classloader
			Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
			// For dataSourceName "orders" this is "dbresource/orders.xml", resolved within the
			// given project.
			String sourcePath="dbresource/"+dataSourceName+".xml";
			File dataSourceFile=ProjectFileHelper.loadResource(project,sourcePath);
			// The constructor builds the session factory at once, so a missing file throws here
			// and no helper is cached.
			HibernateSessionHelper helper=new HibernateSessionHelper(dataSourceFile);
			projectHelpers.put(project, helper);
			return helper;
		}
	}
	
	public synchronized void removeSessionHelper(String dataSourceName)
	{
		if(helpers.containsKey(dataSourceName))
			for(HibernateSessionHelper helper:helpers.remove(dataSourceName).values())
				helper.closeSessionFactory();
	}
}
