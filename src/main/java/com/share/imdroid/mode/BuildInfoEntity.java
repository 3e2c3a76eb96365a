/*
 * Serializable holder of thirty-five public String fields, one list of image strings and one
 * boolean flag, each with a plain getter and setter. The accessors read or assign the field
 * without checks, and setting the public fields directly has the same effect. Every value except
 * BuildImg and IsBuild is text, so prices, dates, counts and coordinates arrive unparsed and the
 * caller must convert them. Fields never set stay null, while IsBuild defaults to false.
 */
package com.share.imdroid.mode;

import java.io.Serializable;
import java.util.ArrayList;

public class BuildInfoEntity implements Serializable {

    /**
     * Version id for serialization. Altering it, or changing field types incompatibly, stops older
     * serialized copies from loading.
     */
    private static final long serialVersionUID = -2680344892988870237L;

    /**
     * Field names mix lower and upper initials, as in buildId, ImgUrl and IsTop, while the
     * accessors always capitalize after get or set. Anything that matches on field names must use
     * the spellings as declared.
     */
    public String buildId;
    public String buildName;

    public String buildInfo;
    public String areaID;
    /**
     * ImgUrl is a single string, separate from the BuildImg list below, and nothing here keeps the
     * two consistent.
     */
    public String ImgUrl;
    public String buildAddress;
    /**
     * IsTop is text, not a boolean like IsBuild, so compare its contents instead of testing it as
     * a truth value.
     */
    public String IsTop;
    public String wylbID;
    public String wylbName;
    public String buildTS;
    public String buildTypeID;
    public String buildTypeName;
    public String decorate;
    public String compId;
    public String buildRJL;
    public String buildLHL;
    /**
     * buildSellTime and buildLiveTime are strings with no enforced format.
     */
    public String buildSellTime;
    /**
     * ClickNum is text, so parse it before arithmetic; for example, Integer.parseInt("12") + 1
     * gives 13. Guard against null or non-numeric values, which make parseInt throw.
     */
    public String ClickNum;
    public String buildLiveTime;
    // 物业金额
    public String wyMoney;
    // 物业公司
    public String wyCompany;
    /**
     * MapJD and MapWD are stored separately as unparsed strings; convert each, for instance with
     * Double.parseDouble, before using it as a number.
     */
    public String MapJD;
    public String MapWD;

    // 售楼地址
    public String sellAddress;
    // 售楼电话
    public String sellTel;

    /**
     * SellPrice is a string that may hold any text; nothing here checks that it is numeric.
     */
    public String SellPrice;
    public String buildOther;
    public String buildTraffic;
    public String buildZhs;
    public String buildXkz;
    // 创建人
    public String CreatorID;
    /**
     * CreateDate is text, and no date parsing happens in this class.
     */
    public String CreateDate;

    public String AreaName;

    public String buildActivity;
    public String BuildActivityID;

    /**
     * This is the only collection field. It is null until set, and the getter hands back the same
     * ArrayList, so edits made through it change this object.
     */
    public ArrayList<String> BuildImg;

    /**
     * A primitive boolean, so it defaults to false rather than null when never assigned.
     */
    public boolean IsBuild;

    /*************************************
     * 指定类的属性访问器
     ***********************************************/

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        // Plain assignment; a null id is stored as given.
        this.buildId = buildId;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getBuildInfo() {
        return buildInfo;
    }

