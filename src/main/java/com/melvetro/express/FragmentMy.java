/*
 * Account tab that shows the saved user name and avatar, sends several entries through a login
 * check, and offers a share sheet. getUserInfo reads the name and avatar URL from preferences and
 * initTopView draws them; the pair runs at creation, in change(), and after login or logout
 * results. Entries that need login check the application's server token, and when it is null or
 * empty they show a toast and open ActivityLogin for a result. shareUs builds the share dialog
 * again on each tap and wires its views to the same onClick.
 */
package com.melvetro.express;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvetro.express.base.ConfigBack;
import com.melvetro.express.base.MyApplication;
import com.melvetro.express.impl.MyFragment;
import com.melvetro.express.model.UserInfoModel;
import com.melvetro.express.util.DialogUtil;
import com.melvetro.express.util.ImageOptionsUtil;
import com.melvetro.express.util.ShowUtil;
import com.melvetro.express.view.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 类名：FragmentMy.java
 *      实现的主要功能：我的
 */
@SuppressLint({ "NewApi", "InflateParams" })
public class FragmentMy extends MyFragment implements OnClickListener {

    //view
    private TextView tv_headtitle;
    private RelativeLayout rl_my_order;
    private RelativeLayout rl_dizhibo;
    private RelativeLayout rl_about_us;
    private RelativeLayout rl_recommend_friends;
    private RelativeLayout rl_jifen;
    private RelativeLayout rl_youhuiquan;

    // This view is hidden in both branches of initTopView.
    private TextView tv_user_phone;
    private TextView tv_nickName;
    private Button btn_please_login;
    private RoundedImageView headImageView;

    //分享
    private RelativeLayout rl_share_qq_hy;
    private RelativeLayout rl_share_wx_pyq;
    private RelativeLayout rl_share_wx_hy;
    private RelativeLayout rl_share_cancel;
    private Button btn_cancel;

    //other
    public MyApplication myApp;
    // An empty name is what initTopView treats as logged out.
    private String userName;
    private String headImageUrl;
    private DisplayImageOptions options;

