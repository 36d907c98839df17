/*
 * Singleton factory that returns a new MyLog on each call, over the JDK Logger named by the
 * class's full name.
 */
package com.dc.esb.container.log;

import java.util.logging.Logger;

/**
 * 描述：日志工厂，按类名取得日志
 */
public class MyLogHelper {
	private static final MyLogHelper factory = new MyLogHelper();

	public static MyLogHelper getFactory() {
		return factory;
	}

	public MyLog getLog(Class<?> cls) {
		return new MyLog(Logger.getLogger(cls.getName()));
	}
}
