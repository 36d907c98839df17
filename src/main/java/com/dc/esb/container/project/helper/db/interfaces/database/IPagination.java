/*
 * Declares one page of query results: page number, page size, total count, a page unit value and
 * the row list.
 */
package com.dc.esb.container.project.helper.db.interfaces.database;

import java.util.List;

/**
 * 描述：分页对象接口
 */
public interface IPagination {
	public int getPageNo();
	public void setPageNo(int pageNo);

	public int getTotal();
	public void setTotal(int total);

	public int getPageUnit();
	public void setPageUnit(int pageUnit);

	public int getPageSize();
	public void setPageSize(int pageSize);

	public List getRows();
	public void setRows(List rows);
}
