/*
 * Checks how loads into the shared EnvConfiguration combine. A later file replaces scalar
 * properties and the statement file list grows in load order. A missing file, null, or a root
 * without type leaves both as they were.
 */
package com.dc.esb.container.project.helper;

import static org.junit.Assert.assertEquals;

import com.dc.esb.container.project.helper.db.impls.common.EnvConfiguration;
import com.dc.esb.container.project.helper.db.interfaces.config.IEnvConfiguration;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class EnvConfigurationTest {

	/**
	 * A singleton shared by every test in the JVM, so values may carry over from other tests'
	 * loads.
	 */
	private final IEnvConfiguration env = EnvConfiguration.getInstance();

	@Test
	public void loadsPropertiesAndMergesMappingsWithoutRepeats() {
		TestProjects.load("mysqlp", "env.xml");
		assertEquals("mysql", env.getEnvProperties(IEnvConfiguration.ENV_DB_DBTYPE));
		assertEquals("3", env.getEnvProperties(IEnvConfiguration.ENV_DB_MAXIDLESIZE));
		assertEquals(Arrays.asList("dbresource/stmt.xml"),
				env.getEnvProperties(IEnvConfiguration.ENV_DYNAMICSTATEMENT_FILE));

		TestProjects.load("mysqlp", "more.xml");
		assertEquals("4", env.getEnvProperties(IEnvConfiguration.ENV_DB_MAXIDLESIZE));
		assertEquals(Arrays.asList("dbresource/stmt.xml", "dbresource/more-stmt.xml"),
				env.getEnvProperties(IEnvConfiguration.ENV_DYNAMICSTATEMENT_FILE));

		// a missing file and a root without type change nothing
		env.load(new File("no-such-env.xml"));
		env.load(null);
		TestProjects.load("mysqlp", "notype.xml");
		assertEquals("mysql", env.getEnvProperties(IEnvConfiguration.ENV_DB_DBTYPE));
		// Still two entries after the three loads that change nothing.
		assertEquals(2, ((java.util.List<?>) env.getEnvProperties(IEnvConfiguration.ENV_DYNAMICSTATEMENT_FILE)).size());
	}
}
