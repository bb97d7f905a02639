/*
 * Server reply whose body is a plain string.
 */
package com.melvetro.express.model;

import java.io.Serializable;

public class ReturnModelBack extends ReturnModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String body;
}
