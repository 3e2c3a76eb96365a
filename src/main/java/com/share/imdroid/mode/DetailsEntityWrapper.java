/*
 * Carries a results string and an ArrayList of DetailsEntity rows, exposed both as public fields
 * and through accessors.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 详情列表的包装类
 *
 */
public class DetailsEntityWrapper implements Serializable {

	private static final long serialVersionUID = -2781383000605156305L;

	public  String results;
	/**
	 * Java serialization of this wrapper writes the list's elements too, so each DetailsEntity
	 * must itself be serializable.
	 */
	public  ArrayList<DetailsEntity> rows;

	public static final String DOWNLOAD_SIZE_ONCE="10";

	public String getResults() {
		return results;
	}

	public void setResults(String results) {
		this.results = results;
	}

	public ArrayList<DetailsEntity> getRows() {
		return rows;
	}

	public void setRows(ArrayList<DetailsEntity> rows) {
		this.rows = rows;
	}

}
