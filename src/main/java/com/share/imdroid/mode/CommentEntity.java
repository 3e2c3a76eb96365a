/*
 * Holds one comment's text, time, author name and icon as strings with plain accessors. Unlike
 * most classes in this package it is not Serializable, so Java serialization of it fails.
 */
package com.share.imdroid.mode;

// One Sina Weibo comment as shown by CommentAdapter
public class CommentEntity {

	private String text;
	/**
	 * Raw time text; nothing here parses it.
	 */
	private String created_at;
	private String username;
	/**
	 * Held as text; loading the image is left to the caller.
	 */
	private String icon;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
