/*
 * Holds one push message as five strings behind plain getters and setters. State is text, so a
 * check for the read value must compare strings, not numbers.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

// One push message of IsoPropelList.aspx; State "2" means read
public class MessageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String Info;
	private String State;
	private String Createdate;
	/**
	 * Kept as text; nothing here resolves it to another record.
	 */
	private String CorrelativeID;
	private String Propelid;

	public String getInfo() {
		return Info;
	}

	public void setInfo(String info) {
		Info = info;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getCreatedate() {
		return Createdate;
	}

	public void setCreatedate(String createdate) {
		Createdate = createdate;
	}

	public String getCorrelativeID() {
		return CorrelativeID;
	}

	public void setCorrelativeID(String correlativeID) {
		CorrelativeID = correlativeID;
	}

	public String getPropelid() {
		return Propelid;
	}

	public void setPropelid(String propelid) {
		Propelid = propelid;
	}
}
