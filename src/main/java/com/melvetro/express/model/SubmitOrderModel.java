/*
 * Serializable order form whose fields SubmitOrder copies into the request body; every value is a
 * string, including the coordinates and the package weight.
 */
package com.melvetro.express.model;

import java.io.Serializable;

public class SubmitOrderModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String addressPickupKey;
    public String addressSendKey;
    public String deviceNumber;
    public String deviceType;
    public String orderLatitude;
    public String orderLongitude;
    public String orderNumber;
    public String orderRemark;
    public String packageWeight;
    public String schoolLable;
    public String userKey;
    public String userSex;
    public String userPhone;
    public String userName;
    public String userAddressInfo;
    /**
     * SubmitOrder's constructor does not copy these four, userKey, or the fields from orderStatus
     * down.
     */
    public String otherName;
    public String otherPhone;
    public String otherAddressInfo;
    public String otherSex;

    public String orderStatus;
    public String payType;
    public String dealDateTime;
    public String orderPickupDatetime;
}
