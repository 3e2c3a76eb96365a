/*
 * Serializable pair of a results string and an ArrayList of NewsPopInfoEntity rows; since the
 * element class is Serializable, the whole wrapper can be written and read with Java
 * serialization.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsPopInfoEntityWrapper implements Serializable{
	
	private static final long serialVersionUID = 1l;
	public static final String DOWNLOAD_SIZE_ONCE = "10";
	public String results;
	public ArrayList<NewsPopInfoEntity> rows;
	
	public String getResults() {
		return results;
	}
	public void setResults(String results) {
		this.results = results;
	}
	public ArrayList<NewsPopInfoEntity> getRows() {
		return rows;
	}
	public void setRows(ArrayList<NewsPopInfoEntity> rows) {
		this.rows = rows;
	}
	
	
}
