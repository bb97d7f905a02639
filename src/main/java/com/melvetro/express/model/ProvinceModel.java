/*
 * One province with its code, its name and the CityModel entries in city.
 */
package com.melvetro.express.model;

import java.io.Serializable;
import java.util.List;

public class ProvinceModel implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public String provinceCode;
	public String provinceName;
	public List<CityModel> city;
}
