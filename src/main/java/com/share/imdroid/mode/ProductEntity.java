/*
 * Serializable record of six public String fields with one getter and setter each; with no shared
 * supertype, moving data to ProdPopInfoEntity means copying each field.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

/**
 * Same fields as ProdPopInfoEntity.
 */
public class ProductEntity implements Serializable{

	private static final long serialVersionUID = 1l;
	/**
	 * Fields are public, so direct writes bypass the setters, which add no checks anyway.
	 */
	public String newsTitle;
	public String hitNum;
	public String Phone;
	public String topPic;
	/**
	 * CreateDate is raw text; no parsing or format check happens here.
	 */
	public String CreateDate;
	public String Id;
	
	public String getHitNum() {
		return hitNum;
	}
	public void setHitNum(String hitNum) {
		this.hitNum = hitNum;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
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
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	
}
