/*
 * Stand-in for the Baidu location SDK class com.baidu.location.LocationClientOption.
 */
package com.baidu.location;

/**
 * Location options; only scanSpan changes what the stand-in LocationClient does.
 */
public class LocationClientOption {

	/**
	 * Never read in this stub, unlike the Baidu SDK, which turns on GPS with it.
	 */
	boolean openGps;

	String coorType;

	int priority;

	String prodName;

	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
