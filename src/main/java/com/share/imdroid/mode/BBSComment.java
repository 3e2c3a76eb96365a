/*
 * Serializable holder of thirteen public String fields, each with a getter and setter that only
 * read or assign, with no validation or conversion. It shares most field names with BBSEntityInfo,
 * but it carries BBSID and lacks ShopID, Comments and StoreName.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

public class BBSComment implements Serializable {

    /**
     * Explicit version id. Keep it unchanged while edits stay serialization-compatible, or earlier
     * serialized copies stop deserializing.
     */
    private static final long serialVersionUID = -7143502044251976488L;

    public String headphoto;
    public String username;
    public String name;
    public String Position;
    public String ID;
    public String CompanyID;
    public String SendCreate;
    /**
     * SendDate and SendCreate are independent text fields; nothing here relates them or parses
     * them.
     */
    public String SendDate;
    public String MapWD;
    public String Info;
    public String Img;
    public String BBSID;
    /**
     * MapJD and MapWD are stored separately and unparsed. A caller that needs numbers must convert
     * each one, for example with Double.parseDouble, and must handle null when a field is unset.
     */
    public String MapJD;

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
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
        // Parameter iD differs from field ID only in case, so the plain assignment targets the
        // field.
        ID = iD;
    }

    public String getMapWD() {
        return MapWD;
    }

    public void setMapWD(String mapWD) {
        MapWD = mapWD;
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

    public String getBBSID() {
        return BBSID;
    }

    public void setBBSID(String bBSID) {
        BBSID = bBSID;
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

    public String getMapJD() {
        return MapJD;
    }

    public void setMapJD(String mapJD) {
        MapJD = mapJD;
    }

}
