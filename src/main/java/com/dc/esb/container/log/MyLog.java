/*
 * Thin wrapper over a java.util.logging Logger that maps debug to FINE and error to SEVERE; its
 * package-private constructor is reached through MyLogHelper.
 */
package com.dc.esb.container.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 描述：容器日志，基于java.util.logging
 */
public class MyLog {
	private final Logger logger;

	MyLog(Logger logger) {
		this.logger = logger;
	}

	public boolean isDebugEnabled() {
		return logger.isLoggable(Level.FINE);
	}

	public boolean isInfoEnabled() {
		return logger.isLoggable(Level.INFO);
	}

	public boolean isErrorEnabled() {
		return logger.isLoggable(Level.SEVERE);
	}

	public void debug(String message) {
		logger.fine(message);
	}

	public void info(String message) {
		logger.info(message);
	}

	/**
	 * A lone Throwable is logged with its stack trace; anything else, null included, is logged as
	 * String.valueOf text.
	 */
	public void error(Object message) {
		if (message instanceof Throwable) {
			error(message.toString(), (Throwable) message);
		} else {
			logger.severe(String.valueOf(message));
		}
	}

	public void error(String message, Throwable t) {
		logger.log(Level.SEVERE, message, t);
	}
}
