/*
 * Holds one page of RecomEntity items in rows, with a String results value kept beside them. Both
 * fields are public and null until set. getRows returns the stored list itself, not a copy.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class RecomEntityWrapper implements Serializable{

	/**
	 * 推荐模块
	 */
	private static final long serialVersionUID = -2781383000605156305L;
	public static final String DOWNLOAD_SIZE_ONCE ="10";
	public String results;
	public ArrayList<RecomEntity> rows;
	public String getResults() {
		return results;
	}
	public void setResults(String results) {
		this.results = results;
	}
	public ArrayList<RecomEntity> getRows() {
		return rows;
	}
	public void setRows(ArrayList<RecomEntity> rows) {
		this.rows = rows;
	}
	
}
