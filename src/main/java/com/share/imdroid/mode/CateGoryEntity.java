/*
 * Holds one shop category's text fields and one boolean, each behind a plain getter and setter
 * with no checks or conversion.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

// One shop category of ShopType.aspx; IsHaveChild opens sub-categories instead of products
public class CateGoryEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ID;
	private String Name;
	private String Description;
	/**
	 * Links this category to its parent by id; nothing here verifies that the parent exists.
	 */
	private String ParentID;
	/**
	 * A primitive, so it reads false until set.
	 */
	private boolean IsHaveChild;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getParentID() {
		return ParentID;
	}

	public void setParentID(String parentID) {
		ParentID = parentID;
	}

	public boolean isIsHaveChild() {
		return IsHaveChild;
	}

	public void setIsHaveChild(boolean isHaveChild) {
		IsHaveChild = isHaveChild;
	}
}
