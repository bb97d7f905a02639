/*
 * Serializable login profile: access token, phone, gender, qqNickName, several figureurl strings,
 * city and province. UserLogin sends only three of these.
 */
package com.melvetro.express.model;

import java.io.Serializable;

public class UserInfoLogin implements Serializable {

    private static final long serialVersionUID = 1L;

    public String access_token;
    public String userPhone;
    public String gender;
    public String qqNickName;
    public String figureurl_1;
    public String figureurl_2;
    public String figureurl_qq_1;
    public String figureurl_qq_2;
    public String figureurl;

    public String city;
    public String province;
}
