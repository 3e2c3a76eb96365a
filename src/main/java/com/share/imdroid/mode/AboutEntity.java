/*
 * Serializable holder of seventeen public String fields, each with a plain getter and setter that
 * read or assign it without checks. Because the fields are public, code can also reach them
 * directly, and both routes touch the same storage. Every value, including IDs, dates and map
 * coordinates, is kept as text, so callers parse what they need and get null for any field never
 * set.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

public class AboutEntity implements Serializable {
    /**
     * Fixed at 1L. Changing it makes instances serialized under the old value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    public String Account;
    public String SeniorID;
    public String CompanyName;
    public String CompanyPhone;
    public String CompanyEmail;
    public String CompanyID;
    public String CompanyAddress;
    public String TypeID;
    public String CreatorID;
    /**
     * Kept as a String rather than a date type, so no format is enforced here.
     */
    public String CreateDate;
    public String CompanyAdminID;
    public String CompanyAdmin;
    public String Status;
    public String kefuID;
    public String Aboutus;
    /**
     * MapY and MapX are separate strings that are never parsed or range-checked here, so any text,
     * numeric or not, reaches callers unchanged.
     */
    public String MapY;
    public String MapX;

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        // This assigns the capitalized field. Java is case-sensitive, so the lowercase parameter
        // does not shadow it and no this prefix is needed.
        Account = account;
    }

    public String getSeniorID() {
        return SeniorID;
    }

    public void setSeniorID(String seniorID) {
        this.SeniorID = seniorID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCompanyPhone() {
        return CompanyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        CompanyPhone = companyPhone;
    }

    public String getCompanyEmail() {
        return CompanyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        CompanyEmail = companyEmail;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        CompanyAddress = companyAddress;
    }

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String typeID) {
        TypeID = typeID;
    }

    public String getCreatorID() {
        return CreatorID;
    }

    public void setCreatorID(String creatorID) {
        CreatorID = creatorID;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCompanyAdminID() {
        return CompanyAdminID;
    }

    public void setCompanyAdminID(String companyAdminID) {
        CompanyAdminID = companyAdminID;
    }

    public String getCompanyAdmin() {
        return CompanyAdmin;
    }

    public void setCompanyAdmin(String companyAdmin) {
        CompanyAdmin = companyAdmin;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getKefuID() {
        return kefuID;
    }

    public void setKefuID(String kefuID) {
        // kefuID is the only field here with a lowercase initial, so its setter needs this to tell
        // the field from the parameter.
        this.kefuID = kefuID;
    }

    public String getAboutus() {
        return Aboutus;
    }

    public void setAboutus(String aboutus) {
        Aboutus = aboutus;
    }

    public String getMapY() {
        return MapY;
    }

    public void setMapY(String mapY) {
        MapY = mapY;
    }

    public String getMapX() {
        return MapX;
    }

    public void setMapX(String mapX) {
        MapX = mapX;
    }
}
