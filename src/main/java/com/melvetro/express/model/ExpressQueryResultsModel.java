/*
 * Serializable body of an express query reply, carried in ReturnModelQueryExpress.body. Every
 * field except data is a String, so values stay as received text; data holds the
 * ExpressStateInfoModel entries.
 */
package com.melvetro.express.model;

import java.io.Serializable;
import java.util.List;

public class ExpressQueryResultsModel implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public String message;
	public String nu;
	public String ischeck;
	public String condition;
	public String com;
	public String status;
	public String state;
	public String departure;
	public String destination;
	
	public String codenumber;
	public String companytype;
	public String pickuptime;
	public String signedtime;
	public String addressee;
	
	public String signname;
	public String updatetime;
	
	public List<ExpressStateInfoModel> data;
}
