/*
 * One page of a download list: an int results value and a List whose elements are
 * DownloadlistEntityWrapper objects holding the item content.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.List;

/**
 * 下载列表 
 *
 */
public class DownloadlistEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int results  ;
	  private List<DownloadlistEntityWrapper> rows  ;
	  /**
	   * Static text constant; it is not written when the object is serialized.
	   */
	  public static final String DOWNLOAD_SIZE_ONCE="10";
	  
	public int getResults() {
		return results;
	}
	public void setResults(int results) {
		this.results = results;
	}
	public List<DownloadlistEntityWrapper> getRows() {
		return rows;
	}
	public void setRows(List<DownloadlistEntityWrapper> rows) {
		this.rows = rows;
	}

}
