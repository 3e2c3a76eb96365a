/*
 * Data holder for one activity entry with an id, a title and an info text, each a public String
 * with matching accessors.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

public class DiscountEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	public  String     ActivityId   ,  ActivityTitle  ,  ActivityInfo   ;
	public String getActivityId() {
		return ActivityId;
	}
	public void setActivityId(String activityId) {
		ActivityId = activityId;
	}
	public String getActivityTitle() {
		return ActivityTitle;
	}
	public void setActivityTitle(String activityTitle) {
		ActivityTitle = activityTitle;
	}
	public String getActivityInfo() {
		return ActivityInfo;
	}
	public void setActivityInfo(String activityInfo) {
		ActivityInfo = activityInfo;
	}
	/**
	 * Static accessor for the fixed version id 1L; changing that value makes copies serialized
	 * earlier fail to load.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
