/*
 * One entry of ExpressQueryResultsModel.data, with time, context and location strings.
 */
package com.melvetro.express.model;

import java.io.Serializable;

public class ExpressStateInfoModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String time;
	public String ftime;
	public String context;
	public String location;
}
