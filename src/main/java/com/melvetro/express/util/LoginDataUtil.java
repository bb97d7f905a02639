package com.melvetro.express.util;

import android.app.Activity;

import com.melvetro.express.model.UserInfoModel;

public class LoginDataUtil {
	
	private PreferenceUtil mPf;

    public LoginDataUtil(Activity activity){    	
    	
        mPf = new PreferenceUtil("UserInfo",activity);
    }
    
    /**
     * userInfo.mUserInfoLogin has to be non-null, because its fields are read without a check.
     */
    public void saveUserInfo(UserInfoModel userInfo){
        if(userInfo != null){
        	if(mPf != null){
        		mPf.saveIntPreference("userPoints", userInfo.userPoints);
        		mPf.saveIntPreference("couponAmount", userInfo.couponAmount);
        		mPf.saveStrPreference("userLevel", userInfo.userLevel);
        		// The key here is "UserKey", while saveServerUserInfo writes "userKey". These are
        		// separate entries, so readers have to use the casing of the path that saved the
        		// value.
        		mPf.saveIntPreference("UserKey", userInfo.userKey);
        		mPf.saveStrPreference("LoginToken", userInfo.mUserInfoLogin.access_token);
        		mPf.saveStrPreference("ServerToken", userInfo.serviceToken);
        		mPf.saveStrPreference("UserHead", userInfo.mUserInfoLogin.figureurl_qq_2);
        		mPf.saveStrPreference("UserName", userInfo.mUserInfoLogin.qqNickName);
        		mPf.saveStrPreference("gender", userInfo.mUserInfoLogin.gender);
        	}
        }
    }
    
    
    /**
     * Leaves LoginToken, UserHead and gender untouched, and takes the name from userNickName
     * instead of the login data.
     */
    public void saveServerUserInfo(UserInfoModel userInfo){
        if(userInfo != null){
        	if(mPf != null){
        		mPf.saveStrPreference("ServerToken", userInfo.serviceToken);
        		mPf.saveStrPreference("UserName", userInfo.userNickName);
        		mPf.saveIntPreference("userKey", userInfo.userKey);
        		mPf.saveIntPreference("couponAmount", userInfo.couponAmount);
        		mPf.saveIntPreference("userPoints", userInfo.userPoints);
        		mPf.saveStrPreference("userLevel", userInfo.userLevel);
        	}
        }
    }
    
    public void clearUserInfo(String key){
    	// mPf is always set by the constructor, so no null check is needed here.
    	mPf.removeKey(key);
    }
    
    public void clearAllUserInfo(){
    	mPf.removeAllKey();
    }

}
