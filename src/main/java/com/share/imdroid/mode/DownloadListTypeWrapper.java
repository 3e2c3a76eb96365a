/*
 * Pairs a total count with a list of DownloadListType rows, each behind a plain getter and setter.
 * The two are set independently, so results need not equal rows.size(), and rows stays null until
 * set.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.List;

// Courseware categories (ListPage.aspx, ParentID 153): {"results": total, "rows": [...]}
public class DownloadListTypeWrapper implements Serializable {

	private static final long serialVersionUID = 1L;

	private int results;

	private List<DownloadListType> rows;

	public int getResults() {
		return results;
	}

	public void setResults(int results) {
		this.results = results;
	}

	public List<DownloadListType> getRows() {
		return rows;
	}

	public void setRows(List<DownloadListType> rows) {
		this.rows = rows;
	}
}
