/*
 * Holds app-wide string constants. They cover tags for database operations, values labelled from
 * and loading, map and QQ login settings, and the names of the UserInfo and AppInfo preference
 * files with keys stored in them.
 */
package com.melvetro.express.base;

public class Config {

	/**
	 * Starts at 0f and nothing in this class assigns it, so readers get 0 until it is set.
	 */
	public static float density = 0f;
	
	public static final String launchFirst ="LaunchFirst";
	public static final String launchSecond ="LaunchSecond";
	
	/**
	 * Tags naming database operations; they are plain strings, not SQL.
	 */
	public static final String DB_Select_ALL ="DB_Select_ALL";
	public static final String DB_Select_ID ="DB_Select_ID";
	public static final String DB_Select_LIKE_NUM ="DB_Select_LIKE_NUM";
	public static final String DB_Insert ="DB_Insert";
	public static final String DB_No_Insert ="DB_No_Insert";
	public static final String DB_update_1 ="DB_update_1";
	public static final String DB_update_2 ="DB_update_2";
	public static final String DB_Delete_ALL ="DB_Delete_ALL";
	public static final String DB_Delete_ID ="DB_Delete_ID";
	

	public static final String from ="from";
	public static final String from_add ="add";
	public static final String from_update ="update";
	public static final String from_choice ="from_choice";
	public static final String from_my ="from_my";

	public static final String loading ="loading";
	public static final String loadRefresh ="loadRefresh";
	public static final String loadMore ="loadMore";
	
	// 百度
	public static final String BaiduUrl = "http://api.map.baidu.com/marker";

	public static final String baiduKey = "YOUR_BAIDU_KEY";

	/** qq的APPID*/
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	/** qq的APPKEY*/
	public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
	
	/**
	 * Preference file names. BaseActivity opens both, and MyApplication.getPreference reads
	 * UserInfo, where it looks up Key_ServerToken and Key_LoginToken.
	 */
	public static final String UserInfo = "UserInfo";
	public static final String AppInfo = "AppInfo";
	/** 权限值*/
	public static final String Key_ServerToken = "ServerToken";
	/** 登录用户id (Token)*/
	public static final String Key_LoginToken = "LoginToken";
	/** 用户手机*/
	public static final String Key_UserPhone = "UserPhone";
	/** 用户头像 url*/
	public static final String Key_UserHead = "UserHead";
	/** 用户名*/
	public static final String Key_UserName = "UserName";
	/** 用户的key*/
	public static final String Key_UserKey = "UserKey";
	public static final String Key_Launch = "FirstLaunch";
	/** 省 */
	public static final String Key_province = "province";
	/** 市*/
	public static final String Key_city = "city";
	/** 性别*/
	public static final String Key_gender = "gender";


}
