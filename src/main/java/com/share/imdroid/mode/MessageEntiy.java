/*
 * Holds one stored message as plain fields behind getters and setters. The int codes in type,
 * property and status decide how the other fields are read, and file adds FileMetadata for media
 * messages. Nothing here checks that property and file.getType() agree.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

// A chat message, friend request or group invitation as stored by the cursor package
public class MessageEntiy implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A long, so ids beyond the int range fit; it reads 0 until set.
	 */
	private long id;
	// 0 one-to-one chat or friend request, 1 group chat or invitation
	private int type;
	private String src;
	private String dst;
	private String body;
	/**
	 * Raw text; no date parsing happens here.
	 */
	private String time;
	// sender's nick name in a group chat
	private String nickname;
	// 0 text, 1 voice, 4 picture
	private int property;
	/**
	 * Null until set; the setter keeps the given reference, not a copy, so later changes to that
	 * FileMetadata show up here.
	 */
	private FileMetadata file;
	// 0 in transfer, 1 failed, 2 done
	private int status;
	// unread flag of a conversation
	private int number;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getDst() {
		return dst;
	}

	public void setDst(String dst) {
		this.dst = dst;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getProperty() {
		return property;
	}

	public void setProperty(int property) {
		this.property = property;
	}

	public FileMetadata getFile() {
		return file;
	}

	public void setFile(FileMetadata file) {
		this.file = file;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
