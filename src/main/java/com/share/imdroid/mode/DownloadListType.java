/*
 * Describes one category entry: its name, id, company id, parent id, sort key, description and
 * several display or permission flags. All of them are stored as private Strings behind accessors.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

public class DownloadListType implements Serializable {

	private static final long serialVersionUID = 4082811727890568327L;

	   private String Name;//名称
	   private String ID;// id   
	   private String compId ;//  公司id   
	   /**
	    * IsJump, IsShow, IsEdit, IsDel and IsAdd are Strings rather than booleans, so each check
	    * is a string comparison, and a null flag must be handled before calling equals on it.
	    */
	   private String IsJump ; //    是否跳转 
	   /**
	    * Sort is text, so ordering by it directly is lexical: "10" comes before "9"; parse it to
	    * an int before sorting numerically.
	    */
	   private String  Sort  ; //    排序 
	   private String Description ;//      描述 
	   private String IsShow  ;//   是否显示 
	   /**
	    * ParentID refers to another entry's ID, so a set of these can form a tree.
	    */
	   private String ParentID ; //     父级id 
	   private String IsEdit  ;//      是否可编辑 
	   private String IsDel  ;//    是否可删除 
	   private String IsAdd ;//     是否可添加  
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
	public String getCompId() {
		return compId;
	}
	public void setCompId(String compId) {
		this.compId = compId;
	}
	public String getIsJump() {
		return IsJump;
	}
	public void setIsJump(String isJump) {
		IsJump = isJump;
	}
	
	public String getSort() {
		return Sort;
	}
	public void setSort(String sort) {
		Sort = sort;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getIsShow() {
		return IsShow;
	}
	public void setIsShow(String isShow) {
		IsShow = isShow;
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
	public String getIsAdd() {
		return IsAdd;
	}
	public void setIsAdd(String isAdd) {
		IsAdd = isAdd;
	}
	
	  

}
