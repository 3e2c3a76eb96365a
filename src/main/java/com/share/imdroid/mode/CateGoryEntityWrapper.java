/*
 * Serializable wrapper of a results string and an ArrayList of CateGoryEntity rows;
 * DOWNLOAD_SIZE_ONCE is text, so numeric use needs Integer.parseInt, which gives 10.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class CateGoryEntityWrapper implements Serializable {

	/**
	 * 每次下载 10 条
	 */
	public static final String DOWNLOAD_SIZE_ONCE = "10";

	private static final long serialVersionUID = 1L;
	public String results;
	public ArrayList<CateGoryEntity> rows;

	public String getResults() {
		return results;
	}

	public void setResults(String results) {
		this.results = results;
	}

	public ArrayList<CateGoryEntity> getRows() {
		return rows;
	}

	public void setRows(ArrayList<CateGoryEntity> rows) {
		this.rows = rows;
	}
}
