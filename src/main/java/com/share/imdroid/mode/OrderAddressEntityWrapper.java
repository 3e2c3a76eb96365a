/*
 * Pairs a private results string with an ArrayList of OrderAddressEntity rows; unlike most
 * wrappers here it has no DOWNLOAD_SIZE_ONCE constant and keeps its fields private.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderAddressEntityWrapper implements Serializable{

	private static final long serialVersionUID = 1l;
	private String results;
	private ArrayList<OrderAddressEntity> rows;
	
	public String getResults() {
		return results;
	}
	public void setResults(String results) {
		this.results = results;
	}
	public ArrayList<OrderAddressEntity> getRows() {
		return rows;
	}
	public void setRows(ArrayList<OrderAddressEntity> rows) {
		this.rows = rows;
	}
	
}
