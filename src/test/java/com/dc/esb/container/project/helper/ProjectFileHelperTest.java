package com.dc.esb.container.project.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dc.esb.container.project.helper.file.ProjectFileHelper;

import java.io.File;

import org.junit.Test;

public class ProjectFileHelperTest {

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
}
