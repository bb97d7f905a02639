/*
 * Callback asking the implementer to cancel or delete the order at a position.
 */
package com.melvetro.express.impl;

public interface ICallCancelOrder {
	
	public void cancelOrDeleteOrder(int position);
}
