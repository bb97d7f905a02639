/*
 * Server reply whose body is a list of MyOrderInfoModel order rows.
 */
package com.melvetro.express.model;

import java.io.Serializable;
import java.util.List;

public class ReturnModelMyOrderList extends ReturnModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<MyOrderInfoModel> body;
}
