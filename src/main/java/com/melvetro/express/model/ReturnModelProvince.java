/*
 * Server reply whose body is a Province list wrapper.
 */
package com.melvetro.express.model;

import java.io.Serializable;

public class ReturnModelProvince extends ReturnModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public Province body;
}
