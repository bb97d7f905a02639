/*
 * Serves as the main activity, adding the app's fragments and starting location lookup when a
 * network is available. It also silently logs in again with a stored token and user name and
 * requests province, city and district data. Both requests report to the single endTaskResult,
 * which tells them apart by whether the reply text contains "initAppConfigAdapter". A successful
 * login reply is saved through LoginDataUtil together with its service token. A touch-down hides
 * the soft keyboard, and two back presses close the process.
 */
package com.melvetro.express;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.melvetro.express.base.MyApplication;
import com.melvetro.express.fragment.FragmentUtil;
import com.melvetro.express.http.thread.GetShengShiQuInfo;
import com.melvetro.express.http.thread.UserLogin;
import com.melvetro.express.impl.TaskInterface;
import com.melvetro.express.model.ReturnModelLogin;
import com.melvetro.express.model.ReturnModelProvince;
import com.melvetro.express.model.UserInfoLogin;
import com.melvetro.express.model.UserInfoModel;
import com.melvetro.express.util.LocationUtil;
import com.melvetro.express.util.LogUtil;
import com.melvetro.express.util.LoginDataUtil;
import com.melvetro.express.util.NetUtils;
import com.melvetro.express.util.ShowUtil;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

public class MainActivity extends Activity implements TaskInterface {
	
	/**
	 * Time of the last prompting back press. It starts at 0, so the first press always shows the
	 * prompt.
	 */
	private long currentTime = 0;
	

	private ReturnModelLogin returnmodel;
	private UserInfoModel userinfoModel;
	private String mLoginToken;
	private String userName;
	private MyApplication myApp;
	private ReturnModelProvince mReturnModelProvince;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		myApp = (MyApplication) getApplication();
		// Fragments are added before any network work starts.
		FragmentUtil.addFragmentToFt(this);
		if (NetUtils.checkNetWork(this)) {
			LocationUtil.getLocatInit(this).doLocation();
		} else {
			LogUtil.i("", "-----网络不给力");
		}
		// Both calls may start requests, and both replies arrive through the same endTaskResult.
		launchLogin();
		getShengShiQuInfo();
	}
	
	public void launchLogin(){
		mLoginToken = myApp.getPreference().getStrPreference("LoginToken", "");
		userName = myApp.getPreference().getStrPreference("UserName", "");
		LogUtil.i("", "--------userName="+userName);
		// Auto-login needs both a stored token and a stored user name; if either is empty, nothing
		// is sent.
		if(mLoginToken.equals("")||userName.equals("")){
			LogUtil.i("", "---------没有登录过");
		}else{
			UserInfoLogin userinfo = new UserInfoLogin();
			userinfo.access_token = mLoginToken;
			// The stored user name is sent in the qqNickName field.
			userinfo.qqNickName = userName;
			if (NetUtils.checkNetWork(this)) {
				new UserLogin(this, userinfo);
			}
		}
	}
	
	private void getShengShiQuInfo(){
		if (NetUtils.checkNetWork(this)) {
			new GetShengShiQuInfo(this);
		} 
	}
	
	@Override
	public void endTaskResult(String result) {
		if (!TextUtils.isEmpty(result)) {
			ObjectMapper mapper = new ObjectMapper();
			try{
				// Any non-empty reply without this substring is parsed as a login reply.
				if(result.contains("initAppConfigAdapter")){
					LogUtil.i("", "------获取省市区--result==="+result);
					mReturnModelProvince = mapper.readValue(result,
							new TypeReference<ReturnModelProvince>() {
					});
					if (mReturnModelProvince == null) {
						ShowUtil.showCenterToast(this, "网络不给力", Toast.LENGTH_LONG);
					}else if(mReturnModelProvince.status.equals("1")){
						// Only the province count is shown; the parsed data stays in
						// mReturnModelProvince.
						int size  = mReturnModelProvince.body.province.size();
						ShowUtil.showCenterToast(this, "省市区解析成功 省份数："+size, Toast.LENGTH_LONG);
					}else if (mReturnModelProvince.status.equals("0")) {
						ShowUtil.showCenterToast(this, "发送失败，请稍后重试", Toast.LENGTH_SHORT);
					}
				}else{
					LogUtil.i("", "----启动登录返回结果");
					returnmodel = mapper.readValue(result,
							new TypeReference<ReturnModelLogin>() {
					});
					if (returnmodel == null) {
						ShowUtil.showCenterToast(this, "网络不给力", Toast.LENGTH_LONG);
					} else if (returnmodel.status.equals("1")) {
						userinfoModel = returnmodel.body;
						// The reply's token is copied into the user model so that it is saved
						// along with the user info.
						userinfoModel.serviceToken = returnmodel.token;
						LoginDataUtil  mLoginDataUtil = new LoginDataUtil(this);
						mLoginDataUtil.saveServerUserInfo(userinfoModel);
						
					} else if (returnmodel.status.equals("0")) {
						ShowUtil.showCenterToast(this, "系统维护中", Toast.LENGTH_SHORT);
					}
					
				}
			}catch (Exception e) {
				// Parse errors are only printed; the user sees no toast here.
				e.printStackTrace();
			}
		} else {
			// An empty reply from either request shows the same toast.
			ShowUtil.showCenterToast(this, "网络不给力，稍后重试", Toast.LENGTH_SHORT);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) 
				getSystemService(Context.INPUT_METHOD_SERVICE);
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			// Both checks guard against having no focused view or no window token.
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(MainActivity.this
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	// Back pressed twice within 1.5 seconds exits the app
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Every event except back key-up goes to super here, so the check below always holds when
		// it is reached.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&&event.getAction() == KeyEvent.ACTION_UP) {
		
		} else {
			return super.dispatchKeyEvent(event);
		}
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_UP)) {
			// For example, with currentTime 0 a press at 10000 ms gives 10000 > 1500, so the
			// prompt shows and 10000 is stored. A press at 11000 ms gives a gap of 1000, and the
			// process exits; a gap of exactly 1500 also exits.
			if (System.currentTimeMillis() - currentTime > 1500) {
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				currentTime = System.currentTimeMillis();
			} else {
				System.exit(0);
			}
		} else {
			return super.dispatchKeyEvent(event);
		}
		// Consuming the back key-up keeps the default back handling from finishing the activity.
		return true;
	}
	
	
}
