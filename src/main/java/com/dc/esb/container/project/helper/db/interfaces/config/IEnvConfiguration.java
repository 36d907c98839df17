/*
 * Declares the property keys for the database helper's environment settings and the contract for
 * reading them. Implementations load a properties file and return each value by key as an Object,
 * and callers cast it to the type they expect. The dynamic statement loader, for example, treats
 * the value under the dynamic statement key as a list of file names rather than a single string.
 */
package com.dc.esb.container.project.helper.db.interfaces.config;

import java.io.File;

public interface IEnvConfiguration{

	public static final String INSTALL_PATH = "com.db.install_path";
	
	public static final String ESB_INSTALL_PATH = "com.dc.esb.deploy_path";
	
	public static final String ENV_DB_DBTYPE = "env.db.dbType";

	public static final String ENV_DB_DRIVERURL = "env.db.driverurl";
	
	public static final String ENV_DB_DRIVERCLASS = "env.db.driverclass";
	
	public static final String ENV_DB_USERNAME = "env.db.username";
	
	public static final String ENV_DB_PASSWORD = "env.db.password";
	
	/**
	 * The statement loader reads this value as a List of resource names and iterates over it.
	 */
	public static final String ENV_DYNAMICSTATEMENT_FILE = "env.dynamicstatement.file";
	
	public static final String ENV_HIBERNATE_CONFIG = "env.hibernate.config";
	
	public static final String ENV_HIBERNATE_MAPPING = "env.hibernate.mapping";
	
	public static final String ENV_PROXOOL = "env.proxool";
	
	public static final String ENV_LOG_LOG4J = "env.log.log4j";
	
	public static final String ENV_BEANS = "env.beans";
	public static final String ENV_ISRUNTIME = "env.isruntime";
	
	
	public static final String ENV_DB_INTIIALSIZE = "env.db.initialSize";
	
	public static final String ENV_DB_MAXIDLETIME = "env.db.maxIdleTime";
	
	public static final String ENV_DB_MINIDLESIZE = "env.db.minPoolSize";
	
	public static final String ENV_DB_MAXIDLESIZE = "env.db.maxPoolSize";
	
	
	public Object getEnvProperties(String name);

	public void load(File inproperties);

}
