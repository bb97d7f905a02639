// Stand-in for the Baidu location SDK (can't be had here): the options a LocationClient is given.
package com.baidu.location;

public class LocationClientOption {
	public static final int NetWorkFirst = 2;

	public boolean openGps;
	public String addrType;
	public String coorType;
	public int priority;
	public String prodName;
	public int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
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
