/*
 * Serializable record of compId, newsId, newsTitle, topPic and CreateDate as public Strings with
 * accessors; ManualEntity declares the same field set but is an unrelated type.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

public class NewsEntity implements Serializable{

	/**
	 * Deserialization accepts a stream only when its stored version id equals this value, so keep
	 * it unchanged across compatible edits.
	 */
	private static final long serialVersionUID = -8770853438042629352l;
	public String compId;
	public String newsId;
	public String newsTitle;
	public String topPic;
	public String CreateDate;
	
	public String getTopPic() {
		return topPic;
	}
	public void setTopPic(String topPic) {
		this.topPic = topPic;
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
	public String getNewsTitle() {
		return newsTitle;
	}
	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	
	
}
