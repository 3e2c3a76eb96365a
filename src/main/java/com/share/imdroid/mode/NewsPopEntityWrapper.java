/*
 * Serializable pair of a results string and an ArrayList of NewsPopEntity rows; fields are public
 * and getRows returns the stored list, not a copy.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsPopEntityWrapper implements Serializable{

	private static final long serialVersionUID = 1l;
	public static final String DOWNLOAD_SIZE_ONCE = "10";
	public String results;
	public ArrayList<NewsPopEntity> rows;
	
	public String getResults() {
		return results;
	}
	public void setResults(String results) {
		this.results = results;
	}
	public ArrayList<NewsPopEntity> getRows() {
		return rows;
	}
	public void setRows(ArrayList<NewsPopEntity> rows) {
		this.rows = rows;
	}
	
}
