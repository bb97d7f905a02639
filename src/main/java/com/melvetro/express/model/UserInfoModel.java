/*
 * Serializable account data carried in ReturnModelLogin.body, with a serviceToken, profile
 * strings, int counters and a nested UserInfoLogin. Its userKey is an int, while other models hold
 * it as a String.
 */
package com.melvetro.express.model;

import java.io.Serializable;

public class UserInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int userKey;
    public String userSex;
    public String userLevel;
    public String serviceToken;
    public String userNickName;
    public String lastVistDatetime;
    public int balanceAamount;
    public String imagePath;
    public int userPoints;
    public int couponAmount;

    public UserInfoLogin mUserInfoLogin;
}
