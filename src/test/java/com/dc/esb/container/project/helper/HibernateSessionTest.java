package com.dc.esb.container.project.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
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
		assertSame(helper, factory.getOrCreateSessionHelper("oraclep", "hib"));

		helper.begin();
		helper.getSession().createSQLQuery("insert into t_user(id, name, age) values(1, 'kept', 20)").executeUpdate();
		helper.commit();
		helper.begin();
		helper.getSession().createSQLQuery("insert into t_user(id, name, age) values(2, 'gone', 20)").executeUpdate();
		helper.rollback();

		assertEquals(1, ((Number) helper.getSession().createSQLQuery("select count(*) from t_user").uniqueResult()).intValue());
		helper.close();
	}

	@Test
	public void missingConfigurationFails() {
		try {
			factory.getOrCreateSessionHelper("mysqlp", "no-such-config");
			fail("no configuration file");
		} catch (HibernateException expected) {
		}
	}
}