    //Dialog
    private Dialog shareDlg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my, null);

        myApp = (MyApplication) getActivity().getApplication();
        // Display options for the avatar, shared by every later initTopView call.
        options = ImageOptionsUtil.getOption(0);

        // getUserInfo must run before initTopView, which calls equals on userName, and initView
        // must find the views before setViewAction and initTopView use them.
        getUserInfo();
        initView(view);
        setViewAction();
        initTopView();

        return view;
    }

    @Override
    public void change(String tag) {
        // change() lets the host refresh the header from preferences without recreating the view.
        getUserInfo();
        initTopView();
    }

    /**
     * 初始化用户信息
     */
    private void getUserInfo(){
        // Both keys fall back to "", the value initTopView reads as logged out.
        userName = myApp.getPreference().getStrPreference("UserName", "");
        headImageUrl = myApp.getPreference().getStrPreference("UserHead", "");
    }

    private void initView(View v){
        tv_headtitle = (TextView) v.findViewById(R.id.tv_headtitle);

        headImageView = (RoundedImageView) v.findViewById(R.id.headImageView);
        btn_please_login = (Button) v.findViewById(R.id.btn_please_login);
        tv_nickName = (TextView) v.findViewById(R.id.tv_nickName);

        tv_user_phone = (TextView) v.findViewById(R.id.tv_user_phone);
        rl_my_order = (RelativeLayout) v.findViewById(R.id.rl_my_order);

        rl_jifen = (RelativeLayout) v.findViewById(R.id.rl_jifen);
        rl_youhuiquan = (RelativeLayout) v.findViewById(R.id.rl_youhuiquan);
        rl_dizhibo = (RelativeLayout) v.findViewById(R.id.rl_dizhibo);
        rl_about_us = (RelativeLayout) v.findViewById(R.id.rl_about_us);
        rl_recommend_friends = (RelativeLayout) v.findViewById(R.id.rl_recommend_friends);
    }

    public void setViewAction(){
        tv_headtitle.setText("蜂巢");

        rl_my_order.setOnClickListener(this);

        rl_jifen.setOnClickListener(this);
        rl_youhuiquan.setOnClickListener(this);

        rl_dizhibo.setOnClickListener(this);
        rl_about_us.setOnClickListener(this);
        rl_recommend_friends.setOnClickListener(this);
    }

    private void initTopView(){
        // Logged out shows only the login button; logged in shows the nickname and hides the
        // button.
        if (userName.equals("")) {

            tv_user_phone.setVisibility(View.GONE);
            tv_nickName.setVisibility(View.GONE);

            btn_please_login.setVisibility(View.VISIBLE);
            // The login button gets its listener only here, not in setViewAction, so it responds
            // only after a logged-out render.
            btn_please_login.setOnClickListener(this);
        } else {
            tv_nickName.setText(userName);

            tv_nickName.setVisibility(View.VISIBLE);
            tv_user_phone.setVisibility(View.GONE);
            btn_please_login.setVisibility(View.GONE);
        }

        // The avatar URL is loaded in both branches, with the options built in onCreateView.
        ImageLoader.getInstance().displayImage(headImageUrl, headImageView, options);
    }

    private void toLogin(){
        Intent i = new Intent(getActivity(), ActivityLogin.class);
        // Request code 1 with from="my"; the result is handled in onActivityResult by result code.
        i.putExtra("from", "my");
        startActivityForResult(i, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_please_login:
            toLogin();
            break;
        case R.id.rl_my_order:
            // Null or empty token means not logged in: toast, then login. The same check guards
            // rl_dizhibo, rl_jifen and rl_youhuiquan.
            if (myApp.getServerToken() == null || myApp.getServerToken().equals("")) {
                ShowUtil.showCenterToast(getActivity(), "请先登录", Toast.LENGTH_SHORT);
                toLogin();
            } else {
                ActivityOrderList.startActivity(getActivity(), "my");
            }
            break;
        case R.id.rl_dizhibo:
            if (myApp.getServerToken() == null || myApp.getServerToken().equals("")) {
                ShowUtil.showCenterToast(getActivity(), "请先登录", Toast.LENGTH_SHORT);
                toLogin();
            } else {
                ActivityAddressList.startActivity(getActivity(), "my");
            }
            break;
        case R.id.rl_about_us://关于我们
            Intent intAboutUs = new Intent(getActivity(), ActivityAboutUs.class);
            intAboutUs.putExtra("from", "my");
            // Opened for a result with the same request code 1, so its result also passes through
            // onActivityResult.
            startActivityForResult(intAboutUs, 1);
            break;
        case R.id.rl_recommend_friends://推荐朋友
            // shareUs replaces shareDlg with a new dialog before it is shown.
            shareUs();
            shareDlg.show();
            break;
        case R.id.rl_jifen://积分中心
            if (myApp.getServerToken() == null || myApp.getServerToken().equals("")) {
                ShowUtil.showCenterToast(getActivity(), "请先登录", Toast.LENGTH_SHORT);
                toLogin();
            } else {
                ActivityJiFen.startActivity(getActivity(), "my");
            }
            break;
        case R.id.rl_youhuiquan://优惠券
            if (myApp.getServerToken() == null || myApp.getServerToken().equals("")) {
                ShowUtil.showCenterToast(getActivity(), "请先登录", Toast.LENGTH_SHORT);
                toLogin();
            } else {
                ActivityYouHuiQuan.startActivity(getActivity(), "my");
            }
            break;

        // Both cancel views live only in the share dialog, so these cases can fire only while it
        // is showing.
        case R.id.btn_cancel:
        case R.id.rl_share_cancel:
            shareDlg.dismiss();
            break;
        case R.id.rl_share_qq_hy:
            // The share entries only show a toast naming the target.
            ShowUtil.showCenterToast(getActivity(), "分享给QQ好友", Toast.LENGTH_SHORT);
            break;
        case R.id.rl_share_wx_pyq:
            ShowUtil.showCenterToast(getActivity(), "分享到微信朋友圈", Toast.LENGTH_SHORT);
            break;
        case R.id.rl_share_wx_hy:
            ShowUtil.showCenterToast(getActivity(), "分享给微信好友", Toast.LENGTH_SHORT);
            break;
        default:
            break;
        }
    }

    private void shareUs(){

        // Builds the dialog from R.layout.dialog_share_us with style rglg_dlg, anchored to the
        // bottom of the screen.
        shareDlg = DialogUtil.getDialogInit().createDlg(R.style.rglg_dlg, R.layout.dialog_share_us, true, Gravity.BOTTOM, getActivity());
        rl_share_qq_hy = (RelativeLayout) shareDlg.findViewById(R.id.rl_share_qq_hy);
        rl_share_wx_pyq = (RelativeLayout) shareDlg.findViewById(R.id.rl_share_wx_pyq);
        rl_share_wx_hy = (RelativeLayout) shareDlg.findViewById(R.id.rl_share_wx_hy);
        rl_share_cancel = (RelativeLayout) shareDlg.findViewById(R.id.rl_share_cancel);
        btn_cancel = (Button) shareDlg.findViewById(R.id.btn_cancel);

        rl_share_qq_hy.setOnClickListener(this);
        rl_share_wx_pyq.setOnClickListener(this);
        rl_share_wx_hy.setOnClickListener(this);
        rl_share_cancel.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        DialogUtil.getDialogInit().setWindow(shareDlg, 0.99, 0.99, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an Intent are ignored, whatever their result code.
        if (data!=null) {
            if (resultCode == ConfigBack.back_qq_login) {//登录成功
                // A login result must carry a UserInfoModel; if it is missing, a toast is shown
                // and the method returns before super runs.
                UserInfoModel user = (UserInfoModel) data.getSerializableExtra("UserInfoModel");
                if (user == null) {//用户信息为空, 无法获取用户信息
                    ShowUtil.showCenterToast(getActivity(), "登录失败, 请稍后重试", Toast.LENGTH_LONG);
                    return;
                }
                // The returned user is not displayed directly; the header is reloaded from
                // preferences, so it shows what the login flow saved there.
                getUserInfo();
                initTopView();
            }
            if (resultCode == ConfigBack.back_loginOut) {//退出登录成功
                // After logout the header is read from preferences again.
                getUserInfo();
                initTopView();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
