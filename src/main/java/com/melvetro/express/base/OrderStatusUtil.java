package com.melvetro.express.base;

/***
 * 订单 状态 
 *
 */
public class OrderStatusUtil {
	
	/***
	 * 待接收
	 */
	public static final String ORDER_STATUS_01 = "01";
	/***
	 * 待送达
	 */
	public static final String ORDER_STATUS_02 = "02";
	/***
	 * 已送达
	 */
	public static final String ORDER_STATUS_03 = "03";
	/***
	 * 已成交
	 */
	public static final String ORDER_STATUS_04 = "04";
	/***
	 * 已取消
	 */
	public static final String ORDER_STATUS_05 = "05";
	/***
	 * 退款中
	 */
	public static final String ORDER_STATUS_06 = "06";
	/***
	 * 参数 为空
	 */
	public static final String PARAMETER_IS_NULL = "001";
	/***
	 * 订单不存在
	 */
	public static final String ORDER_NOT_EXIST = "003";
	/***
	 * 抢到的订单数量过多
	 */
	public static final String ORDER_TOO_MANY= "007";
	/***
	 * 订单已被抢
	 */
	public static final String ORDER_IS_GRAB = "006";
	/***
	 * 订单操作 类型错误
	 */
	public static final String ORDER_OPERATION_TYPE = "008";
}
