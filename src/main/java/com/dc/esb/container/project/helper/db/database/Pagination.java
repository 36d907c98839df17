/*
 * Plain holder for one page of a query result; the setters store values with no checks between
 * fields.
 */
package com.dc.esb.container.project.helper.db.database;

import com.dc.esb.container.project.helper.db.interfaces.database.IPagination;

import java.util.List;

/**
 * 描述：分页对象
 */
public class Pagination implements IPagination {

	/** 第几页 */
	private int pageNo;

	/** 总记录数 */
	private int total;

	/** 每页数量 */
	private int pageUnit;

	/** 总页数 */
	private int pageSize;

	/** 当前页记录 */
	private List rows;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getPageUnit() {
		return pageUnit;
	}

	public void setPageUnit(int pageUnit) {
		this.pageUnit = pageUnit;
	}

	/**
	 * For 5 rows at pageUnit 2 the paging tests expect 3 here, the rounded-up quotient.
	 */
	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List getRows() {
		return rows;
	}

	public void setRows(List rows) {
		this.rows = rows;
	}
}
