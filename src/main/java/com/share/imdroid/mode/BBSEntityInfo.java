/*
 * Serializable holder of fifteen public String fields, each with a getter and setter that only
 * read or assign. It is the row type of BBSEntityWrapper. It adds headphoto, username, name,
 * Position, MapJD, MapWD, Img and StoreName to the fields BBSEntity has, so neither class can
 * stand in for the other without copying fields across.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

public class BBSEntityInfo implements Serializable {
    /**
     * This version id is independent of BBSEntity's, and the two classes are unrelated for
     * serialization.
     */
    private static final long serialVersionUID = 668220010611585891L;

    public String headphoto;
    public String username;
    public String name;
    public String Position;
    public String ID;
    public String CompanyID;
    public String SendDate;
    public String MapWD;
    public String SendCreate;
    public String Info;
    public String Img;
    public String ShopID;
    /**
     * MapJD and MapWD are unparsed strings and stay null until set.
     */
    public String MapJD;
    /**
     * Comments is text; parse it if a number is expected.
     */
    public String Comments;
    /**
     * StoreName is declared last, but its accessors come second; field order has no effect on
     * access.
     */
    public String StoreName;

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public String getStoreName() {
        return StoreName;
    }

    /**
     * The capitalized field and the prefixed parameter name differ, so no this is needed.
     */
    public void setStoreName(String mStoreName) {
        StoreName = mStoreName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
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

    public String getMapWD() {
        return MapWD;
    }

    public void setMapWD(String mapWD) {
        MapWD = mapWD;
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

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getShopID() {
        return ShopID;
    }

    public void setShopID(String shopID) {
        ShopID = shopID;
    }

    public String getMapJD() {
        return MapJD;
    }

    public void setMapJD(String mapJD) {
        MapJD = mapJD;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

}
