/*
 * Runs a QQ login through the Tencent SDK, then logs in to the app's own server with the QQ
 * profile and returns the result to the caller. initData creates the Tencent instance and both
 * listeners, so it must run before any click. Tapping the QQ image starts a login answered by
 * loginListener, which stores the openid and token and then asks for the profile through
 * userInfoListener. That listener fills mUserInfoLogin and passes it to UserLogin, and the server
 * reply is handled in endTaskResult. Unless parsing returns null, endTaskResult then sets a result
 * holding userinfoModel and closes the screen.
 */
package com.melvetro.express;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.melvetro.express.base.BaseHeadActivity;
import com.melvetro.express.base.Config;
import com.melvetro.express.base.ConfigBack;
import com.melvetro.express.base.MyApplication;
import com.melvetro.express.http.thread.UserLogin;
import com.melvetro.express.impl.TaskInterface;
import com.melvetro.express.model.ReturnModelLogin;
import com.melvetro.express.model.UserInfoLogin;
import com.melvetro.express.model.UserInfoModel;
import com.melvetro.express.util.LogUtil;
import com.melvetro.express.util.LoginDataUtil;
import com.melvetro.express.util.ShowUtil;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class ActivityLogin extends BaseHeadActivity implements View.OnClickListener, TaskInterface {

	private ImageView iv_login_QQ;

	private UserInfoModel userinfoModel;
	/**
	 * Kept in a field because the later profile callback copies it into mUserInfoLogin.
	 */
	private String accessToken;
	/**
	 * QQ登录
	 */
	private Tencent mTencent;
	private UserInfo userInfo;
	private UserInfoLogin mUserInfoLogin;
	private ReturnModelLogin returnmodel;
	private String flagLogin;
	private MyApplication myApp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		myApp = (MyApplication) getApplication();
		initView();
		initData();
	}

	public void initView() {
		initHead("登录", true, false);
		iv_login_QQ = (ImageView) this.findViewById(R.id.iv_login_QQ);
		iv_login_QQ.setOnClickListener(this);
	}

	public void initData() {
		// The instance is also stored in MyApplication, so other code can reach the same session.
		mTencent = Tencent.createInstance(Config.QQ_APP_ID, this);
		myApp.setmTencent(mTencent);
		loginListener();
		userInfoListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_login_QQ: {
				flagLogin = "3";
				// With a valid session the tap only logs out, so the user must tap again to start
				// a new login.
				if (!mTencent.isSessionValid()) {
					mTencent.login(this, "all", loginListener);
				} else {
					mTencent.logout(this);
				}
				break;
			}
			default:
				break;
		}
	}


	/**
	 * QQ登录第一步：实现IUiListener接口
	 */
	private IUiListener loginListener;

	public void loginListener() {
		loginListener = new IUiListener() {
			@Override
			public void onComplete(Object value) {
				if (value != null) {
					try {
						// Each getString throws if its key is missing, which skips the remaining
						// lines. The catch then drops the error, and the openid and token stay
						// unset.
						JSONObject jo = (JSONObject) value;
						String msg = jo.getString("msg");
						System.out.println("-----msg=" + msg);
						String expires = jo.getString("expires_in");
						String openId = jo.getString("openid");
						accessToken = jo.getString("access_token");
						mTencent.setOpenId(openId);
						mTencent.setAccessToken(accessToken, expires);
					} catch (Exception e) {
					}

					if (mTencent.getQQToken() == null) {
						System.out.println("qqtoken == null");
					}
					// The profile request is built even when getQQToken returned null; the null
					// case is only printed.
					userInfo = new UserInfo(ActivityLogin.this, mTencent.getQQToken());
					userInfo.getUserInfo(userInfoListener);
				}
			}

			@Override
			public void onError(UiError arg0) {
			}

			@Override
			public void onCancel() {
			}
		};
	}

	/**
	 * QQ登录第二步：获取QQ用户信息
	 */
	private IUiListener userInfoListener;

	public void userInfoListener() {
		userInfoListener = new IUiListener() {
			@Override
			public void onComplete(Object arg0) {
				if (arg0 != null) {
					JSONObject jo = (JSONObject) arg0;
					int ret;
					try {
						ret = jo.getInt("ret");
						System.out.println("json=" + jo);
						// 100030: the token lacks the needed scope, ask the user to authorize again
						if (ret == 100030) {
							Runnable r = new Runnable() {
								@Override
								public void run() {

									mTencent.reAuth(ActivityLogin.this, "all", new IUiListener() {
										@Override
										public void onComplete(Object arg0) {
										}

										@Override
										public void onError(UiError arg0) {
										}

										@Override
										public void onCancel() {
										}
									});

								}

							};
							// The reAuth call is queued on the main thread through runOnUiThread.
							ActivityLogin.this.runOnUiThread(r);
						} else {
							String nickname = jo.getString("nickname"); // 获取昵称
							String gender = jo.getString("gender"); // 获取性别
							String province = jo.getString("province");
							String city = jo.getString("city");
							String figureurl_2 = jo.getString("figureurl_2");
							String figureurl_qq_2 = jo.getString("figureurl_qq_2");
							// The same object is reused across repeated profile replies; its
							// fields are overwritten each time.
							if (mUserInfoLogin == null) {
								mUserInfoLogin = new UserInfoLogin();
							}
							mUserInfoLogin.access_token = accessToken;
							mUserInfoLogin.qqNickName = nickname;
							mUserInfoLogin.gender = gender;
							mUserInfoLogin.province = province;
							mUserInfoLogin.city = city;
							mUserInfoLogin.figureurl_2 = figureurl_2;
							mUserInfoLogin.figureurl_qq_2 = figureurl_qq_2;
							loginForUserInfo(mUserInfoLogin);
						}
					} catch (Exception e) {
						// Any missing profile key or a bad "ret" ends up here and shows the
						// network toast instead of logging in.
						ShowUtil.showCenterToast(ActivityLogin.this, "网络不给力，稍后重试", Toast.LENGTH_SHORT);
					}
				}
			}

			@Override
			public void onError(UiError arg0) {
			}

			@Override
			public void onCancel() {
			}
		};
	}

	/**
	 * QQ登录第三步:登录程序自己的服务器接口
	 */
	public void loginForUserInfo(UserInfoLogin mUserInfoLogin) {
		// This activity implements TaskInterface, whose endTaskResult receives the server reply
		// for this login.
		new UserLogin(this, mUserInfoLogin);
	}

	@Override
	public void endTaskResult(String result) {
		if (!TextUtils.isEmpty(result)) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				returnmodel = mapper.readValue(result, new TypeReference<ReturnModelLogin>() {
				});
				if (returnmodel == null) {
					ShowUtil.showCenterToast(this, "网络不给力", Toast.LENGTH_LONG);
					return;
				}
				// Only "1" saves the user and only "0" shows the server message. Any other status
				// does neither, but the screen still finishes below.
				if (returnmodel.status.equals("1")) {
					userinfoModel = returnmodel.body;
					userinfoModel.serviceToken = returnmodel.token;
					// This is the field filled by userInfoListener, so the saved model carries the
					// QQ profile along with the server token.
					userinfoModel.mUserInfoLogin = mUserInfoLogin;
					LoginDataUtil mLoginDataUtil = new LoginDataUtil(this);
					mLoginDataUtil.saveUserInfo(userinfoModel);// 存储用户数据

				} else if (returnmodel.status.equals("0")) {
					ShowUtil.showCenterToast(this, stringUtil.isNullStr(returnmodel.message, "网络不给力"), Toast.LENGTH_SHORT);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ShowUtil.showCenterToast(this, "网络不给力，稍后重试", Toast.LENGTH_SHORT);
		}
		// This runs after a failure too, so the caller can receive a null UserInfoModel under
		// result code back_qq_login.
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("UserInfoModel", userinfoModel);
		resultIntent.putExtras(bundle);
		setResult(ConfigBack.back_qq_login, resultIntent);
		finish();
	}


	public static void startActivity(Activity mActivity, String from) {
		Intent i = new Intent(mActivity, ActivityLogin.class);
		i.putExtra("from", from);
		// The request code is 1, so the caller's onActivityResult receives the login result with
		// that code.
		mActivity.startActivityForResult(i, 1);
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

}
