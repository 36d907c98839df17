/*
 * Builds a c3p0 pooled data source from the env.db.* properties that EnvConfiguration has loaded,
 * and stores it under the configured dbType. The single instance is made lazily with
 * double-checked locking and runs init on construction. getConnection calls reload when the
 * requested dbType has no entry, then takes a connection from the pool stored under that key.
 */
package com.dc.esb.container.project.helper.db.impls.jdbc;

import com.dc.esb.container.log.MyLog;
import com.dc.esb.container.log.MyLogHelper;
import com.dc.esb.container.project.helper.db.impls.common.EnvConfiguration;
import com.dc.esb.container.project.helper.db.interfaces.config.IEnvConfiguration;
import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.beans.PropertyVetoException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class jdbcConnectPool {
	
	private static volatile jdbcConnectPool pool;
	/**
	 * This one object is reused: each reload reconfigures it and puts it again, so every key added
	 * by init maps to the same pool.
	 */
	private ComboPooledDataSource dataSource = new ComboPooledDataSource();
	private MyLog log=MyLogHelper.getFactory().getLog(jdbcConnectPool.class);
	private Map<String,ComboPooledDataSource> dataSourceMap = new ConcurrentHashMap<String,ComboPooledDataSource>();
	
	
	private jdbcConnectPool() {
		init();
	}
	
	private void init(){
		IEnvConfiguration envConfiguration = EnvConfiguration.getInstance();
		String user = (String) envConfiguration.getEnvProperties("env.db.username");
		String pwd = (String) envConfiguration.getEnvProperties("env.db.password");
		String url = (String) envConfiguration.getEnvProperties("env.db.driverurl");
		String driver = (String) envConfiguration.getEnvProperties("env.db.driverclass");
		// Sizes and idle time come in as strings and are parsed with Integer.parseInt; for
		// example, "5" becomes 5.
		String initialSize = (String) envConfiguration.getEnvProperties("env.db.initialSize");
		String maxIdleTime = (String) envConfiguration.getEnvProperties("env.db.maxIdleTime");
		String maxPoolSize = (String) envConfiguration.getEnvProperties("env.db.maxPoolSize");
		String minPoolSize = (String) envConfiguration.getEnvProperties("env.db.minPoolSize");
		String dbType = (String) envConfiguration.getEnvProperties("env.db.dbType");
		try {
			log.info(new StringBuilder("开始初始化数据库链接[").append(url).append("]").toString());
			// trim strips whitespace around the XML text values.
			dataSource.setDriverClass(driver.trim());
			dataSource.setJdbcUrl(url.trim());
			dataSource.setUser(user.trim());
			dataSource.setPassword(pwd.trim());
			dataSource.setInitialPoolSize(Integer.parseInt(initialSize));
			dataSource.setMaxIdleTime(Integer.parseInt(maxIdleTime));
			dataSource.setMaxPoolSize(Integer.parseInt(maxPoolSize));
			dataSource.setMinPoolSize(Integer.parseInt(minPoolSize));
			// Callers of getConnection must pass this same dbType value to reach the pool.
			dataSourceMap.put(dbType,dataSource);
		} catch (PropertyVetoException e) {
			log.error("链接池初始化失败", e);
		}
	}
	
	public void reload(){
		init();
	}
	
	public static jdbcConnectPool getInstence(){
		
		if(pool==null){
			synchronized (jdbcConnectPool.class) {
				if(pool==null)
					pool=new jdbcConnectPool();
			}
		}
		return pool;
	}
	
	public Connection getConnection(String dbType) throws SQLException{
		if(!dataSourceMap.containsKey(dbType)){
			// Reload reads the current properties again, so a data source file loaded after the
			// pool was built can add its dbType key here.
			reload();
			return dataSourceMap.get(dbType).getConnection();
		}else
			return dataSourceMap.get(dbType).getConnection();
	}
}
