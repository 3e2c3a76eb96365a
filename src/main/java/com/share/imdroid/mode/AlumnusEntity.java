/*
 * Holds one alumnus record as six plain string fields, each with a getter and setter. Nothing is
 * checked or converted, so every value is stored exactly as set and stays null until its setter
 * runs.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

// One row of AlumnaList.aspx / showAlumna.aspx (alumni directory)
public class AlumnusEntity implements Serializable {

	/**
	 * Kept fixed so Java serialization still accepts copies written before compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	private String Title;
	private String Name;
	private String Strclass;
	private String Companyname;
	private String Duty;
	private String Email;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getStrclass() {
		return Strclass;
	}

	public void setStrclass(String strclass) {
		Strclass = strclass;
	}

	public String getCompanyname() {
		return Companyname;
	}

	public void setCompanyname(String companyname) {
		Companyname = companyname;
	}

	public String getDuty() {
		return Duty;
	}

	public void setDuty(String duty) {
		Duty = duty;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}
}
