/*
 * Thin entry point that turns a database bean into its rendered SQL text. getInstance must run
 * before getQuery, because it sets the static renderer that getQuery uses and reloads the
 * templates when the bean's query id is not yet known.
 */
package com.dc.esb.container.project.helper.db.impls.statement;

import com.dc.esb.container.log.MyLog;
import com.dc.esb.container.log.MyLogHelper;
import com.dc.esb.container.project.helper.db.interfaces.database.IDbBean;
import com.dc.esb.container.project.helper.db.interfaces.statement.IDynamicStatement;
import com.dc.esb.container.project.helper.db.interfaces.statement.IDynamicStatementTemplate;

/**
 * 类描述：动态SQL封装器，外部类接口<br>
 */
public class DynamicStatementImpl implements IDynamicStatement {

	private DynamicStatementImpl() {

	}

	private static DynamicStatementImpl instance;

	private static IDynamicStatementTemplate template;

	private static String projectID = null;

	private static MyLog log = MyLogHelper.getFactory()
			.getLog(DynamicStatementImpl.class);

	public static synchronized DynamicStatementImpl getInstance(String projectID, IDbBean bean) {
		template = DynamicStatementFreemarkerTemplateImpl.getInstance(projectID);
		// 如果未取得相应的数据库执行SQL，也有可能是未载入，则进行载入操作
		if (!TemplateContainer.getInstance().checkExists(bean.getQueryid())) {
			// Re-parses every configured statement file for the project, so a query id added after
			// startup can still be found; an id that is still absent makes getQuery return null.
			template.reload();
		}

		DynamicStatementImpl.projectID = projectID;
		if (instance == null) {
			instance = new DynamicStatementImpl();
		}
		return instance;
	}

	@Override
	public String getQuery(IDbBean dbbean) {
		String statement = template.getStatement(dbbean);
		if(log.isDebugEnabled()){
			log.debug("获取到当前SQL模板为：" + statement);
		}
		return statement;
	}

}
