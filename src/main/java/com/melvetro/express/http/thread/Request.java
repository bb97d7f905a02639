/*
 * A bean for one server call. It holds a body map of arbitrary keys and values, a service name and
 * a token, each with a getter and setter, so a JSON writer can read them as properties.
 */
package com.melvetro.express.http.thread;

import java.util.Map;

/**
 * One request to the server; fastjson writes it as {"body":{...},"serviceName":"...","token":"..."}.
 */
public class Request {

	private Map<Object, Object> body;
	private String serviceName;
	private String token;

	public Map<Object, Object> getBody() {
		return body;
	}

	public void setBody(Map<Object, Object> body) {
		this.body = body;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
