/*
 * Sends one JSON body per call as an HTTP POST to a single configured endpoint and reads the whole
 * reply as UTF-8 text. All callers share one lazily created instance. A non-200 status or any
 * thrown exception ends in null, and the finally block disconnects the connection whether the call
 * returns or throws.
 */
package com.melvetro.express.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a request's JSON to Configs.URL and gives back the reply's text.
 */
public class BeeHttpClient {

	private static BeeHttpClient instance;

	public static synchronized BeeHttpClient getInstance() {
		if (instance == null) {
			instance = new BeeHttpClient();
		}
		return instance;
	}

	/**
	 * Returns null when the request fails, which callers treat as a network failure.
	 */
	public String execute(String json) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(Configs.URL).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			// Only 200 counts as success; any other code gives null, including other 2xx codes.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			// The bytes are decoded only after all of them have arrived, so a multi-byte character
			// split across two reads is not broken.
			return buf.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
