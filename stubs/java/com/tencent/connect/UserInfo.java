// Stand-in for the QQ SDK (can't be had here): reads the signed-in account's profile.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		if (token == null || !token.isSessionValid()) {
			listener.onError(new UiError(100030, "no valid session", null));
			return;
		}
		try {
			listener.onComplete(Tencent.profile());
		} catch (Exception e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
		}
	}
}
