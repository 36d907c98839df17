/*
 * Process-wide registry from project name to ProjectClassLoader, kept in a ConcurrentHashMap;
 * adding a name again replaces its loader.
 */
package com.dc.esb.container.sclite.classloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：工程名称与工程类加载器的对应关系
 */
public class ClassLoaderContainer {

	private static final ClassLoaderContainer instance = new ClassLoaderContainer();

	private Map<String, ProjectClassLoader> loaders = new ConcurrentHashMap<String, ProjectClassLoader>();

	public static ClassLoaderContainer getInstance() {
		return instance;
	}

	private ClassLoaderContainer() {
	}

	public void addProjectLoader(String project, ProjectClassLoader loader) {
		loaders.put(project, loader);
	}

	/**
	 * Returns null for a project never added; a null name throws NullPointerException.
	 */
	public ProjectClassLoader getProjectLoader(String project) {
		return loaders.get(project);
	}
}
