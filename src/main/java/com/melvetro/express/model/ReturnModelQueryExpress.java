/*
 * Server reply whose body is one ExpressQueryResultsModel.
 */
package com.melvetro.express.model;

import java.io.Serializable;

public class ReturnModelQueryExpress extends ReturnModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public ExpressQueryResultsModel body;
}
