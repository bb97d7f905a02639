package com.melvetro.express.base;

/**
 * Result codes that screens return; each value must stay unique so that returning results can be
 * told apart.
 */
public class ConfigBack {
	/** 扫描支付二维码返回*/
	public static final  int back_saomiao = 1;
	/** qq*/
	public static final  int back_qq_login = 2;
	/** 注销*/
	public static final  int back_loginOut = 3;

	/** 选择地址*/
	public static final  int back_choice_address = 10;
	public static final  int back_choice_remark = 11;
	public static final  int back_add_update_address = 12;
	public static final  int back_delete_address = 13;
	
	
}
