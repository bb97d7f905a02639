/*
 * Wrapper for the province list carried in ReturnModelProvince.body.
 */
package com.melvetro.express.model;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public List<ProvinceModel> province;
}
