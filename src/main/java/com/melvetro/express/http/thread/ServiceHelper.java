/*
 * Holds the callback and the reply string that each request class shares between its worker thread
 * and Handler.
 */
package com.melvetro.express.http.thread;

import com.melvetro.express.impl.TaskInterface;

public class ServiceHelper {

	TaskInterface mtask;// 请求回调
	String myResult; // 返回结果
}
