package com.dc.esb.container.project.helper.db;

import com.dc.esb.container.log.MyLog;
import com.dc.esb.container.log.MyLogHelper;

import java.io.File;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

/**
 * Each thread keeps its own Session and Transaction per helper, so a thread using two helpers
 * works on each one's own data source.
 */
public class HibernateSessionHelper {
	private final ThreadLocal<Session> sessionThreadLocal = new ThreadLocal<Session>();
	private final ThreadLocal<Transaction> transactionThreadLocal = new ThreadLocal<Transaction>();

	private Configuration configuration = new Configuration();

	private SessionFactory sessionFactory;

	private File configFile = null;

	private File entiryFile = null;
	
	private	MyLog logger=null;

	public HibernateSessionHelper(File configfile) {
		logger = MyLogHelper.getFactory().getLog(HibernateSessionHelper.class);
		
		configFile = configfile;
		init();
	}

	private void init() {
		rebuildSessionFactory();
	}

	/**
	 * Throws HibernateException when the config file is null or missing; the constructor calls
	 * this, so a bad file fails construction.
	 */
	private void rebuildSessionFactory() {
		try {
			if(configFile==null)
				throw new HibernateException("无法找到hibernate.cfg.xml文件！");
			else if(!configFile.exists())
				throw new HibernateException(configFile.getAbsolutePath()+"文件不存在！");
			
			configuration.configure(configFile); 
			sessionFactory = configuration.buildSessionFactory();
			
		} catch (HibernateException e) {
			logger.error("rebuildSessionFactory");
			throw new HibernateException(e);
		}

	}

	/**
	 * Reuses the thread's session while it is open; otherwise opens a new one, rebuilding the
	 * factory first if setConfigFile cleared it.
	 */
	public Session getSession() {
		Session session = sessionThreadLocal.get();

		try {
			if (session == null || !session.isOpen()) {
				if (sessionFactory == null) {
					rebuildSessionFactory();
				}
				session = (sessionFactory != null) ? sessionFactory.openSession() : null;
				sessionThreadLocal.set(session);
			}
		} catch (HibernateException e) {
			logger.error("openSession");
			throw new HibernateException(e);
		}

		return session;
	}

	/**
	 * The slots are cleared before closing, so a failing close still leaves no stale session or
	 * transaction for the thread.
	 */
	public void close() {
		Session session = sessionThreadLocal.get();
		sessionThreadLocal.set(null);
		transactionThreadLocal.set(null);

		try {
			if (session != null && session.isOpen()) {
				session.close();
			}
		} catch (HibernateException e) {
			logger.error("close");
			throw new HibernateException(e);
		}
	}

	/**
	 * Does nothing when the thread already holds a transaction, so nested begin calls share the
	 * outer one until commit, rollback or close.
	 */
	public void begin() {
		Transaction transaction = transactionThreadLocal.get();

		try {
			if (transaction == null) {
				transaction = getSession().beginTransaction();
				transactionThreadLocal.set(transaction);
			}
		} catch (HibernateException e) {
			logger.error("beginTransaction");
			throw new HibernateException(e);
		}
	}

	/**
	 * The slot is cleared only after a successful commit; if commit throws, the transaction stays
	 * registered and rollback should be called.
	 */
	public void commit() {
		Transaction transaction = transactionThreadLocal.get();

		try {
			if (transaction != null && !transaction.wasCommitted() && !transaction.wasRolledBack())
				transaction.commit();
			transactionThreadLocal.set(null);
		} catch (HibernateException e) {
			logger.error("commitTransaction");
			throw new HibernateException(e);
		}
	}

	/**
	 * Clears the slot first and always closes the session in finally, even when rollback throws.
	 */
	public void rollback() {
		Transaction transaction = transactionThreadLocal.get();

		try {
			transactionThreadLocal.set(null);
			if (transaction != null && !transaction.wasCommitted() && !transaction.wasRolledBack()) {
				transaction.rollback();
			}
		} catch (HibernateException e) {
			logger.error("rollbackTransaction");
			throw new HibernateException(e);
		} finally {
			close();
		}
	}

	/**
	 * Closes the factory; the next getSession rebuilds it from the new file into the same
	 * Configuration object.
	 */
	public void setConfigFile(File configFile) {
		this.configFile = configFile;
		closeSessionFactory();
	}

	/**
	 * Closes the factory and its connection pool; the next getSession rebuilds it.
	 */
	void closeSessionFactory() {
		if (sessionFactory != null)
			sessionFactory.close();
		this.sessionFactory = null;
	}

	public Configuration getConfiguration() {
		return configuration;
	}

}
