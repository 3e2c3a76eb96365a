/*
 * Wraps a single picture name in a serializable object with one getter and setter and no checks.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

// One picture of ShopPicList.aspx; PicUrl is a file name under /ImgUpload/
public class ProdAlbumEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String PicUrl;

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
}
