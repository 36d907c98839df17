/*
 * Returns the registered loader for a project, or else a new one over the project's folder under
 * the install path, with this class's loader as parent.
 */
package com.dc.esb.container.sclite.classloader;

import com.dc.esb.container.project.helper.db.interfaces.config.IEnvConfiguration;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 描述：取得工程类加载器，工程目录为 部署路径/工程名称/
 */
public class ClassLoaderFactory {

	public static ProjectClassLoader getProjectClassLoader(String project) {
		ProjectClassLoader loader = ClassLoaderContainer.getInstance().getProjectLoader(project);
		if (loader != null) {
			return loader;
		}
		// The new loader is not registered, so each call for an unregistered project builds
		// another.
		File dir = new File(System.getProperty(IEnvConfiguration.ESB_INSTALL_PATH), project);
		try {
			return new ProjectClassLoader(new URL[] { dir.toURI().toURL() },
					ClassLoaderFactory.class.getClassLoader());
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(dir.getPath(), e);
		}
	}
}
