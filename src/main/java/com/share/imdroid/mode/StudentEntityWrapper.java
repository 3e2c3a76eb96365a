/*
 * Holds a page of StudentEntity rows with a String results value. Both public fields start null,
 * and getRows hands back the stored list itself, not a copy.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class StudentEntityWrapper implements Serializable{

	private static final long serialVersionUID = -2781383000605156305L;
	public static final String DOWNLOAD_SIZE_ONCE ="10";
	public String results;
	public ArrayList<StudentEntity> rows;
	public String getResults() {
		return results;
	}
	public void setResults(String results) {
		this.results = results;
	}
	public ArrayList<StudentEntity> getRows() {
		return rows;
	}
	public void setRows(ArrayList<StudentEntity> rows) {
		this.rows = rows;
	}
	
}
