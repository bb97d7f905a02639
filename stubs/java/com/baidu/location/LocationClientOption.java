// Stand-in for the Baidu location SDK (can't be had here): the options a LocationClient is given.
// The stand-in client always hands on Android's last known fix, so it takes these and uses none.
package com.baidu.location;

public class LocationClientOption {
	public static final int NetWorkFirst = 2;

	public void setOpenGps(boolean openGps) {
	}

	public void setAddrType(String addrType) {
	}

	public void setCoorType(String coorType) {
	}

	public void setPriority(int priority) {
	}

	public void setProdName(String prodName) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
