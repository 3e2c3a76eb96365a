/*
 * Carries one building as six string fields behind plain getters and setters. The id, date and
 * image path all stay text, and nothing here checks or parses them, so an unset field reads as
 * null.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

// One building of the ListPage.aspx building list (tname 26213453); ImgUrl is under /SmallImg/
public class BuildEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String buildId;
	private String buildName;
	/**
	 * Only the stored text is kept; this class builds no address from it.
	 */
	private String ImgUrl;
	private String buildInfo;
	private String buildAddress;
	/**
	 * Kept as the reply's text; no date parsing happens here, so its format is whatever was set.
	 */
	private String CreateDate;

	public String getBuildId() {
		return buildId;
	}

	public void setBuildId(String buildId) {
		this.buildId = buildId;
	}

	public String getBuildName() {
		return buildName;
	}

	public void setBuildName(String buildName) {
		this.buildName = buildName;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getBuildInfo() {
		return buildInfo;
	}

	public void setBuildInfo(String buildInfo) {
		this.buildInfo = buildInfo;
	}

	public String getBuildAddress() {
		return buildAddress;
	}

	public void setBuildAddress(String buildAddress) {
		this.buildAddress = buildAddress;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
}
