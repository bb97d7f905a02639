/*
 * Receives the result string that SubmitOrder and UserLogin deliver when their request ends.
 */
package com.melvetro.express.impl;

public interface TaskInterface {
	public void endTaskResult(String result);
}
