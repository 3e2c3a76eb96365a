/*
 * Serializable holder of fifteen private String fields that are reached only through getters and
 * setters, which read or assign without checks. It uses the same fifteen field names as
 * BBSEntityInfo, but because the fields here are private, code must go through the accessors.
 * Field declarations are interleaved with the accessors, which Java permits; declaration order
 * changes nothing about access or defaults.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

public class BusinessMessage implements Serializable {


    /**
     * ID and every other field stay null until a setter assigns them.
     */
    private String ID;

    private String CompanyID;

    private String Info;

    private String ShopID;

    /**
     * getPosition appears before Position is declared; Java resolves field references anywhere in
     * the class body, so this compiles.
     */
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
        // Parameter iD differs from field ID only in case, so the bare name refers to the field.
        ID = iD;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    /**
     * 评论的数量
     */
    private String Comments;

    /**
     * 职位
     */
    private String Position;

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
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

    /**
     * 用户名
     */
    private String username;

    /**
     * 真实名
     */
    private String name;

    /**
     * 发送日期
     */
    private String SendDate;

    /**
     * 纬度
     */
    private String MapWD;

    /**
     * SendCreate is stored as plain text alongside SendDate, and nothing here relates the two.
     */
    private String SendCreate;

    /**
     * 经度
     */
    private String MapJD;
    /**
     * 头像url
     */
    private String headphoto;

    /**
     * The accessors for StoreName sit near the top of the class, away from this declaration.
     */
    private String StoreName;

    /**
     * Img holds a single string and is not parsed here.
     */
    private String Img;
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

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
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
