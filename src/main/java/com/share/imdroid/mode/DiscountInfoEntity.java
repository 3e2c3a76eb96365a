/*
 * Data holder for one activity's full detail, linked to a building by id and name and carrying its
 * picture, link, content, count and dates. Every field is a public String with a getter and
 * setter, so nothing is validated or converted here.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

/**
 * 优惠详情
 * 
 *
 */
public class DiscountInfoEntity implements Serializable{

	/**
	 * The lowercase 1l is the same long value as the 1L used by the other classes here.
	 */
	private static final long serialVersionUID = 1l;
	        public  String     ActivityId  ;//活动id
            public  String     ActivityTitle  ;//活动标题
            /**
             * buildId starts in lowercase, so its accessors are getBuildId and setBuildId, while
             * the others keep the capitalized field name after get or set.
             */
            public  String     buildId  ;// 楼盘ID
            public  String     ActivityPic  ;
            public  String     BuildName  ;//楼盘名称
            /**
             * The count arrives as text; adding to it needs Integer.parseInt, which throws
             * NumberFormatException on empty or non-numeric text.
             */
            public  String     ActivitySend ;// 	统计数
            /**
             * Kept as plain text, so comparing end times as strings only orders correctly if every
             * value uses the same fixed-width format.
             */
            public  String     ActivityEnd  ;//	活动结束时间
            public  String     ActivityLink   ;// 	活动链接
            public  String     ActivityContent   ;// 	活动内容
            public  String     Address   ;// 	楼盘地址
            public  String     CreatorID  ;//创建者
            public  String     CreateDate  ;//创建时间
			public String getActivityPic() {
				return ActivityPic;
			}
			public void setActivityPic(String activityPic) {
				ActivityPic = activityPic;
			}
			public String getBuildName() {
				return BuildName;
			}
			public void setBuildName(String buildName) {
				BuildName = buildName;
			}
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
			public String getBuildId() {
				return buildId;
			}
			public void setBuildId(String buildId) {
				this.buildId = buildId;
			}
			public String getActivitySend() {
				return ActivitySend;
			}
			public void setActivitySend(String activitySend) {
				ActivitySend = activitySend;
			}
			public String getActivityEnd() {
				return ActivityEnd;
			}
			public void setActivityEnd(String activityEnd) {
				ActivityEnd = activityEnd;
			}
			public String getActivityLink() {
				return ActivityLink;
			}
			public void setActivityLink(String activityLink) {
				ActivityLink = activityLink;
			}
			public String getActivityContent() {
				return ActivityContent;
			}
			public void setActivityContent(String activityContent) {
				ActivityContent = activityContent;
			}
			public String getAddress() {
				return Address;
			}
			public void setAddress(String address) {
				Address = address;
			}
			public String getCreatorID() {
				return CreatorID;
			}
			public void setCreatorID(String creatorID) {
				CreatorID = creatorID;
			}
			public String getCreateDate() {
				return CreateDate;
			}
			public void setCreateDate(String createDate) {
				CreateDate = createDate;
			}

            
}
