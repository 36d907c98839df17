/*
 * Renders named dynamic SQL templates with FreeMarker for one project. A lazily created singleton
 * holds a FreeMarker Configuration whose template loader comes from the shared parser singleton.
 * Construction and reload both make the parser read the project's statement files and then install
 * the parser's loader. getStatement looks up the template by the bean's query id and processes it
 * against the bean's parameters, returning the rendered text or null when lookup or rendering
 * fails.
 */
package com.dc.esb.container.project.helper.db.impls.statement;

import com.dc.esb.container.log.MyLog;
import com.dc.esb.container.log.MyLogHelper;
import com.dc.esb.container.project.helper.db.interfaces.database.IDbBean;
import com.dc.esb.container.project.helper.db.interfaces.statement.IDynamicStatementParse;
import com.dc.esb.container.project.helper.db.interfaces.statement.IDynamicStatementTemplate;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.StringWriter;

public class DynamicStatementFreemarkerTemplateImpl implements
		IDynamicStatementTemplate {
	private MyLog log;
	private Configuration cfg = null;
	/**
	 * Overwritten on every getInstance call, so init and reload parse whichever project id was
	 * passed most recently.
	 */
	private static String projectID = null;

	public static IDynamicStatementParse parse = null;

	// 实例化本类，采用懒汉式
	private static volatile DynamicStatementFreemarkerTemplateImpl instance = null;

	public static DynamicStatementFreemarkerTemplateImpl getInstance(
			String projectID) {
		DynamicStatementFreemarkerTemplateImpl.projectID = projectID;
		if (instance == null) {
			synchronized (DynamicStatementFreemarkerTemplateImpl.class) {
				if (instance == null) {
					instance = new DynamicStatementFreemarkerTemplateImpl();
				}
			}
		}
		return instance;
	}

	private DynamicStatementFreemarkerTemplateImpl() {
		this.log = MyLogHelper.getFactory().getLog(
				DynamicStatementFreemarkerTemplateImpl.class);
		cfg = new Configuration();
		this.init();

	}

	public void init() {

		// 加载动态SQL
		parse = DynamicStatementParseImpl.getInstance();
		try {
			parse.parse(DynamicStatementFreemarkerTemplateImpl.projectID);
		} catch (Exception e) {
			log.error(e);
			e.printStackTrace();
		}
		// Runs even when parsing threw; if no named statement was ever found, the parser hands
		// back a fresh empty loader.
		cfg.setTemplateLoader(parse.getTemplateLoader());
	}

	@Override
	public void reload() {
		// 加载动态SQL
		parse = DynamicStatementParseImpl.getInstance();
		try {
			parse.parse(DynamicStatementFreemarkerTemplateImpl.projectID);
		} catch (Exception e) {
			log.error(e);
			e.printStackTrace();
		}
		cfg.setTemplateLoader(parse.getTemplateLoader());
	}

	/**
	 * 根据对应的数据库Bean,获取其动态SQL模板的实际内容
	 */
	@Override
	public String getStatement(IDbBean tbean) {
		try {
			// Throws when no template is stored under that query id; the catch below turns this
			// into a null result.
			Template template = cfg.getTemplate(tbean.getQueryid());
			StringWriter writer = new StringWriter();
			template.process(tbean.getParams() /* root对象集合 */, writer);

			String statementStr = writer.toString();
			if (log.isDebugEnabled())
				log.debug(statementStr);
			writer.close();
			return statementStr;
		} catch (Exception e) {
			log.error(e);
			e.printStackTrace();
		}
		return null;
	}



}
