/*
 * Pairs a results string with an ArrayList of EmbaAdEntity rows; unlike the sibling wrappers it is
 * not Serializable.
 */
package com.share.imdroid.mode;

import java.util.ArrayList;

public class EmbaAdEntityWrapper {

	
    public String results;
    

    public ArrayList<EmbaAdEntity> rows;


	public String getResults() {
		return results;
	}


	public void setResults(String results) {
		this.results = results;
	}


	public ArrayList<EmbaAdEntity> getRows() {
		return rows;
	}


	public void setRows(ArrayList<EmbaAdEntity> rows) {
		this.rows = rows;
	}

	
}
