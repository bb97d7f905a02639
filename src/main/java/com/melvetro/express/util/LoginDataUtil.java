package com.melvetro.express.util;

import android.app.Activity;

import com.melvetro.express.model.UserInfoModel;

public class LoginDataUtil {
	
	private PreferenceUtil mPf2;

    public LoginDataUtil(Activity activity){    	
    	
        mPf2 = new PreferenceUtil("UserInfo",activity);
    }
    
    /**
     * userInfo.mUserInfoLogin has to be non-null, because its fields are read without a check.
     */
    public void saveUserInfo(UserInfoModel userInfo){
        if(userInfo != null){
        	if(mPf2 != null){
        		mPf2.saveIntPreference("userPoints", userInfo.userPoints);
        		mPf2.saveIntPreference("couponAmount", userInfo.couponAmount);
        		mPf2.saveStrPreference("userLevel", userInfo.userLevel);
        		// The key here is "UserKey", while saveUserInfo2 writes "userKey". These are
        		// separate entries, so readers have to use the casing of the path that saved the
        		// value.
        		mPf2.saveIntPreference("UserKey", userInfo.userKey);
        		mPf2.saveStrPreference("LoginToken", userInfo.mUserInfoLogin.access_token);
        		mPf2.saveStrPreference("ServerToken", userInfo.serviceToken);
        		mPf2.saveStrPreference("UserHead", userInfo.mUserInfoLogin.figureurl_qq_2);
        		mPf2.saveStrPreference("UserName", userInfo.mUserInfoLogin.qqNickName);
        		mPf2.saveStrPreference("gender", userInfo.mUserInfoLogin.gender);
        	}
        }
    }
    
    
    /**
     * Leaves LoginToken, UserHead and gender untouched, and takes the name from userNickName
     * instead of the login data.
     */
    public void saveUserInfo2(UserInfoModel userInfo){
        if(userInfo != null){
        	if(mPf2 != null){
        		mPf2.saveStrPreference("ServerToken", userInfo.serviceToken);
        		mPf2.saveStrPreference("UserName", userInfo.userNickName);
        		mPf2.saveIntPreference("userKey", userInfo.userKey);
        		mPf2.saveIntPreference("couponAmount", userInfo.couponAmount);
        		mPf2.saveIntPreference("userPoints", userInfo.userPoints);
        		mPf2.saveStrPreference("userLevel", userInfo.userLevel);
        	}
        }
    }
    
    public void clearUserInfo(String key){
    	// mPf2 is always set by the constructor, so no null check is needed here.
    	mPf2.removeKey(key);
    }
    
    public void clearAllUserInfo(){
    	mPf2.removeAllKey();
    }

}
