/*
 * Holds one list item: company id, news id, title, info text, picture field and publish date, each
 * a private String with accessors.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

/**
 *  下载列表的类容
 *
 */
public class DownloadlistEntityWrapper implements Serializable {
	  private static final long serialVersionUID = 1L;
	             private String compId    ;  //  企业编号
	             private String newsId     ;// 新闻id
	             private String newsInfo    ;//   新闻信息
	             private String newsTitle    ;//   新闻标题
	             /**
	              * Holds a picture reference as a String; nothing here checks its form, so callers
	              * must handle null or empty before loading it.
	              */
	             private String topPic    ;//   main_url
	             /**
	              * The publish date stays text, so formatting or comparing dates needs parsing
	              * first.
	              */
	             private String CreateDate     ;// 发布时间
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
	public String getTopPic() {
		return topPic;
	}
	public void setTopPic(String topPic) {
		this.topPic = topPic;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	 
	
	

}
