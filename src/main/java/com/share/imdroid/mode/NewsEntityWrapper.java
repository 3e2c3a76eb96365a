/*
 * Serializable pair of a private results string and an ArrayList of NewsEntity rows; getRows
 * widens the list to List, while setRows still requires an ArrayList.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsEntityWrapper implements Serializable{

	private static final long serialVersionUID = 4997678443687206912L;
	/**
	 * Value "12", where most wrappers here use "10".
	 */
	public static final String DOWNLOAD_SIZE_ONCE = "12";
	private String results;
	private ArrayList<NewsEntity> rows;
	
	public String getResults() {
		return results;
	}
	public void setResults(String results) {
		this.results = results;
	}
	public List<NewsEntity> getRows() {
		return rows;
	}
	public void setRows(ArrayList<NewsEntity> rows) {
		this.rows = rows;
	}
	
}
