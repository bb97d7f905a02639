/*
 * Serializable address record for a user, with contact details, province and city codes, the
 * school label, and defaultAddress and operationType values, all stored as strings.
 */
package com.melvetro.express.model;

import java.io.Serializable;

public class UserAddressModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String addressKey;
    public String userKey;
    public String addressType;
    public String userSex;
    public String userRealName;
    public String userCellPhoneNumber;
    public String provinceCode;
    public String cityCode;
    public String addressInfo;
    public String schoolLable;
    public String defaultAddress;
    public String operationType;
    public String postCode;
}
