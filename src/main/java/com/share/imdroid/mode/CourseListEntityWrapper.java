/*
 * Pairs an int results value with a List of CourseListEntity rows for one course listing.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.List;

/**
 * 课程列表
 *
 */
public class CourseListEntityWrapper implements Serializable{

	private static final long serialVersionUID = -2393557132234018878L;

	/**
	 * Unlike the sibling wrappers this is an int, so it reads as 0 when never set.
	 */
	private int results;

	private List<CourseListEntity> rows;

	public static final String DOWNLOAD_SIZE_ONCE="10";

	public int getResults() {
		return results;
	}

	public void setResults(int results) {
		this.results = results;
	}

	public List<CourseListEntity> getRows() {
		return rows;
	}

	public void setRows(List<CourseListEntity> rows) {
		this.rows = rows;
	}


}
