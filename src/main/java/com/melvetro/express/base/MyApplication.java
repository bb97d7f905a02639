/*
 * Process-wide holder reached through the static getInstance, which returns the object set in
 * onCreate. It opens the UserInfo preference file once, on first use. It reads the server token,
 * login token, latitude and longitude from that file on every call, returning an empty string when
 * a key is absent. The address, order and school lists and the Tencent handle live only in memory
 * and are null until their setters run.
 */
package com.melvetro.express.base;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.melvetro.express.model.MyOrderInfoModel;
import com.melvetro.express.model.SchoolInfoModel;
import com.melvetro.express.model.UserAddressModel;
import com.melvetro.express.util.PreferenceUtil;
import com.tencent.tauth.Tencent;

import java.util.List;

public class MyApplication extends Application {

	private static MyApplication instance;
	private String userName;
	private PreferenceUtil pf;
	private String serverToken;// 权限token值
	private List<UserAddressModel> userAddressModelist;
	private List<MyOrderInfoModel> myOrderInfoModellist;
	private List<SchoolInfoModel> schoolNameList;
	public static BMapManager mBMapMan;
	private Tencent mTencent;

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity is created, so activities can call
		// getInstance safely.
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public PreferenceUtil getPreference() {// 操作SharePreferences工具类
		if (pf == null)
			pf = new PreferenceUtil(Config.UserInfo, getInstance());
		return pf;
	}

	public String getServerToken() {// serverToken模拟权限
		// Reread on every call; the serverToken field only keeps the last value read.
		serverToken = getPreference().getStrPreference(
				Config.Key_ServerToken, "");
		return serverToken;
	}

	/**
	 * 登陆id
	 * 
	 * @return
	 */
	public String getLoginToken() {
		return getPreference().getStrPreference(
				Config.Key_LoginToken, "");
	}

	/**
	 * 纬度
	 * 
	 * @return
	 */
	public String getLat() {
		return getPreference().getStrPreference("newlat", "");
	}

	/**
	 * 经度
	 * 
	 * @return
	 */
	public String getLng() {
		return getPreference().getStrPreference("newlng", "");
	}

	public List<UserAddressModel> getUserAddressModelist() {
		return userAddressModelist;
	}

	public void setUserAddressModelist(
			List<UserAddressModel> userAddressModelist) {
		this.userAddressModelist = userAddressModelist;
	}

	public List<MyOrderInfoModel> getMyOrderInfoModellist() {
		return myOrderInfoModellist;
	}

	public void setMyOrderInfoModellist(
			List<MyOrderInfoModel> myOrderInfoModellist) {
		this.myOrderInfoModellist = myOrderInfoModellist;
	}

	public List<SchoolInfoModel> getSchoolNameList() {
		return schoolNameList;
	}

	public void setSchoolNameList(List<SchoolInfoModel> schoolNameList) {
		this.schoolNameList = schoolNameList;
	}

	public Tencent getmTencent() {
		return mTencent;
	}

	public void setmTencent(Tencent mTencent) {
		this.mTencent = mTencent;
	}
	
}
