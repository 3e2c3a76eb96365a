/*
 * Keeps one followed building as five string fields behind plain getters and setters. Unlike
 * BuildEntity it has no info or creation date but an addtime, and no value is parsed or checked.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

// One followed building of the ListPage.aspx collection table (tname 7823321)
public class CollectionEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String buildId;
	private String buildName;
	private String ImgUrl;
	private String buildAddress;
	/**
	 * Stored as the raw reply text; no date type or format is enforced here.
	 */
	private String addtime;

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

	public String getBuildAddress() {
		return buildAddress;
	}

	public void setBuildAddress(String buildAddress) {
		this.buildAddress = buildAddress;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
