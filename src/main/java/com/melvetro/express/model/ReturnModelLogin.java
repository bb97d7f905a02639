/*
 * Server reply whose body is a single UserInfoModel.
 */
package com.melvetro.express.model;

import java.io.Serializable;

public class ReturnModelLogin extends ReturnModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public UserInfoModel body;
}
