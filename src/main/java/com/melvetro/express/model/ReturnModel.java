/*
 * Common envelope fields of a server reply; each subclass adds a body field of its own type.
 */
package com.melvetro.express.model;

import java.io.Serializable;

public class ReturnModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String serviceName;
    public String token;
    public String status;
    public String showMessage;

    public String message;
    public String errorCode;
}
