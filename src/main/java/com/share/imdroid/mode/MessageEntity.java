/*
 * Holds an int results and an ArrayList of MessageBean rows; unlike MessagesEntityWrapper it keeps
 * results as an int and is not Serializable.
 */
package com.share.imdroid.mode;

import java.util.ArrayList;

public class MessageEntity {

	private int results;
	private ArrayList<MessageBean> rows;
	
	public int getResults() {
		return results;
	}
	public void setResults(int results) {
		this.results = results;
	}
	public ArrayList<MessageBean> getRows() {
		return rows;
	}
	public void setRows(ArrayList<MessageBean> rows) {
		this.rows = rows;
	}
	
}
