package com.melvetro.express.model;

import java.io.Serializable;

/**
 * One order row in ReturnModelMyOrderList.body. Dates and status are strings as received.
 */
public class MyOrderInfoModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String orderKey;
	public String orderNumber;
	public String dealDateTime;
	
	public String courierName;
	public String courierPhoneNumber;
	
	public String pickUpDateTime;
	public String pickUpPersonName;
	public String pickUpUserPhoneNumber;
	public String pickUpAddress;
	
	public String orderStatus;
	public String reputation;
}
