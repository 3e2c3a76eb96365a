/*
 * Serializable pair of a results string and an ArrayList of ManPopInfoEntity rows, with public
 * fields and plain accessors.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class ManPopInfoEntityWrapper implements Serializable{
	
	private static final long serialVersionUID = 1l;
	/**
	 * Kept as the String "10", not a number, so numeric use needs parsing first.
	 */
	public static final String DOWNLOAD_SIZE_ONCE = "10";
	public String results;
	public ArrayList<ManPopInfoEntity> rows;
	
	public String getResults() {
		return results;
	}
	public void setResults(String results) {
		this.results = results;
	}
	public ArrayList<ManPopInfoEntity> getRows() {
		return rows;
	}
	public void setRows(ArrayList<ManPopInfoEntity> rows) {
		this.rows = rows;
	}
	
}
