// Stand-in for the QQ SDK (can't be had here): the signed-in session's token.
package com.tencent.connect.auth;

public class QQToken {
	private String openId;
	private String accessToken;
	private long expireTimeMillis;

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String accessToken, String expiresInSeconds) {
		this.accessToken = accessToken;
		this.expireTimeMillis = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000L;
	}

	public boolean isSessionValid() {
		return accessToken != null && System.currentTimeMillis() < expireTimeMillis;
	}
}
