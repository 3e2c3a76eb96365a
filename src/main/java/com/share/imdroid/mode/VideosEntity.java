/*
 * Holds one video row as five strings behind plain getters and setters. Nothing is parsed, so
 * Times stays text and the two path fields hold exactly what was set.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

// One row of VidoesList.aspx; Url is under /UploadFile/Videos/, TopPic under /ImgUpload/
public class VideosEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String TopPic;
	private String Name;
	/**
	 * Raw text; no time or duration type is applied here.
	 */
	private String Times;
	private String Info;
	private String Url;

	public String getTopPic() {
		return TopPic;
	}

	public void setTopPic(String topPic) {
		TopPic = topPic;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getTimes() {
		return Times;
	}

	public void setTimes(String times) {
		Times = times;
	}

	public String getInfo() {
		return Info;
	}

	public void setInfo(String info) {
		Info = info;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
