/*
 * Holds one news-style entry tied to a company. compId and newsId identify it, while newsTitle,
 * newsInfo, topPic and CreateDate carry its content. All fields are public Strings that stay null
 * until set, and each has a getter and a setter.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

public class StudentEntity implements Serializable{

	private static final long serialVersionUID = 1L;
    public String compId; 
    public String  newsId;
    public String  newsTitle;
    public String  newsInfo;
    /**
     * CreateDate is stored as the text received; no parsing or format check happens here.
     */
    public String  CreateDate;
    public String topPic;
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
	public String getNewsInfo() {
		return newsInfo;
	}
	public void setNewsInfo(String newsInfo) {
		this.newsInfo = newsInfo;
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
