/*
 * Serializable counterpart of MessageEntity: the same rows list of MessageBean, but results is
 * kept as a String and the fields are public, so setters can be bypassed.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class MessagesEntityWrapper implements Serializable{

	private static final long serialVersionUID = -2781383000605156305l;
	public static final String DOWNLOAD_SIZE_ONCE = "10";
	public String results;
	public ArrayList<MessageBean> rows;
	
	public String getResults() {
		return results;
	}
	public void setResults(String results) {
		this.results = results;
	}
	public ArrayList<MessageBean> getRows() {
		return rows;
	}
	public void setRows(ArrayList<MessageBean> rows) {
		this.rows = rows;
	}
	
}
