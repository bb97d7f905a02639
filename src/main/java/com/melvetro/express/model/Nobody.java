/*
 * Serializable class with no fields, usable as an empty body type.
 */
package com.melvetro.express.model;

import java.io.Serializable;

public class Nobody implements Serializable {

    private static final long serialVersionUID = 1L;

}
