/*
 * Serializable record of four public String fields, compId, newsId, newsTitle and CreateDate, each
 * with a getter and setter.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

/**
 * NewsEntity's fields without topPic.
 */
public class NewsPopInfoEntity implements Serializable{

	/**
	 * An explicit version id lets older serialized instances still load after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1l;

	public String compId;
	public String newsId;
	public String newsTitle;
	/**
	 * Date kept as raw text; no format is checked.
	 */
	public String CreateDate;
	
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getNewsTitle() {
		return newsTitle;
	}
	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}
	public String getCompId() {
		return compId;
	}
	public void setCompId(String compId) {
		this.compId = compId;
	}
	public String getNewsId() {
		return newsId;
	}
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
	
}
