/*
 * Server reply whose body is a list of SchoolInfoModel entries.
 */
package com.melvetro.express.model;

import java.io.Serializable;
import java.util.List;

public class ReturnModelSchoolListModel extends ReturnModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public List<SchoolInfoModel> body;
}
