/*
 * Serializable record for one express number, holding company details, the recent query time and
 * query count, several int status fields and an otherInfo string.
 */
package com.melvetro.express.model;

import java.io.Serializable;

public class ExpressNumModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String expressNumber;
    public String recentQueryTime;
    public int id;

    public String expressLogo;
    public String expressCompany;
    public int queryCount;
    public int isRequestSuccess;

    public int isRightNum;
    public int isSendIntegral;
    public int isSendedIntegral;
    public String state;
    public String inserttime;

    public String otherInfo;
}
