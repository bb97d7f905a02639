// Stand-in for the QQ SDK's sign-in (QQ sign-in can't be had here). login completes at once with a
// new access token for the profile this stand-in holds; a run picks the signed-in user with setProfile.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

	private static final String EXPIRES_IN = "7776000";
	private static String nickname = "QQ用户";
	private static String gender = "男";
	private static String province = "上海";
	private static String city = "上海";

	private final QQToken token = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** Chooses the QQ account that the next sign-in and UserInfo.getUserInfo report. */
	public static void setProfile(String nickname, String gender, String province, String city) {
		Tencent.nickname = nickname;
		Tencent.gender = gender;
		Tencent.province = province;
		Tencent.city = city;
	}

	/** The signed-in account's profile, as the QQ get_user_info call answers it. */
	public static JSONObject profile() throws Exception {
		JSONObject jo = new JSONObject();
		jo.put("ret", 0);
		jo.put("msg", "");
		jo.put("nickname", nickname);
		jo.put("gender", gender);
		jo.put("province", province);
		jo.put("city", city);
		jo.put("figureurl_2", "");
		jo.put("figureurl_qq_2", "");
		return jo;
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		try {
			JSONObject jo = new JSONObject();
			jo.put("ret", 0);
			jo.put("msg", "sucess");
			jo.put("openid", UUID.nameUUIDFromBytes(nickname.getBytes("UTF-8")).toString().replace("-", "").toUpperCase());
			jo.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
			jo.put("expires_in", EXPIRES_IN);
			listener.onComplete(jo);
		} catch (Exception e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
		}
		return 0;
	}

	public int reAuth(Activity activity, String scope, IUiListener listener) {
		return login(activity, scope, listener);
	}

	public void logout(Context context) {
		token.setOpenId(null);
		token.setAccessToken(null, "0");
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public QQToken getQQToken() {
		return token;
	}
}
