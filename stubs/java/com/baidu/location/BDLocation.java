// Stand-in for the Baidu location SDK (can't be had here): one fix with its address parts. With no
// fix both coordinates are Double.MIN_VALUE, as the SDK reports it; address parts it lacks are null.
package com.baidu.location;

public class BDLocation {
	private double latitude = Double.MIN_VALUE;
	private double longitude = Double.MIN_VALUE;
	private String addrStr;
	private String province;
	private String city;
	private String street;
	private String streetNumber;

	BDLocation(double latitude, double longitude, String addrStr, String province, String city,
			String street, String streetNumber) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
		this.province = province;
		this.city = city;
		this.street = street;
		this.streetNumber = streetNumber;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}
}
