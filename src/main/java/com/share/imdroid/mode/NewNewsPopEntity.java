/*
 * Serializable record of eleven public String fields, each with a getter and setter; it declares
 * the same fields as ManPopEntity and ProdPopEntity but is a separate type, so values must be
 * copied field by field to move between them.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

public class NewNewsPopEntity implements Serializable{

	/**
	 * An explicit serialVersionUID fixes the stream version, so adding or removing fields stays
	 * readable against older serialized data.
	 */
	private static final long serialVersionUID = 1l;
	
	public String Name;
	public String compId;
	public String IsJump;
	public String Description;
	public String IsShow;
	public String ParentID;
	public String IsEdit;
	public String IsDel;
	/**
	 * Sort is a String, so ordering by it compares text: "10" sorts before "9" unless the caller
	 * parses it.
	 */
	public String Sort;
	public String IsAdd;
	public String ID;
	
	public String getIsShow() {
		return IsShow;
	}
	public void setIsShow(String isShow) {
		IsShow = isShow;
	}
	public String getCompId() {
		return compId;
	}
	public void setCompId(String compId) {
		this.compId = compId;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getIsAdd() {
		return IsAdd;
	}
	public void setIsAdd(String isAdd) {
		IsAdd = isAdd;
	}
	public String getIsJump() {
		return IsJump;
	}
	public void setIsJump(String isJump) {
		IsJump = isJump;
	}
	public String getParentID() {
		return ParentID;
	}
	public void setParentID(String parentID) {
		ParentID = parentID;
	}
	public String getIsEdit() {
		return IsEdit;
	}
	public void setIsEdit(String isEdit) {
		IsEdit = isEdit;
	}
	public String getIsDel() {
		return IsDel;
	}
	public void setIsDel(String isDel) {
		IsDel = isDel;
	}
	public String getSort() {
		return Sort;
	}
	public void setSort(String sort) {
		Sort = sort;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	
	
}
