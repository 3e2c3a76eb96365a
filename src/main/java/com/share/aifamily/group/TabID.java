/*
 * Holds string constants only. switchActivity keys hosted activities by these strings, so reusing
 * one id for a new intent replaces the activity held under it rather than adding a second.
 */
package com.share.aifamily.group;

/**
 * Tab tags of ActShareTimeMainTab and ids of the activities a BaseGroup hosts.
 */
public class TabID {
	public static final String shareTime = "shareTime";
	public static final String ourshare = "ourshare";
	public static final String enterprisesWeibo = "enterprisesWeibo";
	public static final String weibodetail = "weibodetail";
	public static final String weibowebview = "weibowebview";
	public static final String sharezhuanfa = "sharezhuanfa";
	public static final String userdetail = "userdetail";
	public static final String commentAlllist = "commentAlllist";
}