    public void setBuildInfo(String buildInfo) {
        this.buildInfo = buildInfo;
    }

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        // Field ImgUrl and parameter imgUrl differ in case, so no this prefix is needed.
        ImgUrl = imgUrl;
    }

    public String getBuildAddress() {
        return buildAddress;
    }

    public void setBuildAddress(String buildAddress) {
        this.buildAddress = buildAddress;
    }

    public String getIsTop() {
        return IsTop;
    }

    public void setIsTop(String isTop) {
        IsTop = isTop;
    }

    public String getWylbID() {
        return wylbID;
    }

    public void setWylbID(String wylbID) {
        this.wylbID = wylbID;
    }

    public String getWylbName() {
        return wylbName;
    }

    public void setWylbName(String wylbName) {
        this.wylbName = wylbName;
    }

    public String getBuildTS() {
        return buildTS;
    }

    public void setBuildTS(String buildTS) {
        this.buildTS = buildTS;
    }

    public String getBuildTypeID() {
        return buildTypeID;
    }

    public void setBuildTypeID(String buildTypeID) {
        this.buildTypeID = buildTypeID;
    }

    public String getBuildTypeName() {
        return buildTypeName;
    }

    public void setBuildTypeName(String buildTypeName) {
        this.buildTypeName = buildTypeName;
    }

    public String getDecorate() {
        return decorate;
    }

    public void setDecorate(String decorate) {
        this.decorate = decorate;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getBuildRJL() {
        return buildRJL;
    }

    public void setBuildRJL(String buildRJL) {
        this.buildRJL = buildRJL;
    }

    public String getBuildLHL() {
        return buildLHL;
    }

    public void setBuildLHL(String buildLHL) {
        this.buildLHL = buildLHL;
    }

    public String getBuildSellTime() {
        return buildSellTime;
    }

    public void setBuildSellTime(String buildSellTime) {
        this.buildSellTime = buildSellTime;
    }

    public String getClickNum() {
        return ClickNum;
    }

    public void setClickNum(String clickNum) {
        ClickNum = clickNum;
    }

    public String getBuildLiveTime() {
        return buildLiveTime;
    }

    public void setBuildLiveTime(String buildLiveTime) {
        this.buildLiveTime = buildLiveTime;
    }

    public String getWyMoney() {
        return wyMoney;
    }

    public void setWyMoney(String wyMoney) {
        this.wyMoney = wyMoney;
    }

    public String getWyCompany() {
        return wyCompany;
    }

    public void setWyCompany(String wyCompany) {
        this.wyCompany = wyCompany;
    }

    public String getMapJD() {
        return MapJD;
    }

    public void setMapJD(String mapJD) {
        MapJD = mapJD;
    }

    public String getMapWD() {
        return MapWD;
    }

    public void setMapWD(String mapWD) {
        MapWD = mapWD;
    }

    public String getSellAddress() {
        return sellAddress;
    }

    public void setSellAddress(String sellAddress) {
        this.sellAddress = sellAddress;
    }

    public String getSellTel() {
        return sellTel;
    }

    public void setSellTel(String sellTel) {
        this.sellTel = sellTel;
    }

    public String getSellPrice() {
        return SellPrice;
    }

    public void setSellPrice(String sellPrice) {
        SellPrice = sellPrice;
    }

    public String getBuildOther() {
        return buildOther;
    }

    public void setBuildOther(String buildOther) {
        this.buildOther = buildOther;
    }

    public String getBuildTraffic() {
        return buildTraffic;
    }

    public void setBuildTraffic(String buildTraffic) {
        this.buildTraffic = buildTraffic;
    }

    public String getBuildZhs() {
        return buildZhs;
    }

    public void setBuildZhs(String buildZhs) {
        this.buildZhs = buildZhs;
    }

    public String getBuildXkz() {
        return buildXkz;
    }

    public void setBuildXkz(String buildXkz) {
        this.buildXkz = buildXkz;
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

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getBuildActivity() {
        return buildActivity;
    }

    public void setBuildActivity(String buildActivity) {
        this.buildActivity = buildActivity;
    }

    public String getBuildActivityID() {
        return BuildActivityID;
    }

    public void setBuildActivityID(String buildActivityID) {
        BuildActivityID = buildActivityID;
    }

    public ArrayList<String> getBuildImg() {
        return BuildImg;
    }

    /**
     * Stores the caller's list directly, so later changes the caller makes to that list appear
     * here.
     */
    public void setBuildImg(ArrayList<String> buildImg) {
        BuildImg = buildImg;
    }

    /**
     * The getter is named isIsBuild because the property is IsBuild. JavaBeans introspection reads
     * isIsBuild and setIsBuild as one boolean property named isBuild.
     */
    public boolean isIsBuild() {
        return IsBuild;
    }

    public void setIsBuild(boolean isBuild) {
        IsBuild = isBuild;
    }

}
