/*
 * Holds one push row: three strings behind getters and setters, plus typeid as a public field that
 * is read and written directly. Nothing here checks typeid, so a value outside 0 to 6 passes
 * through.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

// One row of PropelList.aspx; typeid ("0" to "6") picks the screen to open
public class PushEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public String typeid;
	private String CorrelativeID;
	private String Propelid;
	private String Ptitle;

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

	public String getPtitle() {
		return Ptitle;
	}

	public void setPtitle(String ptitle) {
		Ptitle = ptitle;
	}
}
