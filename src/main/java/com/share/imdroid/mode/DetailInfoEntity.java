/*
 * Plain data holder for one item's detail: text fields such as name, points and identifiers plus
 * two float prices. All of them are public and also reachable through getters and setters.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

public class DetailInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Integral and ShopNumber are text, so any count or sum over them needs parsing first.
	 */
	public  String    topPic ,ShopName,Integral,Info   ,ShopNumber  ,ShopID, OrderID  ;
	/**
	 * A float keeps about seven significant digits, so 0.1f is stored as roughly 0.100000001;
	 * round before showing or comparing prices.
	 */
	public  float Price, PreferentialPrice; 
	public String getInfo() {
		return Info;
	}
	public void setInfo(String info) {
		Info = info;
	}
	public String getTopPic() {
		return topPic;
	}
	public void setTopPic(String topPic) {
		this.topPic = topPic;
	}
	public String getShopName() {
		return ShopName;
	}
	public void setShopName(String shopName) {
		ShopName = shopName;
	}
	public String getIntegral() {
		return Integral;
	}
	public void setIntegral(String integral) {
		Integral = integral;
	}
	public String getShopNumber() {
		return ShopNumber;
	}
	public void setShopNumber(String shopNumber) {
		ShopNumber = shopNumber;
	}
	public String getShopID() {
		return ShopID;
	}
	public void setShopID(String shopID) {
		ShopID = shopID;
	}
	public float getPrice() {
		return Price;
	}
	public void setPrice(float price) {
		Price = price;
	}
	public float getPreferentialPrice() {
		return PreferentialPrice;
	}
	public void setPreferentialPrice(float preferentialPrice) {
		PreferentialPrice = preferentialPrice;
	}
	public String getOrderID() {
		return OrderID;
	}
	public void setOrderID(String orderID) {
		OrderID = orderID;
	}
	

}
