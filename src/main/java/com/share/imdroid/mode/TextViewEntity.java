/*
 * Pairs two Android TextView references, a title view and a source view, so that one object can
 * hand both to other code. Both stay null until their setters run.
 */
package com.share.imdroid.mode;

import android.widget.TextView;

public class TextViewEntity {

	/**
	 * 标题 来源 -----学生动态
	 */
	private TextView titleview;
	
	private TextView fromview;	

	public TextView getTitleview() {
		return titleview;
	}

	public void setTitleview(TextView titleview) {
		this.titleview = titleview;
	}
	
	public TextView getFromview() {
		return fromview;
	}

	public void setFromview(TextView fromview) {
		this.fromview = fromview;
	}
}
