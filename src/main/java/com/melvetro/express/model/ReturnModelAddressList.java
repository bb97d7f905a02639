/*
 * Server reply whose body is a list of UserAddressModel entries.
 */
package com.melvetro.express.model;

import java.io.Serializable;
import java.util.List;

public class ReturnModelAddressList extends ReturnModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<UserAddressModel> body;
}
