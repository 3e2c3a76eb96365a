/*
 * Holds one delivery address as four strings with plain getters and setters. None of them are
 * checked, so an empty phone or address passes through unchanged.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

// One delivery address of AddressList.aspx
public class OrderAddressEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The address's key; nothing here enforces uniqueness.
	 */
	private String ID;
	private String LinkName;
	private String Address;
	private String Phone;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getLinkName() {
		return LinkName;
	}

	public void setLinkName(String linkName) {
		LinkName = linkName;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}
}
