/*
 * Serializable wrapper holding a results string and a list of BuildInfoEntity rows; both fields
 * are package-private, so outside this package only the accessors reach them.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class BuildInfoEntityWrapper implements Serializable {

	private static final long serialVersionUID = -8425728252083519021L;

	String results;

	ArrayList<BuildInfoEntity> rows;

	public String getResults() {
		return results;
	}

	public void setResults(String results) {
		this.results = results;
	}

	public ArrayList<BuildInfoEntity> getRows() {
		return rows;
	}

	public void setRows(ArrayList<BuildInfoEntity> rows) {
		this.rows = rows;
	}

}
