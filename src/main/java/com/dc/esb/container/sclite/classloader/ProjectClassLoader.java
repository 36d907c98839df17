/*
 * A plain URLClassLoader over a project's deployment URLs that asks its parent first.
 */
package com.dc.esb.container.sclite.classloader;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * 描述：工程类加载器，加载工程部署目录下的类与资源
 */
public class ProjectClassLoader extends URLClassLoader {

	public ProjectClassLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}
}
