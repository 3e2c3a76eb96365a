/*
 * Carries one order as five strings behind plain getters and setters. The amount, time and state
 * stay text, so callers must parse them before any arithmetic or comparison.
 */
package com.share.imdroid.mode;

import java.io.Serializable;

// One order of OrderList.aspx; ID is the key sent to OrderShop, OrderID the shown number
public class DetailsEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ID;
	private String OrderID;
	private String OrderMoney;
	private String OrderTime;
	/**
	 * Kept as the reply's text; this class gives its values no meaning.
	 */
	private String State;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getOrderID() {
		return OrderID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	public String getOrderMoney() {
		return OrderMoney;
	}

	public void setOrderMoney(String orderMoney) {
		OrderMoney = orderMoney;
	}

	public String getOrderTime() {
		return OrderTime;
	}

	public void setOrderTime(String orderTime) {
		OrderTime = orderTime;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}
}
