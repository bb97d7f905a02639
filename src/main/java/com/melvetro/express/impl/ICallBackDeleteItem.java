/*
 * Callback asking the implementer to delete the item at a position.
 */
package com.melvetro.express.impl;

public interface ICallBackDeleteItem {
	public void deleteItem(int position);
}
