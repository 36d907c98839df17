/*
 * Declares parsing of dynamic SQL definitions, optionally per project id, into a FreeMarker string
 * template loader.
 */
package com.dc.esb.container.project.helper.db.interfaces.statement;

import freemarker.cache.StringTemplateLoader;

/**
 * 描述：动态SQL解析接口
 */
public interface IDynamicStatementParse {

    public void parse();
    public void parse(String projectID);


    public StringTemplateLoader getTemplateLoader();
}
