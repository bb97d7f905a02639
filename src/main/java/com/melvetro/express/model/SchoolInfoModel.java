/*
 * School entry with key, name, province, city and label; the field here is spelled schoolLabel,
 * unlike schoolLable elsewhere.
 */
package com.melvetro.express.model;

import java.io.Serializable;

public class SchoolInfoModel implements Serializable{
	private static final long serialVersionUID = 1L;
	public String schoolKey;
	public String schoolName;
	public String schoolProvince;
	public String schoolCity;
	public String schoolLabel;
}
