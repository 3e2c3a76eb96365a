/*
 * Stores one user profile as plain fields behind getters and setters. The only logic is in
 * isOnline, which combines the stored flag with a live lookup in the PushControl singleton, and in
 * toString, which prints every field. Because of that lookup, isOnline can change over time
 * without any setter being called.
 */
package com.share.imdroid.mode;

import com.share.imdroid.net.PushControl;

import java.io.Serializable;

// A user profile (login msg, UserDetail.aspx, roster rows); kept in user_info.ini and intents
public class ContactItemValues implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * The address that isOnline looks up; when it is null, only the stored flag counts.
	 */
	private String jid;
	private String name;
	// remark name in the roster, may be null
	private String username;
	private String headphoto;
	private String signature;
	private boolean sex;
	private String birthday;
	private String email;
	private String phone;
	/**
	 * Holds only the value that was set; isOnline may still report true when this is false.
	 */
	private boolean online;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHeadphoto() {
		return headphoto;
	}

	public void setHeadphoto(String headphoto) {
		this.headphoto = headphoto;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	// true means male
	public boolean isSex() {
		return sex;
	}

	public void setSex(boolean sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	// The server's Online flag, or else the live XMPP presence of the jid
	public boolean isOnline() {
		// The expression short-circuits: a true stored flag skips the PushControl call, and a null
		// jid is never passed to it. Example: online false with a jid that PushControl reports
		// online gives true.
		return online || (jid != null && PushControl.getInstance().isOnline(jid));
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	@Override
	public String toString() {
		// Prints the stored online field, not isOnline, so it can show false for a user whom
		// isOnline reports as online.
		return "ContactItemValues [id=" + id + ", jid=" + jid + ", name=" + name
				+ ", username=" + username + ", headphoto=" + headphoto
				+ ", signature=" + signature + ", sex=" + sex + ", birthday="
				+ birthday + ", email=" + email + ", phone=" + phone
				+ ", online=" + online + "]";
	}
}
