/*
 * Process-wide singleton that holds a concurrent map from statement name to raw template text. The
 * parser fills the map, and the statement entry point checks it to decide whether templates must
 * be reloaded before rendering.
 */
package com.dc.esb.container.project.helper.db.impls.statement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TemplateContainer {

	private static volatile TemplateContainer instance = null;

	private Map<String, String> map = new ConcurrentHashMap<String, String>();
	
	public static TemplateContainer getInstance() {
		if (instance == null) {
			synchronized (TemplateContainer.class) {
				if (instance == null) {
					instance = new TemplateContainer();
				}
			}
		}
		return instance;
	}

	private TemplateContainer() {
	}

	/**
	 * Returns the live, concurrent map; callers write into it directly.
	 */
	public Map<String, String> getMap() {
		return map;
	}
	
	public boolean checkExists(String queryID){
		// A null id makes ConcurrentHashMap.containsKey throw a NullPointerException rather than
		// return false.
		return map.containsKey(queryID);
	}
	
	
}
