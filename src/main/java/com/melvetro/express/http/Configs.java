/*
 * Holds the server address and the service names that request classes put in each request's
 * serviceName field. Host and port come from the express.server.ip and express.server.port system
 * properties, read once when the class loads, with built-in defaults.
 */
package com.melvetro.express.http;

public class Configs {
	// 接口请求地址service; -Dexpress.server.ip / -Dexpress.server.port point it at another server
	public static final String ServerIp = System.getProperty("express.server.ip", "203.0.113.10");
	public static final String ServerPort = System.getProperty("express.server.port", "8080");

	/**
	 * Every request posts to this one path; the server picks the action from serviceName, so the
	 * adapter names below must match the server's names.
	 */
	public static final String URL = "https://" + ServerIp + ":" + ServerPort
			+ "/Express_trade/service/businessHandle";
	/**
	 * Base address for image files, built from the same host and port as URL.
	 */
	public static final String URL_Image = "https://" + ServerIp + ":"
			+ ServerPort + "/Bee/";

	public static final String initAppConfigAdapter = "initAppConfigAdapter";

	public static final String image = ".gif";
	public static final String loginAdapter = "loginAdapter";

	public static final String getUserInfoAdapter = "getUserInfoAdapter";

	public static final String feedBackAdapter = "feedBackAdapter";

	public static final String getUserOrderAdapter = "getUserOrderAdapter";

	public static final String searchAdapter = "searchAdapter"; // 快递查询
	
	public static final String getUserAddressInfo = "getUserAddressInfo"; //获取收货地址
	
	public static final String updateUserAddress = "updateUserAddress"; //修改收货地址
	
	public static final String submitOrderAdapter = "submitOrderAdapter"; //发送订单
	
	public static final String cancelOrderAdapter = "cancelOrderAdapter"; //取消订单
	
	public static final String getSchoolNameAdapter = "getSchoolNameAdapter"; //学校名称列表

}
