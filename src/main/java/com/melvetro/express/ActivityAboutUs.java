/*
 * Runs a settings screen where the info rows answer with centered toasts, the feedback row opens
 * another activity and the logout row opens a confirmation dialog anchored at the bottom. Every
 * view, including those inside the dialog, reports to the one onClick switch, so a new clickable
 * view needs both a listener and a case there. Confirming logout clears stored login data and the
 * app's address list. It then finishes with ConfigBack.back_loginOut as the result code for the
 * starting activity to act on.
 */
package com.melvetro.express;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvetro.express.base.BaseHeadActivity;
import com.melvetro.express.base.ConfigBack;
import com.melvetro.express.base.MyApplication;
import com.melvetro.express.util.DialogUtil;
import com.melvetro.express.util.LoginDataUtil;
import com.melvetro.express.util.ShowUtil;
import com.melvetro.express.util.VersionUtil;

public class ActivityAboutUs extends BaseHeadActivity implements View.OnClickListener {
	private TextView tv_company_info;//公司信息
	private TextView tv_company_intro1;//快递简介
	private TextView tv_company_intro2;//功能介绍
	private RelativeLayout rl_yijianfankui;//意见反馈
	private RelativeLayout rl_version;//版本更新
	private RelativeLayout rl_loginOut;//退出登录
	private TextView tv_version_info;
	
	private RelativeLayout rl_loginOut_sure;
	private RelativeLayout rl_loginOut_cancel;
	private Button btn_cancel;
	private Dialog loginOutDlg;//是否确定退出帐号
	
	private MyApplication myApp;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		// myApp must be set before setViewAction, which reads the server token from it to decide
		// whether the logout row is shown.
		myApp = (MyApplication) getApplication();
		initView();
		setViewAction();
	}

	private void initView() {
		initHead("设置", true, false);// 初始化标题
		tv_company_info=(TextView) findViewById(R.id.tv_company_info);
		tv_company_intro1=(TextView) findViewById(R.id.tv_company_intro1);
		tv_company_intro2=(TextView) findViewById(R.id.tv_company_intro2);
		
		 rl_yijianfankui=(RelativeLayout) findViewById(R.id.rl_yijianfankui);
		 rl_version=(RelativeLayout) findViewById(R.id.rl_version);
		 rl_loginOut=(RelativeLayout) findViewById(R.id.rl_loginOut);
		 tv_version_info=(TextView) findViewById(R.id.tv_version_info);
	}
	
	public void setViewAction() {
		tv_company_info.setOnClickListener(this);
		tv_company_intro1.setOnClickListener(this);
		tv_company_intro2.setOnClickListener(this);
		rl_yijianfankui.setOnClickListener(this);
		rl_version.setOnClickListener(this);
		// The version name from VersionUtil is shown with a "V " prefix, so a name of 1.0 appears
		// as "V 1.0".
		tv_version_info.setText("V "+VersionUtil.getVersionName(this));
		rl_loginOut.setOnClickListener(this);
		// An empty server token is treated as logged out, so the logout row is removed from the
		// layout and its dialog can never be opened.
		if(myApp.getServerToken().equals("")){
			rl_loginOut.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_company_info://公司信息
			ShowUtil.showCenterToast(this, "示例企业", Toast.LENGTH_LONG);
			break;
		case R.id.tv_company_intro1://快递简介
			ShowUtil.showCenterToast(this, "蜜蜂快递简介", Toast.LENGTH_LONG);
			break;
		case R.id.tv_company_intro2://功能介绍
			ShowUtil.showCenterToast(this, "功能介绍", Toast.LENGTH_LONG);
			break;
		case R.id.rl_yijianfankui://意见反馈
			ActivityFeedback.startActivity(this);
			break;
		case R.id.rl_version://版本更新
			ShowUtil.showCenterToast(this, "已是最新版本", Toast.LENGTH_LONG);
			break;
		case R.id.rl_loginOut://退出当前帐号
			// The dialog is rebuilt on every tap before it is shown. The cancel and confirm cases
			// below can only fire from inside it, so loginOutDlg is set by then.
			createLoginOutDlg();
			loginOutDlg.show();
			break;
		// Both the dialog's button and its cancel row only dismiss the dialog; no login data is
		// touched.
		case R.id.btn_cancel:
		case R.id.rl_loginOut_cancel:
			loginOutDlg.dismiss();
			break;
		case R.id.rl_loginOut_sure:
	    	// The getmTencent() logout runs only when that object exists. Local user info is
	    	// cleared either way, with the kept address list.
	    	if (myApp.getmTencent() != null){
        		myApp.getmTencent().logout(ActivityAboutUs.this);
        	}
	    	LoginDataUtil mLoginDataUtil = new LoginDataUtil(this);
			mLoginDataUtil.clearAllUserInfo();
			myApp.setUserAddressModelist(null);
			Intent loginOutInt=new Intent();
			// The intent carries no extras; the caller receives only the result code.
			setResult(ConfigBack.back_loginOut, loginOutInt);
			finish();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Each call creates a new dialog and rebinds the three dialog views to fresh instances. Their
	 * listeners point back at this activity, so taps inside the dialog reach onClick like any
	 * other view.
	 */
	private void createLoginOutDlg(){
		  loginOutDlg =DialogUtil.getDialogInit().createDlg(R.style.rglg_dlg,R.layout.dialog_loginout,
				  true, Gravity.BOTTOM,this);
		  rl_loginOut_sure =(RelativeLayout) loginOutDlg.findViewById(R.id.rl_loginOut_sure);
		  rl_loginOut_cancel =(RelativeLayout) loginOutDlg.findViewById(R.id.rl_loginOut_cancel);
		  btn_cancel =(Button) loginOutDlg.findViewById(R.id.btn_cancel);
		  rl_loginOut_sure.setOnClickListener(this);
		  rl_loginOut_cancel.setOnClickListener(this);
		  btn_cancel.setOnClickListener(this);
		  
		  DialogUtil.getDialogInit().setWindow(loginOutDlg, 0.99, 0.99, true);
	  }
	
	
	 /**
	  * Starts the screen for a result with request code 1, so the starter's onActivityResult
	  * receives back_loginOut after a confirmed logout.
	  */
	 public static void startActivity(Activity activity,String from){
	    	Intent intAboutUs=new Intent(activity,ActivityAboutUs.class);
	    	intAboutUs.putExtra("from", from);
	    	activity.startActivityForResult(intAboutUs, 1);
	    }
	 
	 @Override
		protected void onDestroy() {
			System.gc();
			super.onDestroy();
		}
	
}
