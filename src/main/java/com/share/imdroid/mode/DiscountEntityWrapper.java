/*
 * Pairs a results string with an ArrayList of DiscountEntity rows; DiscountEntity is Serializable,
 * so the whole wrapper can be written out.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class DiscountEntityWrapper implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String results;
	public ArrayList<DiscountEntity> rows;
	/**
	 * Static, so it is not part of the serialized form.
	 */
	public static final String DOWNLOAD_SIZE_ONCE="10";
	public String getResults() {
		return results;
	}
	public void setResults(String results) {
		this.results = results;
	}
	public ArrayList<DiscountEntity> getRows() {
		return rows;
	}
	public void setRows(ArrayList<DiscountEntity> rows) {
		this.rows = rows;
	}
	
}
