/*
 * Serializable holder for a single string id.
 */
package com.melvetro.express.model;

import java.io.Serializable;

public class TextModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public String id;
}
