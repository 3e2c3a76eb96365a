/*
 * Holds one item of a recommendation list, which may be a news entry or a goods listing. It
 * carries title, type, picture and hit count alongside price, discounted price, shop images, phone
 * and a sold-out flag. Every field except cartNum is public, so callers may read a field directly
 * or through its getter and setter. Both routes reach the same storage.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

public class RecomEntity implements Serializable{
	/**
	 * 推荐模块
	 */
	private static final long serialVersionUID = 1L;
    /**
     * Each of these is a String, even where it names a count or a date such as hitNum or
     * CreateDate. Callers must parse them before comparing them or doing arithmetic.
     */
    public String ID; 
    public String  Sort;
    public String topPic;
    public String  newsTitle;
    public String hitNum;
    public String newsType;
    public String newsTypeName;
    public String newsInfo;
    /**
     * CreateDate and StrCreateDate are separate fields that this class never links, so setting one
     * leaves the other unchanged.
     */
    public String CreateDate;
    public String StrCreateDate;
	public String  CreatorID;
	public String  CreatorName;
	public String  CompanyID;
	public String Info;//--商品/企业简介
	/**
	 * Both prices default to 0.0f. An entity whose prices were never set therefore reads as 0.0
	 * rather than as missing.
	 */
	public float Price;//--原价
	public float PreferentialPrice;//--优惠价
	public String Number;
	/**
	 * getShopImg and setShopImg pass this array reference through as it is, so writes into the
	 * returned array change this entity's images. It may also be null.
	 */
	public String[] ShopImg;
	/**
	 * 商品账号伴生的字段
	 */
	public boolean IsSoldOut; //--是否已下架
	public String Phone;
	/**
	 * This is the only private field, reachable only through getCartNum and setCartNum. It starts
	 * at 0, and the setter accepts any int, negatives included.
	 */
	private int cartNum;
	public String getInfo() {
		return Info;
	}
	public void setInfo(String info) {
		Info = info;
	}
	public String getCreatorID() {
		return CreatorID;
	}
	public void setCreatorID(String creatorID) {
		CreatorID = creatorID;
	}
	public String getNewsTypeName() {
		return newsTypeName;
	}
	public void setNewsTypeName(String newsTypeName) {
		this.newsTypeName = newsTypeName;
	}
	public String[] getShopImg() {
		return ShopImg;
	}
	public void setShopImg(String[] shopImg) {
		ShopImg = shopImg;
	}
	public float getPrice() {
		return Price;
	}
	public void setPrice(float price) {
		Price = price;
	}
	public String getNewsType() {
		return newsType;
	}
	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}
	public String getNumber() {
		return Number;
	}
	public void setNumber(String number) {
		Number = number;
	}
	public float getPreferentialPrice() {
		return PreferentialPrice;
	}
	public void setPreferentialPrice(float preferentialPrice) {
		PreferentialPrice = preferentialPrice;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getCreatorName() {
		return CreatorName;
	}
	public void setCreatorName(String creatorName) {
		CreatorName = creatorName;
	}
	public String getCompanyID() {
		return CompanyID;
	}
	public void setCompanyID(String companyID) {
		CompanyID = companyID;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getHitNum() {
		return hitNum;
	}
	public void setHitNum(String hitNum) {
		this.hitNum = hitNum;
	}
	public String getNewsInfo() {
		return newsInfo;
	}
	public void setNewsInfo(String newsInfo) {
		this.newsInfo = newsInfo;
	}
	public String getSort() {
		return Sort;
	}
	public void setSort(String sort) {
		Sort = sort;
	}
	public String getNewsTitle() {
		return newsTitle;
	}
	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	/**
	 * The accessor is named isIsSoldOut after the field IsSoldOut, and it returns false until
	 * setIsSoldOut is called.
	 */
	public boolean isIsSoldOut() {
		return IsSoldOut;
	}
	public void setIsSoldOut(boolean isSoldOut) {
		IsSoldOut = isSoldOut;
	}
	public String getTopPic() {
		return topPic;
	}
	public void setTopPic(String topPic) {
		this.topPic = topPic;
	}
	public String getStrCreateDate() {
		return StrCreateDate;
	}
	public void setStrCreateDate(String strCreateDate) {
		StrCreateDate = strCreateDate;
	}
	public int getCartNum() {
		return cartNum;
	}
	public void setCartNum(int cartNum) {
		this.cartNum = cartNum;
	}
}
