/*
 * Serializable city entry, listed under ProvinceModel.city, with its codes and name.
 */
package com.melvetro.express.model;

import java.io.Serializable;

public class CityModel implements Serializable {
	private static final long serialVersionUID = 1L;

	public String provinceCode;
	public String cityCode;
	public String cityName;
}
