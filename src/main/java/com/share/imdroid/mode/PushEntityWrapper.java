/*
 * Serializable pair of a public results string and an ArrayList of PushEntity rows, with plain
 * accessors and, unlike most wrappers here, no DOWNLOAD_SIZE_ONCE constant.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class PushEntityWrapper implements Serializable{

	private static final long serialVersionUID = -2143153749701006102L;
	public String results;
	public ArrayList<PushEntity> rows;
	
	public String getResults() {
		return results;
	}
	public void setResults(String results) {
		this.results = results;
	}
	public ArrayList<PushEntity> getRows() {
		return rows;
	}
	public void setRows(ArrayList<PushEntity> rows) {
		this.rows = rows;
	}
	
	
}
