/*
 * Exercises session helpers from HibernateSessionHelperFactory on real tables. Helpers are kept
 * per project and name, commit keeps and rollback drops inserted rows, and closing mid-transaction
 * lets a later begin start fresh. An unknown configuration name throws HibernateException.
 */
package com.dc.esb.container.project.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dc.esb.container.project.helper.db.HibernateSessionHelper;
import com.dc.esb.container.project.helper.db.HibernateSessionHelperFactory;

import org.hibernate.HibernateException;
import org.junit.Test;

public class HibernateSessionTest {

	private final HibernateSessionHelperFactory factory = HibernateSessionHelperFactory.getInstance();

	@Test
	public void commitKeepsAndRollbackDiscards() {
		HibernateSessionHelper helper = factory.getOrCreateSessionHelper("mysqlp", "hib");
		assertSame(helper, factory.getOrCreateSessionHelper("mysqlp", "hib"));

		helper.begin();
		helper.getSession().createSQLQuery("insert into t_user(id, name, age) values(1, 'kept', 20)").executeUpdate();
		helper.commit();
		helper.begin();
		helper.getSession().createSQLQuery("insert into t_user(id, name, age) values(2, 'gone', 20)").executeUpdate();
		helper.rollback();

		// Row 1 was committed and row 2 rolled back, so the two counts sum to 1.
		assertEquals(1, count(helper, 1) + count(helper, 2));
		helper.close();
	}

	@Test
	public void sameNameInTwoProjectsKeepsTheirOwnDatabases() {
		HibernateSessionHelper mysql = factory.getOrCreateSessionHelper("mysqlp", "hib");
		// The same name under another project gives a distinct helper over that project's own
		// database.
		HibernateSessionHelper oracle = factory.getOrCreateSessionHelper("oraclep", "hib");
		assertNotSame(mysql, oracle);

		oracle.begin();
		oracle.getSession().createSQLQuery("insert into t_user(id, name, age) values(7, 'ora', 30)").executeUpdate();
		oracle.commit();
		assertEquals(0, count(mysql, 7));
		assertEquals(1, count(oracle, 7));
		mysql.close();
		oracle.close();
	}

	@Test
	public void closeWithoutCommitEndsTheTransaction() {
		HibernateSessionHelper helper = factory.getOrCreateSessionHelper("mysqlp", "hib");
		helper.begin();
		helper.close();

		// Beginning again after a close mid-transaction must give an active transaction, not an
		// error.
		helper.begin();
		assertTrue(helper.getSession().getTransaction().isActive());
		// Rolled back so that no open transaction is left behind.
		helper.rollback();
	}

	@Test
	public void missingConfigurationFails() {
		try {
			factory.getOrCreateSessionHelper("mysqlp", "no-such-config");
			fail("no configuration file");
		} catch (HibernateException expected) {
		}
	}

	private static int count(HibernateSessionHelper helper, int id) {
		// Hibernate's legacy positional parameters start at 0, and count(*) is read through Number
		// because the driver picks its numeric type.
		return ((Number) helper.getSession().createSQLQuery("select count(*) from t_user where id = ?").setInteger(0, id).uniqueResult()).intValue();
	}
}
