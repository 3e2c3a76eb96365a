/*
 * Serializable pair of a results string and an ArrayList of ProdAlbumEntity rows; getRows returns
 * it as a List, but because the field is public the ArrayList is also reachable directly.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProdAlbumEntityWrapper implements Serializable{

	private static final long serialVersionUID = 4997678443687206912L;
	public static final String DOWNLOAD_SIZE_ONCE = "12";
	public String results;
	public ArrayList<ProdAlbumEntity> rows;
	
	public String getResults() {
		return results;
	}
	public void setResults(String results) {
		this.results = results;
	}
	public List<ProdAlbumEntity> getRows() {
		return rows;
	}
	public void setRows(ArrayList<ProdAlbumEntity> rows) {
		this.rows = rows;
	}

	
}
