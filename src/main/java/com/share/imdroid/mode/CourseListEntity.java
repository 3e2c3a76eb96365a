/*
 * Holds a notice's title and theme as two strings with plain accessors; both stay null until set,
 * and nothing validates them.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

// One notice of NoticeList.aspx, also the whole reply of NoticeInfo.aspx
public class CourseListEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String Title;
	private String Theme;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTheme() {
		return Theme;
	}

	public void setTheme(String theme) {
		Theme = theme;
	}
}
