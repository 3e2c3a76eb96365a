/*
 * Holds a results string and an ArrayList of DiscountInfoEntity rows; both fields are
 * package-private, so code outside this package must use the accessors.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class DiscountInfoEntityWrapper implements Serializable {
	private static final long serialVersionUID = 1L;
	
	 String results;
	 ArrayList<DiscountInfoEntity> rows;

	 
	public String getResults() {
		return results;
	}
	public void setResults(String results) {
		this.results = results;
	}
	public ArrayList<DiscountInfoEntity> getRows() {
		return rows;
	}
	public void setRows(ArrayList<DiscountInfoEntity> rows) {
		this.rows = rows;
	}
	
}
