/*
 * Holds one Weibo post: author name and icon, text, time, source, small and large picture
 * addresses, forwarded text and image, two counts and the post id. Every field is a private
 * String, reachable only through getters and setters whose names copy the field names, underscores
 * included. Nothing here checks or links the values, so each field stays null until its own setter
 * runs.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

public class WeiboEntity implements Serializable{
	/**
	 * 新浪微博返回的值
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The field keeps the spelling crate_time, and its accessors getCrate_time and setCrate_time
	 * carry that same spelling.
	 */
	private String crate_time; //微博返回  新浪返回的时间
	private String userName; //名字
	private String icon; //头像
	private String text; 

	/**
	 * zhuanfa and pinglun are stored apart from zhuanfaText and zhuanfaImage, and nothing in this
	 * class keeps them consistent with each other.
	 */
	private String  zhuanfa;//源转发+原评论
	private String pinglun;

	private String sources;//来源
	/**
	 * Both picture fields hold addresses as text and are set independently, so either may be null
	 * while the other is set.
	 */
	private String thumbnail_pic;//微博配图地址（小图）
	private String big_pic;//微博配图地址（大图）
	
	private String zhuanfaText;//转发文字
	private String zhuanfaImage;//转发图片
	/**
	 * Both counts are Strings, so ordering or summing them needs parsing first. A null count means
	 * its setter was never called.
	 */
	private String retweeted_reposts_count; //转发数
	private String retweeted_comments_count;//评论数
	private String id;//微博 id
	
	public String getCrate_time() {
		return crate_time;
	}
	public void setCrate_time(String crate_time) {
		this.crate_time = crate_time;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getZhuanfa() {
		return zhuanfa;
	}
	public void setZhuanfa(String zhuanfa) {
		this.zhuanfa = zhuanfa;
	}
	public String getPinglun() {
		return pinglun;
	}
	public void setPinglun(String pinglun) {
		this.pinglun = pinglun;
	}
	public String getSources() {
		return sources;
	}
	public void setSources(String sources) {
		this.sources = sources;
	}
	public String getThumbnail_pic() {
		return thumbnail_pic;
	}
	public void setThumbnail_pic(String thumbnail_pic) {
		this.thumbnail_pic = thumbnail_pic;
	}
	public String getBig_pic() {
		return big_pic;
	}
	public void setBig_pic(String big_pic) {
		this.big_pic = big_pic;
	}
	public String getZhuanfaText() {
		return zhuanfaText;
	}
	public void setZhuanfaText(String zhuanfaText) {
		this.zhuanfaText = zhuanfaText;
	}
	public String getZhuanfaImage() {
		return zhuanfaImage;
	}
	public void setZhuanfaImage(String zhuanfaImage) {
		this.zhuanfaImage = zhuanfaImage;
	}
	public String getRetweeted_reposts_count() {
		return retweeted_reposts_count;
	}
	public void setRetweeted_reposts_count(String retweeted_reposts_count) {
		this.retweeted_reposts_count = retweeted_reposts_count;
	}
	public String getRetweeted_comments_count() {
		return retweeted_comments_count;
	}
	public void setRetweeted_comments_count(String retweeted_comments_count) {
		this.retweeted_comments_count = retweeted_comments_count;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
