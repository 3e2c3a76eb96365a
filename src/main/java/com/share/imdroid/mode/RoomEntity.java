/*
 * Holds a list of RoomInfoEntity rows with an int results value. Unlike the String-based wrappers,
 * results starts at 0 here and both fields are private behind their getters and setters.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.List;

public class RoomEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	public static final String DOWNLOAD_SIZE_ONCE ="10";
	private  int results;
    private List<RoomInfoEntity> rows;
	public int getResults() {
		return results;
	}
	public void setResults(int results) {
		this.results = results;
	}
	public List<RoomInfoEntity> getRows() {
		return rows;
	}
	public void setRows(List<RoomInfoEntity> rows) {
		this.rows = rows;
	}
}
