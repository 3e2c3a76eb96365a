/*
 * Holds one store record: its name, address, phone and description, the creating name, company id
 * and company name, and the MapWD and MapJD values. Every field is a public String that stays null
 * until set. Each field has a getter and a setter that read and write that same field.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

public class RoomInfoEntity implements Serializable{
	private static final long serialVersionUID = 1L;
    /**
     * The accessors for this field are getID and setID, keeping the capitalised field name.
     */
    public String ID;
    public String CreateName;
    public String StoreInfo;
    public String StoreAddress;
    public String CompanyID;
    /**
     * MapWD and MapJD are kept as Strings, so any numeric use needs parsing, and a null or blank
     * value fails that parse.
     */
    public String MapWD;
    public String MapJD;
    public String StoreName;
    public String StorePhone;
    public String CompanyName;
	public String getStoreInfo() {
		return StoreInfo;
	}
	public void setStoreInfo(String storeInfo) {
		StoreInfo = storeInfo;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getCreateName() {
		return CreateName;
	}
	public void setCreateName(String createName) {
		CreateName = createName;
	}
	public String getStoreAddress() {
		return StoreAddress;
	}
	public void setStoreAddress(String storeAddress) {
		StoreAddress = storeAddress;
	}
	public String getCompanyID() {
		return CompanyID;
	}
	public void setCompanyID(String companyID) {
		CompanyID = companyID;
	}
	public String getMapWD() {
		return MapWD;
	}
	public void setMapWD(String mapWD) {
		MapWD = mapWD;
	}
	public String getMapJD() {
		return MapJD;
	}
	public void setMapJD(String mapJD) {
		MapJD = mapJD;
	}
	public String getStoreName() {
		return StoreName;
	}
	public void setStoreName(String storeName) {
		StoreName = storeName;
	}
	public String getStorePhone() {
		return StorePhone;
	}
	public void setStorePhone(String storePhone) {
		StorePhone = storePhone;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
    
}
