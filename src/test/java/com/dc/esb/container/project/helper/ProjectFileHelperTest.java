/*
 * Checks how ProjectFileHelper finds files of a deployed project. loadResource also looks under
 * dbresource, so env.xml and dbresource/env.xml give the same file, and it returns null when
 * nothing matches. loadResourceForTemplate takes the path as given, and loadDirResource returns
 * directories. The second test expects the same lookups to work for a project folder whose path
 * has a space and a non-ASCII letter.
 */
package com.dc.esb.container.project.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dc.esb.container.project.helper.file.ProjectFileHelper;
import com.dc.esb.container.sclite.classloader.ClassLoaderContainer;
import com.dc.esb.container.sclite.classloader.ProjectClassLoader;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProjectFileHelperTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void findsProjectResources() {
		File env = ProjectFileHelper.loadResource("oraclep", "env.xml");
		assertEquals(ProjectFileHelper.loadResource("oraclep", "dbresource/env.xml"), env);
		assertTrue(env.getPath().endsWith("oraclep" + File.separator + "dbresource" + File.separator + "env.xml"));
		assertTrue(env.isFile());

		assertNull(ProjectFileHelper.loadResource("oraclep", "more.xml"));
		assertNull(ProjectFileHelper.loadResourceForTemplate("oraclep", "env.xml"));
		assertTrue(ProjectFileHelper.loadDirResource("oraclep", "dbresource").isDirectory());
	}

	@Test
	public void findsResourcesUnderSpacesAndNonAsciiNames() throws IOException {
		File project = folder.newFolder("install dir", "projé");
		assertTrue(new File(project, "dbresource/env.xml").getParentFile().mkdirs());
		assertTrue(new File(project, "dbresource/env.xml").createNewFile());
		// The project name spaced exists only through this registered loader; a null parent leaves
		// just the bootstrap loader above it.
		ClassLoaderContainer.getInstance().addProjectLoader("spaced",
				new ProjectClassLoader(new URL[] { project.toURI().toURL() }, null));

		assertTrue(ProjectFileHelper.loadResource("spaced", "env.xml").isFile());
		assertTrue(ProjectFileHelper.loadResourceForTemplate("spaced", "dbresource/env.xml").isFile());
		assertTrue(ProjectFileHelper.loadDirResource("spaced", "dbresource").isDirectory());
	}
}
