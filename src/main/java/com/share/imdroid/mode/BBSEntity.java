/*
 * Serializable holder of seven public String fields with plain accessors. Compared with
 * BBSEntityInfo, it lacks headphoto, username, name, Position, MapJD, MapWD, Img and StoreName.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

public class BBSEntity implements Serializable {
    private static final long serialVersionUID = 7383143638935853622L;

    public String ID;
    public String CompanyID;
    public String SendDate;
    public String SendCreate;
    public String Info;
    public String ShopID;
    /**
     * Comments is a String, so if it holds a number the caller must parse it; for example,
     * Integer.parseInt("3") gives 3.
     */
    public String Comments;

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        // The case difference between iD and ID lets the bare assignment reach the field.
        ID = iD;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public String getSendDate() {
        return SendDate;
    }

    public void setSendDate(String sendDate) {
        SendDate = sendDate;
    }

    public String getSendCreate() {
        return SendCreate;
    }

    public void setSendCreate(String sendCreate) {
        SendCreate = sendCreate;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public String getShopID() {
        return ShopID;
    }

    public void setShopID(String shopID) {
        ShopID = shopID;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

}
