/*
 * Wraps a results string with an ArrayList of DetailInfoEntity rows, both public and also behind
 * accessors.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailInfoEntityWrapper implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public static final String DOWNLOAD_SIZE_ONCE="10";
	public  String results;
	/**
	 * Serializing this wrapper also writes each row, which works because DetailInfoEntity is
	 * Serializable.
	 */
	public  ArrayList<DetailInfoEntity> rows;
	public String getResults() {
		return results;
	}
	public void setResults(String results) {
		this.results = results;
	}
	public ArrayList<DetailInfoEntity> getRows() {
		return rows;
	}
	public void setRows(ArrayList<DetailInfoEntity> rows) {
		this.rows = rows;
	}
	
}
