/*
 * Single-method callback receiving a new string value; MyFragment declares it.
 */
package com.melvetro.express.impl;

public interface ChangeValueInterface {
	public void change(String value);
}
