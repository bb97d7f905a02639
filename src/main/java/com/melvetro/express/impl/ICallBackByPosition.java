/*
 * Single-method callback that receives an int position from its caller.
 */
package com.melvetro.express.impl;

public interface ICallBackByPosition {
	public void callBackMethod(int position);
}
