/*
 * Holds a page of VideosEntity rows with a String results value, and both public fields start
 * null. DOWNLOAD_SIZE_ONCE is the text "10", so any numeric use requires parsing it first.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class VideosEntityWrapper implements Serializable{
	/**
	 * 视频章节
	 */
	private static final long serialVersionUID = -2781383000605156305L;
	public static final String DOWNLOAD_SIZE_ONCE ="10";
	public String results;
	public ArrayList<VideosEntity> rows;
	public String getResults() {
		return results;
	}
	public void setResults(String results) {
		this.results = results;
	}
	public ArrayList<VideosEntity> getRows() {
		return rows;
	}
	public void setRows(ArrayList<VideosEntity> rows) {
		this.rows = rows;
	}
	
}
