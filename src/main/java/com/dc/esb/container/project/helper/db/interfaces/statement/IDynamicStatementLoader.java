/*
 * Declares the sources of dynamic SQL definitions, as one input stream or a list of streams.
 */
package com.dc.esb.container.project.helper.db.interfaces.statement;

import java.io.InputStream;
import java.util.List;

/**
 * 描述：动态SQL加载接口
 */
public interface IDynamicStatementLoader {
	public InputStream getStatementInputStream();
    public List<InputStream> getStatementInputStreams();
}
