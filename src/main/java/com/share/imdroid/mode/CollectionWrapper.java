/*
 * Carries a results string and a list of CollectionEntity rows, read and set through plain
 * accessors.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class CollectionWrapper implements Serializable{

	private static final long serialVersionUID = 1L;
	public String results;
	public ArrayList<CollectionEntity> rows;
	/**
	 * Static, so serialization never writes it; the ten is text and needs parsing before any
	 * arithmetic.
	 */
	public static final String DOWNLOAD_SIZE_ONCE="10";
	public String getResults() {
		return results;
	}
	public void setResults(String results) {
		this.results = results;
	}
	public ArrayList<CollectionEntity> getRows() {
		return rows;
	}
	public void setRows(ArrayList<CollectionEntity> rows) {
		this.rows = rows;
	}
}
