/*
 * Callback with two position-based actions: updating an address or choosing one.
 */
package com.melvetro.express.impl;

public interface ICallUpdateAddress {
	
	public void updateAddress(int position);
	public void choiceAddress(int position);
}
